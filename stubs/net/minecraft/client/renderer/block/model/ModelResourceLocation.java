// Stand-in for Minecraft's ModelResourceLocation (stubs/): a resource location with a variant.
package net.minecraft.client.renderer.block.model;

import net.minecraft.util.ResourceLocation;

public class ModelResourceLocation extends ResourceLocation
{
    private final String field_177519_a;

    public ModelResourceLocation(ResourceLocation location, String variant)
    {
        super(location.toString());
        field_177519_a = variant;
    }

    @Override
    public String toString()
    {
        return super.toString() + "#" + field_177519_a;
    }
}
