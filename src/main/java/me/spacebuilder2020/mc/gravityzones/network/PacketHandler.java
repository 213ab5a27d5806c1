/*
 * Opens the mod's network channel and binds each message class to its handler and discriminator.
 */
package me.spacebuilder2020.mc.gravityzones.network;

import net.minecraftforge.fml.common.network.NetworkRegistry;
import net.minecraftforge.fml.common.network.simpleimpl.SimpleNetworkWrapper;
import net.minecraftforge.fml.relauncher.Side;

/**
 * The mod's network channel. Both messages go from the server to the client.
 */
public class PacketHandler
{
    /**
     * Null until registerMessages runs, which must happen before any message is sent.
     */
    public static SimpleNetworkWrapper INSTANCE;

    public static void registerMessages(String channel)
    {
        INSTANCE = NetworkRegistry.INSTANCE.newSimpleChannel(channel);
        // Ids 0 and 1 tell the messages apart on the wire, so both ends must register them alike.
        INSTANCE.registerMessage(PacketZones.Handler.class, PacketZones.class, 0, Side.CLIENT);
        INSTANCE.registerMessage(PacketDeleteZones.Handler.class, PacketDeleteZones.class, 1, Side.CLIENT);
    }
}
