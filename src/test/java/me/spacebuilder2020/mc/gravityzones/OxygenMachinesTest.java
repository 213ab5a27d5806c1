/*
 * Runs the oxygen generator and distributor as tile entities in dimension 0 of one server booted
 * for the class. Before the boot, a config is written that sets lapisWorth to 2 and
 * oxygenDistributorRange to 3. Each test places its machine at its own coordinates and loads the
 * slots through place. It then advances the world with tick, which can refill water under given
 * blocks before each step. Oxygen in tanks and entities is read with o2 through the OXYGEN
 * capability, and tank(n) builds a tank holding n. The GUI tests open the machine container on the
 * server and draw the screen in a client world.
 */
package me.spacebuilder2020.mc.gravityzones;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.spacebuilder2020.mc.gravityzones.blocks.BlockOxygenDistributor;
import me.spacebuilder2020.mc.gravityzones.blocks.BlockOxygenGenerator;
import me.spacebuilder2020.mc.gravityzones.blocks.tiles.TileEntityOxygenDistributor;
import me.spacebuilder2020.mc.gravityzones.blocks.tiles.TileEntityOxygenGenerator;
import me.spacebuilder2020.mc.gravityzones.capabilities.CapabilityOxygenProvider;
import me.spacebuilder2020.mc.gravityzones.gui.ContainerOxygenMachine;
import me.spacebuilder2020.mc.gravityzones.gui.GuiOxygenMachine;
import me.spacebuilder2020.mc.gravityzones.items.ItemOxygenTank;

import net.minecraft.block.Block;
import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.EntityPlayerSP;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Blocks;
import net.minecraft.init.Items;
import net.minecraft.inventory.Container;
import net.minecraft.inventory.IInventory;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.profiler.Profiler;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.NonNullList;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraft.world.WorldProvider;
import net.minecraft.world.storage.WorldInfo;
import net.minecraftforge.common.capabilities.ICapabilityProvider;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The oxygen generator and distributor ticked in the world and their GUI, with
 * lapisWorth=2 and oxygenDistributorRange=3 changed in config/gravityzones.cfg before the (re)start.
 */
public class OxygenMachinesTest
{
    /**
     * The shared server and its dimension 0 world. Every helper places blocks and spawns entities
     * in this world.
     */
    private static MinecraftServer server;
    private static World world;

    @BeforeClass
    public static void boot() throws Exception
    {
        TestHost.clean();
        // The folder must be made again because clean just deleted it. The file must exist before
        // bootServer so that the mod loads these values.
        new File("config").mkdirs();
        Files.write(Paths.get("config/gravityzones.cfg"), Arrays.asList("main {", "    I:lapisWorth=2", "    I:oxygenDistributorRange=3", "}"));
        server = TestHost.bootServer();
        world = server.func_71218_a(0);
    }

    private static float o2(ICapabilityProvider holder)
    {
        return holder.getCapability(CapabilityOxygenProvider.OXYGEN, null).getRemainingOxygen();
    }

    private static ItemStack tank(int oxygen)
    {
        // Damage encodes the missing oxygen. tank(0) has damage 10800 and is empty, tank(10800)
        // has damage 0 and is full, and tank(200) would have damage 10600.
        return new ItemStack(ItemOxygenTank.INSTANCE, 1, 10800 - oxygen);
    }

    private static ItemStack lapis(int count)
    {
        // Metadata 4 of this item is what the tests treat as lapis; machinesAcceptOnlyTheirItems
        // expects the same item with metadata 0 to be refused.
        return new ItemStack(Items.field_151100_aR, count, 4);
    }

    private static IInventory place(Block block, BlockPos pos, ItemStack... slots)
    {
        // The tile at the position is cast to IInventory, and the slots fill from index 0 in
        // argument order. So a stack's slot depends on how many stacks come before it: with no
        // bucket given, the tank lands in slot 1.
        world.func_175656_a(pos, block.func_176223_P());
        IInventory te = (IInventory) world.func_175625_s(pos);
        for (int i = 0; i < slots.length; i++)
        {
            te.func_70299_a(i, slots[i]);
        }
        return te;
    }

