// Stand-in for the Baubles mod's IBaublesItemHandler (stubs/): a player's bauble slots.
package baubles.api.cap;

import net.minecraft.item.ItemStack;

public interface IBaublesItemHandler
{
    ItemStack getStackInSlot(int slot);

    void setStackInSlot(int slot, ItemStack stack);
}
