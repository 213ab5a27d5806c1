// Stand-in for Minecraft's WorldProviderHell (stubs/): not a surface world.
package net.minecraft.world;

public class WorldProviderHell extends WorldProvider
{
    @Override
    public boolean func_76569_d()
    {
        return false;
    }
}
