// Stand-in for Forge's config Property (stubs/): one integer entry of a config file.
package net.minecraftforge.common.config;

public class Property
{
    String value;

    Property(String value)
    {
        this.value = value;
    }

    public int getInt()
    {
        try
        {
            return Integer.parseInt(value.trim());
        }
        catch (NumberFormatException e)
        {
            // Gives 0, not the default value as Forge does.
            return 0;
        }
    }
}
