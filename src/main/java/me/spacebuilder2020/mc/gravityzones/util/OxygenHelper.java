/*
 * Gives every living entity an internal oxygen tank and, each time applyOxygenDamage runs, draws
 * oxygen from that tank or worn gear while the entity is underwater or in thin air, damaging it
 * when nothing can supply. onAttached stores a new OxygenProvider in the shared weak map and
 * attaches a Provider that reads it back from that map. Otherwise the internal tank is topped up.
 */
package me.spacebuilder2020.mc.gravityzones.util;

import baubles.api.BaublesApi;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import me.spacebuilder2020.mc.gravityzones.GravityZones;
import me.spacebuilder2020.mc.gravityzones.capabilities.CapabilityOxygenProvider;
import me.spacebuilder2020.mc.gravityzones.capabilities.CapabilityOxygenProvider.IOxygenProvider;
import me.spacebuilder2020.mc.gravityzones.capabilities.OxygenProvider;
import me.spacebuilder2020.mc.gravityzones.zones.Zone;
import me.spacebuilder2020.mc.gravityzones.zones.ZoneManager;

import net.minecraft.block.material.Material;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.ai.attributes.IAttribute;
import net.minecraft.entity.ai.attributes.RangedAttribute;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.util.DamageSource;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.event.AttachCapabilitiesEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

@Mod.EventBusSubscriber
@SuppressWarnings("unchecked")
public class OxygenHelper
{
    /**
     * Range 0 to 1 with default 0; applyOxygenDamage returns early at exactly 1 and otherwise
     * multiplies the oxygen needed by (1 - factor), so 0.5 halves it.
     */
    public static final IAttribute oxygenDamageImmunityFactor = new RangedAttribute(null, "gravityzones.oxygenDamageImmunityFactor", 0.0D, 0.0D, 1.0D);



    private static final ResourceLocation INTERNAL_TANK = new ResourceLocation("gravityzones", "lungs");
    /**
     * The weak keys let unloaded entities drop out. The capability Provider reads its tank from
     * this map instead of holding a reference to it. The client and the integrated server threads
     * both use it, so it is synchronized.
     */
    public static Map<EntityLivingBase, OxygenProvider> oxygen = Collections.synchronizedMap(new WeakHashMap<>());
    private static int maxOxygen = 20;

    public static class Provider implements ICapabilityProvider
    {
        EntityLivingBase entityLivingBase;
        public Provider(EntityLivingBase entityLivingBase)
        {
            this.entityLivingBase = entityLivingBase;
        }

        @Override
        public boolean hasCapability(@Nonnull Capability<?> capability, @Nullable EnumFacing facing)
        {
            return capability == CapabilityOxygenProvider.OXYGEN;
        }

        @Nullable
        @Override
        public <T> T getCapability(@Nonnull Capability<T> capability, @Nullable EnumFacing facing)
        {
            if (capability == CapabilityOxygenProvider.OXYGEN)
            {
                return (T) oxygen.get(entityLivingBase);
            }

            return null;
        }
    }

    @SubscribeEvent
    public static void onAttached(AttachCapabilitiesEvent<Entity> event)
    {
        if (event.getObject() instanceof EntityLivingBase)
        {
            // The map entry is stored before the capability is added; an entity attached again
            // gets a fresh tank replacing the old one.
            oxygen.put((EntityLivingBase) event.getObject(), new OxygenProvider(maxOxygen));
            event.addCapability(INTERNAL_TANK, new OxygenHelper.Provider((EntityLivingBase) event.getObject()));
        }
    }

