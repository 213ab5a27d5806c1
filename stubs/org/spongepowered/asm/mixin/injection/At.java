// Stand-in for Mixin's @At (stubs/).
package org.spongepowered.asm.mixin.injection;

public @interface At
{
    enum Shift
    {
        NONE, BEFORE, AFTER, BY
    }

    String value();

    String target() default "";

    int opcode() default -1;

    Shift shift() default Shift.NONE;
}
