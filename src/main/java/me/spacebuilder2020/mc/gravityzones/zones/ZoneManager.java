/*
 * Keeps an in-memory registry of gravity zones grouped by dimension id, and answers position
 * lookups with the first containing zone's gravity factor. Zones live in per-dimension ZoneFile
 * lists. A global name map, shared by all dimensions, keeps names unique. Separately, a list of
 * default zone templates is kept. loadZones and saveZones move a dimension's zones to and from
 * zones.json in the world's save folder. When a dimension has neither a file nor zones in memory,
 * the templates are copied into it. The default and sample files are read and written relative to
 * the process working directory.
 */
package me.spacebuilder2020.mc.gravityzones.zones;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.stream.Collectors;

import me.spacebuilder2020.mc.gravityzones.GravityZones;
import me.spacebuilder2020.mc.gravityzones.math.Color;
import me.spacebuilder2020.mc.gravityzones.util.FileUtils;

import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

import static me.spacebuilder2020.mc.gravityzones.GravityZones.LOGGER;
import static me.spacebuilder2020.mc.gravityzones.GravityZones.gson;
import static me.spacebuilder2020.mc.gravityzones.GravityZones.reloadPlayers;

public class ZoneManager {

    private static final String ZONE_FILE = "zones.json";
    private static final String ZONE_DEFAULT_FILE = "zones.default.json";
    private static final String ZONE_DEFAULT_FILE_SAMPLE = ZONE_DEFAULT_FILE + ".sample";

    /**
     * Scans the dimension's list in order and returns the first zone containing the point, or
     * null. Overlapping zones therefore resolve by list position, which is why addZone's insertion
     * index matters.
     */
    public static Zone getZone(int dim, double x, double y, double z){
        if(zoneFiles.containsKey(dim)){
            final List<Zone> list = zoneFiles.get(dim).zones;
            for(Zone zone : list) {
                if (zone.contains(dim, x, y, z)) {
                    return zone;
                }
            }
        }
        return null;
    }

    /**
     Returns the gravity factor of the zone containing the position, or 1.0 if not in a zone.
     */
    public static double getGravityFactor(int dim, double x, double y, double z){
        Zone zone = getZone(dim, x, y, z);
        if(zone != null){
            return zone.gravityFactor;
        }
        return 1.0;
    }

    /**
     * One ZoneFile per dimension id. A ZoneFile created by addZone has a null filePath until
     * saveZones assigns one.
     */
    private static HashMap<Integer, ZoneFile> zoneFiles = new HashMap<>();
    /**
     * Global name index across all dimensions. Each zone held in a zoneFiles list is expected to
     * be here under its own name.
     */
    private static HashMap<String, Zone> zoneToNameMap = new HashMap<>();

    /**
     * Templates only; these are never consulted by getZone, only copied into a dimension by
     * loadZones.
     */
    private static ArrayList<Zone> defaultZones = new ArrayList<>();

    /**
     * With reset, all dimensions are cleared first and zones are appended plainly. Without reset,
     * replaceDuplicates is true, so a zone whose name already exists takes the old zone's list
     * slot. A new name is inserted at the front instead. A null list leaves everything untouched,
     * even with reset.
     */
    public static void setZones(List<Zone> zones, boolean reset){
        if(zones != null) {
            if(reset){
                clearZones();
            }
            for(Zone z: zones){
                addZone(z, !reset);
            }
        }
    }

    /**
     * The result always carries a random long suffix, even when the base name is free, e.g. "ZONE"
     * becomes "ZONE" followed by the digits of nextLong, which may include a minus sign. The loop
     * retries until the name is absent from the global map.
     */
    public static String getUniqueName(String name){
        if(name == null){
            name = "ZONE";
        }
        String newName = name;
        do{
            newName = name + new Random().nextLong();
        }while (zoneToNameMap.containsKey(newName));
        return newName;
    }

    public static void addDefaultZone(Zone zone){
        defaultZones.add(zone);
    }

    public static void addZone(Zone zone){
        addZone(zone, false);
    }

    public static void addZone(Zone zone, boolean replaceDuplicates){
        addZone(zone, replaceDuplicates, false);
    }

