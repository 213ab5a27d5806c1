package me.spacebuilder2020.mc.gravityzones.util;

import java.io.File;
import java.net.URI;
import java.nio.file.Path;
import java.nio.file.Paths;

import net.minecraftforge.fml.common.FMLCommonHandler;

public class FileUtils
{
    private static URI _rootDir = null;
    private static URI getRootDir()
    {
        if (_rootDir == null)
        //noinspection ConstantConditions
        {
            try
            {
                // The world save directory is resolved once and cached until the next server starts.
                _rootDir = FMLCommonHandler.instance().getMinecraftServerInstance().func_130014_f_().func_72860_G().func_75765_b().toURI();
            }
            catch (ArrayIndexOutOfBoundsException e)
            {
                // If no save directory can be resolved, the working directory is used and nothing
                // is cached, so the next call tries again.
                return new File(".").toURI();
            }
        }

        return _rootDir;
    }

    /**
     * Forgets the cached save directory, so a server started later resolves its own world's.
     */
    public static void clearRootDir()
    {
        _rootDir = null;
    }



    public static String getRelativePath(File file)
    {
        return getRootDir().relativize(file.toURI()).getPath();
    }

    public static Path getPath(String relativeFile)
    {
        // Paths built here are relative to the same root that getRelativePath strips off.
        return Paths.get(getRootDir()).resolve(relativeFile);
    }
}
