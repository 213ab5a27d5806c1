// Stand-in for Minecraft's attribute map (stubs/): attributes registered by name, each with a base value.
package net.minecraft.entity.ai.attributes;

import java.util.HashMap;
import java.util.Map;

public class AbstractAttributeMap
{
    private final Map<String, IAttributeInstance> attributes = new HashMap<>();

    public IAttributeInstance func_111151_a(IAttribute attribute)
    {
        return attributes.get(attribute.func_111108_a());
    }

    public IAttributeInstance func_111150_b(IAttribute attribute)
    {
        if (attributes.containsKey(attribute.func_111108_a()))
        {
            throw new IllegalArgumentException("Attribute is already registered!");
        }
        // Instances here carry no modifiers, so the value is just the base clamped by the
        // attribute.
        IAttributeInstance instance = new IAttributeInstance()
        {
            private double base = attribute.func_111110_b();

            @Override
            public void func_111128_a(double baseValue)
            {
                base = baseValue;
            }

            @Override
            public double func_111126_e()
            {
                return attribute.func_111109_a(base);
            }
        };
        attributes.put(attribute.func_111108_a(), instance);
        return instance;
    }
}
