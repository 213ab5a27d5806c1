// Stand-in for the Baubles mod's BaublesApi (stubs/): each player has its own 7 slots (4 head, 5 body).
package baubles.api;

import java.util.Map;
import java.util.WeakHashMap;

import baubles.api.cap.IBaublesItemHandler;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.util.NonNullList;

public class BaublesApi
{
    private static final Map<EntityPlayer, IBaublesItemHandler> handlers = new WeakHashMap<>();

    public static IBaublesItemHandler getBaublesHandler(EntityPlayer player)
    {
        // The slots are kept in a weak map per player, not in a player capability as in Baubles.
        return handlers.computeIfAbsent(player, p -> new IBaublesItemHandler()
        {
            private final NonNullList<ItemStack> slots = NonNullList.func_191197_a(7, ItemStack.field_190927_a);

            @Override
            public ItemStack getStackInSlot(int slot)
            {
                return slots.get(slot);
            }

            @Override
            public void setStackInSlot(int slot, ItemStack stack)
            {
                slots.set(slot, stack);
            }
        });
    }
}
