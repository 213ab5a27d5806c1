// Stand-in for Minecraft's RangedAttribute (stubs/): values are clamped to min..max.
package net.minecraft.entity.ai.attributes;

public class RangedAttribute implements IAttribute
{
    private final String name;
    private final double defaultValue;
    private final double minimumValue;
    private final double maximumValue;

    /**
     * Unlike Minecraft, neither checks min, max and default against each other nor keeps the
     * parent.
     */
    public RangedAttribute(IAttribute parentIn, String unlocalizedNameIn, double defaultValue, double minimumValueIn, double maximumValueIn)
    {
        name = unlocalizedNameIn;
        this.defaultValue = defaultValue;
        minimumValue = minimumValueIn;
        maximumValue = maximumValueIn;
    }

    @Override
    public String func_111108_a()
    {
        return name;
    }

    @Override
    public double func_111109_a(double value)
    {
        return Math.max(minimumValue, Math.min(value, maximumValue));
    }

    @Override
    public double func_111110_b()
    {
        return defaultValue;
    }
}