    /**
     * A null zone is ignored, and a null name gets a generated unique name. The dimension's
     * ZoneFile is created on demand.
     */
    public static void addZone(Zone zone, boolean replaceDuplicates, boolean autoSort){
        if(zone == null){
            return;
        }

        if(zone.name == null){
            zone.name = getUniqueName(null);
        }

        if(!zoneFiles.containsKey(zone.dim)){
            zoneFiles.put(zone.dim, new ZoneFile(null, zone.dim, new ArrayList<>()));
        }
        final ArrayList<Zone> zones_dim = zoneFiles.get(zone.dim).zones;

        // Replacement only happens when the caller asks for it. The new zone takes the old one's
        // index. If the old zone is not found by identity, i ends at the list size and the new
        // zone is appended.
        if(zoneToNameMap.containsKey(zone.name) && replaceDuplicates){
            int i = 0;
            Zone z = zoneToNameMap.get(zone.name);
            if(z.dim != zone.dim){
                // Replacing across dimensions is refused, because the old zone sits in a different
                // dimension's list.
                throw new RuntimeException(String.format("Unable to replace zone named %s.  Dim must mach to replace!", zone.name));
            }
            for (; i < zones_dim.size(); i++){
                if(z == zones_dim.get(i)){
                    break;
                }
            }
            // Removing before inserting is safe here: removing the element at i shifts later
            // entries down, so i is still the old zone's slot.
            zones_dim.remove(z);
            // Dropping the old name lets the uniqueness check below pass for the replacement.
            zoneToNameMap.remove(zone.name);
            zones_dim.add(i, zone);
        }else{
            if (!autoSort) {
                if(!replaceDuplicates) {
                    zones_dim.add(zone);
                }else{
                    zones_dim.add(0, zone);
                }
            }else{
                final double volume = zone.computeVolume();
                int i = 0;

                // keep zones ordered by ascending volume
                for (; i < zones_dim.size(); i++){
                    // The strict comparison puts the new zone before the first strictly larger
                    // zone and after equal ones. Example: volumes [10, 30, 50] plus a zone of
                    // volume 30 stops at index 2, giving [10, 30, 30, 50]. Smaller zones come
                    // first and win overlapping lookups.
                    if(volume < zones_dim.get(i).computeVolume()){
                        break;
                    }
                }

                zones_dim.add(i, zone);
            }
        }
        // Reached by a duplicate name when replaceDuplicates is false, which throws.
        if(zoneToNameMap.containsKey(zone.name)){
            throw new RuntimeException("Name not unique!");
        }else{
            zoneToNameMap.put(zone.name, zone);
            LOGGER.info(zone);
        }
    }

    public static Zone getZoneByName(String name){
        return zoneToNameMap.getOrDefault(name, null);
    }

    /**
     * An exact name match returns only that zone. Otherwise every name starting with the given
     * text is collected, in HashMap iteration order.
     */
    public static List<Zone> getZonesByName(String name){
        List<Zone> zones = new ArrayList<>();
        Zone z = getZoneByName(name);
        if(z != null){
            zones.add(z);
        }else{
            for (String n : zoneToNameMap.keySet()) {
                if(n.startsWith(name)){
                    zones.add(zoneToNameMap.get(n));
                }
            }
        }
        return zones;
    }

    /**
     * Only this dimension's names are removed from the global map, so other dimensions keep their
     * entries. The dimension entry itself is then dropped.
     */
    public static void clearZones(int dim){
        if(zoneFiles.containsKey(dim)){
            zoneFiles.get(dim).zones.forEach(z -> zoneToNameMap.remove(z.name));
            zoneFiles.get(dim).zones.clear();
        }
        zoneFiles.remove(dim);
    }

    public static void clearZones() {
        zoneToNameMap.clear();
        zoneFiles.clear();
    }

    public static void deleteZone(Zone z) {
        zoneFiles.get(z.dim).zones.remove(z);
        zoneToNameMap.remove(z.name);
    }

    /**
     * This is the HashMap's live key view, so it reflects later additions and removals.
     */
    public static Set<String> getAllZoneNames(){
        return zoneToNameMap.keySet();
    }

    private static Set<String> getNames(List<Zone> zones){
        return zones.stream().map(zone -> zone.name).collect(Collectors.toSet());
    }

    public static Set<String> getDefaultZoneNames(){
        return getNames(defaultZones);
    }

