/*
 * Tracks an oxygen level against a fixed ceiling, either on its own or tied to an item stack whose
 * func_77958_k sets the ceiling and whose func_77952_i, rewritten by provideOxygen, records the
 * oxygen used.
 */
package me.spacebuilder2020.mc.gravityzones.capabilities;

import net.minecraft.item.ItemStack;

public class OxygenProvider implements CapabilityOxygenProvider.IOxygenProvider {
    float oxygen;
    float max;

    ItemStack stack;

    public OxygenProvider(int oxygen) {
        this.oxygen = oxygen;
        this.max = oxygen;
    }

    public OxygenProvider(ItemStack stack) {
        this.stack = stack;
        // For example, func_77958_k 101 and func_77952_i 30 give max 100 and oxygen 70.
        this.oxygen = stack.func_77958_k() - 1 - stack.func_77952_i();
        this.max = stack.func_77958_k() - 1;
    }

    @Override
    public boolean canProvideOxygen(float oxygen) {
        return this.oxygen - oxygen >= 0;
    }

    @Override
    public float canAcceptOxygen(float oxygen) {
        // Returns all the free room when the amount fits, else 0; with oxygen 70 and amount 1 that
        // is 30, and at oxygen 100 it is 0.
        if (this.oxygen + oxygen <= max) {
            return max - this.oxygen;
        }
        return 0;
    }

    @Override
    public float getRemainingOxygen() {
        // Clamped, so a level driven below zero reads as 0.
        return Math.max(oxygen, 0);
    }

    @Override
    public void provideOxygen(float oxygen) {
        this.oxygen -= oxygen;
        if (stack != null) {
            // Writes the used amount back: provideOxygen(-20) from 70 leaves oxygen at 90 and
            // passes 10 to func_77964_b.
            stack.func_77964_b((int)(max - this.oxygen));
        }
    }
}
