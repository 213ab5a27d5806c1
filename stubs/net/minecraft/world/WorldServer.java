// Stand-in for Minecraft's WorldServer (stubs/): a server world of one dimension, saved under the server's
// world folder.
package net.minecraft.world;

import net.minecraft.profiler.Profiler;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.storage.ISaveHandler;
import net.minecraft.world.storage.WorldInfo;

public class WorldServer extends World
{
    private final MinecraftServer field_73061_a;

    public WorldServer(MinecraftServer server, ISaveHandler saveHandlerIn, WorldInfo info, int dimensionId, Profiler profilerIn)
    {
        super(saveHandlerIn, info, providerFor(dimensionId), profilerIn, false);
        field_73061_a = server;
    }

    private static WorldProvider providerFor(int dimensionId)
    {
        // Chosen from the id alone; Forge creates the provider registered for the dimension.
        WorldProvider provider = dimensionId == -1 ? new WorldProviderHell() : dimensionId == 1 ? new WorldProviderEnd() : new WorldProvider();
        provider.setDimension(dimensionId);
        return provider;
    }
}
