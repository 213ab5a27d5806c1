/*
 * Boots the mod as a client and checks what that side adds: inventory models bound for each item,
 * and fog handlers that recolour and thin the fog inside zones. Two worlds built by hand,
 * dimensions 0 and 1, share zones set up once; a client player is placed at a chosen x, fog events
 * are posted on the Forge bus, and the values that come back are read.
 */
package me.spacebuilder2020.mc.gravityzones;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import me.spacebuilder2020.mc.gravityzones.blocks.BlockOxygenDistributor;
import me.spacebuilder2020.mc.gravityzones.blocks.BlockOxygenGenerator;
import me.spacebuilder2020.mc.gravityzones.items.*;
import me.spacebuilder2020.mc.gravityzones.math.Color;
import me.spacebuilder2020.mc.gravityzones.zones.Zone;
import me.spacebuilder2020.mc.gravityzones.zones.ZoneManager;

import net.minecraft.client.entity.EntityPlayerSP;
import net.minecraft.entity.Entity;
import net.minecraft.item.Item;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraft.world.WorldProvider;
import net.minecraft.world.WorldProviderEnd;
import net.minecraft.world.storage.WorldInfo;
import net.minecraftforge.client.event.EntityViewRenderEvent;
import net.minecraftforge.client.model.ModelLoader;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.relauncher.Side;

import org.junit.BeforeClass;
import org.junit.Test;

import standin.Host;

/**
 * Client models and the fog handlers, with the mod booted on the client side.
 */
public class ClientRenderTest
{
    private static World overworld;
    private static World end;

    @BeforeClass
    public static void boot()
    {
        TestHost.clean();
        Host.loadMod(Side.CLIENT);
        overworld = world(new WorldProvider(), 0);
        end = world(new WorldProviderEnd(), 1);
        // Color takes red, blue, green, so this is RGB 0.6, 0.4, 0.2, as the fog assertions
        // expect.
        Color horizon = new Color(0.6f, 0.2f, 0.4f);
        // sky and end cover 0 to 10 in dimensions 0 and 1 with the horizon override; plain, at 20
        // to 30, has none; x 50 lies in no zone.
        ZoneManager.setZones(Arrays.asList(
                new Zone("sky", 1, new BlockPos(0, 0, 0), new BlockPos(10, 10, 10), 0, null, null, 0.5, 1, horizon, false, false, false, false, 128),
                new Zone("plain", 1, new BlockPos(20, 0, 0), new BlockPos(30, 10, 10), 0, null, null, 1.0),
                new Zone("end", 1, new BlockPos(0, 0, 0), new BlockPos(10, 10, 10), 1, null, null, 0.5, 1, horizon, false, false, false, false, 128)), true);
    }

    private static World world(WorldProvider provider, int dim)
    {
        provider.setDimension(dim);
        // The empty body subclasses the abstract World so it can be built with null save handler
        // and profiler.
        return new World(null, new WorldInfo(), provider, null, true)
        {
        };
    }

    private static Entity at(World world, double x)
    {
        EntityPlayerSP player = new EntityPlayerSP(world);
        player.func_70107_b(x, 5, 5);
        return player;
    }

    private static float[] fogColors(Entity entity, long time, double partialTicks)
    {
        // Sets the world time before posting, since the dimming depends on it.
        entity.field_70170_p.func_72877_b(time);
        // Base colours 0.1, 0.2, 0.3 come back unchanged when no handler overrides them.
        EntityViewRenderEvent.FogColors event = new EntityViewRenderEvent.FogColors(entity, partialTicks, 0.1f, 0.2f, 0.3f);
        MinecraftForge.EVENT_BUS.post(event);
        return new float[]{event.getRed(), event.getGreen(), event.getBlue()};
    }

    /** Every item and both block items bind their inventory model on the client. */
    @Test
    public void bindsInventoryModelsOfItemsAndBlockItems()
    {
        Item[] items = {ItemOxygenMask.INSTANCE, ItemOxygenTank.INSTANCE, ItemOxygenContainer.INSTANCE, ItemOxygenPellet.INSTANCE,
                ItemOxygenPelletBundle.INSTANCE, ItemOxygenNugget.INSTANCE, ItemOxygenRichDust.INSTANCE,
                BlockOxygenGenerator.itemBlockINSTANCE, BlockOxygenDistributor.itemBlockINSTANCE};
        String[] names = {"oxygen_mask", "oxygen_tank", "oxygen_container", "oxygen_pellet", "oxygen_pellet_bundle", "oxygen_nugget",
                "oxygen_rich_dust", "oxygen_generator", "oxygen_distributor"};
        for (int i = 0; i < items.length; i++)
        {
            // Each entry shows metadata 0 bound to the gravityzones:<name>#inventory model.
            assertEquals("{0=gravityzones:" + names[i] + "#inventory}", String.valueOf(ModelLoader.customModels.get(items[i])));
        }
        // Exactly 9 entries, so nothing else bound a custom model.
        assertEquals(9, ModelLoader.customModels.size());
    }

    /** Fog takes the zone's horizon override; outside zones or without an override it stays. */
    @Test
    public void fogColorsTakeTheZoneHorizonOverride()
    {
        // x 5 is in sky and takes the override; x 25, in plain with no override, and x 50, outside
        // any zone, keep the base exactly.
        assertArrayEquals(new float[]{0.6f, 0.4f, 0.2f}, fogColors(at(overworld, 5), 6000, 0), 1e-6f);
        assertArrayEquals(new float[]{0.1f, 0.2f, 0.3f}, fogColors(at(overworld, 25), 6000, 0), 0f);
        assertArrayEquals(new float[]{0.1f, 0.2f, 0.3f}, fogColors(at(overworld, 50), 6000, 0), 0f);
    }

    /** The override is dimmed by the celestial angle on surface worlds only. */
    @Test
    public void horizonOverrideIsDimmedBySkyAngleOnSurfaceWorlds()
    {
        // At time 18000 the overworld override dims to black; at 13000 with half a tick every
        // channel scales by the same f; in the End nothing dims.
        assertArrayEquals(new float[]{0f, 0f, 0f}, fogColors(at(overworld, 5), 18000, 0), 0f);
        float f = 0.37851536f;
        assertArrayEquals(new float[]{0.6f * f, 0.4f * f, 0.2f * f}, fogColors(at(overworld, 5), 13000, 0.5), 1e-3f);
        assertArrayEquals(new float[]{0.6f, 0.4f, 0.2f}, fogColors(at(end, 5), 18000, 0), 1e-6f);
    }

    /** Fog density is scaled by a zone's fog factor below 1 and the event cancelled; otherwise left alone. */
    @Test
    public void fogDensityScaledAndCancelledOnlyBelowFactorOne()
    {
        double[] xs = {5, 25, 50};
        float[] densities = {0.4f, 0.8f, 0.8f};
        for (int i = 0; i < xs.length; i++)
        {
            EntityViewRenderEvent.FogDensity event = new EntityViewRenderEvent.FogDensity(at(overworld, xs[i]), 0, 0.8f);
            // post returns true only when the event is cancelled, which happens only at x 5 in
            // sky, where density 0.8 becomes 0.4.
            assertEquals(i == 0, MinecraftForge.EVENT_BUS.post(event));
            assertEquals(densities[i], event.getDensity(), 1e-6f);
        }
    }
}
