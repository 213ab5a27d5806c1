// Stand-in for Mixin's @Shadow (stubs/).
package org.spongepowered.asm.mixin;

public @interface Shadow
{
    boolean remap() default true;
}
