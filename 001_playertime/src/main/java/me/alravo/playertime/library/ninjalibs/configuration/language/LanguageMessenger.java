package me.alravo.playertime.library.ninjalibs.configuration.language;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import org.apache.commons.lang.StringUtils;
import org.bukkit.command.CommandSender;

public class LanguageMessenger
{

    private LanguageConfiguration langConfig;
    private String prefix;

    public LanguageMessenger(LanguageConfiguration langConfig)
    {
        this.langConfig = langConfig;
        this.prefix = getPrefix();
    }

    public LanguageConfiguration getConfiguration()
    {
        return this.langConfig;
    }

    /**
     * Get a string array meant to be sent to the player, the only catch is that you are unable to add dynamic values.
     * If dynamic values need to be used, please see the overloaded method that includes an Object array parameter.
     * @param path The configuration path
     * @param withPrefix Should the prefix be included such as the one defined by "configuration: {@code plugin-prefix} value?
     * @return A fully formatted String array that is done
     */
    public String[] getMessages(String path, boolean withPrefix)
    {
        if (langConfig.hasSection(path, true))
        {
            Map<Integer, String> map = new TreeMap<Integer, String>();
            for (String section : langConfig.getSection(path, true))
            {
                if (!StringUtils.isNumeric(section))
                {
                    continue;
                }

                int id = Integer.parseInt(section);
                String value = withPrefix ? getWithPrefix(path + "." + section) : getWithoutPrefix(path + "." + section);
                map.put(id, value);
            }

            String[] rtString = new String[map.size()];
            int index = 0;

            // Numbered keys in ascending order
            for (Map.Entry<Integer, String> entry : map.entrySet())
            {
                rtString[index++] = entry.getValue();
            }

            return rtString;
        }
        return new String[]{withPrefix ? getWithPrefix(path) : getWithoutPrefix(path)};
    }

    /**
     * Get a string array meant to be sent to the player, but will implement dynamic values into the message
     * provided those objects are declared in the string parameter as {key}, where <em>key</em> is the map key
     * of where the respective objects is placed in the object array. For example, if the value of objects[1]
     * is the word "cheese", declared nowhere else, "{1}" will be replaced with cheese.
     * @param path The configuration path
     * @param withPrefix Should the prefix be included such as the one defined by "configuration: {@code plugin-prefix} value?
     * @param objects A collection of objects needed to be replaced
     * @return A fully formatted String array that is done
     */
    public String[] getMessages(String path, Object[] objects, boolean withPrefix)
    {
        String[] messages = getMessages(path, withPrefix);
        Map<Integer, Object> objMap = new HashMap<Integer, Object>();
        for (int i = 0; i < objects.length; i++)
        {
            objMap.put(i, objects[i]);
        }

        // Loop through each message list and replace all the mapped values.
        for (int i = 0; i < messages.length; i++)
        {
            for (Map.Entry<Integer, Object> entry : objMap.entrySet())
            {
                messages[i] = messages[i].replace("{" + entry.getKey() + "}", entry.getValue().toString());
            }
        }
        return messages;
    }

    public String getPrefix()
    {
        String prefix = langConfig.getColoredString("plugin-prefix");
        return prefix != null && !"null".equals(prefix) && !prefix.isEmpty() ? prefix : "";
    }

    /**
     * Basically the same as the {@link #getMessages(String, boolean)} method, except it only returns
     * the single string represented by the key parameter.
     * @param key The configuration path
     * @return The string at the given path
     */
    public String getWithoutPrefix(String key)
    {
        return this.langConfig.getColoredString(key);
    }

    public String getWithoutPrefix(String key, Object... variables)
    {
        return this.langConfig.getColoredString(key, variables);
    }

    /**
     * Basically the same as the {@link #getMessages(String, boolean)} method, except it only returns
     * the single string represented by the key parameter. The returning string WILL have the prefix
     * preluded.
     * @param key The configuration path
     * @return The string at the given path preluded with the prefix
     */
    public String getWithPrefix(String key)
    {
        return this.prefix + this.langConfig.getColoredString(key);
    }

    public String getWithPrefix(String key, Object[] variables)
    {
        return this.prefix + this.langConfig.getColoredString(key, variables);
    }

    /**
     * Send a normalized message to the player
     * @param sender The player to send the message to
     * @param messagePath The message path to lookup for this message
     */
    public void send(CommandSender sender, String messagePath)
    {
        for (String msg : getMessages(messagePath, true))
        {
            sender.sendMessage(msg);
        }
    }

    /**
     * Send a customized message to the player, replacing all the necessary {object} points with the objects defined in
     * the object array.
     * @param sender The player to send the message to
     * @param messagePath The message path to lookup for this message
     * @param objects The objects to replace in the string.
     */
    public void send(CommandSender sender, String messagePath, Object... objects)
    {
        for (String msg : getMessages(messagePath, objects, true))
        {
            sender.sendMessage(msg);
        }
    }

}
