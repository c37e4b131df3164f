package me.alravo.playertime.library.ninjalibs.configuration.language;

import java.util.HashMap;
import java.util.Map;

import me.alravo.playertime.library.ninjalibs.configuration.ConfigurationBase;
import me.alravo.playertime.library.ninjalibs.configuration.ConfigurationPath;

import org.bukkit.plugin.java.JavaPlugin;

public class LanguageConfiguration extends ConfigurationBase
{
    public LanguageConfiguration(JavaPlugin plugin)
    {
        super(plugin, new ConfigurationPath(ConfigurationPath.PathType.LANGUAGE), true);
    }

    /**
     *
     * @param key The key to lookup in cache.
     * @return The corresponding key value, formatted with control characters.
     */
    public String getColoredString(String key)
    {
        return getString(key).replaceAll("&", "§");
    }

    /**
     *
     * @param key The key to lookup in cache.
     * @param variables The variables to replace, found in the string containing obj identifiers.
     * @return The corresponding key value, formatted with control characters.
     */
    public String getColoredString(String key, Object... variables)
    {
        return getString(key, variables).replaceAll("&", "§");
    }

    /**
     * Gets a string from cache, and using the variables provided, will insert the key replacement objects. Any objects
     * that are in the string as {key} where <em>key</em> is the key, and number indicating the places in the variables array
     * referenced.
     *
     * @param key The key to look up
     * @param variables An array of objects to replace the string with
     * @return A string from cache with the placeholders replaced
     */
    public String getString(String key, Object... variables)
    {
        Map<Integer, Object> map = new HashMap<>();

        for (int i = 0; i < variables.length; i++)
        {
            map.put(i, variables[i]);
        }

        String rtString = getString(key);

        for (Map.Entry<Integer, Object> entry : map.entrySet())
        {
            rtString = rtString.replace("{" + entry.getKey() + "}", entry.getValue().toString());
        }

        return rtString;
    }

    @Override
    public void onConfigurationLoaded()
    {
    }

    @Override
    public void onConfigurationReloaded()
    {
    }
}
