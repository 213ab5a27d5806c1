/*
 * Declares the oxygen capability and registers it with Forge. An instance is saved as one float of
 * remaining oxygen and can be restored only into an OxygenProvider, and the default instance
 * starts full at 100.
 */
package me.spacebuilder2020.mc.gravityzones.capabilities;

import net.minecraft.nbt.NBTBase;
import net.minecraft.nbt.NBTPrimitive;
import net.minecraft.nbt.NBTTagFloat;
import net.minecraft.util.EnumFacing;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityInject;
import net.minecraftforge.common.capabilities.CapabilityManager;

public class CapabilityOxygenProvider {

    /**
     * Stays null until Forge injects the capability once it is registered.
     */
    @CapabilityInject(IOxygenProvider.class)
    public static Capability<IOxygenProvider> OXYGEN = null;

    public interface IOxygenProvider {
        public boolean canProvideOxygen(float amount);

        public float canAcceptOxygen(float amount);

        public float getRemainingOxygen();

        /**
         * In OxygenProvider this subtracts its argument, so a negative amount adds oxygen.
         */
        public void provideOxygen(float amount);
    }

    public static void register() {
        CapabilityManager.INSTANCE.register(IOxygenProvider.class, new Capability.IStorage<IOxygenProvider>()
        {
            @Override
            public NBTBase writeNBT(Capability<IOxygenProvider> capability, IOxygenProvider instance, EnumFacing side)
            {
                return new NBTTagFloat(instance.getRemainingOxygen());
            }

            @Override
            public void readNBT(Capability<IOxygenProvider> capability, IOxygenProvider instance, EnumFacing side, NBTBase nbt)
            {
                // Other implementations are rejected because the stored float is written straight
                // into OxygenProvider's oxygen field.
                if (!(instance instanceof OxygenProvider))
                    throw new IllegalArgumentException("Can not deserialize to an instance that isn't the default implementation");
                ((OxygenProvider) instance).oxygen = ((NBTPrimitive) nbt).func_150288_h();
            }
        }, () -> new OxygenProvider(100));
    }
}
