/*
 * Defines a plain item that is created during Forge's item registry event, then gets its inventory
 * model bound on the client.
 */
package me.spacebuilder2020.mc.gravityzones.items;

import me.spacebuilder2020.mc.gravityzones.GravityZones;

import net.minecraft.client.renderer.block.model.ModelResourceLocation;
import net.minecraft.item.Item;
import net.minecraftforge.client.model.ModelLoader;
import net.minecraftforge.event.RegistryEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

@Mod.EventBusSubscriber
public class ItemOxygenPellet extends Item
{
    /**
     * Null until the item registry event fires.
     */
    public static ItemOxygenPellet INSTANCE;

    @SubscribeEvent
    public static void registerItems(RegistryEvent.Register<Item> event)
    {
        INSTANCE = new ItemOxygenPellet();
        // The registry name must be set before register; Forge stores it under the mod id, as
        // gravityzones:oxygen_pellet.
        INSTANCE.func_77655_b("gravityzones.oxygen_pellet").setRegistryName("oxygen_pellet").func_77637_a(GravityZones.gravityZonesTab);
        event.getRegistry().register(INSTANCE);
    }

    @SideOnly(Side.CLIENT)
    public void initModel() {
        // Needs the registry name, so call this only after registerItems; metadata 0 maps to the
        // "#inventory" variant.
        ModelLoader.setCustomModelResourceLocation(this, 0, new ModelResourceLocation(getRegistryName(), "inventory"));
    }
}
