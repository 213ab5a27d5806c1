// Stand-in for Forge's EventBus (stubs/): static @SubscribeEvent handlers, called by event class in priority
// order; generic events reach only handlers whose parameter names the same type argument.
package net.minecraftforge.fml.common.eventhandler;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import net.minecraftforge.fml.common.FMLCommonHandler;
import net.minecraftforge.fml.relauncher.SideOnly;

public class EventBus
{
    private final List<Method> handlers = new ArrayList<>();

    /**
     * Takes only static handlers, even when given an object; Forge subscribes an object's instance
     * methods and a class's static ones.
     */
    public void register(Object target)
    {
        Class<?> cls = target instanceof Class ? (Class<?>) target : target.getClass();
        for (Method method : cls.getDeclaredMethods())
        {
            SideOnly sideOnly = method.getAnnotation(SideOnly.class);
            if (method.isAnnotationPresent(SubscribeEvent.class) && Modifier.isStatic(method.getModifiers())
                    && (sideOnly == null || sideOnly.value() == FMLCommonHandler.instance().getSide()))
            {
                method.setAccessible(true);
                handlers.add(method);
            }
        }
        handlers.sort(Comparator.comparing(m -> m.getAnnotation(SubscribeEvent.class).priority()));
    }

    public boolean post(Event event)
    {
        for (Method method : new ArrayList<>(handlers))
        {
            if (!method.getParameterTypes()[0].isInstance(event) || !sameGeneric(method, event)
                    || (event.isCanceled() && !method.getAnnotation(SubscribeEvent.class).receiveCanceled()))
            {
                continue;
            }
            try
            {
                method.invoke(null, event);
            }
            catch (ReflectiveOperationException e)
            {
                // Wraps even unchecked handler exceptions, which Forge rethrows unchanged.
                throw new RuntimeException(e.getCause() != null ? e.getCause() : e);
            }
        }
        return event.isCanceled();
    }

    private static boolean sameGeneric(Method method, Event event)
    {
        if (!(event instanceof GenericEvent))
        {
            return true;
        }
        Type param = method.getGenericParameterTypes()[0];
        return !(param instanceof ParameterizedType)
                || ((ParameterizedType) param).getActualTypeArguments()[0] == ((GenericEvent<?>) event).getGenericType();
    }
}
