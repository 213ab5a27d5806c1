// Stand-in for Minecraft's ITileEntityProvider (stubs/): a block whose placement makes a tile entity.
package net.minecraft.block;

import net.minecraft.tileentity.TileEntity;
import net.minecraft.world.World;

public interface ITileEntityProvider
{
    TileEntity func_149915_a(World worldIn, int meta);
}