    private static EntityLiving drained(double x, double y, double z)
    {
        EntityLiving entity = new EntityLiving(world) {};
        entity.func_70107_b(x, y, z);
        // The entity is spawned into the world so that a distributor can find it, then emptied.
        // Any oxygen read after a tick must then have come from a machine.
        world.func_72838_d(entity);
        drain(entity);
        return entity;
    }

    private static void drain(EntityLiving entity)
    {
        // Providing exactly the remaining amount brings the entity's oxygen to zero.
        entity.getCapability(CapabilityOxygenProvider.OXYGEN, null).provideOxygen(o2(entity));
    }

    /** Ticks the world n times, putting a water block under each given position first. */
    private static void tick(int n, BlockPos... waterBelow)
    {
        for (int t = 0; t < n; t++)
        {
            for (BlockPos pos : waterBelow)
            {
                // Water is set again on every step, because the generator may take the block below
                // it. Only the positions passed in get refilled.
                world.func_175656_a(pos.func_177977_b(), Blocks.field_150355_j.func_176223_P());
            }
            world.func_72939_s();
        }
    }

    private static int count(IInventory inv, int slot)
    {
        return inv.func_70301_a(slot).func_190916_E();
    }

    /** Generator: a tick turns a water bucket into an empty bucket and oxygen in the tank. */
    @Test
    public void generatorTurnsABucketOfWaterIntoOxygen()
    {
        // Slot 0 holds fuel, slot 1 a water bucket and slot 2 an empty tank.
        IInventory gen = place(BlockOxygenGenerator.INSTANCE, new BlockPos(0, 64, 0), lapis(1), new ItemStack(Items.field_151131_as), tank(0));
        tick(1);
        assertSame(Items.field_151133_ar, gen.func_70301_a(1).func_77973_b());
        assertEquals(200, o2(gen.func_70301_a(2)), 0);
    }

    /** Fuel burns only at zero power; lapis gives lapisWorth (2, from the file), a lapis block ten times that. */
    @Test
    public void generatorBurnsFuelOnlyWhenPowerRunsOut()
    {
        BlockPos a = new BlockPos(100, 64, 0), b = new BlockPos(200, 64, 0);
        IInventory lapis = place(BlockOxygenGenerator.INSTANCE, a, lapis(3), tank(0));
        IInventory block = place(BlockOxygenGenerator.INSTANCE, b, new ItemStack(Item.func_150898_a(Blocks.field_150368_y), 2), tank(0));
        // The expected counts trace a start of 20 power, spent one per tick. Ticks 1-20 burn
        // nothing. Tick 21 burns one lapis (3 to 2) for 2 power, which covers ticks 21-22, and
        // tick 23 burns another (2 to 1). The lapis block burns at tick 21 (2 to 1) for 20 power,
        // which lasts through tick 40.
        int[] lapisLeft = {3, 2, 2, 1};
        int[] blocksLeft = {2, 1, 1, 1};
        // Water is kept under both machines on every step, so the fuel count is the only thing the
        // loop checks.
        tick(19, a, b);
        for (int i = 0; i < 4; i++)
        {
            tick(1, a, b);
            assertEquals(lapisLeft[i], count(lapis, 0));
            assertEquals(blocksLeft[i], count(block, 0));
        }
        // Only the lapis-block machine is followed from here. The 23 ticks so far plus 17 make 40,
        // the last tick its 20 power covers, so one block is left; tick 41 burns it.
        tick(17, b);
        assertEquals(1, count(block, 0));
        tick(1, b);
        assertEquals(0, count(block, 0));
        // The tank in slot 1 gained 200 on each of the 41 ticks, 8200 in all.
        assertEquals(41 * 200, o2(block.func_70301_a(1)), 0);
    }

