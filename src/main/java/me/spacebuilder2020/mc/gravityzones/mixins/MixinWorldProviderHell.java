/*
 * Replaces WorldProviderHell's fog color method on the client. The fogColor of the zone at the
 * client player's position is returned as is. Outside a zone, or when that zone has no fogColor,
 * the fixed color 0.2, 0.03, 0.03 is returned.
 */
package me.spacebuilder2020.mc.gravityzones.mixins;

import me.spacebuilder2020.mc.gravityzones.zones.Zone;
import me.spacebuilder2020.mc.gravityzones.zones.ZoneManager;

import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.EntityPlayerSP;
import net.minecraft.util.math.Vec3d;
import net.minecraft.world.WorldProviderHell;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Overwrite;

@Mixin(WorldProviderHell.class)
public class MixinWorldProviderHell {
    @Overwrite
    @SideOnly(Side.CLIENT)
    public Vec3d func_76562_b(float celestialAngle, float partialTicks)
    {
        Vec3d out;
        EntityPlayerSP player = Minecraft.func_71410_x().field_71439_g;
        Zone zone;
        if (null != (zone = ZoneManager.getZone(player.field_71093_bK, player.field_70165_t, player.field_70163_u, player.field_70161_v))
                && zone.fogColor != null) {
            // No 0.15 scaling is applied here, unlike the End overwrite, so a zone fogColor of 1,
            // 1, 1 stays 1, 1, 1.
            out = new Vec3d(zone.fogColor.red, zone.fogColor.green, zone.fogColor.blue);
        } else {
            out = new Vec3d(0.2f, 0.03f, 0.03f);
        }
        return out;
    }
}
