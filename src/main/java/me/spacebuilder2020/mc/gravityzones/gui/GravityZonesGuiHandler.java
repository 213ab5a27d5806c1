/*
 * Answers FML's GUI requests for the oxygen machine: the server side builds the slot container and
 * the client side the screen, both from the player's inventory and the tile entity found at the
 * given coordinates.
 */
package me.spacebuilder2020.mc.gravityzones.gui;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraftforge.fml.common.network.IGuiHandler;

/**
 * GUI id 0 is the oxygen machine screen of the tile entity at the clicked position.
 */
public class GravityZonesGuiHandler implements IGuiHandler
{
    public static final int OXYGEN_MACHINE = 0;

    @Override
    public Object getServerGuiElement(int ID, EntityPlayer player, World world, int x, int y, int z)
    {
        TileEntity te = world.func_175625_s(new BlockPos(x, y, z));
        // Any other id, or a position with no tile entity, returns null, so no GUI opens.
        if (ID == OXYGEN_MACHINE && te != null)
        {
            return new ContainerOxygenMachine(player.field_71071_by, te);
        }
        return null;
    }

    @Override
    public Object getClientGuiElement(int ID, EntityPlayer player, World world, int x, int y, int z)
    {
        TileEntity te = world.func_175625_s(new BlockPos(x, y, z));
        // Must accept the same ids and positions as the server method above, so that both sides
        // open matching GUIs.
        if (ID == OXYGEN_MACHINE && te != null)
        {
            return new GuiOxygenMachine(player.field_71071_by, te);
        }
        return null;
    }
}
