/*
 * Lays out the oxygen machine's container: the machine's 9 slots from the tile entity's inventory,
 * then the player's 27 main slots and 9 hotbar slots, with the machine inventory deciding whether
 * the player may keep using it.
 */
package me.spacebuilder2020.mc.gravityzones.gui;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.Container;
import net.minecraft.inventory.IInventory;
import net.minecraft.inventory.Slot;
import net.minecraft.tileentity.TileEntity;

/**
 * The machine's 9 slots in the 3x3 grid of the dispenser texture, then the player's 27 inventory
 * slots and 9 hotbar slots.
 */
public class ContainerOxygenMachine extends Container
{
    private final IInventory te;

    public ContainerOxygenMachine(IInventory playerInv, TileEntity te)
    {
        // The tile entity must implement IInventory, or this cast throws ClassCastException.
        this.te = (IInventory) te;

        for (int row = 0; row < 3; ++row)
        {
            for (int col = 0; col < 3; ++col)
            {
                // Grid index is col + row * 3 at 18-pixel steps; row 1, col 2 is index 5 at (98,
                // 35).
                this.func_75146_a(new Slot(this.te, col + row * 3, 62 + col * 18, 17 + row * 18));
            }
        }

        for (int row = 0; row < 3; ++row)
        {
            for (int col = 0; col < 9; ++col)
            {
                // The +9 skips player indices 0 to 8, which the hotbar loop places at y 142; row
                // 2, col 8 is index 35 at (152, 120).
                this.func_75146_a(new Slot(playerInv, col + row * 9 + 9, 8 + col * 18, 84 + row * 18));
            }
        }

        for (int col = 0; col < 9; ++col)
        {
            this.func_75146_a(new Slot(playerInv, col, 8 + col * 18, 142));
        }
    }

    @Override
    public boolean func_75145_c(EntityPlayer playerIn)
    {
        return this.te.func_70300_a(playerIn);
    }
}
