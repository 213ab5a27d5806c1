/*
 * Carries a list of zone names that the client deletes. The wire form is an int count followed by
 * each name written with Zone.writeString, and fromBytes reads them back in that order. On receipt
 * the handler looks each name up with ZoneManager.getZoneByName and passes the result to
 * deleteZone.
 */
package me.spacebuilder2020.mc.gravityzones.network;

import io.netty.buffer.ByteBuf;

import java.util.ArrayList;

import me.spacebuilder2020.mc.gravityzones.zones.Zone;
import me.spacebuilder2020.mc.gravityzones.zones.ZoneManager;

import net.minecraftforge.fml.common.FMLCommonHandler;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;
import net.minecraftforge.fml.relauncher.Side;

public class PacketDeleteZones implements IMessage
{
    public ArrayList<String> zones = new ArrayList<>();

    public PacketDeleteZones() {}
    /**
     * Keeps the caller's list itself rather than a copy, so changes made to it before encoding are
     * what gets sent.
     */
    public PacketDeleteZones(ArrayList<String> zones)
    {
        this();
        this.zones = zones;
    }

    @Override
    public void fromBytes(final ByteBuf buf)
    {
        final int size = buf.readInt();
        for (int i = 0; i < size; ++i)
        {
            zones.add(Zone.readString(buf));
        }
    }

    @Override
    public void toBytes(final ByteBuf buf)
    {
        buf.writeInt(zones.size());
        for (final String zone : zones)
        {
            Zone.writeString(buf, zone);
        }
    }


    public static class Handler implements IMessageHandler<PacketDeleteZones, IMessage>
    {
        @Override
        public IMessage onMessage(final PacketDeleteZones message, final MessageContext ctx)
        {
            // A packet received on the server side is ignored. On the client the deletion is
            // queued on the thread listener from getWorldThread rather than run on the network
            // thread, and null means no reply is sent.
            if (ctx.side == Side.CLIENT)
            {
                FMLCommonHandler.instance().getWorldThread(ctx.netHandler).func_152344_a(() -> handle(message, ctx));
            }

            return null;
        }

        private static void handle(PacketDeleteZones message, final MessageContext ctx)
        {
            for (String zone : message.zones)
            {
                ZoneManager.deleteZone(ZoneManager.getZoneByName(zone));
            }
        }
    }
}
