/*
 * Takes over the rest of WorldServer.updateWeather after the call to World.updateWeather, but only
 * in dimensions for which ZoneManager has a zone list. In those dimensions, each player in this
 * world's dimension may receive fresh weather values. Each value is either 0 or the world's own,
 * depending on whether the player's zone disables rain or thunder. The method then cancels, so the
 * rest of WorldServer's own updateWeather does not run there.
 */
package me.spacebuilder2020.mc.gravityzones.mixins;

import me.spacebuilder2020.mc.gravityzones.zones.Zone;
import me.spacebuilder2020.mc.gravityzones.zones.ZoneManager;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.network.play.server.SPacketChangeGameState;
import net.minecraft.profiler.Profiler;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.World;
import net.minecraft.world.WorldProvider;
import net.minecraft.world.WorldServer;
import net.minecraft.world.storage.ISaveHandler;
import net.minecraft.world.storage.WorldInfo;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(WorldServer.class)
public abstract class MixinWorldServer_Precipitation extends World {
    @Shadow @Final private MinecraftServer field_73061_a;

    protected MixinWorldServer_Precipitation(ISaveHandler saveHandlerIn, WorldInfo info, WorldProvider providerIn, Profiler profilerIn, boolean client) {
        super(saveHandlerIn, info, providerIn, profilerIn, client);
    }

    @Inject(method = "updateWeather",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/world/World;updateWeather()V",
                    shift = At.Shift.AFTER
            ),
            cancellable = true)
    public void injectUpdateWeather(CallbackInfo ci) {
        // When getZonesByDim gives null, nothing is sent and the original method continues
        // unchanged.
        if (ZoneManager.getZonesByDim(field_73011_w.getDimension()) != null) {
            field_73061_a.func_184103_al().func_181057_v().forEach(player -> {
                if (field_73011_w.getDimension() != player.field_71093_bK) return;
                // Each player independently has about a one in four chance per call. On average,
                // four calls pass before a player gets fresh values after moving between zones.
                if (Math.random() <= 0.25) {
                    Zone z = ZoneManager.getZone(player.field_71093_bK, player.field_70165_t, player.field_70163_u, player.field_70161_v);
                    boolean rainDisabled = z != null && z.rainDisabled;
                    boolean thunderDisabled = z != null && z.thunderDisabled;
                    // A player outside any zone gets both world values unchanged. Inside a zone
                    // with only rainDisabled set, type 7 carries 0 while type 8 still carries
                    // field_73017_q.
                    player.field_71135_a.func_147359_a(new SPacketChangeGameState(7, rainDisabled ? 0 : this.field_73004_o));
                    player.field_71135_a.func_147359_a(new SPacketChangeGameState(8, thunderDisabled ? 0 : this.field_73017_q));
                }
            });
            ci.cancel();
        }
    }
}
