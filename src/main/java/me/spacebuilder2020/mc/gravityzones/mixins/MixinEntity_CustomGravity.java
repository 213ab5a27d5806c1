/*
 * Adjusts Entity for the gravity factor in two places: how fall distance grows in updateFallState,
 * and the onGround flag that move writes. The shadowed fields supply the dimension and position
 * for the ZoneManager lookups.
 */
package me.spacebuilder2020.mc.gravityzones.mixins;

import me.spacebuilder2020.mc.gravityzones.zones.ZoneManager;

import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.Entity;
import net.minecraft.util.math.BlockPos;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Entity.class)
public abstract class MixinEntity_CustomGravity {
    @Shadow public float field_70143_R;

    @Shadow public int field_71093_bK;

    @Shadow public double field_70165_t;

    @Shadow public double field_70163_u;

    @Shadow public double field_70161_v;

    @Inject(method = "updateFallState", at = @At(value = "FIELD", target = "Lnet/minecraft/entity/Entity;fallDistance:F"))
    public void injectFallState(double y, boolean onGroundIn, IBlockState state, BlockPos pos, CallbackInfo ci) {
        // The factor is read at block position pos, not at the entity's exact coordinates. Adding
        // y times (1 - factor) offsets the change in fall distance. For example, y = -2 with
        // factor 0.25 adds -1.5, and factor 1 adds nothing.
        field_70143_R += y * (1.0 - ZoneManager.getGravityFactor(field_71093_bK, pos.func_177958_n(), pos.func_177956_o(), pos.func_177952_p()));
    }

    @Redirect(
            method = "move",
            at = @At(
                    value = "FIELD",
                    target = "Lnet/minecraft/entity/Entity;onGround:Z",
                    opcode = 181 // PUTFIELD
            )
    )
    public void onGround(Entity entity, boolean value) {
        // With a negative factor, onGround is true only when field_70124_G is true and move would
        // have written false. A factor of zero or more keeps move's own value.
        if (ZoneManager.getGravityFactor(field_71093_bK, field_70165_t, field_70163_u, field_70161_v) < 0) {
            entity.field_70122_E = entity.field_70124_G && !value;
        } else {
            entity.field_70122_E = value;
        }
    }
}
