// Stand-in for Minecraft's ResourceLocation (stubs/): "domain:path", the domain "minecraft" when none is given.
package net.minecraft.util;

public class ResourceLocation
{
    protected final String field_110626_a;
    protected final String field_110625_b;

    public ResourceLocation(String resourceName)
    {
        // A name starting with ':' gets an empty domain here, where Minecraft's keeps "minecraft".
        this(resourceName.contains(":") ? resourceName.substring(0, resourceName.indexOf(':')) : "minecraft", resourceName.substring(resourceName.indexOf(':') + 1));
    }

    public ResourceLocation(String domain, String path)
    {
        field_110626_a = domain.toLowerCase();
        field_110625_b = path.toLowerCase();
    }

    @Override
    public String toString()
    {
        return field_110626_a + ":" + field_110625_b;
    }

    @Override
    public boolean equals(Object other)
    {
        return other instanceof ResourceLocation && toString().equals(other.toString());
    }

    @Override
    public int hashCode()
    {
        return toString().hashCode();
    }
}
