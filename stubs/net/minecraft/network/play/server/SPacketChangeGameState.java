// Stand-in for Minecraft's SPacketChangeGameState (stubs/): a game state change sent to one player.
package net.minecraft.network.play.server;

import net.minecraft.network.INetHandler;
import net.minecraft.network.Packet;

public class SPacketChangeGameState implements Packet<INetHandler>
{
    private final int field_149140_b;
    private final float field_149141_c;

    public SPacketChangeGameState(int stateIn, float valueIn)
    {
        field_149140_b = stateIn;
        field_149141_c = valueIn;
    }
}
