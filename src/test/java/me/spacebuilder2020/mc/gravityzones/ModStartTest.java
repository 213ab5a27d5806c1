/*
 * Boots the mod on the server side and checks what startup leaves in place: blocks, tile entity
 * ids, items and item blocks under the mod id, the creative tab, no client models, the written
 * config file, and the GUI handler, capability, network channel and Baubles flag.
 */
package me.spacebuilder2020.mc.gravityzones;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import me.spacebuilder2020.mc.gravityzones.blocks.BlockOxygenDistributor;
import me.spacebuilder2020.mc.gravityzones.blocks.BlockOxygenGenerator;
import me.spacebuilder2020.mc.gravityzones.blocks.tiles.TileEntityOxygenDistributor;
import me.spacebuilder2020.mc.gravityzones.blocks.tiles.TileEntityOxygenGenerator;
import me.spacebuilder2020.mc.gravityzones.capabilities.CapabilityOxygenProvider;
import me.spacebuilder2020.mc.gravityzones.config.Config;
import me.spacebuilder2020.mc.gravityzones.gui.GravityZonesGuiHandler;
import me.spacebuilder2020.mc.gravityzones.items.ItemOxygenContainer;
import me.spacebuilder2020.mc.gravityzones.items.ItemOxygenMask;
import me.spacebuilder2020.mc.gravityzones.items.ItemOxygenNugget;
import me.spacebuilder2020.mc.gravityzones.items.ItemOxygenPellet;
import me.spacebuilder2020.mc.gravityzones.items.ItemOxygenPelletBundle;
import me.spacebuilder2020.mc.gravityzones.items.ItemOxygenRichDust;
import me.spacebuilder2020.mc.gravityzones.items.ItemOxygenTank;
import me.spacebuilder2020.mc.gravityzones.network.PacketHandler;

import net.minecraft.item.Item;
import net.minecraft.item.ItemBlock;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.client.model.ModelLoader;
import net.minecraftforge.fml.common.network.NetworkRegistry;
import net.minecraftforge.fml.common.registry.ForgeRegistries;
import net.minecraftforge.fml.relauncher.Side;

import org.junit.BeforeClass;
import org.junit.Test;

import standin.Host;

/**
 * The mod boots through the stand-in host as Forge loads it.
 */
public class ModStartTest
{
    @BeforeClass
    public static void boot()
    {
        TestHost.clean();
        Host.loadMod(Side.SERVER);
    }

    private static ResourceLocation name(String path)
    {
        // Prefixes the path with the mod id, as in gravityzones:oxygen_generator.
        return new ResourceLocation(GravityZones.MOD_ID, path);
    }

    @Test
    public void registersBlocksTilesAndItemsUnderTheModId()
    {
        assertSame(BlockOxygenGenerator.INSTANCE, ForgeRegistries.BLOCKS.getValue(name("oxygen_generator")));
        assertSame(BlockOxygenDistributor.INSTANCE, ForgeRegistries.BLOCKS.getValue(name("oxygen_distributor")));
        // Writing a new tile entity to NBT stores its registered id under "id", which shows the
        // tile class is registered by that name.
        assertEquals("gravityzones:oxygen_generator", new TileEntityOxygenGenerator().func_189515_b(new NBTTagCompound()).func_74779_i("id"));
        assertEquals("gravityzones:oxygen_distributor", new TileEntityOxygenDistributor().func_189515_b(new NBTTagCompound()).func_74779_i("id"));

        Item[] items = {ItemOxygenMask.INSTANCE, ItemOxygenTank.INSTANCE, ItemOxygenContainer.INSTANCE, ItemOxygenPellet.INSTANCE,
                ItemOxygenPelletBundle.INSTANCE, ItemOxygenNugget.INSTANCE, ItemOxygenRichDust.INSTANCE};
        String[] names = {"oxygen_mask", "oxygen_tank", "oxygen_container", "oxygen_pellet", "oxygen_pellet_bundle", "oxygen_nugget", "oxygen_rich_dust"};
        for (int i = 0; i < items.length; i++)
        {
            // The name is the failure message, so a wrong entry shows which item failed.
            assertSame(names[i], items[i], ForgeRegistries.ITEMS.getValue(name(names[i])));
        }
        // Each block also has an item block of the same name that wraps that block.
        assertSame(BlockOxygenGenerator.INSTANCE, ((ItemBlock) ForgeRegistries.ITEMS.getValue(name("oxygen_generator"))).func_179223_d());
        assertSame(BlockOxygenDistributor.INSTANCE, ((ItemBlock) ForgeRegistries.ITEMS.getValue(name("oxygen_distributor"))).func_179223_d());
        // The stack the mod tab returns holds the mask item.
        assertSame(ItemOxygenMask.INSTANCE, GravityZones.gravityZonesTab.func_78016_d().func_77973_b());
        // The server boot binds no custom models, unlike the client boot in ClientRenderTest.
        assertTrue("no models on the server", ModelLoader.customModels.isEmpty());
    }

    @Test
    public void writesTheConfigAndJoinsTheHost() throws Exception
    {
        String cfg = new String(Files.readAllBytes(Paths.get("config/gravityzones.cfg")), StandardCharsets.UTF_8);
        // Forge config writes integers with an I: prefix; the defaults checked are 100 and 16.
        assertTrue(cfg, cfg.contains("I:lapisWorth=100") && cfg.contains("I:oxygenDistributorRange=16"));
        assertEquals(100, Config.INSTANCE.lapisWorth.getInt());

        // The mod the host loaded is the mod's own static instance, and FML holds this mod's GUI
        // handler.
        assertSame(Host.mod, GravityZones.INSTANCE);
        assertTrue(NetworkRegistry.INSTANCE.getGuiHandler(GravityZones.INSTANCE) instanceof GravityZonesGuiHandler);
        assertNotNull(CapabilityOxygenProvider.OXYGEN);
        assertNotNull(PacketHandler.INSTANCE);
        // The Baubles flag must be set after boot.
        assertTrue(GravityZones.baublesInstalled);
    }
}
