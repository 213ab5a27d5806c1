/*
 * Before each update of the server play handler, checks the gravity factor at field_147369_b's
 * position. When the factor is low enough, it overwrites two of the handler's int fields.
 */
package me.spacebuilder2020.mc.gravityzones.mixins;

import me.spacebuilder2020.mc.gravityzones.zones.ZoneManager;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.network.NetHandlerPlayServer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(NetHandlerPlayServer.class)
public class MixinNetHandlerPlayServer_CustomGravity {
    @Shadow
    public EntityPlayerMP field_147369_b;

    @Shadow
    private int field_147365_f;

    @Shadow
    private int field_184346_E;

    @Inject(method = "update", at = @At("HEAD"))
    public void update(CallbackInfo ci) {
        if (ZoneManager.getGravityFactor(field_147369_b.field_71093_bK, field_147369_b.field_70165_t,
                field_147369_b.field_70163_u, field_147369_b.field_70161_v) <= 0.1) {
            // Both fields are written to -240 on every update while the factor stays at or below
            // 0.1, so they stay pinned there. A factor of exactly 0.1 still sets them, and 0.11
            // does not.
            field_147365_f = -240;
            field_184346_E = -240;
        }
    }
}
