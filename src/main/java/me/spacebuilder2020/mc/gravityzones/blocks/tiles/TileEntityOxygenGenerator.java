/*
 * Runs a nine-slot machine that burns items for power and uses water to fill oxygen-holding items
 * in its inventory. On the server, each tick of func_73660_a first refuels power from valued items
 * once power reaches zero. It then fills an empty tank from a field_151131_as item or from a
 * field_150355_j block below. Finally it spends one power and up to 200 units of water on the
 * first stack whose oxygen capability has room. The IInventory methods share the inventory list,
 * and func_174878_a and func_145839_a keep below in step with the tile position.
 */
package me.spacebuilder2020.mc.gravityzones.blocks.tiles;

import java.util.List;

import me.spacebuilder2020.mc.gravityzones.capabilities.CapabilityOxygenProvider;
import me.spacebuilder2020.mc.gravityzones.config.Config;
import me.spacebuilder2020.mc.gravityzones.items.ItemOxygenTank;

import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Blocks;
import net.minecraft.init.Items;
import net.minecraft.inventory.IInventory;
import net.minecraft.item.ItemBlock;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.util.ITickable;
import net.minecraft.util.NonNullList;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.TextComponentTranslation;
import net.minecraftforge.fluids.Fluid;
import net.minecraftforge.fluids.FluidRegistry;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fluids.capability.TileFluidHandler;

public class TileEntityOxygenGenerator extends TileFluidHandler implements IInventory, ITickable {

    private static final int INVENTORY_SIZE = 9;
    /**
     * Every slot starts as the shared ItemStack.field_190927_a instance, never null, and the code
     * below compares against that instance by reference.
     */
    private NonNullList<ItemStack> inventory = NonNullList.func_191197_a(INVENTORY_SIZE, ItemStack.field_190927_a);
    private static final float OXYGEN_NEEDED = 1.0f;
    /**
     * Read from Config once, when the class is loaded; every power unit an item is worth is
     * multiplied by this.
     */
    private static int LAPIS_WORTH = Config.INSTANCE.lapisWorth.getInt();

    @Override
    public int func_70302_i_() {
        return INVENTORY_SIZE;
    }

    /**
     * Ticks of work left; each tick that fills a receiver spends one, and refuelling happens only
     * at zero or below. Starts at 20 and is saved under "power".
     */
    private int power = 20;
    /**
     * Holds the tile position moved one block down; it stays at BlockPos.field_177992_a until
     * func_174878_a or func_145839_a sets it.
     */
    BlockPos below = BlockPos.field_177992_a;

    @Override
    public boolean func_191420_l() {
        // Returns true only when func_190926_b is true for every slot; the first filled slot ends
        // the scan with false.
        for (ItemStack itemstack : inventory) {
            if (!itemstack.func_190926_b()) {
                return false;
            }
        }
        return true;
    }

    @Override
    public ItemStack func_70301_a(int index) {
        // An out-of-range index gives null rather than the empty stack, which is why func_70298_a
        // and func_189515_b test for null.
        if (index < 0 || index >= func_70302_i_()) return null;

        return inventory.get(index);
    }

    @Override
    public ItemStack func_70298_a(int index, int count) {
        if (func_70301_a(index) != null) {
            // When the request covers the whole stack, the slot is emptied and that same stack
            // object is returned; for example, 5 items with count 8 returns all 5.
            if (func_70301_a(index).func_190916_E() <= count) {
                ItemStack itemstack = func_70301_a(index);
                func_70299_a(index, ItemStack.field_190927_a);
                func_70296_d();
                return itemstack;
            }

            // Otherwise func_77979_a takes count items off the slot's stack; for example, 10 items
            // with count 4 returns 4 and leaves 6.
            ItemStack itemstack = func_70301_a(index).func_77979_a(count);

            if (func_70301_a(index).func_190916_E() <= 0) {
                func_70299_a(index, ItemStack.field_190927_a);
            } else {
                func_70299_a(index, func_70301_a(index));
            }

            func_70296_d();

            return itemstack;
        } else {
            return ItemStack.field_190927_a;
        }
    }

    @Override
    public ItemStack func_70304_b(int index) {
        // Empties the slot and returns its old stack, without calling func_70296_d.
        ItemStack stack = inventory.get(index);
        inventory.set(index, ItemStack.field_190927_a);
        return stack;
    }

