/*
 * Boots one server for the whole class, registers zones in the JVM-wide ZoneManager, logs players
 * in through TestHost, then ticks or moves them and checks which zone packets each player was
 * sent. sent() decodes and drains a player's outgoing queue, and describe() renders the packets as
 * strings such as "[reset:home, load:far]". Every test shares the server and ZoneManager, so
 * reset() clears the zones, the reload flag and each world's entity list before each test.
 */
package me.spacebuilder2020.mc.gravityzones;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import me.spacebuilder2020.mc.gravityzones.math.Color;
import me.spacebuilder2020.mc.gravityzones.network.PacketDeleteZones;
import me.spacebuilder2020.mc.gravityzones.network.PacketHandler;
import me.spacebuilder2020.mc.gravityzones.network.PacketZones;
import me.spacebuilder2020.mc.gravityzones.zones.Zone;
import me.spacebuilder2020.mc.gravityzones.zones.ZoneManager;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.WorldServer;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.relauncher.Side;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Zones sync from the stand-in dedicated server to the client end.
 */
public class ZoneSyncTest
{
    private static MinecraftServer server;

    @BeforeClass
    public static void boot()
    {
        TestHost.clean();
        server = TestHost.bootServer();
    }

    @Before
    public void reset()
    {
        ZoneManager.clearZones();
        GravityZones.loadedZones.clear();
        GravityZones.reloadPlayers = false;
        // Players from an earlier test would otherwise still tick and be sent packets, so each
        // world's loaded entity list is emptied.
        for (WorldServer world : server.field_71305_c)
        {
            world.field_72996_f.clear();
        }
    }

    private static Zone zone(String name, int dim, int x1, int y1, int z1, int x2, int y2, int z2)
    {
        Zone zone = new Zone(name, 0.5, new BlockPos(x1, y1, z1), new BlockPos(x2, y2, z2), dim);
        ZoneManager.addZone(zone);
        return zone;
    }

    private static void tick(int times)
    {
        for (int i = 0; i < times; i++)
        {
            server.func_71217_p();
        }
    }

    /**
     * Decodes the queued packets without running the client handlers, which would share this JVM's ZoneManager.
     */
    private static String sent(EntityPlayerMP player)
    {
        List<IMessage> messages = new ArrayList<>();
        for (Object packet : player.field_71135_a.queue)
        {
            messages.add(PacketHandler.INSTANCE.receive((ByteBuf) packet, null, Side.SERVER));
        }
        // Clearing the queue makes each call report only what was sent since the previous call, so
        // tests also call it just to drain earlier traffic.
        player.field_71135_a.queue.clear();
        return describe(messages);
    }

    private static String describe(List<IMessage> messages)
    {
        // A PacketZones gives reset: or load: by its flag; any other message is cast to
        // PacketDeleteZones and gives unload:. Each is followed by its comma-joined zone names.
        return messages.stream().map(m -> m instanceof PacketZones
                ? (((PacketZones) m).reset ? "reset:" : "load:") + ((PacketZones) m).zones.stream().map(z -> z.name).collect(Collectors.joining(","))
                : "unload:" + String.join(",", ((PacketDeleteZones) m).zones)).collect(Collectors.toList()).toString();
    }

    @Test
    public void serverSendsZonesAndClientEndAppliesThem()
    {
        zone("home", 0, -5, 60, -5, 5, 70, 5);
        zone("near", 0, 20, 60, 0, 30, 70, 10);
        Zone far = zone("far", 0, 300, 60, 0, 310, 70, 10);
        EntityPlayerMP player = TestHost.login(server, 0, 0.5, 64, 0.5);
        tick(11);
        player.func_70107_b(280, 64, 5);
        tick(10);

        // The expected order is the zone at the login spot, then home and near (0 and 19.5 blocks
        // off), then far once the player is at x 280 (20 off), then home and near unloaded at
        // about 275 off.
        assertEquals("[reset:home, load:home,near, load:far, unload:home,near]", describe(TestHost.receive(player)));
        // Applied to the shared ZoneManager, the reset, the loads and the unload leave only far in
        // dimension 0. It is a decoded copy, equal to the server's zone in every JSON field.
        assertEquals(1, ZoneManager.getZonesByDim(0).size());
        Zone client = ZoneManager.getZoneByName("far");
        assertNotSame(far, client);
        assertEquals(GravityZones.gson.toJson(far), GravityZones.gson.toJson(client));
    }

