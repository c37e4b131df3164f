package me.alravo.playertime;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.io.UnsupportedEncodingException;

import org.bukkit.configuration.file.YamlConfiguration;

import standin.StandInServer;

/**
 * PlayerTime in the stand-in server, joined as the start command joins it, in a folder of its own.
 * Each call gives what the server printed meanwhile.
 */
public class TestServer
{
    private final File folder;
    private final ByteArrayOutputStream output = new ByteArrayOutputStream();
    private StandInServer server;

    public TestServer(File folder)
    {
        this.folder = folder;
    }

    /** A file in the plug-in's data folder. */
    public File file(String path)
    {
        return new File(folder, "plugins/PlayerTime/" + path);
    }

    /** Sets a value in config.yml (the bundled one, until the plug-in has written its own). */
    public void config(String path, Object value) throws IOException
    {
        File file = file("config.yml");
        YamlConfiguration config = file.exists() ? YamlConfiguration.loadConfiguration(file)
                : YamlConfiguration.loadConfiguration(getClass().getResourceAsStream("/config.yml"));
        config.set(path, value);
        config.save(file);
    }

    /** Starts a server, runs the lines (before the plug-in is there), then loads and enables the plug-in. */
    public String start(String... lines) throws UnsupportedEncodingException
    {
        server = new StandInServer(folder, new PrintStream(output, true, "UTF-8"));
        run(lines);
        server.loadPlugin(getClass().getClassLoader());
        return take();
    }

    /** Runs console lines. */
    public String run(String... lines) throws UnsupportedEncodingException
    {
        for (String line : lines)
        {
            server.console(line);
        }
        return take();
    }

    public String stop() throws UnsupportedEncodingException
    {
        server.stop();
        return take();
    }

    private String take() throws UnsupportedEncodingException
    {
        String printed = output.toString("UTF-8");
        output.reset();
        System.out.print(printed);
        return printed;
    }
}
