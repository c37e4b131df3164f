package me.alravo.playertime.library.ninjalibs.configuration;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.configuration.MemorySection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

public abstract class ConfigurationBase
{
    private JavaPlugin plugin;
    private File file;
    private ConfigurationPath path;

    private FileConfiguration fileConfig;

    private HashMap<String, Object> values;

    public ConfigurationBase(JavaPlugin plugin, ConfigurationPath path)
    {
        this(plugin, path, false);
    }

    public ConfigurationBase(JavaPlugin plugin, ConfigurationPath path, boolean autoUpdate)
    {
        this(plugin, path, autoUpdate, new ArrayList<String>());
    }

    public ConfigurationBase(JavaPlugin plugin, ConfigurationPath path, boolean autoUpdate, List<String> excluded)
    {
        this.plugin = plugin;
        this.file = new File(plugin.getDataFolder(), path.getPath());
        this.path = path;

        if (!file.exists())
        {
            plugin.saveResource(path.getPath(), false);
            plugin.getLogger().info("Creating configuration file (" + path.getPath() + ") from template...");
        }

        this.fileConfig = YamlConfiguration.loadConfiguration(file);
        this.values = new HashMap<>();

        silentLoad();

        if (autoUpdate)
        {
            silentUpdate(excluded);
        }
    }

    public boolean exists(String key)
    {
        return values.containsKey(key);
    }

    public Object get(String key)
    {
        return exists(key) ? values.get(key) : null;
    }

    public Boolean getBoolean(String key)
    {
        return Boolean.parseBoolean(getString(key));
    }

    public Integer getInteger(String key)
    {
        return Integer.parseInt(getString(key));
    }

    public Set<String> getSection(String path, boolean deep)
    {
        return fileConfig.getConfigurationSection(path) != null ? fileConfig.getConfigurationSection(path).getKeys(deep) : null;
    }

    public String getString(String key)
    {
        return String.valueOf(get(key));
    }

    public List<String> getStringList(String key)
    {
        return fileConfig.getStringList(key);
    }

    public Map<String, Object> getValues()
    {
        return values;
    }

    public boolean hasSection(String path, boolean deep)
    {
        return getSection(path, deep) != null;
    }

    private boolean hasSection(String name, Set<String> keys)
    {
        for (String key : keys)
        {
            if (key.equalsIgnoreCase(name))
            {
                return true;
            }
        }
        return false;
    }

    private boolean isExcluded(String key, List<String> excludedPaths)
    {
        for (String excluded : excludedPaths)
        {
            if (key.startsWith(excluded))
            {
                return true;
            }
        }
        return false;
    }

    public abstract void onConfigurationLoaded();

    public abstract void onConfigurationReloaded();

    public void reload()
    {
        if (values == null || values.size() == 0)
        {
            return;
        }
        values.clear();
        silentLoad();
        onConfigurationReloaded();
    }

    public void save(boolean reload)
    {
        try {
            fileConfig.save(file);
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (reload)
        {
            reload();
        }
    }

    private void silentLoad()
    {
        for (String section : getSection("", true))
        {
            if (!(fileConfig.get(section) instanceof MemorySection))
            {
                values.put(section, fileConfig.get(section));
            }
        }

        onConfigurationLoaded();
    }

    private void silentUpdate(List<String> excluded)
    {
        InputStream in = plugin.getResource(path.getPath());
        FileConfiguration defConfig = YamlConfiguration.loadConfiguration(in);
        FileConfiguration ourConfig = this.fileConfig;

        Set<String> defSections = defConfig.getConfigurationSection("").getKeys(true);
        Set<String> ourSections = ourConfig.getConfigurationSection("").getKeys(true);

        boolean hasChanges = false;
        int changes = 0;

        for (String section : defSections)
        {
            if (isExcluded(section, excluded))
            {
                continue;
            }

            if (!hasSection(section, ourSections))
            {
                String node = section;
                Object value = defConfig.get(node);

                ourConfig.set(node, value);

                hasChanges = true;
                changes++;
            }
        }

        if (hasChanges)
        {
            save(true);
            plugin.getLogger().info("**********************************************");
            plugin.getLogger().info("* The configuration file (" + path.getPath() + ") has been updated!");
            plugin.getLogger().info("* There were " + changes + " changes made in the process!");
            plugin.getLogger().info("* You may want to stop the server to modify these values!");
            plugin.getLogger().info("**********************************************");
        }
    }
}
