// Stand-in for Forge's GameRegistry (stubs/): tile entity ids and the ObjectHolder marker.
package net.minecraftforge.fml.common.registry;

import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.ResourceLocation;

public class GameRegistry
{
    public static void registerTileEntity(Class<? extends TileEntity> tileEntityClass, ResourceLocation key)
    {
        TileEntity.func_190559_a(key.toString(), tileEntityClass);
    }

    /**
     * A marker only: nothing here fills such fields, unlike Forge.
     */
    public @interface ObjectHolder
    {
        String value();
    }
}
