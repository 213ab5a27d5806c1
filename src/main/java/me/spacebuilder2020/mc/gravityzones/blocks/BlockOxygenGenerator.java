/*
 * Declares the oxygen generator block: registerBlocks creates the shared INSTANCE and registers
 * TileEntityOxygenGenerator under its registry name, then registerItems wraps it in an ItemBlock
 * and binds the inventory model on the client. Each placed block gets a new
 * TileEntityOxygenGenerator, a click opens the OXYGEN_MACHINE GUI from the server side, and
 * removal passes the tile's inventory to InventoryHelper.
 */
package me.spacebuilder2020.mc.gravityzones.blocks;

import javax.annotation.Nullable;

import me.spacebuilder2020.mc.gravityzones.GravityZones;
import me.spacebuilder2020.mc.gravityzones.blocks.tiles.TileEntityOxygenGenerator;
import me.spacebuilder2020.mc.gravityzones.gui.GravityZonesGuiHandler;

import net.minecraft.block.Block;
import net.minecraft.block.BlockContainer;
import net.minecraft.block.material.Material;
import net.minecraft.block.state.IBlockState;
import net.minecraft.client.renderer.block.model.ModelResourceLocation;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.InventoryHelper;
import net.minecraft.item.Item;
import net.minecraft.item.ItemBlock;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.BlockRenderLayer;
import net.minecraft.util.EnumBlockRenderType;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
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
public class BlockOxygenGenerator extends BlockContainer {

    /**
     * Null until registerBlocks runs; registerItems reads it to build the item and skips
     * everything while it is missing.
     */
    public static BlockOxygenGenerator INSTANCE;
    public static ItemBlock itemBlockINSTANCE;

    @SubscribeEvent
    public static void registerBlocks(RegistryEvent.Register<Block> event) {
        INSTANCE = new BlockOxygenGenerator();

        INSTANCE.func_149663_c("gravityzones.oxygen_generator")
                .setRegistryName("oxygen_generator")
                .func_149711_c(3.0f)
                .func_149647_a(GravityZones.gravityZonesTab);

        event.getRegistry().register(INSTANCE);

        // Tile entity and block share one registry name, so the two are always registered as a
        // pair.
        GameRegistry.registerTileEntity(TileEntityOxygenGenerator.class, INSTANCE.getRegistryName());
    }

    @SubscribeEvent
    public static void registerItems(RegistryEvent.Register<Item> event) {
        if (INSTANCE == null || INSTANCE.getRegistryName() == null) {
            return;
        }

        itemBlockINSTANCE = new ItemBlock(INSTANCE);
        itemBlockINSTANCE.setRegistryName(INSTANCE.getRegistryName());
        event.getRegistry().register(itemBlockINSTANCE);

        // ModelLoader is client-side Forge code, so a dedicated server skips the binding; only
        // metadata 0 gets the inventory model.
        if (FMLCommonHandler.instance().getSide() == Side.CLIENT) {
            ModelLoader.setCustomModelResourceLocation(Item.func_150898_a(INSTANCE), 0, new ModelResourceLocation(INSTANCE.getRegistryName(), "inventory"));
        }
    }

    protected BlockOxygenGenerator() {
        super(Material.field_151573_f);
    }

    @Nullable
    @Override
    public TileEntity func_149915_a(World worldIn, int meta) {
        // No metadata or world state is consulted: every placement gets a freshly built generator
        // tile.
        return new TileEntityOxygenGenerator();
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
            // Same GUI id as the distributor; the GUI opens only when the isClientSide check is
            // false, and true is returned on both sides.
            playerIn.openGui(GravityZones.INSTANCE, GravityZonesGuiHandler.OXYGEN_MACHINE, worldIn, pos.func_177958_n(), pos.func_177956_o(), pos.func_177952_p());
        }
        return true;
    }

    @Override
    public void func_180663_b(World world, BlockPos pos, IBlockState blockstate) {
        // When the tile at pos is missing or of another type, InventoryHelper is skipped and only
        // the parent's handling runs.
        TileEntity tE = world.func_175625_s(pos);
        if (tE instanceof TileEntityOxygenGenerator) {
            InventoryHelper.func_180175_a(world, pos, (TileEntityOxygenGenerator) tE);
        }
        super.func_180663_b(world, pos, blockstate);
    }
}
