/*
 * Makes rain and snow checks answer false at any block position inside a zone with rainDisabled.
 * Both injections run at the head of the World method and look up the zone at the queried position
 * in this world's dimension. They set a return value only when rain is disabled; otherwise the
 * original method runs as usual.
 */
package me.spacebuilder2020.mc.gravityzones.mixins;

import me.spacebuilder2020.mc.gravityzones.zones.Zone;
import me.spacebuilder2020.mc.gravityzones.zones.ZoneManager;

import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraft.world.WorldProvider;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(World.class)
public abstract class MixinWorld_Precipitation {
    @Final @Shadow public WorldProvider field_73011_w;
    @Shadow public float field_73017_q;
    @Shadow public float field_73004_o;
    @Shadow public float field_73018_p;
    @Shadow public float field_73003_n;

    @Shadow public abstract boolean func_175727_C(BlockPos pos);

    @Inject(method = "isRainingAt", at = @At("HEAD"), cancellable = true)
    public void injectIsRainingAt(BlockPos position, CallbackInfoReturnable<Boolean> cir) {
        Zone z = ZoneManager
                .getZone(field_73011_w.getDimension(), position.func_177958_n(), position.func_177956_o(), position.func_177952_p());
        boolean rainDisabled = z != null && z.rainDisabled;
        if (rainDisabled) {
            // Setting a return value on the cancellable callback ends isRainingAt at once with
            // false, so none of its own checks run for that position.
            cir.setReturnValue(false);
        }
    }

    @Inject(method = "canSnowAt", at = @At("HEAD"), cancellable = true)
    public void injectCanSnowAt(BlockPos position, boolean checkLight, CallbackInfoReturnable<Boolean> cir) {
        // Snow has no separate zone flag: the same rainDisabled setting decides it, and checkLight
        // has no effect on this path.
        Zone z = ZoneManager.getZone(field_73011_w.getDimension(), position.func_177958_n(), position.func_177956_o(), position.func_177952_p());
        boolean rainDisabled = z != null && z.rainDisabled;
        if (rainDisabled) {
            cir.setReturnValue(false);
        }
    }
}
