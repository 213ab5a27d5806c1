// Stand-in for Forge's CapabilityDispatcher (stubs/): posts the attach event for an object and asks the
// providers attached to it.
package net.minecraftforge.common.capabilities;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.util.EnumFacing;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.AttachCapabilitiesEvent;

/**
 * Asks the attached providers in order and answers from the first with a value; unlike Forge's
 * dispatcher, it takes no parent and serializes nothing.
 */
public class CapabilityDispatcher implements ICapabilityProvider
{
    private final List<ICapabilityProvider> providers;

    public <T> CapabilityDispatcher(Class<T> type, T object)
    {
        AttachCapabilitiesEvent<T> event = new AttachCapabilitiesEvent<>(type, object);
        MinecraftForge.EVENT_BUS.post(event);
        providers = new ArrayList<>(event.getCapabilities().values());
    }

    @Override
    public boolean hasCapability(Capability<?> capability, EnumFacing facing)
    {
        return providers.stream().anyMatch(p -> p.hasCapability(capability, facing));
    }

    @Override
    public <T> T getCapability(Capability<T> capability, EnumFacing facing)
    {
        for (ICapabilityProvider provider : providers)
        {
            T value = provider.getCapability(capability, facing);
            if (value != null)
            {
                return value;
            }
        }
        return null;
    }
}
