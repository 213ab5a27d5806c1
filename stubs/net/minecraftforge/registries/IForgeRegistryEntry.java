// Stand-in for Forge's IForgeRegistryEntry (stubs/): a registry name; a bare name takes the loading mod's id.
package net.minecraftforge.registries;

import net.minecraft.util.ResourceLocation;

import standin.Host;

public interface IForgeRegistryEntry<V>
{
    ResourceLocation getRegistryName();

    /**
     * Either setter may rename an entry; Forge's throw IllegalStateException when a name is
     * already set.
     */
    class Impl<T> implements IForgeRegistryEntry<T>
    {
        private ResourceLocation registryName;

        @SuppressWarnings("unchecked")
        public final T setRegistryName(String name)
        {
            registryName = name.contains(":") || Host.activeModId == null ? new ResourceLocation(name) : new ResourceLocation(Host.activeModId, name);
            return (T) this;
        }

        @SuppressWarnings("unchecked")
        public final T setRegistryName(ResourceLocation name)
        {
            registryName = name;
            return (T) this;
        }

        @Override
        public final ResourceLocation getRegistryName()
        {
            return registryName;
        }
    }
}
