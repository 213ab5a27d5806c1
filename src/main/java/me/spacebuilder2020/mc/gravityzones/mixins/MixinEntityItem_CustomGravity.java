/*
 * Replaces two constants in the onUpdate method of item entities. Each replacement is a value
 * scaled by the gravity factor at the item's position.
 */
package me.spacebuilder2020.mc.gravityzones.mixins;

import me.spacebuilder2020.mc.gravityzones.zones.ZoneManager;

import net.minecraft.entity.Entity;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.world.World;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.ModifyConstant;

@Mixin(EntityItem.class)
public abstract class MixinEntityItem_CustomGravity extends Entity {
    public MixinEntityItem_CustomGravity(World worldIn) {
        super(worldIn);
    }

    /**
     * The result is 0.08 times the factor, not a multiple of the replaced constant. At factor 1
     * this gives 0.08 in place of about 0.04.
     */
    @ModifyConstant(method = "onUpdate", constant = @Constant(doubleValue = 0.03999999910593033))
    public double modifyFall(double constant) {
        return 0.08 * ZoneManager.getGravityFactor(field_71093_bK, field_70165_t, field_70163_u, field_70161_v);
    }

    /**
     * This returns the same 0.08 times the factor as modifyFall, so both replacements always
     * match. For example, a factor of 0.25 gives 0.02 for each.
     */
    @ModifyConstant(method = "onUpdate", constant = @Constant(doubleValue = 0.20000000298023224))
    public double modifyFallInLava(double constant) {
        return 0.08 * ZoneManager.getGravityFactor(field_71093_bK, field_70165_t, field_70163_u, field_70161_v);
    }
}
