/*
 * Scales the per-tick fall step of falling block entities by the gravity factor at the entity's
 * own position and dimension.
 */
package me.spacebuilder2020.mc.gravityzones.mixins;

import me.spacebuilder2020.mc.gravityzones.zones.ZoneManager;

import net.minecraft.entity.Entity;
import net.minecraft.entity.item.EntityFallingBlock;
import net.minecraft.world.World;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.ModifyConstant;

@Mixin(EntityFallingBlock.class)
public abstract class MixinEntityFallingBlock_CustomGravity extends Entity {
    public MixinEntityFallingBlock_CustomGravity(World worldIn) {
        super(worldIn);
    }

    /**
     * With require = 1, the mixin fails to apply if onUpdate lacks this constant. For example, a
     * factor of 0.5 gives a step of about 0.02, a factor of 0 gives 0, and a negative factor flips
     * the sign.
     */
    @ModifyConstant(method = "onUpdate", constant = @Constant(doubleValue = 0.03999999910593033), require = 1)
    public double modifyFall(double constant) {
        return 0.03999999910593033 * ZoneManager.getGravityFactor(field_71093_bK, field_70165_t, field_70163_u, field_70161_v);
    }
}
