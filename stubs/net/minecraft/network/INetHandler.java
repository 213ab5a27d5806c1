// Stand-in for Minecraft's INetHandler (stubs/).
package net.minecraft.network;

public interface INetHandler
{
}
