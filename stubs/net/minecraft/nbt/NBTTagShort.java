// Stand-in for Minecraft's NBTTagShort (stubs/).
package net.minecraft.nbt;

public class NBTTagShort extends NBTPrimitive
{
    /**
     * Minecraft checks the element type first; this stub adds anything.
     */
    public NBTTagShort(short data)
    {
        super(data, 2);
    }
}
