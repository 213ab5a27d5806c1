// Stand-in for Minecraft's NBTTagCompound (stubs/): named tags; a missing or mistyped key reads as zero or empty.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;

public class NBTTagCompound extends NBTBase
{
    private final Map<String, NBTBase> field_74784_a = new LinkedHashMap<>();

    @Override
    public byte func_74732_a()
    {
        return 10;
    }

    @Override
    public NBTBase func_74737_b()
    {
        NBTTagCompound copy = new NBTTagCompound();
        field_74784_a.forEach((key, tag) -> copy.func_74782_a(key, tag.func_74737_b()));
        return copy;
    }

    public void func_74782_a(String key, NBTBase value)
    {
        // Stores a null value too, where Minecraft throws IllegalArgumentException.
        field_74784_a.put(key, value);
    }

    public void func_74774_a(String key, byte value)
    {
        func_74782_a(key, new NBTTagByte(value));
    }

    public void func_74777_a(String key, short value)
    {
        func_74782_a(key, new NBTTagShort(value));
    }

    public void func_74768_a(String key, int value)
    {
        func_74782_a(key, new NBTTagInt(value));
    }

    public void func_74778_a(String key, String value)
    {
        func_74782_a(key, new NBTTagString(value));
    }

    public void func_74757_a(String key, boolean value)
    {
        func_74774_a(key, (byte) (value ? 1 : 0));
    }

    public boolean func_150297_b(String key, int type)
    {
        NBTBase tag = field_74784_a.get(key);
        return tag != null && (tag.func_74732_a() == type || (type == 99 && tag instanceof NBTPrimitive));
    }

    private NBTPrimitive primitive(String key)
    {
        return func_150297_b(key, 99) ? (NBTPrimitive) field_74784_a.get(key) : new NBTTagByte((byte) 0);
    }

    public byte func_74771_c(String key)
    {
        return primitive(key).func_150290_f();
    }

    public short func_74765_d(String key)
    {
        return primitive(key).func_150289_e();
    }

    public int func_74762_e(String key)
    {
        return primitive(key).func_150287_d();
    }

    public boolean func_74767_n(String key)
    {
        return func_74771_c(key) != 0;
    }

    public String func_74779_i(String key)
    {
        return func_150297_b(key, 8) ? ((NBTTagString) field_74784_a.get(key)).func_150285_a_() : "";
    }

    public NBTTagCompound func_74775_l(String key)
    {
        return func_150297_b(key, 10) ? (NBTTagCompound) field_74784_a.get(key) : new NBTTagCompound();
    }

    public NBTTagList func_150295_c(String key, int type)
    {
        // Ignores the element type; Minecraft returns an empty list when a non-empty list holds a
        // different type.
        return func_150297_b(key, 9) ? (NBTTagList) field_74784_a.get(key) : new NBTTagList();
    }
}
