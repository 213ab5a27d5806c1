/*
 * Replaces WorldProviderEnd's fog color method on the client. It starts from a fixed base color.
 * If the client player is in a zone with a fogColor, that color is used instead. Whichever color
 * is chosen is scaled by 0.15.
 */
package me.spacebuilder2020.mc.gravityzones.mixins;

import me.spacebuilder2020.mc.gravityzones.zones.Zone;
import me.spacebuilder2020.mc.gravityzones.zones.ZoneManager;

import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.EntityPlayerSP;
import net.minecraft.util.math.Vec3d;
import net.minecraft.world.WorldProviderEnd;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Overwrite;

@Mixin(WorldProviderEnd.class)
public class MixinWorldProviderEnd {
    @Overwrite
    @SideOnly(Side.CLIENT)
    public Vec3d func_76562_b(float celestialAngle, float partialTicks)
    {
        float red = 0.627451F;
        float green = 0.5019608F;
        float blue = 0.627451F;
        EntityPlayerSP player = Minecraft.func_71410_x().field_71439_g;
        Zone zone;
        // A zone with a null fogColor falls back to the base color, the same as having no zone.
        if (null != (zone = ZoneManager.getZone(player.field_71093_bK, player.field_70165_t, player.field_70163_u, player.field_70161_v))
                && zone.fogColor != null) {
            red = zone.fogColor.red;
            green = zone.fogColor.green;
            blue = zone.fogColor.blue;
        }
        // The scaling applies to zone colors too, so a zone fogColor of 1, 1, 1 gives 0.15, 0.15,
        // 0.15.
        red *= 0.15f;
        green *= 0.15f;
        blue *= 0.15f;
        return new Vec3d(red, green, blue);
    }
}
