// Stand-in for Mixin's @Mixin (stubs/; Mixin is not served here and nothing applies mixins in the host).
package org.spongepowered.asm.mixin;

public @interface Mixin
{
    Class<?>[] value() default {};
}
