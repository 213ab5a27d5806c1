/*
 * Checks the oxygen rules on a booted server: each player stands alone in a new zone with a chosen
 * oxygen factor and damage immunity, live steps them tick by tick, and the assertions read the
 * internal tank, health, air and item damage. Mask and tank damage counts oxygen used, so a
 * falling damage value means the item was refilled.
 */
package me.spacebuilder2020.mc.gravityzones;

import static org.junit.Assert.assertEquals;

import baubles.api.BaublesApi;

import me.spacebuilder2020.mc.gravityzones.capabilities.CapabilityOxygenProvider;
import me.spacebuilder2020.mc.gravityzones.items.ItemOxygenMask;
import me.spacebuilder2020.mc.gravityzones.items.ItemOxygenTank;
import me.spacebuilder2020.mc.gravityzones.util.OxygenHelper;
import me.spacebuilder2020.mc.gravityzones.zones.Zone;
import me.spacebuilder2020.mc.gravityzones.zones.ZoneManager;

import net.minecraft.block.material.Material;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Blocks;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.math.BlockPos;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The internal tank, drawn in thin air or under water, refilled from mask and tank, and damage when empty.
 */
public class BreathingTest
{
    private static MinecraftServer server;
    /**
     * Each new zone starts 100 blocks further along x, so no two players share a zone.
     */
    private static int zones;

    @BeforeClass
    public static void boot()
    {
        TestHost.clean();
        server = TestHost.bootServer();
    }

    /** A player in a new zone of that oxygen factor, with the attribute the mixin registers. */
    private static EntityPlayerMP player(double oxygenFactor, double immunity)
    {
        int x = 100 * ++zones;
        // Spans x to x + 10 and y 0 to 100 in dimension 0; the login point x + 5, 50, 5 lies
        // inside it.
        Zone zone = new Zone(null, 1, new BlockPos(x, 0, 0), new BlockPos(x + 10, 100, 10), 0);
        zone.oxygenFactor = oxygenFactor;
        ZoneManager.addZone(zone);
        EntityPlayerMP player = TestHost.login(server, 0, x + 5, 50, 5);
        player.func_110140_aT().func_111150_b(OxygenHelper.oxygenDamageImmunityFactor);
        player.func_110148_a(OxygenHelper.oxygenDamageImmunityFactor).func_111128_a(immunity);
        return player;
    }

    /** Living updates: the host's tick and air meter, then the mixin's inject. */
    private static void live(EntityLivingBase entity, int ticks)
    {
        for (int i = 0; i < ticks; i++)
        {
            entity.func_70071_h_();
            if (entity.func_70055_a(Material.field_151586_h))
            {
                entity.func_70050_g(entity.func_70086_ai() - 1);
            }
            OxygenHelper.applyOxygenDamage(entity);
        }
    }

    private static float oxygen(EntityLivingBase entity)
    {
        return entity.getCapability(CapabilityOxygenProvider.OXYGEN, null).getRemainingOxygen();
    }

    private static ItemStack wear(EntityPlayerMP player, EntityEquipmentSlot slot, Item item, int damage)
    {
        ItemStack stack = new ItemStack(item, 1, damage);
        player.func_184201_a(slot, stack);
        return stack;
    }

    @Test
    public void thinAirEmptiesTheInternalTankThenDrowns()
    {
        EntityPlayerMP player = player(0, 0);
        // Factor 0 draws 1 per tick, so 20 ticks take the full tank of 20 to 0 while health stays
        // 20.
        live(player, 20);
        assertEquals(20f, player.func_110143_aJ(), 0);
        assertEquals(0f, oxygen(player), 0);
        // Once the tank is empty, each tick costs 1 health: 3 ticks take 20 to 17.
        live(player, 3);
        assertEquals(17f, player.func_110143_aJ(), 0);

        player.func_70107_b(-500, 50, -500);
        live(player, 1);
        assertEquals(20f, oxygen(player), 0);
    }

