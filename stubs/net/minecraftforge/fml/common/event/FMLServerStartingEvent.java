// Stand-in for Forge's FMLServerStartingEvent (stubs/): the stage where commands are registered.
package net.minecraftforge.fml.common.event;

import net.minecraft.command.ICommand;
import net.minecraft.server.MinecraftServer;

public class FMLServerStartingEvent
{
    private final MinecraftServer server;

    public FMLServerStartingEvent(MinecraftServer server)
    {
        this.server = server;
    }

    public void registerServerCommand(ICommand command)
    {
        server.func_71187_D().func_71560_a(command);
    }
}
