/*
 * Implements the "gz" chat command, which reloads, saves, lists, defines, updates and deletes
 * gravity zones through the static ZoneManager API. The execute method reads the first word as a
 * subcommand and dispatches on it. Reload and save work on the default zones, on one numeric
 * dimension, or on the defaults plus every id from DimensionManager.getIDs(). Commands that change
 * zones set GravityZones.reloadPlayers so that code elsewhere can re-apply gravity. The completion
 * method offers subcommand names, zone names or dimension choices, depending on which word is
 * being typed.
 */
package me.spacebuilder2020.mc.gravityzones.commands;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.annotation.Nullable;

import me.spacebuilder2020.mc.gravityzones.GravityZones;
import me.spacebuilder2020.mc.gravityzones.zones.Zone;
import me.spacebuilder2020.mc.gravityzones.zones.ZoneManager;

import net.minecraft.command.CommandBase;
import net.minecraft.command.CommandException;
import net.minecraft.command.ICommandSender;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.TextComponentString;
import net.minecraftforge.common.DimensionManager;
import net.minecraftforge.fml.common.FMLCommonHandler;

public class CommandGravityZone extends CommandBase
{

    @Override
    public String func_71517_b()
    {
        // The usage text also begins with this word.
        return "gz";
    }

    /**
     * Candidates for the first word in tab completion. "define" is not listed, so it is never
     * suggested even though execute accepts it.
     */
    private String[] options = new String[]{"reload", "save", "list", "update", "delete"};

    /**
     * Second-word candidates for reload, save and list. Completion joins them with the ids of the
     * currently loaded dimensions.
     */
    private String[] rslOptions = new String[]{"default", "all"};

    @Override
    public String func_71518_a(ICommandSender sender)
    {
        // All usage lines are joined with newlines into one string, which sendUsage sends as a
        // single message.
        return "gz reload [dim]|default|all\n"
                + "gz save [dim]|default|all\n"
                + "gz list [dim]|default|all\n"
                + "gz define [factor] [pos1] [pos2] [dim]|default [name]\n"
                + "gz update [name] [factor]\n"
                + "gz delete [name]";
    }

    public void sendUsage(ICommandSender sender)
    {
        sendMessage(sender, func_71518_a(sender));
    }

    /**
     * The message is run through String.format, so a literal '%' in msg must be escaped or
     * formatting throws; names are passed as args.
     */
    private static void sendMessage(ICommandSender sender, String msg, Object... args)
    {
        sender.func_145747_a(new TextComponentString(String.format(msg, args)));
    }

