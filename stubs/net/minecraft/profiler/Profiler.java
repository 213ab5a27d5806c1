// Stand-in for Minecraft's Profiler (stubs/): nothing is profiled here.
package net.minecraft.profiler;

public class Profiler
{
}
