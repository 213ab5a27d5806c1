/*
 * Holds one public float that callers change in place; it starts at zero by default.
 */
package me.spacebuilder2020.mc.gravityzones.math;

public class MutableFloat {
    public float value;

    public MutableFloat() {
        this(0f);
    }

    public MutableFloat(float value) {
        this.value = value;
    }
}
