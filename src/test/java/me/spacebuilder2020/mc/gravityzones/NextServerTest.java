package me.spacebuilder2020.mc.gravityzones;

import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import net.minecraft.server.MinecraftServer;

import org.junit.Test;

import standin.Host;

/**
 * Zone files at server start and world load in one session: a server started after another one,
 * as a second single-player world, writes its zone file with paths from its own world folder.
 */
public class NextServerTest
{
    @Test
    public void aLaterServerWritesPathsOfItsOwnWorld() throws Exception
    {
        TestHost.clean();
        // The first pass boots the mod and a server. The second pass only starts another server in
        // the same JVM, because the mod is already loaded.
        for (String level : new String[]{"world", "other"})
        {
            // This is set before the start, so the server's world folder takes the level's name.
            Host.levelName = level;
            MinecraftServer server = level.equals("world") ? TestHost.bootServer() : Host.startServer();
            server.func_71187_D().func_71556_a(server, "gz define 0.5 0,60,0 10,70,10 0 moon");
            Host.stopServer(server);
            String saved = new String(Files.readAllBytes(Paths.get(level, "zones.json")), StandardCharsets.UTF_8);
            // The stored path must be relative to this server's own world folder: exactly
            // "zones.json", not a path carrying "world" or "other".
            assertTrue(saved, saved.contains("\"filePath\": \"zones.json\""));
        }
    }
}
