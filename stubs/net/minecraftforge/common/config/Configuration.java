// Stand-in for Forge's Configuration (stubs/): a real file of categories with "I:name=value" entries,
// read by load and written by save.
package net.minecraftforge.common.config;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Configuration
{
    private final File file;
    private final Map<String, Map<String, Property>> categories = new LinkedHashMap<>();

    /**
     * Does not read the file, unlike Forge, whose constructor loads it at once.
     */
    public Configuration(File file)
    {
        this.file = file;
    }

    /**
     * Keeps only I:name=value lines inside a category; Forge also reads other types, quoted names
     * and comments, which are dropped here.
     */
    public void load()
    {
        categories.clear();
        if (!file.exists())
        {
            return;
        }
        try
        {
            Map<String, Property> category = null;
            for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8))
            {
                line = line.trim();
                if (line.endsWith("{"))
                {
                    category = categories.computeIfAbsent(line.substring(0, line.length() - 1).trim(), k -> new LinkedHashMap<>());
                }
                else if (line.equals("}"))
                {
                    category = null;
                }
                else if (category != null && line.startsWith("I:") && line.contains("="))
                {
                    category.put(line.substring(2, line.indexOf('=')), new Property(line.substring(line.indexOf('=') + 1)));
                }
            }
        }
        catch (IOException e)
        {
            throw new RuntimeException(e);
        }
    }

    public Property get(String category, String key, int defaultValue)
    {
        return categories.computeIfAbsent(category, k -> new LinkedHashMap<>()).computeIfAbsent(key, k -> new Property(Integer.toString(defaultValue)));
    }

    public void save()
    {
        List<String> lines = new ArrayList<>();
        lines.add("# Configuration file");
        categories.forEach((name, entries) -> {
            lines.add("");
            lines.add(name + " {");
            entries.forEach((key, property) -> lines.add("    I:" + key + "=" + property.value));
            lines.add("}");
        });
        try
        {
            if (file.getAbsoluteFile().getParentFile() != null)
            {
                file.getAbsoluteFile().getParentFile().mkdirs();
            }
            Files.write(file.toPath(), lines, StandardCharsets.UTF_8);
        }
        catch (IOException e)
        {
            throw new RuntimeException(e);
        }
    }
}
