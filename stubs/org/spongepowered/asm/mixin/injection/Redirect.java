// Stand-in for Mixin's @Redirect (stubs/).
package org.spongepowered.asm.mixin.injection;

public @interface Redirect
{
    String[] method();

    At at();

    boolean remap() default true;
}
