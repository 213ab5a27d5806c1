// Stand-in for Minecraft's Entity (stubs/): position, world, air and ticks; gathers its capabilities when made.
// Equality stays identity, as the mod keys maps by entity.
package net.minecraft.entity;

import net.minecraft.block.material.Material;
import net.minecraft.util.DamageSource;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityDispatcher;
import net.minecraftforge.common.capabilities.ICapabilityProvider;

public abstract class Entity implements ICapabilityProvider
{
    public World field_70170_p;
    public double field_70165_t;
    public double field_70163_u;
    public double field_70161_v;
    public int field_71093_bK;
    public int field_70173_aa;
    public float field_70143_R;
    public boolean field_70122_E;
    public boolean field_70124_G;
    public float field_70130_N = 0.6F;
    public float field_70131_O = 1.8F;
    private int air = 300;
    private final CapabilityDispatcher capabilities;

    public Entity(World worldIn)
    {
        field_70170_p = worldIn;
        if (worldIn != null)
        {
            field_71093_bK = worldIn.field_73011_w.getDimension();
        }
        capabilities = new CapabilityDispatcher(Entity.class, this);
    }

    public void func_70107_b(double x, double y, double z)
    {
        field_70165_t = x;
        field_70163_u = y;
        field_70161_v = z;
    }

    public AxisAlignedBB func_174813_aQ()
    {
        double half = field_70130_N / 2.0D;
        return new AxisAlignedBB(field_70165_t - half, field_70163_u, field_70161_v - half, field_70165_t + half, field_70163_u + field_70131_O, field_70161_v + half);
    }

    /**
     * Only counts the tick here, unlike Minecraft, whose update also moves the entity and handles
     * fire, air and other per-tick state.
     */
    public void func_70071_h_()
    {
        ++field_70173_aa;
    }

    public float func_70047_e()
    {
        return field_70131_O * 0.85F;
    }

    /**
     * Tests only the material of the block at eye height; Minecraft also checks how high a liquid
     * fills that block.
     */
    public boolean func_70055_a(Material materialIn)
    {
        BlockPos eyes = new BlockPos(field_70165_t, field_70163_u + func_70047_e(), field_70161_v);
        return field_70170_p.func_180495_p(eyes).func_185904_a() == materialIn;
    }

    public int func_70086_ai()
    {
        return air;
    }

    public void func_70050_g(int air)
    {
        this.air = air;
    }

    public boolean func_70097_a(DamageSource source, float amount)
    {
        return false;
    }

    @Override
    public boolean hasCapability(Capability<?> capability, EnumFacing facing)
    {
        return capabilities.hasCapability(capability, facing);
    }

    @Override
    public <T> T getCapability(Capability<T> capability, EnumFacing facing)
    {
        return capabilities.getCapability(capability, facing);
    }
}
