/*
 * Block entity with nine slots for fuel and oxygen sources that, on each server tick, moves oxygen
 * into living entities in a cube around it. The tick first refuels: once power is at or below
 * zero, one item is taken from every slot holding a fuel item and converted to power via
 * getItemValue and LAPIS_WORTH. While power is positive it picks one oxygen source, either the
 * first inventory stack whose oxygen capability can give OXYGEN_NEEDED or the shared
 * creativeProvider, and feeds each entity in range from it. Inventory, power and the creative flag
 * persist through the NBT read and write methods.
 */
package me.spacebuilder2020.mc.gravityzones.blocks.tiles;

import java.util.List;

import me.spacebuilder2020.mc.gravityzones.capabilities.CapabilityOxygenProvider;
import me.spacebuilder2020.mc.gravityzones.capabilities.OxygenProvider;
import me.spacebuilder2020.mc.gravityzones.config.Config;
import me.spacebuilder2020.mc.gravityzones.items.ItemOxygenTank;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Blocks;
import net.minecraft.init.Items;
import net.minecraft.inventory.IInventory;
import net.minecraft.item.ItemBlock;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.ITickable;
import net.minecraft.util.NonNullList;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.TextComponentTranslation;

public class TileEntityOxygenDistributor extends TileEntity implements IInventory, ITickable {
    private static final int INVENTORY_SIZE = 9;
    private static final float OXYGEN_NEEDED = 1.0F;

    /**
     * Prefilled with field_190927_a, so no element is null; the slot getter returns null only for
     * an index outside 0 to 8.
     */
    private NonNullList<ItemStack> inventory = NonNullList.func_191197_a(INVENTORY_SIZE, ItemStack.field_190927_a);

    /**
     * Both config values are read once when the class is initialised, so Config.INSTANCE must be
     * loaded before any distributor exists, and later config edits are not seen.
     */
    private static final int RANGE = Config.INSTANCE.oxygenDistributorRange.getInt();
    private static int LAPIS_WORTH = Config.INSTANCE.lapisWorth.getInt();

    @Override
    public int func_70302_i_() {
        return INVENTORY_SIZE;
    }

    /**
     * Starts at 20, so a new distributor can serve 20 ticks with living entities in range before
     * it needs fuel.
     */
    private int power = 20;

    private boolean isCreative = false;
    /**
     * One instance shared by every creative distributor: it always claims it can provide, accepts
     * nothing and ignores provideOxygen, so oxygen handed out in creative mode is never deducted
     * from it.
     */
    private static OxygenProvider creativeProvider = new OxygenProvider(100) {
        @Override
        public boolean canProvideOxygen(float oxygen) {
            return true;
        }

        @Override
        public float canAcceptOxygen(float oxygen) {
            return 0;
        }

        @Override
        public void provideOxygen(float oxygen) {
            //NOOP
        }
    };

    public TileEntityOxygenDistributor() {
        this(false);
    }

    /**
     * The no-argument constructor passes false; the block's creative tab stack uses true.
     */
    public TileEntityOxygenDistributor(boolean isCreative) {
        super();
        this.isCreative = isCreative;
    }

    @Override
    public boolean func_191420_l() {
        // Returns false at the first stack that fails func_190926_b, so true means all nine slots
        // passed it.
        for (ItemStack itemstack : inventory) {
            if (!itemstack.func_190926_b()) {
                return false;
            }
        }
        return true;
    }

    @Override
    public ItemStack func_70301_a(int index) {
        if (index >= 0 && index < func_70302_i_()) {
            return inventory.get(index);
        }
        return null;
    }

    @Override
    public ItemStack func_70298_a(int index, int count) {
        // With a slot of 10 and count 10 or more, the whole stack is returned and the slot becomes
        // field_190927_a; with count 3, func_77979_a takes part of it and the slot is re-set with
        // what remains.
        if (func_70301_a(index) != null) {
            if (func_70301_a(index).func_190916_E() <= count) {
                ItemStack itemstack = func_70301_a(index);
                func_70299_a(index, ItemStack.field_190927_a);
                func_70296_d();
                return itemstack;
            }
            ItemStack itemstack = func_70301_a(index).func_77979_a(count);
            if (func_70301_a(index).func_190916_E() <= 0) {
                func_70299_a(index, ItemStack.field_190927_a);
            } else {
                //Just to show that changes happened
                func_70299_a(index, func_70301_a(index));
            }

            func_70296_d();
            return itemstack;
        }
        return ItemStack.field_190927_a;
    }

