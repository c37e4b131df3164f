/** Stand-in for the Bukkit API: a tree of values addressed by paths such as "a.b.c". */
package org.bukkit.configuration;

import java.util.List;
import java.util.Set;

public interface ConfigurationSection
{
    Set<String> getKeys(boolean deep);

    Object get(String path);

    String getString(String path);

    long getLong(String path);

    List<String> getStringList(String path);

    void set(String path, Object value);

    ConfigurationSection getConfigurationSection(String path);
}
