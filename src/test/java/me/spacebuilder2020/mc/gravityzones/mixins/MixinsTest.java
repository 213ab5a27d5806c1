/*
 * Calls the gravity, weather and sky mixin methods directly on anonymous subclasses of the mixin
 * classes. at() puts an entity at y 5, z 5 so that x alone picks the zone: x 5 is in low, x 25 in
 * inverted and x 50 in neither. call() and field() reach members by reflection. zones() adds both
 * zones to the shared ZoneManager once for the class, and the tests only read them.
 */
package me.spacebuilder2020.mc.gravityzones.mixins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import me.spacebuilder2020.mc.gravityzones.math.Color;
import me.spacebuilder2020.mc.gravityzones.zones.Zone;
import me.spacebuilder2020.mc.gravityzones.zones.ZoneManager;

import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.EntityPlayerSP;
import net.minecraft.entity.Entity;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.ItemStack;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.Vec3d;
import net.minecraft.world.World;
import net.minecraft.world.WorldProvider;
import net.minecraft.world.storage.WorldInfo;
import net.minecraftforge.client.ForgeHooksClient;

import org.junit.BeforeClass;
import org.junit.Test;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * The gravity, weather and sky mixins, called as Mixin would call them once applied: zone "low" (gravity 0.5, no
 * rain, a sky and fog color) spans x 0..10, zone "inverted" (gravity -1) x 20..30, both y and z 0..10.
 */
public class MixinsTest
{
    private static final WorldProvider OVERWORLD = new WorldProvider();
    private static final World WORLD = new World(null, new WorldInfo(), OVERWORLD, null, false) {};

    @BeforeClass
    public static void zones()
    {
        Zone low = new Zone("low", 0.5, new BlockPos(0, 0, 0), new BlockPos(10, 10, 10), 0);
        low.rainDisabled = true;
        low.skyColor = new Color(1.0f, 0.0f, 0.5f);
        low.fogColor = new Color(0.5f, 0.25f, 1.0f);
        ZoneManager.addZone(low);
        ZoneManager.addZone(new Zone("inverted", -1, new BlockPos(20, 0, 0), new BlockPos(30, 10, 10), 0));
    }

    private static <T extends Entity> T at(T entity, double x)
    {
        entity.func_70107_b(x, 5, 5);
        return entity;
    }

    private static Object call(Object target, String name, Object... args) throws Exception
    {
        // The targets are anonymous subclasses (new X() {}), so the methods are declared on the
        // superclass. The first method whose name matches is invoked, whatever its parameters, and
        // no match throws NoSuchMethodException.
        for (Method method : target.getClass().getSuperclass().getDeclaredMethods())
        {
            if (method.getName().equals(name))
            {
                method.setAccessible(true);
                return method.invoke(target, args);
            }
        }
        throw new NoSuchMethodException(name);
    }