    /** One tank a tick, at most 200 and no more than the water held; a bucket goes before the water block below. */
    @Test
    public void generatorFillsOneTankATickFromABucketThenTheWaterBelow()
    {
        BlockPos pos = new BlockPos(300, 64, 0), below = pos.func_177977_b(), above = new BlockPos(300, 65, 0);
        // The slot 1 tank is 150 short of full and the slot 2 tank is empty. Water sits both below
        // and above the machine, and the later tick calls get no positions, so no water is put
        // back.
        IInventory gen = place(BlockOxygenGenerator.INSTANCE, pos, new ItemStack(Items.field_151131_as), tank(10650), tank(0));
        world.func_175656_a(below, Blocks.field_150355_j.func_176223_P());
        world.func_175656_a(above, Blocks.field_150355_j.func_176223_P());
        tick(1);
        // On tick 1 the bucket tops up only slot 1, by 150, to 10800. Slot 2 gets nothing because
        // one tank is filled per tick. The block below is untouched because the bucket is used
        // first.
        assertEquals(10800, o2(gen.func_70301_a(1)), 0);
        assertEquals(0, o2(gen.func_70301_a(2)), 0);
        assertSame(Blocks.field_150355_j, world.func_180495_p(below).func_177230_c());
        tick(1);
        assertEquals(200, o2(gen.func_70301_a(2)), 0);
        tick(4);
        // Ticks 2 to 6 give slot 2 200, 200, 200, 200 and 50, which is 850. With tick 1's 150, the
        // bucket gave 1000 in all, and the water below is still in place.
        assertEquals(850, o2(gen.func_70301_a(2)), 0);
        assertSame(Blocks.field_150355_j, world.func_180495_p(below).func_177230_c());
        tick(1);
        // Tick 7 draws on the water below: slot 2 gets 200, and the block becomes field_150350_a
        // at once. The water above is never used.
        assertEquals(1050, o2(gen.func_70301_a(2)), 0);
        assertSame(Blocks.field_150350_a, world.func_180495_p(below).func_177230_c());
        assertSame(Blocks.field_150355_j, world.func_180495_p(above).func_177230_c());
        tick(4);
        // Ticks 8 to 11 add 800 more, so the block gave 1000 over five ticks. On tick 12 that
        // water is used up and nothing is added.
        assertEquals(1850, o2(gen.func_70301_a(2)), 0);
        tick(1);
        assertEquals(1850, o2(gen.func_70301_a(2)), 0);
    }

    /** The slots and, read back, the position below survive NBT; breaking the block drops the slots. */
    @Test
    public void generatorKeepsItsSlotsInNbtAndDropsThemWhenBroken()
    {
        BlockPos pos = new BlockPos(400, 64, 0);
        IInventory gen = place(BlockOxygenGenerator.INSTANCE, pos, lapis(5), tank(0));
        TileEntityOxygenGenerator loaded = new TileEntityOxygenGenerator();
        // The copy is built from the written NBT and given the world, but it is never placed. So
        // it can only find the water below through the position it read back.
        loaded.func_145839_a(((TileEntityOxygenGenerator) gen).func_189515_b(new NBTTagCompound()));
        loaded.func_145834_a(world);
        assertEquals(5, count(loaded, 0));
        // Metadata 4 must survive too, or the read-back stack would no longer be the lapis of
        // lapis(5).
        assertEquals(4, loaded.func_70301_a(0).func_77960_j());
        world.func_175656_a(pos.func_177977_b(), Blocks.field_150355_j.func_176223_P());
        // The copy's update method is called directly because the copy was never put into the
        // world.
        loaded.func_73660_a();
        assertEquals(200, o2(loaded.func_70301_a(1)), 0);
        assertSame(Blocks.field_150350_a, world.func_180495_p(pos.func_177977_b()).func_177230_c());

        // Replacing the machine with field_150350_a breaks it. Both stored stacks must then spill
        // out as item entities inside the block's own cube.
        world.func_175656_a(pos, Blocks.field_150350_a.func_176223_P());
        List<EntityItem> drops = world.func_72872_a(EntityItem.class, new AxisAlignedBB(400, 64, 0, 401, 65, 1));
        assertEquals(2, drops.size());
        // In slot order, the lapis stack of 5 must come first and the tank second.
        assertEquals(5, drops.get(0).func_92059_d().func_190916_E());
        assertSame(ItemOxygenTank.INSTANCE, drops.get(1).func_92059_d().func_77973_b());
    }

