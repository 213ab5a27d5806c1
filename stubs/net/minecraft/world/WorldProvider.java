// Stand-in for Minecraft's WorldProvider (stubs/): the dimension of a world, its save folder and sky values.
package net.minecraft.world;

import net.minecraft.util.math.Vec3d;

public class WorldProvider
{
    private int dimensionId;

    public void setDimension(int dim)
    {
        dimensionId = dim;
    }

    public int getDimension()
    {
        return dimensionId;
    }

    public String getSaveFolder()
    {
        return dimensionId == 0 ? null : "DIM" + dimensionId;
    }

    public boolean func_76569_d()
    {
        return true;
    }

    public float func_76563_a(long worldTime, float partialTicks)
    {
        int i = (int) (worldTime % 24000L);
        float f = ((float) i + partialTicks) / 24000.0F - 0.25F;
        if (f < 0.0F)
        {
            ++f;
        }
        if (f > 1.0F)
        {
            --f;
        }
        float f1 = 1.0F - (float) ((Math.cos((double) f * Math.PI) + 1.0D) / 2.0D);
        return f + (f1 - f) / 3.0F;
    }

    public float func_76571_f()
    {
        return 128.0F;
    }

    public float[] func_76560_a(float celestialAngle, float partialTicks)
    {
        // Always null; Minecraft's returns colors around sunrise and sunset.
        return null;
    }

    public Vec3d func_76562_b(float celestialAngle, float partialTicks)
    {
        // Fixed; Minecraft's sky color changes with time, biome and weather.
        return new Vec3d(0.7529412F, 0.84705883F, 1.0F);
    }
}