    @Override
    public ItemStack func_70304_b(int slot) {
        ItemStack stack = inventory.get(slot);
        inventory.set(slot, ItemStack.field_190927_a);
        return stack;
    }

    @Override
    public void func_70299_a(int index, ItemStack itemstack) {
        if (index >= 0 && index < func_70302_i_()) {
            // Sizes over func_70297_j_ are capped, e.g. a stack of 70 is cut to 64, and a size-0
            // stack is stored as field_190927_a. Out-of-range indexes are ignored, which also
            // drops bad slot numbers during load.
            if (itemstack != ItemStack.field_190927_a && itemstack.func_190916_E() > func_70297_j_()) {
                itemstack.func_190920_e(func_70297_j_());
            }
            if (itemstack != ItemStack.field_190927_a && itemstack.func_190916_E() == 0) {
                itemstack = ItemStack.field_190927_a;
            }
            inventory.set(index, itemstack);
            func_70296_d();
        }
    }

    @Override
    public int func_70297_j_() {
        return 64; //Max # of items in one stack
    }

    @Override
    public boolean func_70300_a(EntityPlayer entityplayer) {
        //Any player may use it
        return true;
    }

    @Override
    public void func_174889_b(EntityPlayer entityplayer) {
        //Default Impl
    }

    @Override
    public void func_174886_c(EntityPlayer entityplayer) {
        //Default Impl
    }

    /**
     * The first two tests match getItemValue; oxygen tanks pass here but are worth 0 power, so the
     * tick uses them only as oxygen sources.
     */
    @Override
    public boolean func_94041_b(int index, ItemStack itemstack) {
        //Lapis, lapis blocks or oxygen tanks are accepted
        return (itemstack.func_77973_b() == Items.field_151100_aR && itemstack.func_77960_j() == 4)
                || (itemstack.func_77973_b() instanceof ItemBlock && ((ItemBlock) itemstack.func_77973_b()).func_179223_d() == Blocks.field_150368_y)
                || itemstack.func_77973_b() == ItemOxygenTank.INSTANCE;
    }

    @Override
    public int func_174887_a_(int id) {
        //No xtra info
        return 0;
    }

    @Override
    public void func_174885_b(int id, int value) {
        //NO-OP
    }

    @Override
    public int func_174890_g() {
        //No fields
        return 0;
    }

    @Override
    public void func_174888_l() {
        inventory.clear();
    }

    @Override
    public String func_70005_c_() {
        return "tile.gravityzones.oxygen_distributor.name";
    }

    @Override
    public ITextComponent func_145748_c_() {
        return new TextComponentTranslation(func_70005_c_());
    }

    @Override
    public boolean func_145818_k_() {
        //Never has a custom name
        return false;
    }

    @Override
    public NBTTagCompound func_189515_b(NBTTagCompound nbt) {
        // Every slot is written, since func_70301_a never yields null in range, each tagged with
        // its index as a byte.
        super.func_189515_b(nbt);

        NBTTagList list = new NBTTagList();
        for (int i = 0; i < func_70302_i_(); i++) {
            if (func_70301_a(i) != null) {
                NBTTagCompound stackTag = new NBTTagCompound();
                stackTag.func_74774_a("Slot", (byte) i);
                func_70301_a(i).func_77955_b(stackTag);
                list.func_74742_a(stackTag);
            }
        }

        nbt.func_74782_a("Items", list);
        nbt.func_74757_a("isCreative", isCreative);
        nbt.func_74768_a("power", power);
        return nbt;
    }

    @Override
    public void func_145839_a(NBTTagCompound nbt) {
        super.func_145839_a(nbt);

        NBTTagList list = nbt.func_150295_c("Items", 10);
        for (int i = 0; i < list.func_74745_c(); i++) {
            NBTTagCompound stackTag = list.func_150305_b(i);
            // The & 0xFF turns the signed byte back into 0 to 255; func_70299_a then discards any
            // slot above 8.
            int slot = stackTag.func_74771_c("Slot") & 0xFF;
            func_70299_a(slot, new ItemStack(stackTag));
        }

        isCreative = nbt.func_74767_n("isCreative");
        power = nbt.func_74762_e("power");
    }

