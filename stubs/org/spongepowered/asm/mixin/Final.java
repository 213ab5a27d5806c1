// Stand-in for Mixin's @Final (stubs/).
package org.spongepowered.asm.mixin;

public @interface Final
{
}
