// Stand-in for Minecraft's PlayerList (stubs/): the players on the server; logging in places the player in
// its world and posts the login event.
package net.minecraft.server.management;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.gameevent.PlayerEvent;

public class PlayerList
{
    private final List<EntityPlayerMP> field_72404_b = new ArrayList<>();

    public List<EntityPlayerMP> func_181057_v()
    {
        return field_72404_b;
    }

    public void func_72377_c(EntityPlayerMP playerIn)
    {
        field_72404_b.add(playerIn);
        playerIn.field_70170_p.func_72838_d(playerIn);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(playerIn));
    }
}
