// Stand-in for Minecraft's EntityPlayerMP (stubs/): a server player with its connection; changing dimension
// moves it to the other world and posts the change event.
package net.minecraft.entity.player;

import net.minecraft.entity.Entity;
import net.minecraft.network.NetHandlerPlayServer;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.WorldServer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.gameevent.PlayerEvent;

public class EntityPlayerMP extends EntityPlayer
{
    public final MinecraftServer field_71133_b;
    public NetHandlerPlayServer field_71135_a = new NetHandlerPlayServer();

    public EntityPlayerMP(MinecraftServer server, WorldServer worldIn)
    {
        super(worldIn);
        field_71133_b = server;
    }

    public Entity func_184204_a(int dimensionIn)
    {
        int from = field_71093_bK;
        field_70170_p.func_72900_e(this);
        field_71093_bK = dimensionIn;
        field_70170_p = field_71133_b.func_71218_a(dimensionIn);
        field_70170_p.func_72838_d(this);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerChangedDimensionEvent(this, from, dimensionIn));
        return this;
    }
}
