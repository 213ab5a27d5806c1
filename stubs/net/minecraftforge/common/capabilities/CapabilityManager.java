// Stand-in for Forge's CapabilityManager (stubs/): register sets the @CapabilityInject fields found while loading.
package net.minecraftforge.common.capabilities;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public enum CapabilityManager
{
    INSTANCE;

    private final List<Field> injects = new ArrayList<>();

    public void addInject(Field field)
    {
        injects.add(field);
    }

    /**
     * Drops storage and factory and allows a repeated type; Forge keeps both and throws on a
     * repeat.
     */
    public <T> void register(Class<T> type, Capability.IStorage<T> storage, Callable<? extends T> factory)
    {
        Capability<T> capability = new Capability<>();
        for (Field field : injects)
        {
            if (field.getAnnotation(CapabilityInject.class).value() == type)
            {
                try
                {
                    field.setAccessible(true);
                    field.set(null, capability);
                }
                catch (IllegalAccessException e)
                {
                    throw new RuntimeException(e);
                }
            }
        }
    }
}
