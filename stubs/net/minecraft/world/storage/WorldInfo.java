// Stand-in for Minecraft's WorldInfo (stubs/): the world time.
package net.minecraft.world.storage;

public class WorldInfo
{
    private long field_76094_f;

    public long func_76073_f()
    {
        return field_76094_f;
    }

    public void func_76068_b(long time)
    {
        field_76094_f = time;
    }
}
