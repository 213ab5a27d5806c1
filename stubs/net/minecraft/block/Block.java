// Stand-in for Minecraft's Block (stubs/): one default state; the members the mod calls or overrides.
package net.minecraft.block;

import net.minecraft.block.material.Material;
import net.minecraft.block.state.IBlockState;
import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.util.BlockRenderLayer;
import net.minecraft.util.EnumBlockRenderType;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.NonNullList;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraftforge.registries.IForgeRegistryEntry;

public class Block extends IForgeRegistryEntry.Impl<Block>
{
    protected final Material field_149764_J;
    /**
     * Each block has one fixed state tied to its material, whereas Minecraft derives states from
     * the block's properties.
     */
    private final IBlockState field_176228_M = new IBlockState()
    {
        @Override
        public Block func_177230_c()
        {
            return Block.this;
        }

        @Override
        public Material func_185904_a()
        {
            return field_149764_J;
        }
    };
    private String field_149770_b;
    protected float field_149782_v;
    private CreativeTabs field_149772_a;

    public Block(Material material)
    {
        field_149764_J = material;
    }

    public final IBlockState func_176223_P()
    {
        return field_176228_M;
    }

    public Block func_149663_c(String name)
    {
        field_149770_b = name;
        return this;
    }

    public Block func_149711_c(float hardness)
    {
        // Only the hardness is set; Minecraft's setter also raises blast resistance to at least
        // five times the hardness.
        field_149782_v = hardness;
        return this;
    }

    public Block func_149647_a(CreativeTabs tab)
    {
        field_149772_a = tab;
        return this;
    }

    public void func_149666_a(CreativeTabs itemIn, NonNullList<ItemStack> items)
    {
        items.add(new ItemStack(this));
    }

    public EnumBlockRenderType func_149645_b(IBlockState state)
    {
        return EnumBlockRenderType.MODEL;
    }

    public boolean func_149686_d(IBlockState state)
    {
        return true;
    }

    public boolean func_149662_c(IBlockState state)
    {
        return true;
    }

    public BlockRenderLayer func_180664_k()
    {
        return BlockRenderLayer.SOLID;
    }

    public boolean func_180639_a(World worldIn, BlockPos pos, IBlockState state, EntityPlayer playerIn, EnumHand hand, EnumFacing facing, float hitX, float hitY, float hitZ)
    {
        return false;
    }

    /**
     * Called by the world when this block is replaced at pos.
     */
    public void func_180663_b(World worldIn, BlockPos pos, IBlockState state)
    {
    }
}
