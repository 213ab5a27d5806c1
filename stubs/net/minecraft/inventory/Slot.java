// Stand-in for Minecraft's Slot (stubs/): one slot of an inventory at a place on the screen.
package net.minecraft.inventory;

import net.minecraft.item.ItemStack;

public class Slot
{
    public final IInventory field_75224_c;
    private final int field_75225_a;
    public int field_75223_e;
    public int field_75221_f;

    public Slot(IInventory inventoryIn, int index, int xPosition, int yPosition)
    {
        field_75224_c = inventoryIn;
        field_75225_a = index;
        field_75223_e = xPosition;
        field_75221_f = yPosition;
    }

    public ItemStack func_75211_c()
    {
        return field_75224_c.func_70301_a(field_75225_a);
    }
}
