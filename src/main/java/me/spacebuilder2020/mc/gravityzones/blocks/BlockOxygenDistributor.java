/*
 * Defines the oxygen distributor block and registers it, its item and its tile entity through
 * Forge registry events. registerBlocks creates the shared INSTANCE and must run before
 * registerItems, which does nothing while INSTANCE or its registry name is still null. The block
 * holds no state of its own: each placed block gets a TileEntityOxygenDistributor that keeps
 * inventory, power and the creative flag. The block itself only opens the oxygen machine GUI, adds
 * a second creative stack to its tab, and passes the tile's inventory to InventoryHelper when
 * broken.
 */
package me.spacebuilder2020.mc.gravityzones.blocks;

import javax.annotation.Nullable;

import me.spacebuilder2020.mc.gravityzones.GravityZones;
import me.spacebuilder2020.mc.gravityzones.blocks.tiles.TileEntityOxygenDistributor;
import me.spacebuilder2020.mc.gravityzones.gui.GravityZonesGuiHandler;

import net.minecraft.block.Block;
import net.minecraft.block.BlockContainer;
import net.minecraft.block.material.Material;
import net.minecraft.block.state.IBlockState;
import net.minecraft.client.renderer.block.model.ModelResourceLocation;
import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.InventoryHelper;
import net.minecraft.item.Item;
import net.minecraft.item.ItemBlock;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.nbt.NBTTagString;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.BlockRenderLayer;
import net.minecraft.util.EnumBlockRenderType;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.NonNullList;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraftforge.client.model.ModelLoader;
import net.minecraftforge.event.RegistryEvent;
import net.minecraftforge.fml.common.FMLCommonHandler;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.registry.GameRegistry;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

@Mod.EventBusSubscriber
public class BlockOxygenDistributor extends BlockContainer {

    /**
     * Set in registerBlocks and read by registerItems and the client model binding; null until the
     * block registry event has run.
     */
    public static BlockOxygenDistributor INSTANCE;
    public static ItemBlock itemBlockINSTANCE;

    @SubscribeEvent
    public static void registerBlocks(RegistryEvent.Register<Block> event) {
        INSTANCE = new BlockOxygenDistributor();

        INSTANCE.func_149663_c("gravityzones.oxygen_distributor")
                .setRegistryName("oxygen_distributor")
                .func_149711_c(3.0f)
                .func_149647_a(GravityZones.gravityZonesTab);

        event.getRegistry().register(INSTANCE);

        // The tile entity class is registered under the same registry name as the block.
        GameRegistry.registerTileEntity(TileEntityOxygenDistributor.class, INSTANCE.getRegistryName());
    }

    @SubscribeEvent
    public static void registerItems(RegistryEvent.Register<Item> event) {
        // Without a named block there is nothing for the ItemBlock to wrap, so no item is created
        // or registered.
        if (INSTANCE == null || INSTANCE.getRegistryName() == null) {
            return;
        }

        itemBlockINSTANCE = new ItemBlock(INSTANCE);
        itemBlockINSTANCE.setRegistryName(INSTANCE.getRegistryName());
        event.getRegistry().register(itemBlockINSTANCE);

        // ModelLoader is client-side Forge code, so the binding is skipped on a dedicated server;
        // only metadata 0 gets the inventory model.
        if (FMLCommonHandler.instance().getSide() == Side.CLIENT) {
            ModelLoader.setCustomModelResourceLocation(Item.func_150898_a(INSTANCE), 0, new ModelResourceLocation(INSTANCE.getRegistryName(), "inventory"));
        }
    }

    protected BlockOxygenDistributor() {
        super(Material.field_151573_f);
    }

    @Override
    public void func_149666_a(CreativeTabs creativeTab, NonNullList<ItemStack> subItems) {
        // super adds the plain stack first, so the tab lists the normal distributor and then the
        // creative one.
        super.func_149666_a(creativeTab, subItems);

        ItemStack creativeDistributor = new ItemStack(this);
        NBTTagCompound tag = new NBTTagCompound();
        NBTTagCompound blockTag = new NBTTagCompound();
        // A throwaway tile built with isCreative true is written by its own save method, so the
        // stack's BlockEntityTag carries isCreative true, the starting power of 20 and the Items
        // list, which the game applies to the tile when the block is placed.
        TileEntityOxygenDistributor creativeTile = new TileEntityOxygenDistributor(true);
        creativeTile.func_189515_b(blockTag);
        tag.func_74782_a("BlockEntityTag", blockTag);
        NBTTagCompound display = new NBTTagCompound();
        display.func_74778_a("Name", "Creative O2 Distributor");
        NBTTagList lore = new NBTTagList();
        lore.func_74742_a(new NBTTagString("This is a Creative mode only version that does not consume power or oxygen!"));
        display.func_74782_a("Lore", lore);
        tag.func_74782_a("display", display);
        creativeDistributor.func_77982_d(tag);
        subItems.add(creativeDistributor);
    }

    @Nullable
    @Override
    public TileEntity func_149915_a(World worldIn, int meta) {
        // Built non-creative here; the creative flag reaches a placed tile through NBT, as with
        // the tab stack above.
        return new TileEntityOxygenDistributor();
    }

    @Override
    public EnumBlockRenderType func_149645_b(IBlockState state){
        return EnumBlockRenderType.MODEL;
    }

    @Override
    public boolean func_149686_d(IBlockState state) {
        return false;
    }

    @Override
    public boolean func_149662_c(IBlockState state) {
        return false;
    }

    @SideOnly(Side.CLIENT)
    @Override
    public BlockRenderLayer func_180664_k() {
        return BlockRenderLayer.TRANSLUCENT;
    }

    @Override
    public boolean func_180639_a(World worldIn, BlockPos pos, IBlockState state, EntityPlayer playerIn, EnumHand hand, EnumFacing facing, float hitX, float hitY, float hitZ) {
        if (!worldIn.field_72995_K) { //isClientSide
            // The GUI is opened only when the existing isClientSide check is false, yet true is
            // returned on both sides so the click counts as handled either way.
            playerIn.openGui(GravityZones.INSTANCE, GravityZonesGuiHandler.OXYGEN_MACHINE, worldIn, pos.func_177958_n(), pos.func_177956_o(), pos.func_177952_p());
        }
        return true;
    }

    @Override
    public void func_180663_b(World world, BlockPos pos, IBlockState blockstate) {
        // The instanceof check skips InventoryHelper when no distributor tile sits at pos; the
        // parent's handling runs in every case afterwards.
        TileEntity tE = world.func_175625_s(pos);
        if (tE instanceof TileEntityOxygenDistributor) {
            InventoryHelper.func_180175_a(world, pos, (TileEntityOxygenDistributor) tE);
        }
        super.func_180663_b(world, pos, blockstate);
    }
}
