// Stand-in for Minecraft's FontRenderer (stubs/): 6 pixels a character; drawing only measures.
package net.minecraft.client.gui;

public class FontRenderer
{
    public int func_78256_a(String text)
    {
        return text == null ? 0 : text.length() * 6;
    }

    public int func_78276_b(String text, int x, int y, int color)
    {
        return x + func_78256_a(text);
    }
}