    /**
     * Returns null, not an empty set, when the dimension has no ZoneFile.
     */
    public static Set<String> getZoneNames(int dim){
        final ZoneFile file = zoneFiles.get(dim);
        final List<Zone> zoneList = file != null ? file.zones : null;
        if(zoneList != null){
            return getNames(zoneList);
        }
        return null;
    }

    /**
     * Returns the dimension's own backing list, so changes to it bypass the name map.
     */
    public static ArrayList<Zone> getZonesByDim(int dim){
        ZoneFile file = zoneFiles.getOrDefault(dim, null);
        return file != null ? file.zones : null;
    }

    /**
     * Uses the save folder name supplied by field_73011_w under the world directory from the save
     * handler. If that name is null or the folder does not exist, the world directory itself is
     * returned.
     */
    private static File getSaveFolder(World world){
        String folder = world.field_73011_w.getSaveFolder();
        File root = world.func_72860_G().func_75765_b();
        if(folder != null) {
            File saveFolder = new File(root, folder);
            if(saveFolder.exists()) {
                return saveFolder;
            }
        }

        return root;
    }

    /**
     * Rewrites the sample file in the working directory on every call; FileWriter truncates it.
     * The zones are written as a ZoneFile for dimension 0. Each sample spans the full listed x/z
     * range. Its y bounds begin where the previous one ends, except between 0 and 700.
     */
    private static void createSampleZones() throws IOException {
        ArrayList<Zone> sampleZones = new ArrayList<>();

        sampleZones.add(new Zone("zone-underground.bottom.to.-128", 1.5, new BlockPos(-30000000,-1000000000,-30000000), new BlockPos(30000000,-128,30000000), 0, new Color(0.05f, 0.05f, 0.05f), new Color(0.0f, 0.0f, 0.0f), 2.0, 0.74, new Color(0.1f, 0.1f, 0.1f), true, true, true, false, -105));
        sampleZones.add(new Zone("zone-underground.-128.to.0", 1.0, new BlockPos(-30000000,-128,-30000000), new BlockPos(30000000,0,30000000), 0, new Color(0.15f, 0.15f, 0.15f), null, 1.0, 0.745, new Color(0.1f, 0.1f, 0.1f), true, true, true, false, -16));
        sampleZones.add(new Zone("zone-y.700-1000", 0.75, new BlockPos(-30000000,700,-30000000), new BlockPos(30000000,1000,30000000), 0, null, new Color(0.39216f, 0.92941f, 0.58431f), 0.75, 1.0, new Color(0.1f, 0.1f, 0.1f), true, true, false, false, 128));
        sampleZones.add(new Zone("zone-y.1000-1300", 0.5, new BlockPos(-30000000,1000,-30000000), new BlockPos(30000000,1300,30000000), 0, null, new Color(0.2549f, 0.88235f, 0.41176f), 0.5, 0.7, new Color(0.1f, 0.1f, 0.1f), true, true, false, false, 128));
        sampleZones.add(new Zone("zone-y.1300-1600", 0.25, new BlockPos(-30000000,1300,-30000000), new BlockPos(30000000,1600,30000000), 0, null, new Color(0.278f, 0.682f, 0.360f), 0.25, 0.5, new Color(0.1f, 0.1f, 0.1f), true, true, true, false, 128));
        sampleZones.add(new Zone("zone-y.1600-1680", 0.1, new BlockPos(-30000000,1600,-30000000), new BlockPos(30000000,1680,30000000), 0, null, new Color(0.0f, 0.0f, 0.0f), 0.1, 0.3, new Color(0.1f, 0.1f, 0.1f), true, true, true, true, 128));
        sampleZones.add(new Zone("zone-y.1680-1bil", 0.05, new BlockPos(-30000000,1680,-30000000), new BlockPos(30000000,1000000000,30000000), 0, new Color(0.0f, 0.0f, 0.0f), new Color(0.0f, 0.0f, 0.0f), 0.0, 0.0, new Color(0.1f, 0.1f, 0.1f), true, true, true, true, 1428));

        ZoneFile sampleZoneFile = new ZoneFile(new File(ZONE_DEFAULT_FILE_SAMPLE), 0, sampleZones);
        try(FileWriter writer = new FileWriter(ZONE_DEFAULT_FILE_SAMPLE)){
            gson.toJson(sampleZoneFile, writer);
        }
    }

