// Stand-in for Minecraft's EntityRenderer (stubs/): only the target of a mixin here.
package net.minecraft.client.renderer;

public class EntityRenderer
{
}
