/*
 * Holds the mod's two numeric settings in a single shared instance backed by a Forge Configuration
 * file. Callers must run load() before reading either Property field, because both are null until
 * then.
 */
package me.spacebuilder2020.mc.gravityzones.config;

import java.io.File;

import net.minecraftforge.common.config.Configuration;
import net.minecraftforge.common.config.Property;

public class Config
{

    /**
     * The relative path is resolved against the process's working directory.
     */
    Configuration configuration = new Configuration(new File("config/gravityzones.cfg"));

    public Property lapisWorth;
    public Property oxygenDistributorRange;

    public void load()
    {
        this.configuration.load();
        this.lapisWorth = this.configuration.get("main", "lapisWorth", 100);
        this.oxygenDistributorRange = this.configuration.get("main", "oxygenDistributorRange", 16);
        // Saving straight after the reads writes any missing keys to the file with their defaults,
        // 100 and 16.
        this.configuration.save();
    }

    public void save()
    {
        this.configuration.save();
    }

    private Config()
    {
    }

    public static final Config INSTANCE = new Config();
}
