// Stand-in for Forge's CloudRenderer (stubs/): only the target of a mixin here.
package net.minecraftforge.client;

public class CloudRenderer
{
}
