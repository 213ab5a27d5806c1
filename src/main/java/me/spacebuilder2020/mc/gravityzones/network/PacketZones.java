/*
 * Sends a batch of zones plus a reset flag, to be applied on the client through
 * ZoneManager.setZones. toBytes writes the flag, a zone count, then each zone's own encoding, and
 * fromBytes reads them back in the same order, so both must change together. The handler ignores
 * server-side receipt and queues the update on the client's world thread.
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

public class PacketZones implements IMessage
{
    public ArrayList<Zone> zones = new ArrayList<>();
    public boolean reset = true;

    public PacketZones(){}

    /**
     * Copies the given zones into the packet's own list; a null argument leaves the packet with no
     * zones.
     */
    public PacketZones(ArrayList<Zone> zones)
    {
        this();
        if (zones != null)
        {
            this.zones.addAll(zones);
        }
    }
    /**
     * Only this constructor can send a false reset flag; the others keep the default of true.
     */
    public PacketZones(ArrayList<Zone> zones, boolean reset)
    {
        this(zones);
        this.reset = reset;
    }


    public void fromBytes(final ByteBuf buf)
    {
        this.reset = buf.readBoolean();
        final int size = buf.readInt();
        for (int i = 0; i < size; ++i)
        {
            this.zones.add(Zone.read(buf));
        }
    }
    public void toBytes(final ByteBuf buf)
    {
        buf.writeBoolean(this.reset);
        buf.writeInt(this.zones.size());
        for (final Zone zone : this.zones)
        {
            zone.write(buf);
        }
    }



    public static class Handler implements IMessageHandler<PacketZones, IMessage>
    {
        @Override
        public IMessage onMessage(final PacketZones message, final MessageContext ctx)
        {
            if (ctx.side == Side.CLIENT)
            {
                FMLCommonHandler.instance().getWorldThread(ctx.netHandler).func_152344_a(() -> handle(message, ctx));
            }

            return null;
        }

        private static void handle(PacketZones message, final MessageContext ctx)
        {
            ZoneManager.setZones(message.zones, message.reset);
        }
    }
}
