// Stand-in for Minecraft's TextComponentTranslation (stubs/): the host has no language files, so the text is the key.
package net.minecraft.util.text;

public class TextComponentTranslation implements ITextComponent
{
    private final String field_150276_d;

    public TextComponentTranslation(String translationKey, Object... args)
    {
        field_150276_d = translationKey;
    }

    @Override
    public String func_150260_c()
    {
        return field_150276_d;
    }
}
