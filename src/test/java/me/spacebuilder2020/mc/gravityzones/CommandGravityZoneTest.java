/*
 * Drives /gz through the server's command manager with a sender that records each reply, and
 * checks zone lookup, ordering, replacement and saving through ZoneManager. Zones stay in one
 * shared manager across tests, which use different dimensions: 0 and the default set for the
 * console test, 7 for completion, 9 for lookup, 8 and 6 for replacement.
 */
package me.spacebuilder2020.mc.gravityzones;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import me.spacebuilder2020.mc.gravityzones.commands.CommandGravityZone;
import me.spacebuilder2020.mc.gravityzones.zones.Zone;
import me.spacebuilder2020.mc.gravityzones.zones.ZoneManager;

import net.minecraft.command.ICommandSender;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.math.BlockPos;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The /gz command run through the server's command handler, and the zone rules it rests on.
 */
public class CommandGravityZoneTest
{
    private static MinecraftServer server;
    /**
     * JUnit makes a new instance for each test; gz clears this list before every command.
     */
    private final List<String> answers = new ArrayList<>();
    /**
     * Records the text of each message the command sends to this sender.
     */
    private final ICommandSender sender = c -> answers.add(c.func_150260_c());

    @BeforeClass
    public static void boot()
    {
        TestHost.clean();
        server = TestHost.bootServer();
    }

    private List<String> gz(String line)
    {
        answers.clear();
        server.func_71187_D().func_71556_a(sender, line);
        // Returns a copy, so the replies survive the next call's clear.
        return new ArrayList<>(answers);
    }

    private static Zone zone(String name, int dim, int from, int to)
    {
        // Gravity is 0.1 * from + 0.1, in a cube from (from, from, from) to (to, to, to); from 2
        // gives 0.3.
        return new Zone(name, 0.1 * from + 0.1, new BlockPos(from, from, from), new BlockPos(to, to, to), dim);
    }

    private static List<String> complete(String... args)
    {
        // Asks the command for completions, passing no sender and no target position.
        return new CommandGravityZone().func_184883_a(server, null, args, null);
    }

    @Test
    public void consoleDefinesListsUpdatesSavesReloadsAndDeletes() throws Exception
    {
        // define takes gravity, two corners, dimension and name.
        assertEquals(Arrays.asList("Zone Created"), gz("gz define 0.5 0,60,0 10,70,10 0 moon"));
        assertEquals(Arrays.asList("Zones:", "moon"), gz("gz list 0"));
        gz("gz update moon 0.2");
        assertEquals(0.2, ZoneManager.getGravityFactor(0, 5, 65, 5), 0);
        // A leading slash is accepted too; the save writes world/zones.json.
        gz("/gz save 0");
        assertTrue(new String(Files.readAllBytes(Paths.get("world/zones.json")), StandardCharsets.UTF_8).contains("\"moon\""));
        // Only the in-memory zone changes, so reload brings back the saved 0.2.
        ZoneManager.getZoneByName("moon").gravityFactor = 0.9;
        gz("gz reload 0");
        assertEquals(0.2, ZoneManager.getGravityFactor(0, 5, 65, 5), 0);
        assertEquals(Arrays.asList("Zone moon Deleted"), gz("gz delete moon"));
        assertNull(ZoneManager.getZone(0, 5, 65, 5));

        // With "default" in the dimension place, the zone is listed under default and saved to
        // zones.default.json; after reload all, a zone named from base covers 2,2,2 in dimension
        // 1.
        assertEquals(Arrays.asList("Default Zone Created"), gz("gz define 1.5 0,0,0 5,5,5 default base"));
        assertEquals(Arrays.asList("Zones:", "base"), gz("gz list default"));
        assertTrue(gz("gz list all").contains("base"));
        assertEquals(Arrays.asList("Saved all Zones"), gz("gz save all"));
        assertTrue(Files.exists(Paths.get("zones.default.json")));
        assertEquals(Arrays.asList("Loaded all Zones"), gz("gz reload all"));
        assertTrue(ZoneManager.getZone(1, 2, 2, 2).name.startsWith("base"));

        // Unknown names, missing or unknown subcommands and extra arguments get errors or the
        // usage text; a bad number reports NumberFormatException; the name is optional.
        assertEquals(Arrays.asList("Zone nosuch Does not Exist"), gz("gz update nosuch 1"));
        String usage = new CommandGravityZone().func_71518_a(sender);
        assertEquals(Arrays.asList(usage), gz("gz"));
        assertEquals(Arrays.asList(usage), gz("gz frob x"));
        assertEquals(Arrays.asList(usage), gz("gz list 0 1"));
        assertTrue(gz("gz define x 0,0,0 1,1,1 0").get(0).contains("NumberFormatException"));
        assertEquals(Arrays.asList("Zone Created"), gz("gz define 0.5 0,0,0 1,1,1 0"));
    }

