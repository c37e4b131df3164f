/** Stand-in for the Bukkit API: a configuration read from and written as YAML (block style). */
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.bukkit.configuration.ConfigurationSection;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration
{
    /** Loads a file; a missing file gives an empty configuration. */
    public static YamlConfiguration loadConfiguration(File file)
    {
        try
        {
            return loadConfiguration(new FileInputStream(file));
        }
        catch (FileNotFoundException e)
        {
            return new YamlConfiguration();
        }
    }

    /** Reads the stream (UTF-8) and closes it. */
    public static YamlConfiguration loadConfiguration(InputStream stream)
    {
        YamlConfiguration config = new YamlConfiguration();
        try (Reader reader = new InputStreamReader(stream, StandardCharsets.UTF_8))
        {
            // Malformed YAML makes SnakeYAML throw a runtime exception that leaves this method
            // unlogged, and a top level that is not a map silently gives an empty configuration;
            // Bukkit logs both as severe and returns the empty configuration.
            Object data = new Yaml().load(reader);
            if (data instanceof Map)
            {
                fill(config, (Map<?, ?>) data);
            }
        }
        catch (IOException e)
        {
            Bukkit.getLogger().log(Level.SEVERE, "Cannot load configuration", e);
        }
        return config;
    }

    private static ConfigurationSection fill(ConfigurationSection section, Map<?, ?> data)
    {
        for (Map.Entry<?, ?> entry : data.entrySet())
        {
            Object value = entry.getValue();
            section.set(String.valueOf(entry.getKey()),
                    value instanceof Map ? fill(new YamlConfiguration(), (Map<?, ?>) value) : value);
        }
        return section;
    }

    private static Map<String, Object> toMap(ConfigurationSection section)
    {
        Map<String, Object> map = new LinkedHashMap<>();
        for (String key : section.getKeys(false))
        {
            Object value = section.get(key);
            map.put(key, value instanceof ConfigurationSection ? toMap((ConfigurationSection) value) : value);
        }
        return map;
    }

    @Override
    public String saveToString()
    {
        Map<String, Object> map = toMap(this);
        if (map.isEmpty())
        {
            return "";
        }
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        return new Yaml(options).dump(map);
    }
}
