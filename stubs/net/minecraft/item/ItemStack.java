// Stand-in for Minecraft's ItemStack (stubs/): item, count, damage and tag; a non-empty stack gathers its
// capabilities when made. Equality stays identity, as the mod keys maps by stack.
package net.minecraft.item;

import net.minecraft.block.Block;
import net.minecraft.init.Items;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityDispatcher;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.fml.common.registry.ForgeRegistries;

public final class ItemStack implements ICapabilityProvider
{
    public static final ItemStack field_190927_a = new ItemStack((Item) null);

    private final Item field_151002_e;
    private int field_77994_a;
    private int field_77991_e;
    private NBTTagCompound field_77990_d;
    private CapabilityDispatcher capabilities;

    public ItemStack(Block blockIn)
    {
        this(Item.func_150898_a(blockIn));
    }

    public ItemStack(Item itemIn)
    {
        this(itemIn, 1);
    }

    public ItemStack(Item itemIn, int amount)
    {
        this(itemIn, amount, 0);
    }

    public ItemStack(Item itemIn, int amount, int meta)
    {
        field_151002_e = itemIn;
        field_77994_a = amount;
        field_77991_e = Math.max(meta, 0);
        forgeInit();
    }

    /**
     * Reads id, Count, Damage and tag only; Minecraft also restores capability data saved under
     * ForgeCaps.
     */
    public ItemStack(NBTTagCompound compound)
    {
        field_151002_e = ForgeRegistries.ITEMS.getValue(new ResourceLocation(compound.func_74779_i("id")));
        field_77994_a = compound.func_74771_c("Count");
        field_77991_e = Math.max(0, compound.func_74765_d("Damage"));
        if (compound.func_150297_b("tag", 10))
        {
            field_77990_d = compound.func_74775_l("tag");
        }
        forgeInit();
    }

    private void forgeInit()
    {
        if (!func_190926_b())
        {
            capabilities = new CapabilityDispatcher(ItemStack.class, this);
        }
    }

    public boolean func_190926_b()
    {
        // Minecraft also counts a stack as empty when its damage is below -32768 or above 65535;
        // this test does not.
        return this == field_190927_a || field_151002_e == null || field_151002_e == Items.field_190931_a || field_77994_a <= 0;
    }

    public Item func_77973_b()
    {
        return func_190926_b() ? Items.field_190931_a : field_151002_e;
    }

    public int func_190916_E()
    {
        return func_190926_b() ? 0 : field_77994_a;
    }

    public void func_190920_e(int size)
    {
        field_77994_a = size;
    }

    public ItemStack func_77979_a(int amount)
    {
        int i = Math.min(amount, field_77994_a);
        ItemStack split = func_77946_l();
        split.func_190920_e(i);
        field_77994_a -= i;
        return split;
    }

    public int func_77960_j()
    {
        return field_77991_e;
    }

    public int func_77952_i()
    {
        return field_77991_e;
    }

    public void func_77964_b(int meta)
    {
        field_77991_e = Math.max(meta, 0);
    }

    public int func_77958_k()
    {
        return func_77973_b().func_77612_l();
    }

    /**
     * The copy gets fresh capabilities, whereas Minecraft carries the source stack's capability
     * data over.
     */
    public ItemStack func_77946_l()
    {
        if (func_190926_b())
        {
            return field_190927_a;
        }
        ItemStack copy = new ItemStack(field_151002_e, field_77994_a, field_77991_e);
        if (field_77990_d != null)
        {
            copy.field_77990_d = (NBTTagCompound) field_77990_d.func_74737_b();
        }
        return copy;
    }

    public NBTTagCompound func_77978_p()
    {
        return field_77990_d;
    }

    public void func_77982_d(NBTTagCompound nbt)
    {
        field_77990_d = nbt;
    }

    /**
     * Writes no ForgeCaps entry, unlike Minecraft, so capability data is not saved.
     */
    public NBTTagCompound func_77955_b(NBTTagCompound nbt)
    {
        ResourceLocation name = func_77973_b().getRegistryName();
        nbt.func_74778_a("id", name == null ? "minecraft:air" : name.toString());
        nbt.func_74774_a("Count", (byte) field_77994_a);
        nbt.func_74777_a("Damage", (short) field_77991_e);
        if (field_77990_d != null)
        {
            nbt.func_74782_a("tag", field_77990_d);
        }
        return nbt;
    }

    @Override
    public boolean hasCapability(Capability<?> capability, EnumFacing facing)
    {
        return !func_190926_b() && capabilities != null && capabilities.hasCapability(capability, facing);
    }

    @Override
    public <T> T getCapability(Capability<T> capability, EnumFacing facing)
    {
        return !func_190926_b() && capabilities != null ? capabilities.getCapability(capability, facing) : null;
    }

    /**
     * Uses the registry name where Minecraft prints the unlocalized name.
     */
    @Override
    public String toString()
    {
        return field_77994_a + "x" + (field_151002_e == null ? "empty" : field_151002_e.getRegistryName()) + "@" + field_77991_e;
    }
}
