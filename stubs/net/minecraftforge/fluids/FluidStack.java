// Stand-in for Forge's FluidStack (stubs/): an amount of a fluid in mB.
package net.minecraftforge.fluids;

public class FluidStack
{
    public int amount;
    private final Fluid fluid;

    public FluidStack(Fluid fluid, int amount)
    {
        this.fluid = fluid;
        this.amount = amount;
    }

    public final Fluid getFluid()
    {
        return fluid;
    }
}
