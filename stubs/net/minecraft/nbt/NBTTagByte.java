// Stand-in for Minecraft's NBTTagByte (stubs/).
package net.minecraft.nbt;

public class NBTTagByte extends NBTPrimitive
{
    public NBTTagByte(byte data)
    {
        super(data, 1);
    }
}
