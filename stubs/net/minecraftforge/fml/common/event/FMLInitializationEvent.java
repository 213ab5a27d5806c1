// Stand-in for Forge's FMLInitializationEvent (stubs/): a loading stage the host hands to @Mod.EventHandler methods.
package net.minecraftforge.fml.common.event;

public class FMLInitializationEvent
{
}
