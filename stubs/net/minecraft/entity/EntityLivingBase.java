// Stand-in for Minecraft's EntityLivingBase (stubs/): health, equipment slots and the attribute map.
package net.minecraft.entity;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.entity.ai.attributes.AbstractAttributeMap;
import net.minecraft.entity.ai.attributes.IAttribute;
import net.minecraft.entity.ai.attributes.IAttributeInstance;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.item.ItemStack;
import net.minecraft.util.DamageSource;
import net.minecraft.util.EnumHand;
import net.minecraft.world.World;

public abstract class EntityLivingBase extends Entity
{
    private final AbstractAttributeMap field_110155_d = new AbstractAttributeMap();
    private final Map<EntityEquipmentSlot, ItemStack> equipment = new EnumMap<>(EntityEquipmentSlot.class);
    private float health = 20.0F;

    public EntityLivingBase(World worldIn)
    {
        super(worldIn);
    }

    public AbstractAttributeMap func_110140_aT()
    {
        return field_110155_d;
    }

    public IAttributeInstance func_110148_a(IAttribute attribute)
    {
        return field_110155_d.func_111151_a(attribute);
    }

    public float func_110143_aJ()
    {
        return health;
    }

    public void func_70606_j(float health)
    {
        // Clamps to a fixed 20, where Minecraft clamps to the max-health attribute.
        this.health = Math.max(0.0F, Math.min(health, 20.0F));
    }

    @Override
    public boolean func_70097_a(DamageSource source, float amount)
    {
        if (health <= 0.0F)
        {
            return false;
        }
        func_70606_j(health - amount);
        return true;
    }

    public ItemStack func_184582_a(EntityEquipmentSlot slotIn)
    {
        return equipment.getOrDefault(slotIn, ItemStack.field_190927_a);
    }

    public void func_184201_a(EntityEquipmentSlot slotIn, ItemStack stack)
    {
        equipment.put(slotIn, stack);
    }

    public ItemStack func_184586_b(EnumHand hand)
    {
        return func_184582_a(hand == EnumHand.MAIN_HAND ? EntityEquipmentSlot.MAINHAND : EntityEquipmentSlot.OFFHAND);
    }

    public void func_184611_a(EnumHand hand, ItemStack stack)
    {
        func_184201_a(hand == EnumHand.MAIN_HAND ? EntityEquipmentSlot.MAINHAND : EntityEquipmentSlot.OFFHAND, stack);
    }
}
