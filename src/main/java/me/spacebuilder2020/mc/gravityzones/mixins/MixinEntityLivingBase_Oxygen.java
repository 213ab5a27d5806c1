/*
 * Gives each living entity an oxygenDamageImmunityFactor attribute set to 0, and runs
 * OxygenHelper.applyOxygenDamage on it. The attribute is added at the head of
 * applyEntityAttributes, before the entity's own attribute setup. The damage call runs at the head
 * of every onLivingUpdate, but only when field_70170_p.field_72995_K is false.
 */
package me.spacebuilder2020.mc.gravityzones.mixins;

import me.spacebuilder2020.mc.gravityzones.util.OxygenHelper;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.ai.attributes.AbstractAttributeMap;
import net.minecraft.entity.ai.attributes.IAttribute;
import net.minecraft.entity.ai.attributes.IAttributeInstance;
import net.minecraft.world.World;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(EntityLivingBase.class)
public abstract class MixinEntityLivingBase_Oxygen extends Entity {
    @Shadow public abstract AbstractAttributeMap func_110140_aT();

    @Shadow public abstract IAttributeInstance func_110148_a(IAttribute attribute);

    public MixinEntityLivingBase_Oxygen(World worldIn) {
        super(worldIn);
    }

    @Inject(method = "applyEntityAttributes", at = @At("HEAD"))
    public void injectApplyEntityAttributes(CallbackInfo ci) {
        // The attribute goes to the map returned by func_110140_aT first. The next line then
        // fetches its instance through func_110148_a and gives it the value 0, so the order of
        // these two lines matters.
        func_110140_aT().func_111150_b(OxygenHelper.oxygenDamageImmunityFactor);
        func_110148_a(OxygenHelper.oxygenDamageImmunityFactor).func_111128_a(0);
    }

    @Inject(method = "onLivingUpdate", at = @At("HEAD"))
    public void injectApplyOxygen(CallbackInfo ci) {
        // When field_70170_p.field_72995_K is true, no oxygen damage is applied for this update.
        if (!field_70170_p.field_72995_K) {
            OxygenHelper.applyOxygenDamage((EntityLivingBase)(Object)this);
        }
    }
}
