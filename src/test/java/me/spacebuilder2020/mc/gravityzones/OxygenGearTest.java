/*
 * Checks the oxygen mask and tank items against one server booted once for the class. Each test
 * logs in fresh players through TestHost.login and builds fresh stacks, so no test relies on
 * another's state. The helpers holding and use put a stack in a player's main hand and then apply
 * that stack's own item to a target entity. Oxygen is read through the OXYGEN capability, and the
 * tests tie the amount to the stack's damage value.
 */
package me.spacebuilder2020.mc.gravityzones;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import baubles.api.BaubleType;

import java.util.ArrayList;
import java.util.List;

import me.spacebuilder2020.mc.gravityzones.capabilities.CapabilityOxygenProvider;
import me.spacebuilder2020.mc.gravityzones.items.ItemOxygenMask;
import me.spacebuilder2020.mc.gravityzones.items.ItemOxygenNugget;
import me.spacebuilder2020.mc.gravityzones.items.ItemOxygenPelletBundle;
import me.spacebuilder2020.mc.gravityzones.items.ItemOxygenTank;

import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.EnumHand;
import net.minecraft.world.World;
import net.minecraftforge.common.capabilities.ICapabilityProvider;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Mask and tank stacks hold oxygen by durability, are put on entities, worn as baubles and repaired.
 */
public class OxygenGearTest
{
    /**
     * Shared by every test and helper; boot sets it once before any test runs.
     */
    private static MinecraftServer server;

    @BeforeClass
    public static void boot()
    {
        // Old config, world and zone files are removed first, so the boot sees an empty working
        // folder.
        TestHost.clean();
        server = TestHost.bootServer();
    }

    private static EntityPlayerMP holding(ItemStack stack)
    {
        // Every call logs in a new player at (0, 64, 0) in dimension 0, so each caller's player
        // holds only the stack given here.
        EntityPlayerMP player = TestHost.login(server, 0, 0, 64, 0);
        player.func_184611_a(EnumHand.MAIN_HAND, stack);
        return player;
    }

    /** The player uses its held stack on the target, as a right click on an entity does. */
    private static boolean use(EntityPlayerMP player, EntityPlayerMP target)
    {
        // The item is taken from the held stack itself, and that same stack object is passed on,
        // so callers can later compare stacks by identity.
        ItemStack stack = player.func_184586_b(EnumHand.MAIN_HAND);
        return stack.func_77973_b().func_111207_a(stack, player, target, EnumHand.MAIN_HAND);
    }

    @Test
    public void maskAndTankGoOnHeadAndChestWithOxygenFromDurability()
    {
        Item[] items = {ItemOxygenMask.INSTANCE, ItemOxygenTank.INSTANCE};
        EntityEquipmentSlot[] slots = {EntityEquipmentSlot.HEAD, EntityEquipmentSlot.CHEST};
        // The tank's 10700 is 10800 - 100, and the machine tests treat 10800 as a full tank at
        // damage 0.
        int[] oxygen = {200, 10700};
        // One target serves both rounds: the mask goes on the head and the tank on the chest, so
        // the second use never meets the first piece.
        EntityPlayerMP target = TestHost.login(server, 0, 1, 64, 0);
        for (int i = 0; i < 2; i++)
        {
            ItemStack stack = new ItemStack(items[i], 1, 100);
            assertEquals(oxygen[i], stack.getCapability(CapabilityOxygenProvider.OXYGEN, null).getRemainingOxygen(), 0);
            EntityPlayerMP player = holding(stack);
            assertTrue(use(player, target));
            // Identity, not equality: the held stack object itself must move to the target, and
            // the hand must be left empty.
            assertSame(stack, target.func_184582_a(slots[i]));
            assertTrue(player.func_184586_b(EnumHand.MAIN_HAND).func_190926_b());
        }
        assertEquals(BaubleType.HEAD, ItemOxygenMask.INSTANCE.getBaubleType(new ItemStack(ItemOxygenMask.INSTANCE)));
        assertEquals(BaubleType.BODY, ItemOxygenTank.INSTANCE.getBaubleType(new ItemStack(ItemOxygenTank.INSTANCE)));
    }

