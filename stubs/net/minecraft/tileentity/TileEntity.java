// Stand-in for Minecraft's TileEntity (stubs/): world and position, the saved id, and NBT of its position.
package net.minecraft.tileentity;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.world.World;

public abstract class TileEntity
{
    private static final Map<Class<? extends TileEntity>, String> field_190562_f = new HashMap<>();

    protected World field_145850_b;
    protected BlockPos field_174879_c = BlockPos.field_177992_a;

    public static void func_190559_a(String id, Class<? extends TileEntity> clazz)
    {
        field_190562_f.put(clazz, id);
    }

    public void func_145834_a(World worldIn)
    {
        field_145850_b = worldIn;
    }

    public void func_174878_a(BlockPos posIn)
    {
        field_174879_c = posIn.func_185334_h();
    }

    /**
     * Empty here; Minecraft's marks the chunk as needing a save and updates nearby comparators.
     */
    public void func_70296_d()
    {
    }

    public ITextComponent func_145748_c_()
    {
        return null;
    }

    public void func_145839_a(NBTTagCompound compound)
    {
        field_174879_c = new BlockPos(compound.func_74762_e("x"), compound.func_74762_e("y"), compound.func_74762_e("z"));
    }

    public NBTTagCompound func_189515_b(NBTTagCompound compound)
    {
        String id = field_190562_f.get(getClass());
        if (id == null)
        {
            throw new RuntimeException(getClass() + " is missing a mapping! This is a bug!");
        }
        compound.func_74778_a("id", id);
        compound.func_74768_a("x", field_174879_c.func_177958_n());
        compound.func_74768_a("y", field_174879_c.func_177956_o());
        compound.func_74768_a("z", field_174879_c.func_177952_p());
        return compound;
    }
}
