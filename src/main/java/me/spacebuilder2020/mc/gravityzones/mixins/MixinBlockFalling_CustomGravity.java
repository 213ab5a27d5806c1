package me.spacebuilder2020.mc.gravityzones.mixins;

import me.spacebuilder2020.mc.gravityzones.zones.ZoneManager;

import net.minecraft.block.BlockFalling;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(BlockFalling.class)
public class MixinBlockFalling_CustomGravity {
    /**
     * Replaces the pos.down() calls in checkFallable, so the block below the falling block is
     * looked up only where gravity pulls downward. The instant-fall search below it always steps
     * down, so that search ends.
     */
    @Redirect(method = "checkFallable", at = @At(value = "INVOKE", target = "Lnet/minecraft/util/math/BlockPos;down()Lnet/minecraft/util/math/BlockPos;"))
    private BlockPos injectCheckFallable(BlockPos pos, World worldIn, BlockPos posIn) {
        // With a gravity factor of zero or less at the block's own position, that position itself
        // is returned instead of the one below.
        if (pos.equals(posIn) && ZoneManager.getGravityFactor(worldIn.field_73011_w.getDimension(),
                pos.func_177958_n(), pos.func_177956_o(), pos.func_177952_p()) <= 0) {
            // The block then checks its own position rather than the space below it.
            return pos;
        }
        return pos.func_177977_b();
    }
}
