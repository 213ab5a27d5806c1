// Stand-in for Minecraft's GlStateManager (stubs/): no OpenGL here.
package net.minecraft.client.renderer;

public class GlStateManager
{
    public static void func_179131_c(float colorRed, float colorGreen, float colorBlue, float colorAlpha)
    {
    }
}