    /**
     * Reads a bare JSON array of zones from zones.json in the working directory into memory, then
     * deletes that file. Files.copy without REPLACE_EXISTING fails if the .bak file already
     * exists, which stops the conversion before anything is read or deleted.
     */
    public static void convert003Zones() throws IOException {
        if(Files.exists(Paths.get(ZONE_FILE))){
            LOGGER.info("Converting Zones from 0.0.3");
            Files.copy(Paths.get(ZONE_FILE), Paths.get(ZONE_FILE + ".bak"));
            try(FileReader reader = new FileReader(ZONE_FILE)){
                JsonReader jsonReader = gson.newJsonReader(reader);
                jsonReader.beginArray();
                while(jsonReader.hasNext()){
                    // Uses the non-replacing addZone, so a name already registered throws here.
                    addZone(gson.fromJson(jsonReader, Zone.class));
                }
                jsonReader.endArray();
            }
            Files.delete(Paths.get(ZONE_FILE));
            LOGGER.info("Zones converted.  Backup file saved as " + Paths.get(ZONE_FILE + ".bak").toString());
        }
    }

    /**
     * An empty template list writes nothing, leaving any existing file as it is.
     */
    public static void saveDefaultZones() throws IOException {
        if(!defaultZones.isEmpty()) {
            ZoneFile defaultZoneFile = new ZoneFile(new File(ZONE_DEFAULT_FILE), 0, defaultZones);

            try(FileWriter writer = new FileWriter(ZONE_DEFAULT_FILE)){
                gson.toJson(defaultZoneFile, writer);
            }
        }
    }

    /**
     * Accepts either a bare array of zones or a ZoneFile object. The templates are cleared only
     * after the format is known. If the file is absent, the current templates stay unchanged.
     */
    public static void loadDefaultZones() throws IOException {
        createSampleZones();
        if(Files.exists(Paths.get(ZONE_DEFAULT_FILE))){
            LOGGER.info("Loading Default Zones");

            try(FileReader reader = new FileReader(ZONE_DEFAULT_FILE)){
                JsonReader jsonReader = gson.newJsonReader(reader);
                //check for old version of zones
                if(jsonReader.peek() == JsonToken.BEGIN_ARRAY){
                    jsonReader.beginArray();
                    defaultZones.clear();
                    while(jsonReader.hasNext()){
                        defaultZones.add(gson.fromJson(jsonReader, Zone.class));
                    }
                    jsonReader.endArray();
                }else {
                    ZoneFile defaultZoneFile = gson.fromJson(jsonReader, ZoneFile.class);
                    defaultZones.clear();
                    defaultZones.addAll(defaultZoneFile.zones);
                }
            }
            LOGGER.info("Zones Loaded");
        }
    }

    /**
     * Writes only the dimension of the given world. A dimension with no ZoneFile is logged and
     * nothing is written.
     */
    public static void saveZones(World world) throws IOException {
        ZoneFile zoneFile = zoneFiles.getOrDefault(world.field_73011_w.getDimension(), null);
        //if zones exist
        if(zoneFile != null){
            String saveFolder = getSaveFolder(world).getPath();
            File file = new File(saveFolder, ZONE_FILE);

            //check for file backup
            if(zoneFile.filePath == null && file.exists()){
                try{
                    Path filePath = Paths.get(saveFolder, ZONE_FILE);
                    LOGGER.info("Backing up file: {}", filePath);
                    Files.copy(filePath,Paths.get(saveFolder, ZONE_FILE + ".old.bak"), StandardCopyOption.REPLACE_EXISTING);
                }catch (IOException e){
                    throw new RuntimeException("Unable to backup file!  Conversion will halt!", e);
                }
            }

            //set missing file path
            if(zoneFile.filePath == null) {
                zoneFile.filePath = FileUtils.getRelativePath(file);
            }

            try(FileWriter writer = new FileWriter(file)){
                gson.toJson(zoneFile, writer);
            }
        }else{
            LOGGER.info("Zonefile null for dim: {}", world.field_73011_w.getDimension());
        }
    }

