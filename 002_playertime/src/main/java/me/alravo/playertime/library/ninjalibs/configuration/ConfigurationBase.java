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

/**
 * Represents a basic configuration file that contains all the necessary methods to load or update itself.
 * Missing keys are filled in from the bundled template resource.
 */
public abstract class ConfigurationBase
{
    private JavaPlugin plugin;
    private File file;
    private ConfigurationPath path;

    private FileConfiguration fileConfig;

    private HashMap<String, Object> values;

    /**
     * Creates a new instance of the ConfigurationBase.
     * @param plugin The plugin that this configuration is for
     * @param path The path of this configuration we are updating and loading.
     */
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

        // Load then update.
        if (autoUpdate)
        {
            silentUpdate(excluded);
        }
    }

    /**
     * Check if a value with the given parameter as a key exists within the cached values of this configuration file.
     * @param key The key of the supposed pair
     * @return Whether a value with the respective key exists in cache
     */
    public boolean exists(String key)
    {
        return values.containsKey(key);
    }

    /**
     * Get an object from the cached value that corresponds to the given key.
     * @param key The key of the value to be retrieved
     * @return An object from cache
     */
    public Object get(String key)
    {
        return exists(key) ? values.get(key) : null;
    }

    /**
     * Get a boolean from the given configuration key, or false if it does not exist.
     * @param key The key of the value to be retrieved
     * @return A boolean from cache
     */
    public Boolean getBoolean(String key)
    {
        return Boolean.parseBoolean(getString(key));
    }

    /**
     * Get an integer from the given configuration key.
     * @param key The key of the value to be retrieved
     * @return An integer from cache
     */
    public Integer getInteger(String key)
    {
        return Integer.parseInt(getString(key));
    }

    /**
     * Attempt to get the keys of the configuration section at the given path.
     * @param path The path to search for a section
     * @param deep indicates whether to traverse deeper during the search or not.
     * @return A set of keys, or null if there is no such section
     */
    public Set<String> getSection(String path, boolean deep)
    {
        return fileConfig.getConfigurationSection(path) != null ? fileConfig.getConfigurationSection(path).getKeys(deep) : null;
    }

    /**
     * Get a string from the given configuration key
     * @param key The key of the value to be retrieved
     * @return A string from cache
     */
    public String getString(String key)
    {
        return String.valueOf(get(key));
    }

    /**
     * Attempt to get a string list from a given configuration path.
     * @param key The path to search for a list
     * @return A List of Strings
     */
    public List<String> getStringList(String key)
    {
        return fileConfig.getStringList(key);
    }

    /**
     * Get the cache as a map of key pairings and data.
     * @return A map of configuration keys and data-values
     */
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

    /**
     * An override method to force load and save methods specific to the options that are contained within the
     * configuration.
     */
    public abstract void onConfigurationLoaded();

    /**
     * An override method to fix the loaded values within this configuration file when a reload is called
     */
    public abstract void onConfigurationReloaded();

    /**
     * Attempts to read this configuration file again and reload its cache. Afterwards, calls the method
     * onConfigurationReloaded() for any post-reloading modifications that need to be done.
     */
    public void reload()
    {
        if (values == null || values.size() == 0)
        {
            return;
        }
        values.clear();
        fileConfig = YamlConfiguration.loadConfiguration(file);
        silentLoad();
        onConfigurationReloaded();
    }

    /**
     * Attempts to save the current configuration. You set whether you want to reload the configuration file by
     * selecting true or false as the parameter.
     * @param reload Should the cache be reloaded after saving
     */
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
