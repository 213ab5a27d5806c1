/*
 * Sets up item models on the client. Forge calls registerModels when its model registry event
 * fires, and registerModels asks each oxygen item singleton, in a fixed order, to set up its own
 * model. The class annotation lets the event bus find the static handler, so no instance is
 * needed.
 */
package me.spacebuilder2020.mc.gravityzones.items;

import net.minecraftforge.client.event.ModelRegistryEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.relauncher.Side;

@Mod.EventBusSubscriber(Side.CLIENT)
public class ItemRenderManager {
    @SubscribeEvent
    public static void registerModels(ModelRegistryEvent event) {
        ItemOxygenMask.INSTANCE.initModel();
        ItemOxygenTank.INSTANCE.initModel();
        ItemOxygenContainer.INSTANCE.initModel();
        ItemOxygenPellet.INSTANCE.initModel();
        ItemOxygenPelletBundle.INSTANCE.initModel();
        ItemOxygenNugget.INSTANCE.initModel();
        ItemOxygenRichDust.INSTANCE.initModel();
    }
}
