/*
 * Makes cloud height follow the zone the client player is in. When CloudRenderer.render asks the
 * world provider for cloud height, the redirect looks up the zone at the position of
 * mc.field_71439_g. It returns that zone's cloudHeight if there is a zone, and the provider's own
 * value if there is not.
 */
package me.spacebuilder2020.mc.gravityzones.mixins;

import me.spacebuilder2020.mc.gravityzones.zones.Zone;
import me.spacebuilder2020.mc.gravityzones.zones.ZoneManager;

import net.minecraft.client.Minecraft;
import net.minecraft.world.WorldProvider;
import net.minecraftforge.client.CloudRenderer;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(CloudRenderer.class)
public class MixinCloudRenderer {
    @Final @Shadow(remap = false) private Minecraft mc;

    @Redirect(
            method = "render",
            at = @At(value = "INVOKE", target = "Lnet/minecraft/world/WorldProvider;getCloudHeight()F"),
            remap = true
    )
    private float redirectGetCloudHeight(WorldProvider provider) {
        Zone z;
        // The zone is looked up again on every redirected call, so the height changes as soon as
        // the player's position moves into or out of a zone.
        if (null != (z = ZoneManager.getZone(mc.field_71439_g.field_71093_bK, mc.field_71439_g.field_70165_t,
                mc.field_71439_g.field_70163_u, mc.field_71439_g.field_70161_v)))
            return z.cloudHeight;
        return provider.func_76571_f();
    }
}
