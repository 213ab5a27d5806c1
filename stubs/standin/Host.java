// The stand-in host's loader (stubs/, not part of the mod): boots the mod in Forge's order and runs the
// stand-in dedicated server's start and stop.
package standin;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.URISyntaxException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import net.minecraft.block.Block;
import net.minecraft.item.Item;
import net.minecraft.profiler.Profiler;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.WorldServer;
import net.minecraft.world.storage.WorldInfo;
import net.minecraftforge.client.event.ModelRegistryEvent;
import net.minecraftforge.common.DimensionManager;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.CapabilityInject;
import net.minecraftforge.common.capabilities.CapabilityManager;
import net.minecraftforge.event.RegistryEvent;
import net.minecraftforge.event.world.WorldEvent;
import net.minecraftforge.fml.common.FMLCommonHandler;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.event.FMLInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPostInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;
import net.minecraftforge.fml.common.event.FMLServerAboutToStartEvent;
import net.minecraftforge.fml.common.event.FMLServerStartingEvent;
import net.minecraftforge.fml.common.event.FMLServerStoppingEvent;
import net.minecraftforge.fml.common.registry.ForgeRegistries;
import net.minecraftforge.fml.relauncher.Side;

public class Host
{
    /**
     * The id of the mod being loaded, which a bare registry name takes as its domain.
     */
    public static String activeModId;
    public static Object mod;
    /**
     * The world folder of the next server start, as level-name in server.properties.
     */
    public static String levelName = "world";

    /**
     * Finds the @Mod class beside the host, registers the event subscribers of its package for the
     * side, sets its instance, then runs preinit, the block and item registry events, init and
     * postinit.
     */
    public static Object loadMod(Side side)
    {
        FMLCommonHandler.instance().setSide(side);
        List<Class<?>> classes = scanClasses();
        Class<?> modClass = classes.stream().filter(c -> c.isAnnotationPresent(Mod.class)).findFirst()
                .orElseThrow(() -> new IllegalStateException("No @Mod class found"));
        String modPackage = modClass.getPackage().getName() + ".";
        for (Class<?> cls : classes)
        {
            if (!cls.getName().startsWith(modPackage))
            {
                continue;
            }
            Mod.EventBusSubscriber subscriber = cls.getAnnotation(Mod.EventBusSubscriber.class);
            if (subscriber != null && Stream.of(subscriber.value()).anyMatch(s -> s == side))
            {
                MinecraftForge.EVENT_BUS.register(cls);
            }
            for (Field field : cls.getDeclaredFields())
            {
                if (field.isAnnotationPresent(CapabilityInject.class) && Modifier.isStatic(field.getModifiers()))
                {
                    CapabilityManager.INSTANCE.addInject(field);
                }
            }
        }
        activeModId = modClass.getAnnotation(Mod.class).modid();
        try
        {
            mod = modClass.getDeclaredConstructor().newInstance();
            for (Field field : modClass.getDeclaredFields())
            {
                if (field.isAnnotationPresent(Mod.Instance.class))
                {
                    field.setAccessible(true);
                    field.set(null, mod);
                }
            }
        }
        catch (ReflectiveOperationException e)
        {
            throw new RuntimeException(e);
        }
        // Forge fires FMLConstructionEvent to the mod before preinit; this stub skips it.
        fire(new FMLPreInitializationEvent());
        // Only the block and item register events are posted, whereas Forge posts one for each of
        // its registries, such as potions, biomes, sound events and entities.
        MinecraftForge.EVENT_BUS.post(new RegistryEvent.Register<>(Block.class, ForgeRegistries.BLOCKS));
        MinecraftForge.EVENT_BUS.post(new RegistryEvent.Register<>(Item.class, ForgeRegistries.ITEMS));
        if (side == Side.CLIENT)
        {
            MinecraftForge.EVENT_BUS.post(new ModelRegistryEvent());
        }
        fire(new FMLInitializationEvent());
        // Forge follows postinit with FMLLoadCompleteEvent, which this stub never fires.
        fire(new FMLPostInitializationEvent());
        activeModId = null;
        return mod;
    }

    /**
     * Server-about-to-start, then worlds 0, -1 and 1 in the folder levelName (with DIM-1 and DIM1),
     * each loaded with a WorldEvent.Load, then server-starting.
     */
    public static MinecraftServer startServer()
    {
        MinecraftServer server = new MinecraftServer();
        FMLCommonHandler.instance().setServer(server);
        fire(new FMLServerAboutToStartEvent());
        File worldDir = new File(levelName);
        new File(worldDir, "DIM-1").mkdirs();
        new File(worldDir, "DIM1").mkdirs();
        int[] dims = {0, -1, 1};
        server.field_71305_c = new WorldServer[dims.length];
        for (int i = 0; i < dims.length; i++)
        {
            WorldServer world = new WorldServer(server, () -> worldDir, new WorldInfo(), dims[i], new Profiler());
            server.field_71305_c[i] = world;
            DimensionManager.setWorld(dims[i], world);
            MinecraftForge.EVENT_BUS.post(new WorldEvent.Load(world));
        }
        // Forge follows server-starting with FMLServerStartedEvent, which this stub never fires.
        fire(new FMLServerStartingEvent(server));
        return server;
    }

    /**
     * Saves the worlds, then posts server-stopping.
     */
    public static void stopServer(MinecraftServer server)
    {
        server.func_71267_a(false);
        // Forge also fires FMLServerStoppedEvent once the server has stopped; this stub does not.
        fire(new FMLServerStoppingEvent());
    }

    /**
     * Calls the mod's @Mod.EventHandler methods that take this loading stage.
     */
    public static void fire(Object stage)
    {
        for (Method method : mod.getClass().getDeclaredMethods())
        {
            if (method.isAnnotationPresent(Mod.EventHandler.class) && method.getParameterTypes()[0].isInstance(stage))
            {
                try
                {
                    method.invoke(mod, stage);
                }
                catch (ReflectiveOperationException e)
                {
                    throw new RuntimeException(e.getCause() != null ? e.getCause() : e);
                }
            }
        }
    }

    private static List<Class<?>> scanClasses()
    {
        try
        {
            Path root = Paths.get(Host.class.getProtectionDomain().getCodeSource().getLocation().toURI());
            try (Stream<Path> files = Files.walk(root))
            {
                return files.map(p -> root.relativize(p).toString()).filter(p -> p.endsWith(".class"))
                        .map(p -> p.substring(0, p.length() - 6).replace(File.separatorChar, '.')).map(name -> {
                            try
                            {
                                return Class.forName(name, false, Host.class.getClassLoader());
                            }
                            catch (ClassNotFoundException e)
                            {
                                throw new RuntimeException(e);
                            }
                        }).collect(Collectors.toList());
            }
        }
        catch (URISyntaxException | IOException e)
        {
            throw new RuntimeException(e);
        }
    }
}
