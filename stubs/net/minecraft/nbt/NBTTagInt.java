// Stand-in for Minecraft's NBTTagInt (stubs/).
package net.minecraft.nbt;

public class NBTTagInt extends NBTPrimitive
{
    public NBTTagInt(int data)
    {
        super(data, 3);
    }
}
