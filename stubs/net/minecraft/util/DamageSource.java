// Stand-in for Minecraft's DamageSource (stubs/).
package net.minecraft.util;

public class DamageSource
{
    public static final DamageSource field_76368_d = new DamageSource("drown");

    public final String field_76373_n;

    public DamageSource(String damageType)
    {
        field_76373_n = damageType;
    }
}
