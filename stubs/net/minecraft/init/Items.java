// Stand-in for Minecraft's Items (stubs/): the vanilla items the mod uses, registered under minecraft: names.
package net.minecraft.init;

import net.minecraft.item.Item;
import net.minecraft.item.ItemBlock;
import net.minecraftforge.fml.common.registry.ForgeRegistries;

public class Items
{
    public static final Item field_190931_a = register("air", new ItemBlock(Blocks.field_150350_a));
    public static final Item field_151100_aR = register("dye", new Item());
    public static final Item field_151133_ar = register("bucket", new Item());
    public static final Item field_151131_as = register("water_bucket", new Item());

    static
    {
        register("lapis_block", new ItemBlock(Blocks.field_150368_y));
    }

    private static Item register(String name, Item item)
    {
        ForgeRegistries.ITEMS.register(item.setRegistryName("minecraft:" + name));
        return item;
    }
}