    @Test
    public void swapsOnlyForALessDamagedOneAndCreativeKeepsTheHeldStack()
    {
        for (Item item : new Item[]{ItemOxygenMask.INSTANCE, ItemOxygenTank.INSTANCE})
        {
            EntityEquipmentSlot slot = item == ItemOxygenMask.INSTANCE ? EntityEquipmentSlot.HEAD : EntityEquipmentSlot.CHEST;
            // A fresh target each round, so the worn mask from the first round plays no part in
            // the tank round.
            EntityPlayerMP target = TestHost.login(server, 0, 1, 64, 0);
            ItemStack worn = new ItemStack(item, 1, 50);
            target.func_184201_a(slot, worn);

            // Damage 60 is worse than the worn 50, so the use is refused and both stacks must stay
            // exactly where they were.
            ItemStack worse = new ItemStack(item, 1, 60);
            EntityPlayerMP player = holding(worse);
            assertFalse(use(player, target));
            assertSame(worn, target.func_184582_a(slot));
            assertSame(worse, player.func_184586_b(EnumHand.MAIN_HAND));

            // Damage 10 is better than 50, so the stacks trade places: the held one is worn, and
            // the one that was worn ends up in the player's hand.
            ItemStack better = new ItemStack(item, 1, 10);
            player.func_184611_a(EnumHand.MAIN_HAND, better);
            assertTrue(use(player, target));
            assertSame(better, target.func_184582_a(slot));
            assertSame(worn, player.func_184586_b(EnumHand.MAIN_HAND));

            // From here the player is in the creative case named by the test. The held stack must
            // stay in the hand, and the target must get a separate stack.
            player.field_71075_bZ.field_75098_d = true;
            ItemStack held = new ItemStack(item, 1, 5);
            player.func_184611_a(EnumHand.MAIN_HAND, held);
            assertTrue(use(player, target));
            assertSame(held, player.func_184586_b(EnumHand.MAIN_HAND));
            ItemStack copy = target.func_184582_a(slot);
            assertNotSame(held, copy);
            // The copy keeps the held damage of 5, but its expected oxygen is func_77612_l() of
            // the item minus 6, one less than that value minus the damage.
            assertEquals(5, copy.func_77952_i());
            assertEquals(item.func_77612_l() - 6, copy.getCapability(CapabilityOxygenProvider.OXYGEN, null).getRemainingOxygen(), 0);
        }
    }

    @Test
    public void repairsOnlyDamagedStacksWithTheirOwnMaterial()
    {
        ItemStack nugget = new ItemStack(ItemOxygenNugget.INSTANCE);
        ItemStack bundle = new ItemStack(ItemOxygenPelletBundle.INSTANCE);
        Item mask = ItemOxygenMask.INSTANCE;
        Item tank = ItemOxygenTank.INSTANCE;
        // Repair needs a damaged stack, so damage 1 passes and a new stack fails. It also needs
        // the right material: nuggets for the mask and pellet bundles for the tank, and the
        // swapped pairs fail.
        assertTrue(mask.func_82789_a(new ItemStack(mask, 1, 1), nugget));
        assertFalse(mask.func_82789_a(new ItemStack(mask), nugget));
        assertFalse(mask.func_82789_a(new ItemStack(mask, 1, 1), bundle));
        assertTrue(tank.func_82789_a(new ItemStack(tank, 1, 1), bundle));
        assertFalse(tank.func_82789_a(new ItemStack(tank), bundle));
        assertFalse(tank.func_82789_a(new ItemStack(tank, 1, 1), nugget));
    }

    /** Masks, tanks and living entities made at once on two threads, as client and integrated server do, all keep their oxygen. */
    @Test(timeout = 30000)
    public void gearAndEntitiesMadeOnTwoThreadsAllHaveOxygen() throws Exception
    {
        // Both threads build into the same world but fill separate lists. So the lists need no
        // locking, and they are merged only after join.
        World world = server.func_71218_a(0);
        List<ICapabilityProvider> mine = new ArrayList<>(), theirs = new ArrayList<>();
        Thread other = new Thread(() -> make(world, theirs));
        other.start();
        make(world, mine);
        // join waits for the second thread, so its list is complete before addAll reads it.
        other.join();
        mine.addAll(theirs);
        // Each of the 120,000 holders, 60,000 from each thread, must expose the capability; a null
        // from any one fails the test.
        for (ICapabilityProvider holder : mine)
        {
            assertNotNull(holder.getCapability(CapabilityOxygenProvider.OXYGEN, null));
        }
    }

    private static void make(World world, List<ICapabilityProvider> made)
    {
        // On each thread, indices 0-19999 make masks, 20000-39999 make tanks and 40000-59999 make
        // anonymous living entities. So each kind is created on both threads at the same time.
        for (int i = 0; i < 60000; i++)
        {
            made.add(i < 20000 ? new ItemStack(ItemOxygenMask.INSTANCE) : i < 40000 ? new ItemStack(ItemOxygenTank.INSTANCE) : new EntityLiving(world) {});
        }
    }
}
