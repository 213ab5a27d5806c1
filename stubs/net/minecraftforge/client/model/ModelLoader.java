// Stand-in for Forge's ModelLoader (stubs/): keeps the model bound to each item and metadata.
package net.minecraftforge.client.model;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.renderer.block.model.ModelResourceLocation;
import net.minecraft.item.Item;

public class ModelLoader
{
    public static final Map<Item, Map<Integer, ModelResourceLocation>> customModels = new HashMap<>();

    public static void setCustomModelResourceLocation(Item item, int metadata, ModelResourceLocation model)
    {
        customModels.computeIfAbsent(item, k -> new HashMap<>()).put(metadata, model);
    }
}
