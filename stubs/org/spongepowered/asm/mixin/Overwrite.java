// Stand-in for Mixin's @Overwrite (stubs/).
package org.spongepowered.asm.mixin;

public @interface Overwrite
{
}
