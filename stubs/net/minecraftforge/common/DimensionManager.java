// Stand-in for Forge's DimensionManager (stubs/): the loaded worlds by dimension id.
package net.minecraftforge.common;

import java.util.Map;
import java.util.TreeMap;

import net.minecraft.world.WorldServer;

public class DimensionManager
{
    private static final Map<Integer, WorldServer> worlds = new TreeMap<>();

    /**
     * Only updates this map; Forge's also rebuilds the server's world array.
     */
    public static void setWorld(int id, WorldServer world)
    {
        if (world == null)
        {
            worlds.remove(id);
        }
        else
        {
            worlds.put(id, world);
        }
    }

    public static WorldServer getWorld(int id)
    {
        return worlds.get(id);
    }

    public static Integer[] getIDs()
    {
        return worlds.keySet().toArray(new Integer[0]);
    }
}
