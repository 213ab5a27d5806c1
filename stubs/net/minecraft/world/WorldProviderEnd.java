// Stand-in for Minecraft's WorldProviderEnd (stubs/): not a surface world.
package net.minecraft.world;

public class WorldProviderEnd extends WorldProvider
{
    @Override
    public boolean func_76569_d()
    {
        return false;
    }
}
