/*
 * Tests how ZoneManager reads, converts and writes zone files. Before the server boots, boot
 * writes an old array-layout zones.json with unnamed zones for dimensions 0 and -1, and a
 * version-1 zones.default.json with one zone named base. Some tests check what startup and world
 * loading have already done. Others build a dimension-2 WorldServer with dim2 and call loadZones
 * and saveZones on it directly, after writing world/DIM2/zones.json by hand. All zones are built
 * from BOX, from the old003 and zoneFile builders, or from equal pos corners, so they cover x
 * 0-10, y 60-70 and z 0-10, and probes at (5, 65, 5) fall inside.
 */
package me.spacebuilder2020.mc.gravityzones;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Collections;

import me.spacebuilder2020.mc.gravityzones.zones.Zone;
import me.spacebuilder2020.mc.gravityzones.zones.ZoneManager;

import net.minecraft.profiler.Profiler;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.WorldServer;
import net.minecraft.world.storage.WorldInfo;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.world.WorldEvent;

import org.junit.BeforeClass;
import org.junit.Test;

import standin.Host;

/**
 * Zone files at server start and stop and at world load and save, and the file formats.
 */
public class ZoneFilesTest
{
    private static final String BOX = "\"bounds\":{\"x1\":0,\"y1\":60,\"z1\":0,\"x2\":10,\"y2\":70,\"z2\":10}";
    private static MinecraftServer server;

    @BeforeClass
    public static void boot() throws Exception
    {
        TestHost.clean();
        // Two old-layout zones: factor 0.5 in dimension 0 and factor 0.3 in dimension -1, neither
        // with a name.
        write("zones.json", "[" + old003(0.5, 0) + "," + old003(0.3, -1) + "]");
        write("zones.default.json", "{\"version\":1,\"dimension\":0,\"zones\":[{\"name\":\"base\",\"gravityFactor\":1.5," + BOX + "}]}");
        server = TestHost.bootServer();
    }

    private static String old003(double factor, int dim)
    {
        // The old layout stores the corners as pos1 and pos2 under the field names shown, high
        // corner first. Read back, they must cover the same box as BOX.
        return "{\"gravityFactor\":" + factor + ",\"pos1\":{\"field_177962_a\":10,\"field_177960_b\":70,\"field_177961_c\":10},"
                + "\"pos2\":{\"field_177962_a\":0,\"field_177960_b\":60,\"field_177961_c\":0},\"dim\":" + dim + "}";
    }

    private static void write(String path, String text) throws Exception
    {
        Files.write(Paths.get(path), text.getBytes(StandardCharsets.UTF_8));
    }