    @Test
    public void tabCompletionAndPrefixMatching()
    {
        ZoneManager.addZone(zone("mars", 7, 0, 1));
        ZoneManager.addZone(zone("mars2", 7, 2, 3));
        ZoneManager.addZone(zone("venus", 7, 4, 5));
        // The first words offered come in this order, and define is not among them.
        assertEquals(Arrays.asList("reload", "save", "list", "update", "delete"), complete(""));
        assertEquals(Arrays.asList("reload"), complete("re"));
        // The second word of list is default, all, then the dimension ids.
        assertEquals(Arrays.asList("default", "all", "-1", "0", "1"), complete("list", ""));
        assertEquals(Arrays.asList("default"), complete("save", "d"));
        // An exact name returns only that name, while a prefix returns every zone starting with
        // it; the set ignores order.
        assertEquals(Arrays.asList("mars"), complete("update", "mars"));
        assertEquals(new HashSet<>(Arrays.asList("mars", "mars2")), new HashSet<>(complete("delete", "ma")));
        assertEquals(Arrays.asList(), complete("define", ""));
        assertTrue(ZoneManager.getZonesByName("x").isEmpty());
    }

    @Test
    public void firstMatchingZoneWinsAndOutsideIsOne()
    {
        // inner is added after outer and not sorted ahead of it, so outer wins at 3,3,3 with
        // gravity 0.1; outside it, or in another dimension, the factor is 1.
        ZoneManager.addZone(zone("outer", 9, 0, 10));
        ZoneManager.addZone(zone("inner", 9, 2, 4));
        assertEquals("outer", ZoneManager.getZone(9, 3, 3, 3).name);
        assertEquals(0.1, ZoneManager.getGravityFactor(9, 3, 3, 3), 1e-9);
        assertEquals(1.0, ZoneManager.getGravityFactor(9, 11, 3, 3), 0);
        assertEquals(1.0, ZoneManager.getGravityFactor(10, 3, 3, 3), 0);
    }

    @Test
    public void replaceInPlaceVersusSortedDefineAndDuplicateNames()
    {
        gz("gz define 0.5 0,0,0 10,10,10 8 big");
        gz("gz define 0.6 20,20,20 40,40,40 8 huge");
        gz("gz define 0.3 2,2,2 4,4,4 8 small");
        List<Zone> list = ZoneManager.getZonesByDim(8);
        // define sorts the dimension's list, so small, defined last, comes first and wins at 3,3,3
        // with 0.3.
        assertEquals(Arrays.asList("small", "big", "huge"), Arrays.asList(list.get(0).name, list.get(1).name, list.get(2).name));
        assertEquals(0.3, ZoneManager.getGravityFactor(8, 3, 3, 3), 0);

        Zone big = zone("big", 8, 0, 1);
        // With false, setZones puts the new zone in the same slot of the same list object, so
        // list, taken earlier, now holds the new big at index 1 and still has 3 entries.
        ZoneManager.setZones(Arrays.asList(big), false);
        assertSame(big, list.get(1));
        assertSame(big, ZoneManager.getZoneByName("big"));
        assertEquals(3, list.size());
        // addZone with true puts top at index 0 of that same list.
        ZoneManager.addZone(zone("top", 8, 0, 50), true);
        assertEquals("top", list.get(0).name);

        // A duplicate define is refused, and addZone with true throws when the existing name is in
        // another dimension, leaving small at 0.3.
        assertTrue(gz("gz define 0.5 0,0,0 1,1,1 8 small").get(0).contains("Name not unique"));
        try
        {
            ZoneManager.addZone(zone("small", 6, 0, 1), true);
            fail("replaced across dims");
        }
        catch (RuntimeException e)
        {
            assertTrue(e.getMessage(), e.getMessage().contains("Dim must mach"));
        }
        assertEquals(0.3, ZoneManager.getZoneByName("small").gravityFactor, 0);
    }
}