    private static Field field(Class<?> owner, String name) throws Exception
    {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    /** Living entities, items and falling blocks fall by the zone's factor, and normally outside. */
    @Test
    public void gravityScalesFalling()
    {
        // At x 5 the entity is in low, so each value is halved: 0.08 gives 0.04, 0.02 gives 0.01
        // and the elytra's -0.08 gives -0.04.
        MixinEntityLivingBase_CustomGravity living = at(new MixinEntityLivingBase_CustomGravity(null) {}, 5);
        assertEquals(0.04, living.modifyFall(0.08), 1e-9);
        assertEquals(0.01, living.modifyFallInWaterLava(0.02), 1e-9);
        assertEquals(-0.04, living.modifyFallWithElytra(-0.08), 1e-9);
        assertEquals(0.08, at(new MixinEntityItem_CustomGravity(null) {}, 50).modifyFall(0.04), 1e-9);
        assertEquals(-0.08, at(new MixinEntityItem_CustomGravity(null) {}, 25).modifyFallInLava(0.2), 1e-9);
        // The falling block at x 5 is halved as well, so 0.04 gives 0.02.
        assertEquals(0.02, at(new MixinEntityFallingBlock_CustomGravity(null) {}, 5).modifyFall(0.04), 1e-7);
    }

    /** Fall distance, the ceiling as ground under negative gravity, the falling-block check (its instant-fall search always steps down) and no flight kick. */
    @Test
    public void gravityRules() throws Exception
    {
        MixinEntity_CustomGravity mixin = new MixinEntity_CustomGravity() {};
        mixin.field_70165_t = 25;
        mixin.field_70163_u = 5;
        mixin.field_70161_v = 5;
        Entity entity = new EntityItem(null, 25, 5, 5, ItemStack.field_190927_a);
        entity.field_70124_G = true;
        // At x 25 (inverted), a vertical collision counts as ground when the second argument is
        // false and not when it is true. At x 5 (low), the false case gives no ground.
        mixin.onGround(entity, false);
        assertTrue(entity.field_70122_E);
        mixin.onGround(entity, true);
        assertFalse(entity.field_70122_E);
        mixin.field_70165_t = 5;
        mixin.onGround(entity, false);
        assertFalse(entity.field_70122_E);
        // A y value of -1 at x 5 is expected to leave a fall distance of -0.5, which is -1 times
        // low's factor of 0.5.
        mixin.injectFallState(-1, false, null, new BlockPos(5, 5, 5), null);
        assertEquals(-0.5f, mixin.field_70143_R, 1e-6);

        MixinBlockFalling_CustomGravity block = new MixinBlockFalling_CustomGravity() {};
        BlockPos inverted = new BlockPos(25, 5, 5);
        // In inverted, the same object comes back when the third argument is the position itself.
        // In the other two calls the result is one block below the first argument (y 4), even when
        // the third argument is at y 12.
        assertSame(inverted, call(block, "injectCheckFallable", inverted, WORLD, inverted));
        assertEquals(new BlockPos(5, 4, 5), call(block, "injectCheckFallable", new BlockPos(5, 5, 5), WORLD, null));
        assertEquals(new BlockPos(25, 4, 5), call(block, "injectCheckFallable", inverted, WORLD, new BlockPos(25, 12, 5)));

        MixinNetHandlerPlayServer_CustomGravity handler = new MixinNetHandlerPlayServer_CustomGravity() {};
        handler.field_147369_b = at(new EntityPlayerMP(null, null), 25);
        // In inverted, update sets field_147365_f to -240; in low it keeps a preset value of 7.
        handler.update(null);
        assertEquals(-240, field(MixinNetHandlerPlayServer_CustomGravity.class, "field_147365_f").get(handler));
        handler.field_147369_b.func_70107_b(5, 5, 5);
        field(MixinNetHandlerPlayServer_CustomGravity.class, "field_147365_f").set(handler, 7);
        handler.update(null);
        assertEquals(7, field(MixinNetHandlerPlayServer_CustomGravity.class, "field_147365_f").get(handler));
    }

    /** No rain or snow in a rain-disabled zone, and per-player weather where a dimension has zones. */
    @Test
    public void weather() throws Exception
    {
        MixinWorld_Precipitation world = new MixinWorld_Precipitation()
        {
            @Override
            public boolean func_175727_C(BlockPos pos)
            {
                return true;
            }
        };
        world.field_73011_w = OVERWORLD;
        CallbackInfoReturnable<Boolean> inside = new CallbackInfoReturnable<>();
        // In low, which is rain-disabled, the call is cancelled with false. At x 25 and x 50
        // neither hook cancels, and the snow check is cancelled again in low.
        world.injectIsRainingAt(new BlockPos(5, 5, 5), inside);
        assertTrue(inside.isCancelled());
        assertFalse(inside.getReturnValue());
        CallbackInfoReturnable<Boolean> outside = new CallbackInfoReturnable<>();
        world.injectIsRainingAt(new BlockPos(25, 5, 5), outside);
        world.injectCanSnowAt(new BlockPos(50, 5, 5), false, outside);
        assertFalse(outside.isCancelled());
        CallbackInfoReturnable<Boolean> snow = new CallbackInfoReturnable<>();
        world.injectCanSnowAt(new BlockPos(5, 5, 5), false, snow);
        assertTrue(snow.isCancelled());

        MinecraftServer server = new MinecraftServer();
        MixinWorldServer_Precipitation worldServer = new MixinWorldServer_Precipitation(null, new WorldInfo(), OVERWORLD, null, false) {};
        // The mixin's server field is set by reflection before the player at x 5 is added to that
        // server's player list.
        field(MixinWorldServer_Precipitation.class, "field_73061_a").set(worldServer, server);
        EntityPlayerMP player = at(new EntityPlayerMP(server, null), 5);
        server.func_184103_al().func_181057_v().add(player);
        CallbackInfo ci = new CallbackInfo();
        // All 200 calls share one CallbackInfo, so the checks pass if any of them cancelled the
        // normal update and queued a packet for the player.
        for (int i = 0; i < 200; i++)
        {
            worldServer.injectUpdateWeather(ci);
        }
        assertTrue(ci.isCancelled());
        assertFalse(player.field_71135_a.queue.isEmpty());
    }

    /** The sky color and the Nether fog color follow the zone around the viewer. */
    @Test
    public void skyAndFogColors()
    {
        MixinWorld_SkyColor sky = new MixinWorld_SkyColor();
        // Inside low the zone's sky color replaces Forge's blend; at x 50 the result equals
        // Forge's own blend.
        assertEquals(0xFF7F00, sky.redirectSkyColor(WORLD, new BlockPos(5, 5, 5)));
        assertEquals(ForgeHooksClient.getSkyBlendColour(WORLD, BlockPos.field_177992_a), sky.redirectSkyColor(WORLD, new BlockPos(50, 5, 5)));

        // The client player is placed at x 5, inside low, before the fog colors are read.
        Minecraft.func_71410_x().field_71439_g = at(new EntityPlayerSP(null), 5);
        Vec3d fog = new MixinWorldProviderHell().func_76562_b(0, 0);
        assertEquals(0.5, fog.field_72450_a, 1e-6);
        assertEquals(1.0, fog.field_72448_b, 1e-6);
        // The End's fog at the same spot is not low's value, so only the Nether fog follows the
        // zone.
        assertEquals(0.075, new MixinWorldProviderEnd().func_76562_b(0, 0).field_72450_a, 1e-6);
    }
}