    /**
     * Weight of one item: 1 for the lapis match, 10 for the lapis block match, 0 for anything
     * else. The tick multiplies by LAPIS_WORTH, so with LAPIS_WORTH 5 one block adds 50 power.
     */
    private int getItemValue(ItemStack stack) {
        if (stack.func_77973_b() == Items.field_151100_aR && stack.func_77960_j() == 4) {
            return 1;
        } else if (stack.func_77973_b() instanceof ItemBlock && ((ItemBlock) stack.func_77973_b()).func_179223_d() == Blocks.field_150368_y) {
            return 10;
        }
        return 0;
    }

    @Override
    public void func_73660_a() {
        if (!this.field_145850_b.field_72995_K) {
            // Refuelling takes one item from every fuel slot in the same pass, not only the first.
            // With LAPIS_WORTH 5, slots of 3 lapis and 2 lapis blocks add 5 + 50 = 55 power and
            // leave 2 and 1.
            if (power <= 0) {
                for (int i = 0; i < inventory.size(); i++) {
                    ItemStack stack = inventory.get(i);
                    int value = getItemValue(stack);
                    if (value > 0) {
                        power += value * LAPIS_WORTH;
                        if (stack.func_190916_E() > 1) {
                            stack.func_190920_e(stack.func_190916_E() - 1);
                        } else {
                            // A last item is replaced by field_190927_a rather than left at size
                            // zero.
                            inventory.set(i, ItemStack.field_190927_a);
                        }
                        func_70296_d();
                    }
                }
            }
            //If the distribution has power, continue
            if (power > 0) {
                // Holds at most one provider, since the inventory loop breaks at the first match.
                // If no stack qualifies, nothing else happens this tick and no power is spent.
                List<CapabilityOxygenProvider.IOxygenProvider> providers = NonNullList.func_191196_a();
                if (!isCreative) {
                    for (ItemStack stack : this.inventory) {
                        CapabilityOxygenProvider.IOxygenProvider p = stack.getCapability(CapabilityOxygenProvider.OXYGEN, null);
                        if (p != null && p.canProvideOxygen(OXYGEN_NEEDED)) {
                            providers.add(p);
                            break;
                        }
                    }
                } else {
                    providers.add(creativeProvider);
                }

                if (providers.size() > 0) {
                    // The box reaches RANGE blocks on every side of the distributor's own block,
                    // with the +1 closing the upper edge; RANGE 5 gives an 11 by 11 by 11 cube
                    // from x-5 to x+6.
                    List<Entity> entities = this.field_145850_b.func_72872_a(EntityLivingBase.class, new AxisAlignedBB(
                            this.field_174879_c.func_177958_n() - RANGE,
                            this.field_174879_c.func_177956_o() - RANGE,
                            this.field_174879_c.func_177952_p() - RANGE,
                            this.field_174879_c.func_177958_n() + RANGE + 1,
                            this.field_174879_c.func_177956_o() + RANGE + 1,
                            this.field_174879_c.func_177952_p() + RANGE + 1));
                    // Power drops whenever any living entity is inside, whether or not one takes
                    // oxygen; creative tiles never spend it, so theirs stays at its loaded value.
                    if (entities.size() > 0 && !isCreative) {
                        power--; //Use only one power point per tick if there is any activity
                        func_70296_d();
                    }
                    entities.forEach(entity -> {
                        // Entities without the oxygen capability get null here and are skipped.
                        // The amount is what the entity reports it can accept for OXYGEN_NEEDED,
                        // capped at the provider's remaining oxygen; the entity gets it negated,
                        // the provider gets it positive, and the loop stops after the first
                        // provider that moved oxygen.
                        CapabilityOxygenProvider.IOxygenProvider internal = entity.getCapability(CapabilityOxygenProvider.OXYGEN, null);
                        for (CapabilityOxygenProvider.IOxygenProvider provider : providers) {
                            if (internal != null && provider.canProvideOxygen(OXYGEN_NEEDED)) {
                                float canAccept = internal.canAcceptOxygen(OXYGEN_NEEDED);
                                if (canAccept > 0) {
                                    if (canAccept > provider.getRemainingOxygen()) canAccept = provider.getRemainingOxygen();
                                    internal.provideOxygen(-canAccept);
                                    provider.provideOxygen(canAccept);
                                    break;
                                }
                            }
                        }
                    });
                }
            }
        }
    }
}
