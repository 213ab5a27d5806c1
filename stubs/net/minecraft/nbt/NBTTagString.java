// Stand-in for Minecraft's NBTTagString (stubs/).
package net.minecraft.nbt;

public class NBTTagString extends NBTBase
{
    private final String field_74751_a;

    public NBTTagString(String data)
    {
        field_74751_a = data;
    }

    @Override
    public byte func_74732_a()
    {
        return 8;
    }

    @Override
    public NBTBase func_74737_b()
    {
        // Returns itself, where Minecraft's copy builds a new tag.
        return this;
    }

    public String func_150285_a_()
    {
        return field_74751_a;
    }
}
