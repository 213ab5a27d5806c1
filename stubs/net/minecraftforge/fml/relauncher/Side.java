// Stand-in for Forge's Side (stubs/).
package net.minecraftforge.fml.relauncher;

public enum Side
{
    CLIENT, SERVER
}
