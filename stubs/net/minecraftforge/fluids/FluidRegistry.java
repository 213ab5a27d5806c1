// Stand-in for Forge's FluidRegistry (stubs/): fluids by name; water's block is the vanilla water block.
package net.minecraftforge.fluids;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.init.Blocks;

public class FluidRegistry
{
    public static final Fluid WATER = new Fluid("water", Blocks.field_150355_j);
    private static final Map<String, Fluid> fluids = new HashMap<>();

    static
    {
        fluids.put(WATER.getName(), WATER);
    }

    /**
     * Knows only water; Forge also holds lava.
     */
    public static Fluid getFluid(String fluidName)
    {
        return fluids.get(fluidName);
    }
}
