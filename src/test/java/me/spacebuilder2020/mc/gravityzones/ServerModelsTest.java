package me.spacebuilder2020.mc.gravityzones;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import me.spacebuilder2020.mc.gravityzones.blocks.BlockOxygenGenerator;

import net.minecraftforge.client.model.ModelLoader;
import net.minecraftforge.fml.relauncher.Side;

import org.junit.BeforeClass;
import org.junit.Test;

import standin.Host;

/**
 * J14: on the server, the block items register but bind no model.
 */
public class ServerModelsTest
{
    @BeforeClass
    public static void boot()
    {
        TestHost.clean();
        Host.loadMod(Side.SERVER);
    }

    @Test
    public void bindsNoModelsOnTheServer()
    {
        assertNotNull(BlockOxygenGenerator.blockINSTANCE);
        assertTrue(String.valueOf(ModelLoader.customModels), ModelLoader.customModels.isEmpty());
    }
}