    @Override
    public void func_70299_a(int index, ItemStack stack) {
        if (index < 0 || index >= func_70302_i_()) return;

        // An oversized stack is cut down in place to func_70297_j_, so a count of 70 becomes 64.
        if (stack != ItemStack.field_190927_a && stack.func_190916_E() > func_70297_j_()) {
            stack.func_190920_e(func_70297_j_());
        }

        // A zero-count stack is swapped for the shared empty instance, so the reference checks
        // elsewhere keep working.
        if (stack != ItemStack.field_190927_a && stack.func_190916_E() == 0) {
            stack = ItemStack.field_190927_a;
        }

        inventory.set(index, stack);

        func_70296_d();
    }

    @Override
    public int func_70297_j_() {
        return 64;
    }

    @Override
    public boolean func_70300_a(EntityPlayer player) {
        return true;
    }

    @Override
    public void func_174889_b(EntityPlayer player) {}

    @Override
    public void func_174886_c(EntityPlayer player) {}

    @Override
    public boolean func_94041_b(int index, ItemStack stack) {
        // Accepts four kinds of item: the field_151100_aR item with func_77960_j 4 and
        // field_150368_y blocks, which feed power, plus oxygen tanks and field_151131_as items,
        // which func_73660_a uses as receivers or as water.
        return ((stack.func_77973_b() == Items.field_151100_aR && stack.func_77960_j() == 4) ||
                        (stack.func_77973_b() instanceof ItemBlock && ((ItemBlock) stack.func_77973_b()).func_179223_d() == Blocks.field_150368_y) ||
                        stack.func_77973_b() == ItemOxygenTank.INSTANCE ||
                        stack.func_77973_b() == Items.field_151131_as
        );    }

    @Override
    public int func_174887_a_(int id) {
        return 0;
    }

    @Override
    public void func_174885_b(int id, int value) {}

    @Override
    public int func_174890_g() {
        return 0;
    }

    @Override
    public void func_174888_l() {
        inventory.clear();
    }

    @Override
    public String func_70005_c_() {
        return "tile.gravityzones.oxygen_generator.name";
    }

    @Override
    public ITextComponent func_145748_c_() {
        return new TextComponentTranslation(func_70005_c_());
    }

    @Override
    public boolean func_145818_k_() {
        return false;
    }

    @Override
    public NBTTagCompound func_189515_b(NBTTagCompound nbt) {
        super.func_189515_b(nbt);

        NBTTagList list = new NBTTagList();

        // Within range func_70301_a never returns null, so all nine slots are written, empty ones
        // included, each tagged with its index as a byte.
        for (int i = 0; i < func_70302_i_(); i++) {
            if (func_70301_a(i) != null) {
                NBTTagCompound stackTag = new NBTTagCompound();
                stackTag.func_74774_a("Slot", (byte) i);
                func_70301_a(i).func_77955_b(stackTag);
                list.func_74742_a(stackTag);
            }
        }

        nbt.func_74782_a("Items", list);
        nbt.func_74768_a("power", power);

        return nbt;
    }

    @Override
    public void func_145839_a(NBTTagCompound nbt) {
        super.func_145839_a(nbt);

        NBTTagList list = nbt.func_150295_c("Items", 10);

        for (int i = 0; i < list.func_74745_c(); i++) {
            NBTTagCompound stackTag = list.func_150305_b(i);
            // The mask reads the byte as 0 to 255; func_70299_a then drops indexes past 8 and
            // clamps counts.
            int slot = stackTag.func_74771_c("Slot") & 0xFF;
            func_70299_a(slot, new ItemStack(stackTag));
        }
        power = nbt.func_74762_e("power");
        // Recomputed from field_174879_c so the water step looks one block under the loaded tile.
        below = new BlockPos(this.field_174879_c.func_177958_n(), this.field_174879_c.func_177956_o() - 1, this.field_174879_c.func_177952_p()).func_185334_h();
    }

    @Override
    public void func_174878_a(BlockPos in) {
        super.func_174878_a(in);
        below = new BlockPos(this.field_174879_c.func_177958_n(), this.field_174879_c.func_177956_o() - 1, this.field_174879_c.func_177952_p()).func_185334_h();
    }

    /**
     * Returns the power value of one item: 1 for the field_151100_aR item with func_77960_j 4, 10
     * for a field_150368_y block, and 0 for anything else, tanks and field_151131_as items
     * included.
     */
    private int getItemValue(ItemStack stack) {
        if (stack.func_77973_b() == Items.field_151100_aR && stack.func_77960_j() == 4) {
            return 1;
        } else if (stack.func_77973_b() instanceof ItemBlock) {
            if (((ItemBlock) stack.func_77973_b()).func_179223_d() == Blocks.field_150368_y) {
                return 10;
            }
        }
        return 0;
    }

