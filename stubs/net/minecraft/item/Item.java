// Stand-in for Minecraft's Item (stubs/): the members the mod calls or overrides, and block to item lookup.
package net.minecraft.item;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.block.Block;
import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Items;
import net.minecraft.util.EnumHand;
import net.minecraft.world.World;
import net.minecraftforge.registries.IForgeRegistryEntry;

public class Item extends IForgeRegistryEntry.Impl<Item>
{
    public static final Map<Block, Item> field_179220_a = new HashMap<>();

    protected int field_77777_bU = 64;
    private int field_77699_b;
    private String field_77774_bZ;
    private CreativeTabs field_77701_a;

    public static Item func_150898_a(Block blockIn)
    {
        return field_179220_a.getOrDefault(blockIn, Items.field_190931_a);
    }

    public Item func_77625_d(int maxStackSize)
    {
        field_77777_bU = maxStackSize;
        return this;
    }

    public Item func_77656_e(int maxDamage)
    {
        field_77699_b = maxDamage;
        return this;
    }

    public int func_77612_l()
    {
        return field_77699_b;
    }

    public Item func_77655_b(String unlocalizedName)
    {
        field_77774_bZ = unlocalizedName;
        return this;
    }

    public Item func_77637_a(CreativeTabs tab)
    {
        field_77701_a = tab;
        return this;
    }

    public void func_77622_d(ItemStack stack, World worldIn, EntityPlayer playerIn)
    {
    }

    public boolean func_82789_a(ItemStack toRepair, ItemStack repair)
    {
        return false;
    }

    public boolean func_111207_a(ItemStack stack, EntityPlayer playerIn, EntityLivingBase target, EnumHand hand)
    {
        return false;
    }
}
