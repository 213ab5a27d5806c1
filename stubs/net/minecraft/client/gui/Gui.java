// Stand-in for Minecraft's Gui (stubs/): drawing is a no-op here.
package net.minecraft.client.gui;

public class Gui
{
    public void func_73729_b(int x, int y, int textureX, int textureY, int width, int height)
    {
    }
}