    @Override
    public void func_184881_a(MinecraftServer server, ICommandSender sender, String[] args) throws CommandException
    {
        try
        {
            // Every subcommand handled in this block needs at least two words; define and update
            // check for more. A call that matches none of them falls through to the list check and
            // then to the usage text.
            if(args.length > 1)
            {
                if("reload".equalsIgnoreCase(args[0]))
                {
                    if("all".equalsIgnoreCase(args[1]))
                    {
                        // The default zones are loaded first, then each dimension id that
                        // DimensionManager reports, with every world looked up through the running
                        // server instance.
                        ZoneManager.loadDefaultZones();
                        Integer[] ids = DimensionManager.getIDs();
                        for(int id: ids)
                        {
                            ZoneManager.loadZones(FMLCommonHandler.instance().getMinecraftServerInstance().func_71218_a(id));
                        }
                        sendMessage(sender, "Loaded all Zones");
                        return;
                    }
                    if("default".equalsIgnoreCase(args[1]))
                    {
                        ZoneManager.loadDefaultZones();
                        sendMessage(sender, "Loaded default Zones");
                        return;
                    }
                    // Any word other than all or default is taken as a dimension number, so "gz
                    // reload 7" loads dimension 7. A non-numeric word throws
                    // NumberFormatException, which the IOException handler below does not catch.
                    ZoneManager.loadZones(FMLCommonHandler.instance().getMinecraftServerInstance().func_71218_a(Integer.parseInt(args[1])));
                    sendMessage(sender, "Loaded Zones in dim %s", args[1]);
                    return;
                }
                if("save".equalsIgnoreCase(args[0]))
                {
                    if("all".equalsIgnoreCase(args[1]))
                    {
                        ZoneManager.saveDefaultZones();
                        Integer[] ids = DimensionManager.getIDs();
                        for(int id: ids)
                        {
                            ZoneManager.saveZones(FMLCommonHandler.instance().getMinecraftServerInstance().func_71218_a(id));
                        }
                        sendMessage(sender, "Saved all Zones");
                        return;
                    }
                    if("default".equalsIgnoreCase(args[1]))
                    {
                        ZoneManager.saveDefaultZones();
                        sendMessage(sender, "Saved default Zones");
                        return;
                    }
                    // Mirrors the reload path: "gz save -1" saves dimension -1 only.
                    ZoneManager.saveZones(FMLCommonHandler.instance().getMinecraftServerInstance().func_71218_a(Integer.parseInt(args[1])));
                    sendMessage(sender, "Saved Zones in dim %s", args[1]);
                    return;
                }
                // Needs at least five words. For example, "gz define 0.5 0,60,0 10,80,10 -1 moon"
                // gives factor 0.5, corners (0,60,0) and (10,80,10), dimension -1 and the name
                // "moon".
                if("define".equalsIgnoreCase(args[0]) && args.length > 4)
                {
                    double factor = Double.parseDouble(args[1]);
                    // Each corner is one word of comma-separated integers. A word with fewer than
                    // three parts throws ArrayIndexOutOfBoundsException, and a word with more has
                    // its extra parts ignored.
                    String[] coords = args[2].split(",");
                    BlockPos pos1 = new BlockPos(Integer.parseInt(coords[0]), Integer.parseInt(coords[1]), Integer.parseInt(coords[2]));
                    coords = args[3].split(",");
                    BlockPos pos2 = new BlockPos(Integer.parseInt(coords[0]), Integer.parseInt(coords[1]), Integer.parseInt(coords[2]));
                    // The name stays null when no sixth word is given, and is passed to Zone as it
                    // is.
                    String name = null;
                    if(args.length > 5)
                    {
                        name = args[5];
                    }

                    if("default".equalsIgnoreCase(args[4]))
                    {
                        // Default zones are always built with dimension 0, whatever world they are
                        // later applied to.
                        Zone z = new Zone(name, factor, pos1, pos2, 0);
                        if(z.isValid())
                        {
                            ZoneManager.addDefaultZone(z);
                            sendMessage(sender, "Default Zone Created");
                        }
                        else
                        {
                            sendMessage(sender, "Invalid Zone");
                        }
                    }
                    else
                    {
                        int dim = Integer.parseInt(args[4]);

                        Zone z = new Zone(name, factor, pos1, pos2, dim);

                        if(z.isValid())
                        {
                            ZoneManager.addZone(z, false, true);
                            sendMessage(sender, "Zone Created");
                            // Only the per-dimension path raises this flag; creating a default
                            // zone leaves it unchanged.
                            GravityZones.reloadPlayers = true;
                        }
                        else
                        {
                            sendMessage(sender, "Invalid Zone");
                        }
                    }
                    return;
                }
                if("update".equalsIgnoreCase(args[0]) && args.length > 2)
                {
                    Zone z = ZoneManager.getZoneByName(args[1]);
                    if(z != null)
                    {
                        // The factor is changed on the existing object in place, and a successful
                        // update sends no confirmation message.
                        z.gravityFactor = Double.parseDouble(args[2]);
                        GravityZones.reloadPlayers = true;
                    }
                    else
                    {
                        sendMessage(sender, "Zone %s Does not Exist", args[1]);
                    }
                    return;
                }
                // Unlike define and update, delete has no extra length check, because the outer
                // guard already guarantees that args[1] exists.
                if("delete".equalsIgnoreCase(args[0]))
                {
                    Zone z = ZoneManager.getZoneByName(args[1]);
                    if(z != null)
                    {
                        ZoneManager.deleteZone(z);
                        sendMessage(sender, "Zone %s Deleted", args[1]);
                        GravityZones.reloadPlayers = true;
                    }
                    else
                    {
                        sendMessage(sender, "Zone %s Does not Exist", args[1]);
                    }
                    return;
                }
            }
            // Reached by "list" with any word count, and by any call that matched nothing above.
            if(args.length > 0 && "list".equalsIgnoreCase(args[0]))
            {
                Set<String> zones = null;
                if(args.length == 1)
                {
                    zones = ZoneManager.getAllZoneNames();
                }
                else if(args.length == 2)
                {
                    if("default".equalsIgnoreCase(args[1]))
                    {
                        zones = ZoneManager.getDefaultZoneNames();
                    }
                    else if("all".equalsIgnoreCase(args[1]))
                    {
                        // For "all", the names from every zone are added into the very set that
                        // getDefaultZoneNames returned.
                        zones = ZoneManager.getDefaultZoneNames();
                        zones.addAll(ZoneManager.getAllZoneNames());
                    }
                    else
                    {
                        zones = ZoneManager.getZoneNames(Integer.parseInt(args[1]));
                    }
                }

                // The set stays null when list is given three or more words, so those calls end in
                // the usage text.
                if(zones != null)
                {
                    sendMessage(sender, "Zones:");
                    for(String zone: zones)
                    {
                        sendMessage(sender, "%s", zone);
                    }
                    return;
                }
            }
            sendUsage(sender);
        }
        catch (IOException ex)
        {
            // Failures from loading or saving are reported through the generic exception message
            // key, with the cause attached.
            throw new CommandException("commands.generic.exception", ex);
        }
    }

    @Override
    public List<String> func_184883_a(MinecraftServer server, ICommandSender sender, String[] args, @Nullable BlockPos targetPos)
    {
        if(args.length == 1)
        {
            // The prefix match is case-sensitive, unlike execute, which uses equalsIgnoreCase;
            // typing "Re" therefore suggests nothing.
            return Arrays.stream(options).filter(s -> s.startsWith(args[0])).collect(Collectors.toList());
        }
        else if(args.length == 2)
        {
            if("update".equalsIgnoreCase(args[0]) || "delete".equalsIgnoreCase(args[0]))
            {
                // Suggests the names of the zones that ZoneManager.getZonesByName matches for the
                // partial word.
                return ZoneManager.getZonesByName(args[1]).stream().map(zone -> zone.name).collect(Collectors.toList());
            }
            if("reload".equalsIgnoreCase(args[0]) || "save".equalsIgnoreCase(args[0]) || "list".equalsIgnoreCase(args[0]))
            {
                // Fixed words and dimension ids are filtered by prefix together: "d" yields
                // "default", and "-" yields any loaded negative ids such as "-1".
                return Stream
                        .concat(Arrays.stream(rslOptions), Arrays.stream(DimensionManager.getIDs()).map(Object::toString))
                        .filter(s -> s.startsWith(args[1]))
                        .collect(Collectors.toList());
            }
        }
        // All other word positions defer to the base class.
        return super.func_184883_a(server, sender, args, targetPos);
    }
}
