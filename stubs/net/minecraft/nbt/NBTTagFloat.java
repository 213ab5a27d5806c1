// Stand-in for Minecraft's NBTTagFloat (stubs/).
package net.minecraft.nbt;

public class NBTTagFloat extends NBTPrimitive
{
    public NBTTagFloat(float data)
    {
        super(data, 5);
    }
}
