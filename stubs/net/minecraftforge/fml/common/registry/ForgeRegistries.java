// Stand-in for Forge's ForgeRegistries (stubs/): the block and item registries, names to entries.
package net.minecraftforge.fml.common.registry;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.block.Block;
import net.minecraft.item.Item;
import net.minecraft.item.ItemBlock;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.registries.IForgeRegistry;
import net.minecraftforge.registries.IForgeRegistryEntry;

public class ForgeRegistries
{
    public static final IForgeRegistry<Block> BLOCKS = new Registry<>();
    public static final IForgeRegistry<Item> ITEMS = new Registry<>();

    /**
     * Maps names to entries only, assigning no numeric ids as Forge registries do.
     */
    private static class Registry<V extends IForgeRegistryEntry<V>> implements IForgeRegistry<V>
    {
        private final Map<ResourceLocation, V> entries = new LinkedHashMap<>();

        @Override
        public void register(V value)
        {
            if (value.getRegistryName() == null || entries.containsKey(value.getRegistryName()))
            {
                throw new IllegalArgumentException("Bad or duplicate registry name: " + value.getRegistryName());
            }
            entries.put(value.getRegistryName(), value);
            if (value instanceof ItemBlock)
            {
                Item.field_179220_a.put(((ItemBlock) value).func_179223_d(), (Item) value);
            }
        }

        @Override
        public V getValue(ResourceLocation key)
        {
            return entries.get(key);
        }
    }
}
