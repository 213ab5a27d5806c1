// Stand-in for Minecraft's BlockPos (stubs/): an immutable block position.
package net.minecraft.util.math;

public class BlockPos extends Vec3i
{
    public static final BlockPos field_177992_a = new BlockPos(0, 0, 0);

    public BlockPos(int x, int y, int z)
    {
        super(x, y, z);
    }

    public BlockPos(double x, double y, double z)
    {
        super(MathHelper.func_76128_c(x), MathHelper.func_76128_c(y), MathHelper.func_76128_c(z));
    }

    public BlockPos func_177977_b()
    {
        return new BlockPos(func_177958_n(), func_177956_o() - 1, func_177952_p());
    }

    public BlockPos func_185334_h()
    {
        return this;
    }
}
