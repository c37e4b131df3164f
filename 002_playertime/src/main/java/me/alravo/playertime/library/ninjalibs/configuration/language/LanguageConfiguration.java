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

    public String getColoredString(String key)
    {
        return getString(key).replaceAll("&", "§");
    }

    public String getColoredString(String key, Object... variables)
    {
        return getString(key, variables).replaceAll("&", "§");
    }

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
