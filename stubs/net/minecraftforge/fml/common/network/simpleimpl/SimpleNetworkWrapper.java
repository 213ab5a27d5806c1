// Stand-in for Forge's SimpleNetworkWrapper (stubs/), for the one channel the host has: sendTo writes the
// discriminator and the message into bytes queued on the player's connection; receive is the other end, which
// decodes them and calls the handler.
package net.minecraftforge.fml.common.network.simpleimpl;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.network.INetHandler;
import net.minecraftforge.fml.relauncher.Side;

public class SimpleNetworkWrapper
{
    private final Map<Class<?>, Integer> discriminators = new HashMap<>();
    private final Map<Integer, Class<? extends IMessage>> messages = new HashMap<>();
    private final Map<Integer, IMessageHandler<IMessage, ?>> handlers = new HashMap<>();
    private final Map<Integer, Side> sides = new HashMap<>();

    /**
     * The channel name is not kept, so queued packets carry no channel.
     */
    public SimpleNetworkWrapper(String channelName)
    {
    }

    @SuppressWarnings("unchecked")
    public <REQ extends IMessage, REPLY extends IMessage> void registerMessage(Class<? extends IMessageHandler<REQ, REPLY>> messageHandler, Class<REQ> requestMessageType, int discriminator, Side side)
    {
        try
        {
            handlers.put(discriminator, (IMessageHandler<IMessage, ?>) messageHandler.getDeclaredConstructor().newInstance());
        }
        catch (ReflectiveOperationException e)
        {
            throw new RuntimeException(e);
        }
        discriminators.put(requestMessageType, discriminator);
        messages.put(discriminator, requestMessageType);
        sides.put(discriminator, side);
    }

    public void sendTo(IMessage message, EntityPlayerMP player)
    {
        ByteBuf buf = Unpooled.buffer();
        buf.writeByte(discriminators.get(message.getClass()));
        message.toBytes(buf);
        player.field_71135_a.queue.add(buf);
    }

    /**
     * The receiving end: reads one queued packet of this channel back and hands it to the handler
     * registered for the receiving side.
     */
    public IMessage receive(ByteBuf buf, INetHandler netHandler, Side side)
    {
        int discriminator = buf.readByte();
        try
        {
            IMessage message = messages.get(discriminator).getDeclaredConstructor().newInstance();
            message.fromBytes(buf);
            if (sides.get(discriminator) == side)
            {
                // The handler's reply is dropped; Forge sends a non-null reply back to the sender.
                handlers.get(discriminator).onMessage(message, new MessageContext(netHandler, side));
            }
            return message;
        }
        catch (ReflectiveOperationException e)
        {
            throw new RuntimeException(e);
        }
    }
}