    /** Lapis, lapis blocks and tanks go into both machines, water buckets into the generator only. */
    @Test
    public void machinesAcceptOnlyTheirItems()
    {
        // Unplaced tiles are enough here, because acceptance is checked for each stack against
        // slot 0 only.
        IInventory gen = new TileEntityOxygenGenerator(), dist = new TileEntityOxygenDistributor();
        ItemStack[] stacks = {lapis(1), new ItemStack(Blocks.field_150368_y), tank(0), new ItemStack(Items.field_151131_as),
                new ItemStack(Items.field_151100_aR), new ItemStack(Items.field_151133_ar)};
        // The columns follow the stacks order: lapis, lapis block, tank, water bucket, the same
        // item with metadata 0, and field_151133_ar. The water bucket is the only entry on which
        // the two machines differ.
        boolean[] generator = {true, true, true, true, false, false};
        boolean[] distributor = {true, true, true, false, false, false};
        for (int i = 0; i < stacks.length; i++)
        {
            assertEquals(generator[i], gen.func_94041_b(0, stacks[i]));
            assertEquals(distributor[i], dist.func_94041_b(0, stacks[i]));
        }
    }

    /** Distributor: a tick refills an entity in range from the first tank that can give, not one outside; one power a tick. */
    @Test
    public void distributorRefillsEntitiesInRange()
    {
        // Slot 1 holds an empty tank and slot 2 a full one. The first entity is 2 blocks from the
        // machine along z and the second is 10, outside the range of 3.
        IInventory dist = place(BlockOxygenDistributor.INSTANCE, new BlockPos(0, 64, 300), lapis(1), tank(0), tank(10800));
        EntityLiving in = drained(0.5, 64, 302.5), out = drained(0.5, 64, 310.5);
        tick(1);
        // The entity gets 20 from slot 2, which drops from 10800 to 10780, because the empty tank
        // in slot 1 has nothing to give.
        assertEquals(20, o2(in), 0);
        assertEquals(0, o2(out), 0);
        assertEquals(10780, o2(dist.func_70301_a(2)), 0);
        assertEquals(0, o2(dist.func_70301_a(1)), 0);
        // Lapis is not burned during the first 20 ticks: the starting 20 power is spent one per
        // tick, and tick 21 finds zero and burns.
        tick(19);
        assertEquals(1, count(dist, 0));
        tick(1);
        assertEquals(0, count(dist, 0));
    }

    /** Power is kept in NBT: a distributor that spent its 20 and is read back gives nothing without fuel. */
    @Test
    public void distributorKeepsItsPowerInNbt()
    {
        BlockPos pos = new BlockPos(0, 64, 800);
        // No fuel is given, so the machine runs on its starting 20 power alone.
        TileEntityOxygenDistributor dist = (TileEntityOxygenDistributor) place(BlockOxygenDistributor.INSTANCE, pos, tank(10800));
        EntityLiving entity = drained(0.5, 64, 802.5);
        tick(20);
        TileEntityOxygenDistributor loaded = new TileEntityOxygenDistributor();
        loaded.func_145839_a(dist.func_189515_b(new NBTTagCompound()));
        // The copy read from that NBT replaces the tile at the position. A copy that started again
        // at 20 power would refill the entity.
        world.func_175690_a(pos, loaded);
        drain(entity);
        tick(1);
        assertEquals(0, o2(entity), 0);
    }

