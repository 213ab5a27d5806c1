// Stand-in for Minecraft's MathHelper (stubs/).
package net.minecraft.util.math;

public class MathHelper
{
    public static float func_76134_b(float value)
    {
        // Exact Math.cos here; Minecraft's reads a sine lookup table.
        return (float) Math.cos(value);
    }

    public static float func_76131_a(float num, float min, float max)
    {
        return num < min ? min : (num > max ? max : num);
    }

    public static int func_76128_c(double value)
    {
        return (int) Math.floor(value);
    }
}
