// Stand-in for Minecraft's Blocks (stubs/): the vanilla blocks the mod uses, registered under minecraft: names.
package net.minecraft.init;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;
import net.minecraftforge.fml.common.registry.ForgeRegistries;

public class Blocks
{
    public static final Block field_150350_a = register("air", new Block(Material.field_151579_a));
    public static final Block field_150355_j = register("water", new Block(Material.field_151586_h));
    public static final Block field_150368_y = register("lapis_block", new Block(Material.field_151576_e));

    private static Block register(String name, Block block)
    {
        ForgeRegistries.BLOCKS.register(block.setRegistryName("minecraft:" + name));
        return block;
    }
}
