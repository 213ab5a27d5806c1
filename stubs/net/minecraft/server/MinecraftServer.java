// Stand-in for Minecraft's dedicated server (stubs/): its worlds (empty until loaded), players and commands;
// the console is its command sender.
package net.minecraft.server;

import net.minecraft.command.CommandHandler;
import net.minecraft.command.ICommandSender;
import net.minecraft.server.management.PlayerList;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.world.WorldServer;
import net.minecraftforge.common.DimensionManager;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.world.WorldEvent;

public class MinecraftServer implements ICommandSender
{
    public WorldServer[] field_71305_c = new WorldServer[0];
    private final CommandHandler field_71321_q = new CommandHandler(this);
    private final PlayerList field_71318_t = new PlayerList();

    public WorldServer func_130014_f_()
    {
        return field_71305_c[0];
    }

    public WorldServer func_71218_a(int dimension)
    {
        // Gives null for an unloaded dimension, where Minecraft's server loads that dimension
        // first.
        return DimensionManager.getWorld(dimension);
    }

    public CommandHandler func_71187_D()
    {
        return field_71321_q;
    }

    public PlayerList func_184103_al()
    {
        return field_71318_t;
    }

    @Override
    public void func_145747_a(ITextComponent component)
    {
        System.out.println(component.func_150260_c());
    }

    public void func_71217_p()
    {
        for (WorldServer world : field_71305_c)
        {
            world.func_72939_s();
        }
    }

    public void func_71267_a(boolean isSilent)
    {
        for (WorldServer world : field_71305_c)
        {
            // Only posts the save event; Minecraft's also writes each world's chunks to disk.
            MinecraftForge.EVENT_BUS.post(new WorldEvent.Save(world));
        }
    }
}
