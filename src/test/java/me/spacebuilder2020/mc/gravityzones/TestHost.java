package me.spacebuilder2020.mc.gravityzones;

import io.netty.buffer.ByteBuf;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.spacebuilder2020.mc.gravityzones.network.PacketHandler;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.relauncher.Side;

import standin.Host;

/**
 * Test helper: boots the mod through the stand-in host in a clean working folder (each test class runs
 * in its own JVM, so each boots once), joins players, and plays the client end of the connection.
 */
public final class TestHost
{
    private TestHost()
    {
    }

    public static void clean()
    {
        // This removes what an earlier run left behind, including NextServerTest's second world
        // and the backup and sample files the mod writes.
        for (String name : new String[]{"config", "world", "other", "zones.json", "zones.json.bak", "zones.default.json", "zones.default.json.sample"})
        {
            delete(new File(name));
        }
    }

    private static void delete(File file)
    {
        // listFiles gives null for a plain file or a missing path, which ends the recursion.
        // Failed deletes are ignored.
        File[] children = file.listFiles();
        if (children != null)
        {
            for (File child : children)
            {
                delete(child);
            }
        }
        file.delete();
    }

    public static MinecraftServer bootServer()
    {
        Host.loadMod(Side.SERVER);
        return Host.startServer();
    }

    public static EntityPlayerMP login(MinecraftServer server, int dim, double x, double y, double z)
    {
        // The player is positioned before being added, so it joins at x, y, z in dimension dim.
        EntityPlayerMP player = new EntityPlayerMP(server, server.func_71218_a(dim));
        player.func_70107_b(x, y, z);
        server.func_184103_al().func_72377_c(player);
        return player;
    }

    /**
     * The client end: decodes every packet queued on the player's connection, in order, and hands
     * each to the mod's client handler.
     */
    public static List<IMessage> receive(EntityPlayerMP player)
    {
        List<IMessage> messages = new ArrayList<>();
        // Only ByteBuf entries are decoded as mod messages. Anything else is skipped.
        for (Object packet : player.field_71135_a.queue)
        {
            if (packet instanceof ByteBuf)
            {
                messages.add(PacketHandler.INSTANCE.receive((ByteBuf) packet, null, Side.CLIENT));
            }
        }
        // The queue is cleared so the next call returns only packets sent after this one.
        player.field_71135_a.queue.clear();
        return messages;
    }
}