    public static void applyOxygenDamage(EntityLivingBase entityLivingBase)
    {
        double immunityFactor = entityLivingBase.func_110148_a(oxygenDamageImmunityFactor).func_111126_e();
        if (immunityFactor == 1.0D)
        {
            return;
        }


        Zone zone = ZoneManager.getZone(entityLivingBase.field_71093_bK, entityLivingBase.field_70165_t, entityLivingBase.field_70163_u, entityLivingBase.field_70161_v);
        IOxygenProvider internal = entityLivingBase.getCapability(CapabilityOxygenProvider.OXYGEN, null);
        boolean underwater;
        // The assignment to underwater is the left operand, so it always runs; it is only true for
        // an EntityPlayerMP, and the zone test is reached only when it is false.
        if ((underwater = (entityLivingBase instanceof EntityPlayerMP && entityLivingBase.func_70055_a(Material.field_151586_h))) || (zone != null && zone.oxygenFactor <= 0.75))
        {
            // Underwater players need full oxygen; otherwise thin air reduces the need.
            float oxygenBonus = 0;
            if (!underwater)
            {
                // The bonus rises linearly from 0 at an oxygen factor of 0.25 to 1 at 0.75; for
                // example 0.5 gives (0.5 - 0.25) * 2 = 0.5, and any factor at or below 0.25 is
                // clamped to 0.
                oxygenBonus = (float) (zone.oxygenFactor - 0.25) * 2f;
                oxygenBonus = oxygenBonus > 0 ? oxygenBonus : 0;
            }

            float oxygenNeeded = (float) ((1f - oxygenBonus) * (1D - immunityFactor));

            // Chest slot first, falling back to the bauble slot.
            IOxygenProvider chestPlate = null;
            // Bauble slot 5 is tried only when the chest item has no provider or cannot cover
            // oxygenNeeded, and only for an EntityPlayerMP with Baubles installed; otherwise the
            // chest value is kept even if it cannot provide.
            if ((chestPlate = entityLivingBase.func_184582_a(EntityEquipmentSlot.CHEST).getCapability(CapabilityOxygenProvider.OXYGEN, null)) == null || !chestPlate.canProvideOxygen(oxygenNeeded))
            {
                if (GravityZones.baublesInstalled)
                {
                    if (entityLivingBase instanceof EntityPlayerMP)
                    {
                        chestPlate = BaublesApi.getBaublesHandler((EntityPlayer) entityLivingBase).getStackInSlot(5).getCapability(CapabilityOxygenProvider.OXYGEN, null);
                    }
                }
            }

            IOxygenProvider helmet = null;
            // Bauble slot 4 replaces the head item when it has no provider, or when neither it nor
            // the chest source can cover the need.
            if ((helmet = entityLivingBase.func_184582_a(EntityEquipmentSlot.HEAD).getCapability(CapabilityOxygenProvider.OXYGEN, null)) == null || (!helmet.canProvideOxygen(oxygenNeeded) && (chestPlate == null || !chestPlate.canProvideOxygen(oxygenNeeded))))
            {
                if (GravityZones.baublesInstalled)
                {
                    if (entityLivingBase instanceof EntityPlayerMP)
                    {
                        helmet = BaublesApi.getBaublesHandler((EntityPlayer) entityLivingBase).getStackInSlot(4).getCapability(CapabilityOxygenProvider.OXYGEN, null);
                    }
                }
            }

            // && binds tighter than ||: with an internal tank only that tank is drawn from, and
            // the helmet merely refills it below; without one, the helmet supplies directly.
            if (internal != null && internal.canProvideOxygen(oxygenNeeded) || internal == null && helmet != null && helmet.canProvideOxygen(oxygenNeeded))
            {
                if (underwater)
                {
                    // Below 20, func_70086_ai is set to 20 and the need is still drawn; at 20,
                    // oxygenNeeded becomes 0, so nothing is drawn and the refill steps test
                    // against 0.
                    if (entityLivingBase.func_70086_ai() < 20)
                    {
                        entityLivingBase.func_70050_g(20);
                    }
                    else
                    {
                        oxygenNeeded = 0;
                    }
                }
                if (internal != null)
                {
                    internal.provideOxygen(oxygenNeeded);
                }
                else
                {
                    helmet.provideOxygen(oxygenNeeded);
                }
            }
            else if (!underwater)
            {
                // No damage is dealt underwater. A full need damages on every call; a smaller one
                // only when field_70173_aa is a multiple of (int)(1 / oxygenNeeded), e.g. 0.3
                // gives 3.
                if (oxygenNeeded == 1 || (entityLivingBase.field_70173_aa % ((int) (1 / oxygenNeeded)) == 0))
                {
                    entityLivingBase.func_70097_a(DamageSource.field_76368_d, 1f);
                }
            }


            // Refill the internal tank from the helmet, and the helmet from the chest source.
            float canAccept;
            if (internal != null && helmet != null && helmet.canProvideOxygen(oxygenNeeded))
            {
                if ((canAccept = internal.canAcceptOxygen(oxygenNeeded)) > 0)
                {
                    if (canAccept > helmet.getRemainingOxygen())
                    {
                        canAccept = helmet.getRemainingOxygen();
                    }
                    // The transfer is capped at the source's remaining oxygen; the receiver gets
                    // provideOxygen with the negated amount and the source with the positive
                    // amount.
                    internal.provideOxygen(-canAccept);
                    helmet.provideOxygen(canAccept);
                }
            }
            if (helmet != null && chestPlate != null && chestPlate.canProvideOxygen(oxygenNeeded))
            {
                if ((canAccept = helmet.canAcceptOxygen(oxygenNeeded)) > 0)
                {
                    if (canAccept > chestPlate.getRemainingOxygen())
                    {
                        canAccept = chestPlate.getRemainingOxygen();
                    }
                    helmet.provideOxygen(-canAccept);
                    chestPlate.provideOxygen(canAccept);
                }
            }
        }
        else
        {
            if (internal != null)
            {
                // Reached when not underwater and the zone is absent or above 0.75; the tank is
                // given whatever canAcceptOxygen(1f) reports, negated as in the refill steps.
                internal.provideOxygen(-internal.canAcceptOxygen(1f));
            }
        }
    }
}
