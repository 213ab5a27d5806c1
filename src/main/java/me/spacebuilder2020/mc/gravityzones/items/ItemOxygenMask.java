/*
 * Defines the oxygen mask item, which holds up to 300 units, is registered on the Forge item
 * registry event and can be worn as a head bauble when Baubles is present. Each stack of this item
 * gets an OxygenProvider at capability attach time. That provider is stored in the oxygen map and
 * served through the nested Provider, so both share one object per stack. Right-clicking an entity
 * puts the mask into its head slot when that slot is empty or holds a mask with a higher
 * func_77952_i value.
 */
package me.spacebuilder2020.mc.gravityzones.items;

import baubles.api.BaubleType;
import baubles.api.IBauble;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import me.spacebuilder2020.mc.gravityzones.GravityZones;
import me.spacebuilder2020.mc.gravityzones.capabilities.CapabilityOxygenProvider;
import me.spacebuilder2020.mc.gravityzones.capabilities.OxygenProvider;

import net.minecraft.client.renderer.block.model.ModelResourceLocation;
import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Items;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.world.World;
import net.minecraftforge.client.model.ModelLoader;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.event.AttachCapabilitiesEvent;
import net.minecraftforge.event.RegistryEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.Optional;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

@Mod.EventBusSubscriber
@Optional.Interface(iface = "baubles.api.IBauble", modid = "baubles")
public class ItemOxygenMask extends Item implements IBauble
{
    /**
     * Set in registerItems. onAttached and Provider depend on it, so capability lookups only work
     * once item registration has run.
     */
    public static ItemOxygenMask INSTANCE;

    /**
     * Oxygen state per stack, keyed weakly so entries go once a stack is no longer referenced, and
     * synchronized as the client and the integrated server threads both use it.
     */
    public Map<ItemStack, OxygenProvider> oxygen = Collections.synchronizedMap(new WeakHashMap<>());

    private static int maxOxygen = 300;

    public ItemOxygenMask() {
        this.func_77625_d(1);
        // Receives maxOxygen + 1 = 301.
        this.func_77656_e(maxOxygen + 1);
    }

    @SubscribeEvent
    public static void registerItems(RegistryEvent.Register<Item> event)
    {
        INSTANCE = new ItemOxygenMask();
        INSTANCE.func_77655_b("gravityzones.oxygen_mask").setRegistryName("oxygen_mask").func_77637_a(GravityZones.gravityZonesTab);
        event.getRegistry().register(INSTANCE);
    }

    @SideOnly(Side.CLIENT)
    public void initModel() {
        ModelLoader.setCustomModelResourceLocation(this, 0, new ModelResourceLocation(getRegistryName(), "inventory"));
    }

    /**
     * Forge's Optional annotations strip the bauble interface and this method when the "baubles"
     * mod is absent.
     */
    @Override
    @Optional.Method(modid = "baubles")
    public BaubleType getBaubleType(ItemStack itemStack) {
        return BaubleType.HEAD;
    }

    @Override
    public void onWornTick(ItemStack itemstack, EntityLivingBase player) {

    }

    @Override
    public void onEquipped(ItemStack itemstack, EntityLivingBase player) {

    }

    @Override
    public void onUnequipped(ItemStack itemstack, EntityLivingBase player) {

    }

    @Override
    public boolean canEquip(ItemStack itemstack, EntityLivingBase player) {
        return true;
    }

    @Override
    public boolean canUnequip(ItemStack itemstack, EntityLivingBase player) {
        return true;
    }

    @Override
    public boolean willAutoSync(ItemStack itemstack, EntityLivingBase player)
    {
        return false;
    }

    @SubscribeEvent
    public static void onAttached(AttachCapabilitiesEvent<ItemStack> event) {
        // Only stacks of this item get a provider. The map entry and the capability both refer to
        // the same stack object.
        if(event.getObject().func_77973_b() == INSTANCE)
        {
            INSTANCE.oxygen.put(event.getObject(), new OxygenProvider(event.getObject()));
            event.addCapability(INSTANCE.getRegistryName(), new Provider(event.getObject()));
        }
    }

    @Override
    public void func_77622_d(ItemStack stack, World worldIn, EntityPlayer playerIn) {
        super.func_77622_d(stack, worldIn, playerIn);
    }

    public EntityEquipmentSlot getEquipmentSlot(ItemStack stack)
    {
        return EntityEquipmentSlot.HEAD;
    }

    public static class Provider implements ICapabilityProvider
    {
        ItemStack itemStack;

        public Provider(ItemStack stack) {
            this.itemStack = stack;
        }

        @Override
        public boolean hasCapability(@Nonnull Capability<?> capability, @Nullable EnumFacing facing) {
            return capability == CapabilityOxygenProvider.OXYGEN;
        }

        @Nullable
        @Override
        public <T> T getCapability(@Nonnull Capability<T> capability, @Nullable EnumFacing facing) {
            if (capability == CapabilityOxygenProvider.OXYGEN) {
                // Returns whatever the map holds for this exact stack, and null if no entry
                // exists.
                return (T) INSTANCE.oxygen.get(itemStack);
            }
            return null;
        }
    }

    @Override
    public boolean func_82789_a(ItemStack toRepair, ItemStack repair) {
        // Accepted as repair material only if the item is ItemOxygenNugget and the mask's
        // func_77952_i value is above zero.
        return (toRepair.func_77952_i() > 0) && (repair.func_77973_b() == ItemOxygenNugget.INSTANCE);
    }

    private static final EntityEquipmentSlot SLOT = EntityEquipmentSlot.HEAD;

    @Override
    public boolean func_111207_a(ItemStack stack, EntityPlayer player, EntityLivingBase target, EnumHand hand) {
        // When the target's field_70170_p.field_72995_K flag is true, this returns false without
        // changing anything.
        if(target.field_70170_p.field_72995_K)
        {
            return false;
        }
        ItemStack original = target.func_184582_a(SLOT);
        ItemStack newStack;
        // If player.func_184812_l_() is true, the stack handed over is func_77946_l() of the held
        // one. When that is a different object, the stack == newStack checks fail and the player's
        // hand is left untouched.
        if(player.func_184812_l_())
        {
            newStack = stack.func_77946_l();
        }
        else
        {
            newStack = stack;
        }
        if(original.func_77973_b() == INSTANCE)
        {
            // Swaps only when the held mask's func_77952_i is strictly lower: held 20 against worn
            // 150 swaps, but equal values fall through to super.
            if(stack.func_77952_i() < original.func_77952_i())
            {
                target.func_184201_a(SLOT, newStack);
                if(target instanceof EntityLiving)
                {
                    ((EntityLiving)target).func_184642_a(SLOT, 100.0F);
                }
                if(stack == newStack)
                {
                    // The displaced mask goes into the player's hand, so the two stacks trade
                    // places.
                    player.func_184611_a(hand, original);
                }
                return true;
            }
        }
        else if(original == ItemStack.field_190927_a || original.func_77973_b() == Items.field_190931_a)
        {
            // An empty-looking slot, either ItemStack.field_190927_a itself or a stack of
            // Items.field_190931_a, takes the mask, and the old stack is handed back to the
            // player.
            target.func_184201_a(SLOT, newStack);
            if(target instanceof EntityLiving)
            {
                ((EntityLiving)target).func_184642_a(SLOT, 100.0F);
            }
            if(stack == newStack)
            {
                player.func_184611_a(hand, original);
            }
            return true;
        }
        // Any other worn item, or a mask that is not swapped, is left to the base class.
        return super.func_111207_a(stack, player, target, hand);
    }
}