    @Test
    public void loadsWithin32UnloadsBeyond64AndKeepsTheBandBetween()
    {
        zone("x", 0, 20, 60, 0, 30, 70, 10);
        zone("band", 0, 40, 60, 0, 50, 70, 10);
        zone("high", 0, 0, 120, 0, 10, 130, 10);
        zone("side", 0, 0, 60, 100, 10, 70, 110);
        EntityPlayerMP player = TestHost.login(server, 0, 0, 64, 0);
        tick(11);
        // From x 0 only zone x, 20 blocks off, is within 32. Band is 40 off, high is 56 above y 64
        // and side is 100 along z.
        assertEquals("[load:x]", sent(player));
        player.func_70107_b(-15, 64, 0);
        tick(10);
        // At x -15 zone x is 35 off, past 32 but within 64, so it stays loaded and nothing is
        // sent.
        assertEquals("[]", sent(player));
        player.func_70107_b(-50, 64, 0);
        tick(10);
        // At x -50 it is 70 off, beyond 64, so it is unloaded; back at x 0 it loads again.
        assertEquals("[unload:x]", sent(player));
        player.func_70107_b(0, 64, 0);
        tick(10);
        assertEquals("[load:x]", sent(player));
    }

    @Test
    public void loginAndDimensionChangeSendOnlyTheZoneAtThePosition()
    {
        zone("over", 0, 20, 60, 0, 30, 70, 10);
        zone("nether", -1, -10, 0, -10, 10, 128, 10);
        EntityPlayerMP player = TestHost.login(server, 0, 0.5, 64, 0.5);
        // Nothing is sent at login although over is 19.5 blocks off, because only a zone holding
        // the position is expected.
        assertEquals("[]", sent(player));
        player.func_184204_a(-1);
        assertEquals("[reset:nether]", sent(player));
    }

    @Test
    public void gzDefineAndUpdateMakeTheNextPlayerTickResendEveryPlayerItsZonesOnce()
    {
        zone("home", 0, -5, 60, -5, 5, 70, 5);
        zone("near", 0, 20, 60, 0, 30, 70, 10);
        EntityPlayerMP player = TestHost.login(server, 0, 0.5, 64, 0.5);
        EntityPlayerMP other = TestHost.login(server, 0, 60.5, 64, 0.5);
        tick(11);
        sent(player);
        sent(other);

        server.func_71187_D().func_71556_a(server, "gz update home 0.25");
        tick(1);
        // Each player gets one reset listing its own nearby zones. Other, at x 60.5, is 30.5 from
        // near and 55 from home, so it gets only near.
        assertEquals("[reset:home,near]", sent(player));
        assertEquals("[reset:near]", sent(other));
        assertEquals(0.25, ZoneManager.getZoneByName("home").gravityFactor, 0);
        tick(1);
        // A second tick sends nothing, so the update causes exactly one resend. Define then
        // triggers the same resend and leaves the reload flag cleared.
        assertEquals("[]", sent(player));
        server.func_71187_D().func_71556_a(server, "gz define 2 100,60,0 110,70,10 0 away");
        tick(1);
        assertEquals("[reset:home,near]", sent(player));
        assertFalse(GravityZones.reloadPlayers);
    }

    @Test
    public void zonePacketKeepsEveryFieldWithNullAndSetColors()
    {
        Zone one = new Zone("one", 0.5, BlockPos.field_177992_a, BlockPos.field_177992_a, -1, color(1), null, color(2), 0.25, 0.75, null,
                true, false, true, false, false, 99, "Cos", 2.5, 0.5, 0.9, 0.1, color(3), null, null);
        one.bounds = new AxisAlignedBB(-3.5, 4.25, 5, 6, -7.75, 8.125);
        Zone two = new Zone("two", -1.5, new BlockPos(1, 2, 3), new BlockPos(-4, 5, -6), 1, null, color(4), null, 1.25, 0.3, color(5),
                false, true, false, true, true, -20, null, 1, 2, 3, 4, null, "sky", color(6));
        ByteBuf buf = Unpooled.buffer();
        new PacketZones(new ArrayList<>(Arrays.asList(one, two)), false).toBytes(buf);
        PacketZones back = new PacketZones();
        back.fromBytes(buf);

        assertFalse(back.reset);
        // Zero bytes left means fromBytes read exactly what toBytes wrote for both zones.
        assertEquals(0, buf.readableBytes());
        assertEquals(GravityZones.gson.toJson(Arrays.asList(one, two)), GravityZones.gson.toJson(back.zones));
    }

    private static Color color(int i)
    {
        // Channels step by 0.25, so color(2) is (2, 2.25, 2.5) and no two colors in the test
        // match.
        return new Color(i, i + 0.25f, i + 0.5f);
    }
}
