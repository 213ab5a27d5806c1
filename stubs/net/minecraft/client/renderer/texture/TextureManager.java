// Stand-in for Minecraft's TextureManager (stubs/): remembers the bound texture; nothing is loaded.
package net.minecraft.client.renderer.texture;

import net.minecraft.util.ResourceLocation;

public class TextureManager
{
    public ResourceLocation bound;

    public void func_110577_a(ResourceLocation resource)
    {
        bound = resource;
    }
}
