// Stand-in for Forge's Fluid (stubs/): a fluid and its block.
package net.minecraftforge.fluids;

import net.minecraft.block.Block;

public class Fluid
{
    public static final int BUCKET_VOLUME = 1000;

    protected final String fluidName;
    protected Block block;

    public Fluid(String fluidName, Block block)
    {
        this.fluidName = fluidName;
        this.block = block;
    }

    public final String getName()
    {
        return fluidName;
    }

    public final Block getBlock()
    {
        return block;
    }
}