    /**
     * Three cases: an existing file is parsed, in-memory zones for the dimension are written out,
     * or the templates are copied in and saved. With no file, no zones and no templates, nothing
     * changes.
     */
    public static void loadZones(World world) throws IOException {
        int dim = world.field_73011_w.getDimension();
        LOGGER.info("Loading DIM " + dim + " Zones");
        File saveFolder = getSaveFolder(world);

        if(Files.exists(Paths.get(saveFolder.getPath(), ZONE_FILE))){
            LOGGER.info("Loading file: " + Paths.get(saveFolder.getPath(), ZONE_FILE).toString());
            File file = new File(saveFolder, ZONE_FILE);
            try(FileReader reader = new FileReader(file)){
                // Clearing before parsing means a JSON null leaves the dimension empty. In that
                // case reloadPlayers is not set.
                clearZones(dim);
                JsonReader jsonReader = gson.newJsonReader(reader);
                //check if zones exist
                if(jsonReader.peek() != JsonToken.NULL){

                    //check for old version of zones
                    if(jsonReader.peek() == JsonToken.BEGIN_ARRAY){
                        jsonReader.beginArray();
                        while(jsonReader.hasNext()){
                            Zone zone = gson.fromJson(jsonReader, Zone.class);
                            // Array entries get the loading world's dimension id, whatever the
                            // file holds. addZone then builds a ZoneFile with a null filePath, so
                            // the next save backs the file up.
                            zone.dim = dim;
                            addZone(zone);
                        }
                        jsonReader.endArray();
                    }else {
                        ZoneFile zoneFile = gson.fromJson(jsonReader, ZoneFile.class);

                        //set default info
                        String path = FileUtils.getRelativePath(file);
                        LOGGER.info("FilePath: {}", path);
                        // The stored path and dimension are overwritten with the actual ones, so
                        // the next save writes the corrected values.
                        if (!zoneFile.filePath.equals(path)) {
                            LOGGER.warn("File path {} does not match saved path {}!  Bad things may happen!", path, zoneFile.filePath);
                            zoneFile.filePath = path;
                        }
                        if(dim != zoneFile.dimension){
                            LOGGER.warn("File Dimension {} does not match expected dimension {}! Bad things may happen!", zoneFile.dimension, dim);
                            zoneFile.dimension = dim;
                        }

                        // The parsed ZoneFile is installed directly, bypassing addZone. List order
                        // stays as in the file, with no volume sorting.
                        zoneFiles.put(dim, zoneFile);

                        //add zones to zone name map for duplicate check and name check
                        zoneFile.zones.forEach((zone -> {
                            zone.dim = dim;
                            if(zone.name == null){
                                zone.name = getUniqueName(null);
                            }
                            // This dimension's names were cleared above, so a hit from another
                            // dimension throws. A repeat within the same file just overwrites the
                            // map entry, and both zones stay in the list.
                            if(zoneToNameMap.containsKey(zone.name)){
                                Zone z = zoneToNameMap.get(zone.name);
                                if(z.dim != zone.dim){
                                    throw new RuntimeException(String.format("Unable to replace zone named %s.  Dim must mach to replace!", zone.name));
                                }
                            }
                            LOGGER.info("Registering Zone: {} to name map", zone.name);
                            zoneToNameMap.put(zone.name, zone);
                        }));
                    }
                    // Only set after zones were read from a non-null file.
                    reloadPlayers = true;
                }
            }
        }else if(zoneFiles.containsKey(world.field_73011_w.getDimension())){
            saveZones(world);
        }else if(!defaultZones.isEmpty()){
            LOGGER.info("Creating file: " + Paths.get(saveFolder.getPath(), ZONE_FILE).toString() + " based on Default zone values!");
            defaultZones.forEach(zone -> {
                // Each template is copied, so templates stay untouched. Because getUniqueName
                // always adds a suffix, copies made for several dimensions get distinct names in
                // the global map. The result is saved immediately, so later loads take the file
                // branch.
                Zone z = new Zone(zone);
                z.dim = world.field_73011_w.getDimension();
                z.name = getUniqueName(zone.name);
                addZone(z);
            });
            saveZones(world);
        }
        LOGGER.info("Loaded DIM " + world.field_73011_w.getDimension() + " Zones");
    }

}
