/*
 * Holds one dimension's zone list with a relative file path and a format version number. Convert
 * checks the stored version against the supported one. An older file is backed up before its
 * version is raised, and a newer one is refused.
 */
package me.spacebuilder2020.mc.gravityzones.zones;

import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;

import me.spacebuilder2020.mc.gravityzones.util.FileUtils;

public class ZoneFile {
    private static final int CURRENT_VERSION = 1;
    /**
     * Starts at CURRENT_VERSION; a different value here changes what Convert does.
     */
    int version = CURRENT_VERSION;
    int dimension;
    ArrayList<Zone> zones = new ArrayList<>();
    String filePath;

    /**
     * A null file leaves filePath null, so Backup later copies nothing.
     */
    public ZoneFile(File file, int dimension, ArrayList<Zone> zones) {
        if (file != null)
            this.filePath = FileUtils.getRelativePath(file);
        this.dimension = dimension;
        this.zones = zones;
    }

    public void Convert(JsonObject jo) {
        if (version < CURRENT_VERSION) {
            // Backup runs before the version is raised so the backup name keeps the old number,
            // e.g. version 0 gives ".v0.bak" and then becomes 1.
            Backup();
            version = CURRENT_VERSION;
        } else if (version > CURRENT_VERSION) {
            throw new RuntimeException("Version: " + version + " is not supported!");
        }
    }

    public void Backup() {
        try {
            // The backup name carries the old version, e.g. "zones.json.v0.bak"; an older backup of
            // that name is replaced.
            if (filePath != null)
                Files.copy(FileUtils.getPath(filePath), FileUtils.getPath(filePath + ".v" + version + ".bak"), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            // Because this throws, the version stays old whenever copying fails.
            throw new RuntimeException("Unable to backup file!  Conversion will halt!");
        }
    }
}
