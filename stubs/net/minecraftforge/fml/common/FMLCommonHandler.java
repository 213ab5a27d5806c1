// Stand-in for Forge's FMLCommonHandler (stubs/): the running side, the server, and the world thread.
package net.minecraftforge.fml.common;

import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

import net.minecraft.network.INetHandler;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.IThreadListener;
import net.minecraftforge.fml.relauncher.Side;

public class FMLCommonHandler
{
    private static final FMLCommonHandler INSTANCE = new FMLCommonHandler();
    private static final IThreadListener WORLD_THREAD = new IThreadListener()
    {
        @Override
        public Future<Object> func_152344_a(Runnable task)
        {
            // The host has one thread, so a scheduled task runs at once.
            FutureTask<Object> future = new FutureTask<>(task, null);
            future.run();
            return future;
        }
    };

    /**
     * Set by hand here; Forge derives the physical side.
     */
    private Side side = Side.SERVER;
    private MinecraftServer server;

    public static FMLCommonHandler instance()
    {
        return INSTANCE;
    }

    public Side getSide()
    {
        return side;
    }

    public void setSide(Side side)
    {
        this.side = side;
    }

    public MinecraftServer getMinecraftServerInstance()
    {
        return server;
    }

    public void setServer(MinecraftServer server)
    {
        this.server = server;
    }

    /**
     * Ignores the handler, which Forge uses to choose the server or client thread.
     */
    public IThreadListener getWorldThread(INetHandler handler)
    {
        return WORLD_THREAD;
    }
}
