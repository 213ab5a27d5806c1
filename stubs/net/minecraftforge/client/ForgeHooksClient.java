// Stand-in for Forge's ForgeHooksClient (stubs/): the sky blend is the plain sky color of the stand-in.
package net.minecraftforge.client;

import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

public class ForgeHooksClient
{
    public static int getSkyBlendColour(World world, BlockPos center)
    {
        return 0x78A7FF;
    }
}
