// Stand-in for Minecraft's NBTPrimitive (stubs/): a numeric tag read as any number type.
package net.minecraft.nbt;

public abstract class NBTPrimitive extends NBTBase
{
    private final Number value;
    private final byte id;

    NBTPrimitive(Number value, int id)
    {
        this.value = value;
        this.id = (byte) id;
    }

    @Override
    public byte func_74732_a()
    {
        return id;
    }

    @Override
    public NBTBase func_74737_b()
    {
        // Returns the same instance; Minecraft's numeric tags copy themselves.
        return this;
    }

    public int func_150287_d()
    {
        return value.intValue();
    }

    public short func_150289_e()
    {
        return value.shortValue();
    }

    public byte func_150290_f()
    {
        return value.byteValue();
    }

    public float func_150288_h()
    {
        return value.floatValue();
    }
}
