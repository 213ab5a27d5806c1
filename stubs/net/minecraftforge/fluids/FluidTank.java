// Stand-in for Forge's FluidTank (stubs/): holds one fluid stack, saved in NBT by fluid name and amount.
package net.minecraftforge.fluids;

import net.minecraft.nbt.NBTTagCompound;

public class FluidTank
{
    protected FluidStack fluid;
    protected int capacity;

    public FluidTank(int capacity)
    {
        this.capacity = capacity;
    }

    public FluidStack getFluid()
    {
        return fluid;
    }

    public void setFluid(FluidStack fluid)
    {
        this.fluid = fluid;
    }

    public FluidTank readFromNBT(NBTTagCompound nbt)
    {
        Fluid saved = nbt.func_150297_b("FluidName", 8) ? FluidRegistry.getFluid(nbt.func_74779_i("FluidName")) : null;
        setFluid(saved == null ? null : new FluidStack(saved, nbt.func_74762_e("Amount")));
        return this;
    }

    /**
     * Saves no extra fluid NBT; Forge also writes the stack's Tag compound when it has one.
     */
    public NBTTagCompound writeToNBT(NBTTagCompound nbt)
    {
        if (fluid != null)
        {
            nbt.func_74778_a("FluidName", fluid.getFluid().getName());
            nbt.func_74768_a("Amount", fluid.amount);
        }
        else
        {
            nbt.func_74778_a("Empty", "");
        }
        return nbt;
    }
}
