// Stand-in for Minecraft's client (stubs/): the player, the current screen, the texture manager and font.
// Nothing is drawn.
package net.minecraft.client;

import net.minecraft.client.entity.EntityPlayerSP;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.renderer.texture.TextureManager;

public class Minecraft
{
    private static final Minecraft field_71432_P = new Minecraft();

    public EntityPlayerSP field_71439_g;
    public GuiScreen field_71462_r;
    public FontRenderer field_71466_p = new FontRenderer();
    private final TextureManager field_71446_o = new TextureManager();

    public static Minecraft func_71410_x()
    {
        return field_71432_P;
    }

    public TextureManager func_110434_K()
    {
        return field_71446_o;
    }

    public void func_147108_a(GuiScreen guiScreenIn)
    {
        field_71462_r = guiScreenIn;
        if (guiScreenIn != null)
        {
            // The size is always 427 by 240 here; Minecraft passes the scaled window size.
            guiScreenIn.func_146280_a(this, 427, 240);
        }
    }
}
