/*
 * Lets the zone at the client player's position change two inputs to updateFogColor. A zone with
 * sunsetDisabled makes the sunrise and sunset color lookup return null. A zone with a
 * fogColorOverride supplies that color in place of the world's fog color. Outside any zone, or
 * when the zone sets neither, each redirect calls the original provider or world method with the
 * same arguments.
 */
package me.spacebuilder2020.mc.gravityzones.mixins;

import me.spacebuilder2020.mc.gravityzones.math.Color;
import me.spacebuilder2020.mc.gravityzones.zones.Zone;
import me.spacebuilder2020.mc.gravityzones.zones.ZoneManager;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.EntityRenderer;
import net.minecraft.util.math.Vec3d;
import net.minecraft.world.World;
import net.minecraft.world.WorldProvider;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(EntityRenderer.class)
public class MixinEntityRenderer {
    @Final @Shadow private Minecraft field_78531_r;

    @Redirect(
            method = "updateFogColor",
            at = @At(value = "INVOKE", target = "Lnet/minecraft/world/WorldProvider;calcSunriseSunsetColors(FF)[F")
    )
    private float[] redirectCalcSunriseSunsetColors(WorldProvider provider, float celestialAngle, float partialTicks) {
        Zone z;
        // The zone must exist and have sunsetDisabled set; a zone without that flag still gets the
        // provider's colors.
        if (null != (z = ZoneManager.getZone(field_78531_r.field_71439_g.field_71093_bK,
                field_78531_r.field_71439_g.field_70165_t, field_78531_r.field_71439_g.field_70163_u,
                field_78531_r.field_71439_g.field_70161_v))
                && z.sunsetDisabled) {
            // Null is returned in place of the color array the provider would give.
            return null;
        }
        return provider.func_76560_a(celestialAngle, partialTicks);
    }

    @Redirect(
            method = "updateFogColor",
            at = @At(value = "INVOKE", target = "Lnet/minecraft/world/World;getFogColor(F)Lnet/minecraft/util/math/Vec3d;")
    )
    private Vec3d redirectGetSkyColor(World world, float partialTicks) {
        Zone z;
        // The zone is looked up separately from the other redirect, so each reflects the player's
        // position at the moment of its own call.
        if (null != (z = ZoneManager.getZone(field_78531_r.field_71439_g.field_71093_bK,
                field_78531_r.field_71439_g.field_70165_t, field_78531_r.field_71439_g.field_70163_u,
                field_78531_r.field_71439_g.field_70161_v))
                && z.fogColorOverride != null) {
            Color color = z.fogColorOverride;
            // The Color's red, green and blue go into the vector with no scaling. For example, an
            // override of 0.5, 0.5, 1 becomes Vec3d(0.5, 0.5, 1).
            return new Vec3d(color.red, color.green, color.blue);
        }
        return world.func_72948_g(partialTicks);
    }
}
