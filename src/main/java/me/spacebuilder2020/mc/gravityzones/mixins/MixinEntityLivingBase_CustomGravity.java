/*
 * Scales four gravity-related constants in EntityLivingBase.travel by the gravity factor at the
 * entity's position. Each replacement looks the factor up again. Every method multiplies the exact
 * constant it replaces, so a factor of 1 leaves travel unchanged and a factor of 0 turns each
 * replaced value into zero.
 */
package me.spacebuilder2020.mc.gravityzones.mixins;

import me.spacebuilder2020.mc.gravityzones.zones.ZoneManager;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.world.World;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.ModifyConstant;

@Mixin(EntityLivingBase.class)
public abstract class MixinEntityLivingBase_CustomGravity extends Entity {
    public MixinEntityLivingBase_CustomGravity(World worldIn) {
        super(worldIn);
    }

    /**
     * With require = 2, the mixin fails unless travel contains at least two 0.02 constants. Every
     * match gets the same scaled value.
     */
    @ModifyConstant(method = "travel", constant = @Constant(doubleValue = 0.02), require = 2)
    public double modifyFallInWaterLava(double constant) {
        return 0.02 * ZoneManager.getGravityFactor(field_71093_bK, field_70165_t, field_70163_u, field_70161_v);
    }

    @ModifyConstant(method = "travel", constant = @Constant(doubleValue = 0.08), require = 1)
    public double modifyFall(double constant) {
        return 0.08 * ZoneManager.getGravityFactor(field_71093_bK, field_70165_t, field_70163_u, field_70161_v);
    }

    /**
     * The negative constant keeps its sign. A factor of 0.5 gives -0.04, while a negative factor
     * makes the result positive.
     */
    @ModifyConstant(method = "travel", constant = @Constant(doubleValue = -0.08), require = 1)
    public double modifyFallWithElytra(double constant) {
        return -0.08 * ZoneManager.getGravityFactor(field_71093_bK, field_70165_t, field_70163_u, field_70161_v);
    }

    @ModifyConstant(method = "travel", constant = @Constant(doubleValue = 0.06), require = 1)
    public double modifyFallWithElytraUp(double constant) {
        return 0.06 * ZoneManager.getGravityFactor(field_71093_bK, field_70165_t, field_70163_u, field_70161_v);
    }
}