    /** The box reaches oxygenDistributorRange (3, from the file) blocks out, one more on the far side. */
    @Test
    public void distributorRangeBoxEdges()
    {
        // Around block (0, 64, 400) with range 3, the box spans x -3 to 4, y 61 to 68 and z 397 to
        // 404. An entity counts when its box, 0.6 wide and 1.8 high, overlaps this one.
        place(BlockOxygenDistributor.INSTANCE, new BlockPos(0, 64, 400), tank(10800));
        // The first six positions lie just inside the box and the last six, in the same order,
        // just outside. For example, at x 4.2 the entity's box starts at 3.9, inside the edge at
        // 4, while at 4.4 it starts at 4.1. At y 59.3 the box reaches up to 61.1, above the floor
        // at 61, while at 59.1 it stops at 60.9.
        double[][] at = {{4.2, 64, 400.5}, {-3.2, 64, 400.5}, {0.5, 67.9, 400.5}, {0.5, 59.3, 400.5}, {0.5, 64, 404.2}, {0.5, 64, 396.8},
                {4.4, 64, 400.5}, {-3.4, 64, 400.5}, {0.5, 68.1, 400.5}, {0.5, 59.1, 400.5}, {0.5, 64, 404.4}, {0.5, 64, 396.6}};
        EntityLiving[] entities = new EntityLiving[at.length];
        for (int i = 0; i < at.length; i++)
        {
            entities[i] = drained(at[i][0], at[i][1], at[i][2]);
        }
        tick(1);
        for (int i = 0; i < at.length; i++)
        {
            // The message names the position that failed.
            assertEquals(Arrays.toString(at[i]), i < 6 ? 20 : 0, o2(entities[i]), 0);
        }
    }

    /** The creative tab stack's BlockEntityTag, and that tile's NBT, give a distributor needing no fuel or tank. */
    @Test
    public void creativeDistributorThroughNbtNeverRunsDry()
    {
        NonNullList<ItemStack> tab = NonNullList.func_191196_a();
        BlockOxygenDistributor.INSTANCE.func_149666_a(GravityZones.gravityZonesTab, tab);
        // The tab lists two entries: a plain stack with no NBT, and an item-block stack carrying
        // BlockEntityTag.
        assertEquals(2, tab.size());
        assertNull(tab.get(0).func_77978_p());
        assertSame(BlockOxygenDistributor.itemBlockINSTANCE, tab.get(1).func_77973_b());

        TileEntityOxygenDistributor[] tiles = {new TileEntityOxygenDistributor(), new TileEntityOxygenDistributor(), new TileEntityOxygenDistributor()};
        // tiles[0] reads that tag, and tiles[1] reads what tiles[0] writes, so the setting must
        // survive a save. tiles[2] reads a plain tile's NBT as the control.
        tiles[0].func_145839_a(tab.get(1).func_77978_p().func_74775_l("BlockEntityTag"));
        tiles[1].func_145839_a(tiles[0].func_189515_b(new NBTTagCompound()));
        tiles[2].func_145839_a(new TileEntityOxygenDistributor().func_189515_b(new NBTTagCompound()));
        EntityLiving[] entities = new EntityLiving[3];
        for (int i = 0; i < 3; i++)
        {
            // The tiles sit 20 blocks apart along z, far beyond the range of 3, and none of them
            // gets a tank or fuel.
            world.func_175690_a(new BlockPos(0, 64, 500 + 20 * i), tiles[i]);
            entities[i] = drained(0.5, 64, 500.5 + 20 * i);
        }
        // Thirty ticks outlast the 20 starting power. Because every entity is drained before each
        // tick, the final amounts come from the last tick alone.
        for (int t = 0; t < 30; t++)
        {
            for (EntityLiving entity : entities)
            {
                drain(entity);
            }
            tick(1);
        }
        assertEquals(20, o2(entities[0]), 0);
        assertEquals(20, o2(entities[1]), 0);
        assertEquals(0, o2(entities[2]), 0);
    }

