// Stand-in for Minecraft's Packet (stubs/).
package net.minecraft.network;

public interface Packet<T extends INetHandler>
{
}
