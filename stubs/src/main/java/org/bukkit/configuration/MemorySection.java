/**
 * Stand-in for the Bukkit API: a configuration section held in memory. Paths are split at '.', nested
 * sections are MemorySection objects, keys keep their insertion order.
 */
package org.bukkit.configuration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Paths are always split at '.', while Bukkit takes the separator from the root configuration's
 * options. No default configuration is kept, so every getter falls back straight to null, 0 or an
 * empty list where Bukkit would first look in the defaults.
 */
public class MemorySection implements ConfigurationSection
{
    private final Map<String, Object> map = new LinkedHashMap<>();

    protected MemorySection()
    {
    }

    @Override
    public Set<String> getKeys(boolean deep)
    {
        Set<String> keys = new LinkedHashSet<>();
        for (Map.Entry<String, Object> entry : map.entrySet())
        {
            keys.add(entry.getKey());
            if (deep && entry.getValue() instanceof MemorySection)
            {
                for (String child : ((MemorySection) entry.getValue()).getKeys(true))
                {
                    keys.add(entry.getKey() + "." + child);
                }
            }
        }
        return keys;
    }

    /** The section holding the last key of the path, made when create, or null. */
    private MemorySection parent(String[] keys, boolean create)
    {
        MemorySection section = this;
        for (int i = 0; i < keys.length - 1 && section != null; i++)
        {
            Object child = section.map.get(keys[i]);
            if (!(child instanceof MemorySection) && create)
            {
                child = new MemorySection();
                section.map.put(keys[i], child);
            }
            section = child instanceof MemorySection ? (MemorySection) child : null;
        }
        return section;
    }

    @Override
    public Object get(String path)
    {
        String[] keys = path.split("\\.", -1);
        MemorySection section = parent(keys, false);
        return path.isEmpty() ? this : section == null ? null : section.map.get(keys[keys.length - 1]);
    }

    @Override
    public String getString(String path)
    {
        Object value = get(path);
        return value == null ? null : value.toString();
    }

    @Override
    public long getLong(String path)
    {
        Object value = get(path);
        return value instanceof Number ? ((Number) value).longValue() : 0;
    }

    @Override
    public List<String> getStringList(String path)
    {
        Object value = get(path);
        List<String> list = new ArrayList<>();
        if (value instanceof List)
        {
            for (Object element : (List<?>) value)
            {
                // Every non-null element is turned into its toString here, while Bukkit keeps only
                // strings and primitive wrappers such as numbers and booleans and skips everything
                // else.
                if (element != null)
                {
                    list.add(element.toString());
                }
            }
        }
        return list;
    }

    /** Sets a value, making missing parent sections; null removes it; a section is stored as a copy. */
    @Override
    public void set(String path, Object value)
    {
        String[] keys = path.split("\\.", -1);
        MemorySection section = parent(keys, value != null);
        String key = keys[keys.length - 1];
        if (value instanceof ConfigurationSection)
        {
            ConfigurationSection source = (ConfigurationSection) value;
            MemorySection copy = new MemorySection();
            for (String child : source.getKeys(false))
            {
                copy.set(child, source.get(child));
            }
            value = copy;
        }
        if (value != null)
        {
            section.map.put(key, value);
        }
        else if (section != null)
        {
            section.map.remove(key);
        }
    }

    @Override
    public ConfigurationSection getConfigurationSection(String path)
    {
        Object value = get(path);
        return value instanceof ConfigurationSection ? (ConfigurationSection) value : null;
    }
}