    private static boolean activate(Block block, World world, BlockPos pos, EntityPlayer player)
    {
        // The click comes from above, at the centre of the top face, with the main hand, on the
        // block's default state.
        return block.func_180639_a(world, pos, block.func_176223_P(), player, EnumHand.MAIN_HAND, EnumFacing.UP, 0.5F, 0.5F, 0.5F);
    }

    /** GUI, server: activating either block opens a ContainerOxygenMachine of its 9 slots and the player's 36. */
    @Test
    public void activationOnTheServerOpensTheMachineContainer()
    {
        Block[] blocks = {BlockOxygenGenerator.INSTANCE, BlockOxygenDistributor.INSTANCE};
        for (int i = 0; i < 2; i++)
        {
            BlockPos pos = new BlockPos(10 * i, 64, 700);
            ItemStack fuel = lapis(1), hotbar = tank(0), main = tank(1);
            // place gets no slot stacks here, so the fuel goes into slot 8 afterwards, the last of
            // the machine's nine slots.
            place(blocks[i], pos).func_70299_a(8, fuel);
            EntityPlayerMP player = TestHost.login(server, 0, 10 * i, 65, 702);
            // Indexes 0 and 9 of the player's main list are set so the container order can be
            // checked. The machine slots come at 0-8, this list's 9-35 at 9-35, and its 0-8 at
            // 36-44.
            player.field_71071_by.field_70462_a.set(0, hotbar);
            player.field_71071_by.field_70462_a.set(9, main);
            assertTrue(activate(blocks[i], world, pos, player));
            Container container = player.field_71070_bA;
            assertTrue(container instanceof ContainerOxygenMachine);
            // 45 is the 9 machine slots plus the 36 player slots.
            assertEquals(45, container.field_75151_b.size());
            assertSame(fuel, container.field_75151_b.get(8).func_75211_c());
            assertSame(main, container.field_75151_b.get(9).func_75211_c());
            assertSame(hotbar, container.field_75151_b.get(36).func_75211_c());
            assertTrue(container.func_75145_c(player));
        }
    }

    /** GUI, client: a click opens nothing there; the handler's GuiOxygenMachine for the tile draws both layers. */
    @Test
    public void clientHandlerGivesTheMachineScreenAndDrawsIt()
    {
        // The world has no save handler and a last constructor argument of true, which puts it on
        // the client side.
        World client = new World(null, new WorldInfo(), new WorldProvider(), new Profiler(), true) {};
        BlockPos pos = new BlockPos(3, 64, 5);
        client.func_175656_a(pos, BlockOxygenGenerator.INSTANCE.func_176223_P());
        EntityPlayerSP player = new EntityPlayerSP(client);
        Minecraft mc = Minecraft.func_71410_x();
        List<String> drawn = new ArrayList<>();
        // This font renderer records each string it is asked to draw, so the screen's text can be
        // compared afterwards.
        mc.field_71466_p = new FontRenderer()
        {
            @Override
            public int func_78276_b(String text, int x, int y, int color)
            {
                drawn.add(text);
                return 0;
            }
        };
        // Activation reports success, yet no screen opens on the client side.
        assertTrue(activate(BlockOxygenGenerator.INSTANCE, client, pos, player));
        assertNull(mc.field_71462_r);
        // GUI id 0 at the block's coordinates must resolve to the generator placed there.
        player.openGui(GravityZones.INSTANCE, 0, client, 3, 64, 5);
        assertTrue(mc.field_71462_r instanceof GuiOxygenMachine);
        mc.field_71462_r.func_73863_a(0, 0, 0F);
        // bound must hold the vanilla dispenser background once the screen has drawn.
        assertEquals(new ResourceLocation("minecraft:textures/gui/container/dispenser.png"), mc.func_110434_K().bound);
        // Exactly two strings, in order: the block's untranslated name key and the display name of
        // the player's inventory.
        assertEquals(Arrays.asList("tile.gravityzones.oxygen_generator.name", player.field_71071_by.func_145748_c_().func_150260_c()), drawn);
    }
}
