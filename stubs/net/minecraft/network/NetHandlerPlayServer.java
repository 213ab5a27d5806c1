// Stand-in for Minecraft's NetHandlerPlayServer (stubs/): a player's connection; what is sent waits in queue
// for the other end to read.
package net.minecraft.network;

import java.util.ArrayList;
import java.util.List;

public class NetHandlerPlayServer implements INetHandler
{
    public final List<Object> queue = new ArrayList<>();

    public void func_147359_a(Packet<?> packetIn)
    {
        queue.add(packetIn);
    }
}
