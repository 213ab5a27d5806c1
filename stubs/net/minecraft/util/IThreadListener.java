// Stand-in for Minecraft's IThreadListener (stubs/).
package net.minecraft.util;

import java.util.concurrent.Future;

public interface IThreadListener
{
    Future<Object> func_152344_a(Runnable task);
}
