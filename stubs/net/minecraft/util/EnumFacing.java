// Stand-in for Minecraft's EnumFacing (stubs/).
package net.minecraft.util;

public enum EnumFacing
{
    DOWN, UP, NORTH, SOUTH, WEST, EAST
}
