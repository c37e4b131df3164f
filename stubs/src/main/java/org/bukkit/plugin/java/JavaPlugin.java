/** Stand-in for the Bukkit API: the base class of a plug-in's main class. */
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin
{
    private Server server;
    private File dataFolder;
    private Logger logger;

    /** Called once by the server that loads the plug-in, before onEnable: hands it its server, data folder and logger. */
    public final void init(Server server, File dataFolder, Logger logger)
    {
        this.server = server;
        this.dataFolder = dataFolder;
        this.logger = logger;
    }

    public final File getDataFolder()
    {
        return dataFolder;
    }

    public Logger getLogger()
    {
        return logger;
    }

    public final Server getServer()
    {
        return server;
    }

    /** A resource bundled with the plug-in, or null. */
    public InputStream getResource(String filename)
    {
        return getClass().getClassLoader().getResourceAsStream(filename);
    }

    /** Copies a bundled resource into the data folder; an existing file stays unless replace. */
    public void saveResource(String resourcePath, boolean replace)
    {
        InputStream in = getResource(resourcePath);
        if (in == null)
        {
            throw new IllegalArgumentException("The embedded resource '" + resourcePath + "' cannot be found");
        }
        File outFile = new File(dataFolder, resourcePath);
        try (InputStream resource = in)
        {
            if (outFile.exists() && !replace)
            {
                getLogger().warning("Could not save " + outFile.getName() + " to " + outFile + " because "
                        + outFile.getName() + " already exists.");
                return;
            }
            outFile.getParentFile().mkdirs();
            Files.copy(resource, outFile.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        catch (IOException e)
        {
            getLogger().severe("Could not save " + outFile.getName() + " to " + outFile + ": " + e);
        }
    }

    public void onEnable()
    {
    }

    public void onDisable()
    {
    }

    public boolean onCommand(CommandSender sender, Command command, String label, String[] args)
    {
        return false;
    }
}
