// Stand-in for Forge's Optional annotations (stubs/): markers only; here Baubles is always present.
package net.minecraftforge.fml.common;

public final class Optional
{
    public @interface Interface
    {
        String iface();

        String modid();
    }

    public @interface Method
    {
        String modid();
    }
}
