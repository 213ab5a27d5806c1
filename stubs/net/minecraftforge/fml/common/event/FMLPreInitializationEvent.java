// Stand-in for Forge's FMLPreInitializationEvent (stubs/): a loading stage the host hands to @Mod.EventHandler methods.
package net.minecraftforge.fml.common.event;

public class FMLPreInitializationEvent
{
}
