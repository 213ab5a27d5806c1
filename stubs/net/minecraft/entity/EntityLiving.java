// Stand-in for Minecraft's EntityLiving (stubs/): a mob, with drop chances per equipment slot.
package net.minecraft.entity;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.world.World;

public abstract class EntityLiving extends EntityLivingBase
{
    private final Map<EntityEquipmentSlot, Float> dropChances = new EnumMap<>(EntityEquipmentSlot.class);

    public EntityLiving(World worldIn)
    {
        super(worldIn);
    }

    public void func_184642_a(EntityEquipmentSlot slotIn, float chance)
    {
        dropChances.put(slotIn, chance);
    }
}