    @Test
    public void needFollowsOxygenFactorImmunityAndWater()
    {
        // Rows are oxygen factor, immunity and expected tank after 10 ticks: 15 means 0.5 drawn
        // per tick, 17 means 0.3, 20 means none; immunity 0.5 halves the factor-0 draw of 1.
        double[][] cases = {{0.5, 0, 15}, {0.6, 0, 17}, {0, 0.5, 15}, {0, 1, 20}};
        for (double[] c : cases)
        {
            EntityPlayerMP player = player(c[0], c[1]);
            live(player, 10);
            assertEquals(c[0] + "/" + c[1], (float) c[2], oxygen(player), 1e-3);
        }
        EntityPlayerMP player = player(0.8, 0);
        player.getCapability(CapabilityOxygenProvider.OXYGEN, null).provideOxygen(5);
        live(player, 1);
        assertEquals(20f, oxygen(player), 0);

        player.func_70107_b(-600, 50, -600);
        // Water at y 51, one block above where the player stands, puts the player under water for
        // live.
        server.func_71218_a(0).func_175656_a(new BlockPos(-600, 51, -600), Blocks.field_150355_j.func_176223_P());
        live(player, 10);
        // From 300 air, 10 ticks leave 290 and a full tank: with ample air the tank is not drawn.
        assertEquals(290, player.func_70086_ai());
        assertEquals(20f, oxygen(player), 0);
        player.func_70050_g(20);
        // At air 20 the tank pays instead: 20 ticks hold air at 20 and empty the tank.
        live(player, 20);
        assertEquals(20, player.func_70086_ai());
        assertEquals(0f, oxygen(player), 0);
        // With the tank empty, air falls to 19 and no health is lost.
        live(player, 1);
        assertEquals(19, player.func_70086_ai());
        assertEquals(20f, player.func_110143_aJ(), 0);
    }

    @Test
    public void damageIsSpacedByNeed()
    {
        EntityPlayerMP half = player(0.5, 0);
        EntityPlayerMP quarter = player(0.5, 0.5);
        // Need is 0.5 per tick for half and 0.25 for quarter, so 40 and 80 ticks empty each tank
        // exactly.
        live(half, 40);
        live(quarter, 80);
        assertEquals(20f, half.func_110143_aJ(), 0);
        assertEquals(20f, quarter.func_110143_aJ(), 0);
        // Damage then comes every 1 / need ticks: 2 health in 4 ticks for half, in 8 for quarter.
        live(half, 4);
        live(quarter, 8);
        assertEquals(18f, half.func_110143_aJ(), 0);
        assertEquals(18f, quarter.func_110143_aJ(), 0);
    }

    @Test
    public void internalTankIsRefilledFromMaskAndMaskFromTank()
    {
        EntityPlayerMP player = player(0, 0);
        ItemStack mask = wear(player, EntityEquipmentSlot.HEAD, ItemOxygenMask.INSTANCE, 0);
        live(player, 5);
        assertEquals(20f, oxygen(player), 0);
        assertEquals(5, mask.func_77952_i());

        ItemStack tank = wear(player, EntityEquipmentSlot.CHEST, ItemOxygenTank.INSTANCE, 0);
        // The mask serves 5 more ticks, 5 to 10, and the tank refills all 10, leaving mask 0 and
        // tank 10.
        live(player, 5);
        assertEquals(0, mask.func_77952_i());
        assertEquals(10, tank.func_77952_i());
        assertEquals(20f, player.func_110143_aJ(), 0);

        player = player(0, 0);
        // A mask 2 short of 300 covers 2 ticks; the internal tank covers the next 2, 20 to 18.
        ItemStack empty = wear(player, EntityEquipmentSlot.HEAD, ItemOxygenMask.INSTANCE, 298);
        live(player, 4);
        assertEquals(300, empty.func_77952_i());
        assertEquals(18f, oxygen(player), 0);

        tank = wear(player, EntityEquipmentSlot.CHEST, ItemOxygenTank.INSTANCE, 10790);
        // The tank's last 10 go to the mask, 300 to 290, yet that tick still draws the internal
        // tank, 18 to 17.
        live(player, 1);
        assertEquals(10800, tank.func_77952_i());
        assertEquals(290, empty.func_77952_i());
        assertEquals(17f, oxygen(player), 0);
    }

    @Test
    public void baublesSlotsServeWhenHeadAndChestCannot()
    {
        EntityPlayerMP player = player(0, 0);
        ItemStack worn = wear(player, EntityEquipmentSlot.HEAD, ItemOxygenMask.INSTANCE, 300);
        ItemStack mask = new ItemStack(ItemOxygenMask.INSTANCE);
        ItemStack tank = new ItemStack(ItemOxygenTank.INSTANCE);
        // The worn mask at 300 is passed over and the mask in bauble slot 4 pays for 3 ticks.
        BaublesApi.getBaublesHandler(player).setStackInSlot(4, mask);
        live(player, 3);
        assertEquals(3, mask.func_77952_i());
        assertEquals(300, worn.func_77952_i());

        player.func_184201_a(EntityEquipmentSlot.HEAD, ItemStack.field_190927_a);
        // The tank in bauble slot 5 refills that mask: 3 plus 3 more ticks makes 6, all returned.
        BaublesApi.getBaublesHandler(player).setStackInSlot(5, tank);
        live(player, 3);
        assertEquals(0, mask.func_77952_i());
        assertEquals(6, tank.func_77952_i());
        assertEquals(20f, oxygen(player), 0);
    }
}
