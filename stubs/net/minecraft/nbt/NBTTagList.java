// Stand-in for Minecraft's NBTTagList (stubs/).
package net.minecraft.nbt;

import java.util.ArrayList;
import java.util.List;

public class NBTTagList extends NBTBase
{
    private List<NBTBase> field_74747_a = new ArrayList<>();

    @Override
    public byte func_74732_a()
    {
        return 9;
    }

    @Override
    public NBTBase func_74737_b()
    {
        NBTTagList copy = new NBTTagList();
        field_74747_a.forEach(tag -> copy.func_74742_a(tag.func_74737_b()));
        return copy;
    }

    public void func_74742_a(NBTBase nbt)
    {
        // Adds any tag, unlike Minecraft's, which refuses a tag whose type differs from the list's
        // element type.
        field_74747_a.add(nbt);
    }

    public int func_74745_c()
    {
        return field_74747_a.size();
    }

    public NBTTagCompound func_150305_b(int i)
    {
        NBTBase tag = i >= 0 && i < field_74747_a.size() ? field_74747_a.get(i) : null;
        return tag instanceof NBTTagCompound ? (NBTTagCompound) tag : new NBTTagCompound();
    }
}
