// Stand-in for Mixin's @Constant (stubs/).
package org.spongepowered.asm.mixin.injection;

public @interface Constant
{
    double doubleValue() default 0.0D;
}
