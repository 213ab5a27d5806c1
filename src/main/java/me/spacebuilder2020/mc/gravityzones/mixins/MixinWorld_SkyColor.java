/*
 * Replaces the blended sky color on the client with a zone's own sky color wherever ZoneManager
 * finds a zone that sets one; everywhere else the Forge blend is returned unchanged.
 */
package me.spacebuilder2020.mc.gravityzones.mixins;

import me.spacebuilder2020.mc.gravityzones.zones.Zone;
import me.spacebuilder2020.mc.gravityzones.zones.ZoneManager;

import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraft.world.WorldProvider;
import net.minecraftforge.client.ForgeHooksClient;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(value = World.class)
public class MixinWorld_SkyColor
{
    @Final @Shadow
    public WorldProvider field_73011_w;


    /**
     * Takes the place of the getSkyBlendColour call inside World.getSkyColorBody and receives that
     * call's own arguments.
     */
    @SideOnly(Side.CLIENT)
    @Redirect(method = "getSkyColorBody", at = @At(value = "INVOKE", target = "Lnet/minecraftforge/client/ForgeHooksClient;getSkyBlendColour(Lnet/minecraft/world/World;Lnet/minecraft/util/math/BlockPos;)I"), remap = false)
    public int redirectSkyColor(World world, BlockPos center)
    {
        Zone zone = ZoneManager.getZone(world.field_73011_w.getDimension(), center.func_177958_n(), center.func_177956_o(), center.func_177952_p());
        if (zone == null || zone.skyColor == null) return ForgeHooksClient.getSkyBlendColour(world, center);


        // Pack the zone's sky color into an RGB int.
        int r = (int) (zone.skyColor.red   * 0xFF);
        int b = (int) (zone.skyColor.blue  * 0xFF);
        int g = (int) (zone.skyColor.green * 0xFF);

        // Red lands in bits 16-23, green in 8-15 and blue in 0-7; a channel of 1.0 becomes 255, so
        // pure red gives 0xFF0000, and the cast truncates, so 0.5 gives 127.
        return b | (g << 8) | (r << 16);
    }
}