    public void func_73660_a() {
        // All work happens only when field_72995_K is false, so client copies never change this
        // state.
        if (!field_145850_b.field_72995_K) {
            if (power <= 0) {
                // The loop does not stop at the first fuel; it takes one item from every valued
                // slot. With LAPIS_WORTH 3, one slot of the value-1 item and one of field_150368_y
                // blocks, starting from 0: power = 0 + 3 + 30 = 33.
                for (int i = 0; i < inventory.size(); i++) {
                    ItemStack stack = inventory.get(i);
                    int value = this.getItemValue(stack);
                    if (value > 0) {
                        power += value * LAPIS_WORTH;
                        // The last item is replaced with the empty stack rather than left at count
                        // zero.
                        if (stack.func_190916_E() > 1) {
                            stack.func_190920_e(stack.func_190916_E() - 1);
                        } else {
                            inventory.set(i, ItemStack.field_190927_a);
                        }
                        func_70296_d();
                    }
                }
            }

            if (power > 0) {
                FluidStack water = tank.getFluid();
                // The tank is refilled only when it holds nothing. The first field_151131_as item
                // found becomes one field_151133_ar and yields Fluid.BUCKET_VOLUME (1000) units.
                if (water == null) {
                    for (int i = 0; i < inventory.size(); i++) {
                        ItemStack stack = inventory.get(i);
                        if (stack.func_77973_b() == Items.field_151131_as) {
                            water = new FluidStack(FluidRegistry.getFluid("water"), Fluid.BUCKET_VOLUME);
                            tank.setFluid(water);
                            inventory.set(i, new ItemStack(Items.field_151133_ar, 1));
                            func_70296_d();
                            break;
                        }
                    }
                }
                // If no item supplied water, a field_150355_j block directly below is replaced
                // with field_150350_a and gives the same bucket amount.
                if (water == null) {
                    IBlockState block = field_145850_b.func_180495_p(below);
                    if (block.func_177230_c() == Blocks.field_150355_j) {
                        water = new FluidStack(FluidRegistry.getFluid("water"), Fluid.BUCKET_VOLUME);
                        tank.setFluid(water);
                        field_145850_b.func_175656_a(below, Blocks.field_150350_a.func_176223_P());
                        func_70296_d();
                    }
                }
                // Oxygen is made only when the tank's fluid has field_150355_j as its block.
                if (water != null && water.getFluid().getBlock() == Blocks.field_150355_j) {
                    List<CapabilityOxygenProvider.IOxygenProvider> receivers = NonNullList.func_191196_a();
                    // The scan breaks at the first stack whose capability reports room for
                    // OXYGEN_NEEDED, so at most one receiver is collected per tick.
                    for (ItemStack stack : inventory) {
                        CapabilityOxygenProvider.IOxygenProvider p = stack.getCapability(CapabilityOxygenProvider.OXYGEN, null);
                        if (p != null && p.canAcceptOxygen(OXYGEN_NEEDED) > 0) {
                            receivers.add(p);
                            break;
                        }
                    }
                    if (receivers.size() > 0) {
                        // One power is spent per tick that has a receiver, however much water
                        // moves.
                        power--;
                        // At most 200 units move per tick. With a 1000-unit tank, a receiver with
                        // room 150 gets 150 and leaves 850, while one with room 300 gets 200 and
                        // leaves 800.
                        int waterRemaining = Math.min(200, water.amount);
                        for (CapabilityOxygenProvider.IOxygenProvider receiver : receivers) {
                            int max = 0, toProvide = 0;
                            // The float room is truncated to an int before it is compared with the
                            // water left.
                            if ((max = (int) (receiver.canAcceptOxygen(OXYGEN_NEEDED))) > 0) {
                                if (max >= waterRemaining) {
                                    toProvide = waterRemaining;
                                    waterRemaining = 0;
                                } else {
                                    toProvide = max;
                                    waterRemaining -= max;
                                }
                            }
                            // a negative amount fills the receiver
                            receiver.provideOxygen(-1 * toProvide);
                            water.amount -= toProvide;
                            if (waterRemaining == 0) break;
                        }
                        // An emptied tank is set to null so that the next tick draws fresh water.
                        if (water.amount == 0) {
                            tank.setFluid(null);
                        }
                        func_70296_d();
                    }
                }
            }
        }
    }
}