    private static String read(String path) throws Exception
    {
        return new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8);
    }

    private static String zoneFile(int version, String path, int dim, String name)
    {
        // Every zone built here has dim 2 and factor 0.7. The version, filePath and dimension of
        // the file around it vary from test to test.
        return "{\"version\":" + version + ",\"filePath\":\"" + path + "\",\"dimension\":" + dim
                + ",\"zones\":[{\"name\":\"" + name + "\",\"gravityFactor\":0.7,\"dim\":2," + BOX + "}]}";
    }

    /** A world of dim 2 in its own DIM2 folder, for the format rules. */
    private static WorldServer dim2()
    {
        // The folder is made first so that writes to world/DIM2 succeed. The world's save folder
        // is world, and its dimension is 2.
        new File("world/DIM2").mkdirs();
        return new WorldServer(server, () -> new File("world"), new WorldInfo(), 2, new Profiler());
    }

    @Test
    public void startConvertsAndLoadsDefaultsAndStopSavesThem() throws Exception
    {
        // Startup moved the old global file aside as zones.json.bak and loaded its zones. The
        // unnamed ones got generated names starting with ZONE.
        assertTrue(new File("zones.json.bak").exists());
        assertFalse(new File("zones.json").exists());
        Zone overworld = ZoneManager.getZone(0, 5, 65, 5);
        assertEquals(0.5, overworld.gravityFactor, 0);
        assertTrue(overworld.name, overworld.name.startsWith("ZONE"));
        assertEquals(0.3, ZoneManager.getGravityFactor(-1, 5, 65, 5), 0);
        // A sample defaults file is written next to the real one, and the defaults read in are
        // exactly the one named base.
        assertTrue(new File("zones.default.json.sample").exists());
        assertEquals(Collections.singleton("base"), ZoneManager.getDefaultZoneNames());

        // The defaults file is deleted before the stop, so finding base in it afterwards shows
        // that the stop wrote the defaults held in memory.
        new File("zones.default.json").delete();
        Host.stopServer(server);
        assertTrue(read("zones.default.json").contains("\"base\""));
    }

    @Test
    public void worldFilesAreWrittenFromZonesOrDefaultsSavedAndReadBack() throws Exception
    {
        // Each dimension's world folder gets its own zones.json: the overworld's directly under
        // world and the nether's under DIM-1. Each file holds the names that were loaded at start.
        assertTrue(read("world/zones.json").contains(ZoneManager.getZone(0, 5, 65, 5).name));
        assertTrue(read("world/DIM-1/zones.json").contains(ZoneManager.getZone(-1, 5, 65, 5).name));
        // Dimension 1 got a copy of the base default, with dim 1 and a name that starts with base
        // but is not just base.
        Zone fromDefault = ZoneManager.getZone(1, 5, 65, 5);
        assertEquals(1, fromDefault.dim);
        assertTrue(fromDefault.name, fromDefault.name.startsWith("base") && !fromDefault.name.equals("base"));

        WorldServer end = server.func_71218_a(1);
        // The Save event writes the in-memory 0.125 to world/DIM1/zones.json. The Load event then
        // replaces the 0.75 set in memory with the file's value.
        fromDefault.gravityFactor = 0.125;
        MinecraftForge.EVENT_BUS.post(new WorldEvent.Save(end));
        assertTrue(read("world/DIM1/zones.json").contains("0.125"));
        fromDefault.gravityFactor = 0.75;
        MinecraftForge.EVENT_BUS.post(new WorldEvent.Load(end));
        assertEquals(0.125, ZoneManager.getGravityFactor(1, 5, 65, 5), 0);
    }

    @Test
    public void olderArrayAndPosLayoutsAreReadAndRewritten() throws Exception
    {
        WorldServer world = dim2();
        // The zone named old keeps the pos layout with dim 0, yet it must load into dimension 2,
        // the world's dimension. The zone named both carries bounds at 20-30 and pos corners at -9
        // to -1; only the bounds count, so (25, 25, 25) finds it and (-5, -5, -5) finds nothing.
        String array = "[" + old003(0.4, 0).replace("{\"gravityFactor", "{\"name\":\"old\",\"gravityFactor")
                + ",{\"name\":\"both\",\"gravityFactor\":0.6,\"bounds\":{\"x1\":20,\"y1\":20,\"z1\":20,\"x2\":30,\"y2\":30,\"z2\":30},"
                + "\"pos1\":{\"field_177962_a\":-9,\"field_177960_b\":-9,\"field_177961_c\":-9},"
                + "\"pos2\":{\"field_177962_a\":-1,\"field_177960_b\":-1,\"field_177961_c\":-1}}]";
        // A backup already exists, so the save can be seen replacing it with the array text
        // exactly as it was first read.
        write("world/DIM2/zones.json.old.bak", "earlier");
        write("world/DIM2/zones.json", array);
        ZoneManager.loadZones(world);
        Zone old = ZoneManager.getZone(2, 5, 65, 5);
        assertEquals("old", old.name);
        assertEquals(2, old.dim);
        assertEquals("both", ZoneManager.getZone(2, 25, 25, 25).name);
        assertNull(ZoneManager.getZone(2, -5, -5, -5));

        ZoneManager.saveZones(world);
        assertEquals(array, read("world/DIM2/zones.json.old.bak"));
        String saved = read("world/DIM2/zones.json");
        // The rewrite uses the current layout: version 1, with a filePath relative to the world
        // folder.
        assertTrue(saved, saved.contains("\"version\": 1") && saved.contains("\"filePath\": \"DIM2/zones.json\""));
    }

    @Test
    public void zoneFileVersionsStoredPathAndDimension() throws Exception
    {
        WorldServer world = dim2();
        write("world/DIM2/zones.json", zoneFile(0, "DIM2/zones.json", 2, "v0"));
        ZoneManager.loadZones(world);
        assertEquals("v0", ZoneManager.getZone(2, 5, 65, 5).name);
        // Loading a version-0 file leaves a copy of it in zones.json.v0.bak, and the later save
        // rewrites the file as version 1.
        assertTrue(read("world/DIM2/zones.json.v0.bak").contains("\"v0\""));
        ZoneManager.saveZones(world);
        assertTrue(read("world/DIM2/zones.json").contains("\"version\": 1"));
        write("world/DIM2/zones.json", zoneFile(0, "DIM2/zones.json", 2, "again"));
        ZoneManager.loadZones(world);
        // A second version-0 load replaces the earlier v0 backup instead of keeping it.
        assertTrue(read("world/DIM2/zones.json.v0.bak").contains("\"again\""));

        // A version above 1 must be refused with a RuntimeException whose message names the
        // version; fail catches the case where loading goes through.
        write("world/DIM2/zones.json", zoneFile(2, "DIM2/zones.json", 2, "v2"));
        try
        {
            ZoneManager.loadZones(world);
            fail("a newer version was read");
        }
        catch (RuntimeException e)
        {
            assertTrue(e.getMessage(), e.getMessage().contains("Version: 2"));
        }

        // The filePath and dimension written inside a version-1 file are not kept. After the load
        // and save, they come from where the file sits and from the world's dimension, 2, while
        // its zone named v1 stays.
        write("world/DIM2/zones.json", zoneFile(1, "moved/zones.json", 5, "v1"));
        ZoneManager.loadZones(world);
        ZoneManager.saveZones(world);
        String saved = read("world/DIM2/zones.json");
        assertTrue(saved, saved.contains("\"filePath\": \"DIM2/zones.json\"") && saved.contains("\"dimension\": 2") && saved.contains("\"v1\""));
    }
}
