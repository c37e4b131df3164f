/**
 * Stand-in server: one world ("world"), one plug-in loaded through its plugin.yml, players and signs
 * driven by console lines, tasks run on ticks. Everything it prints goes to one PrintStream.
 */
package standin;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.io.UncheckedIOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;
import org.yaml.snakeyaml.Yaml;

public class StandInServer implements Server, PluginManager, BukkitScheduler
{
    private final File workingFolder;
    private final PrintStream out;
    private final Logger logger;
    private final StandInWorld world = new StandInWorld("world");
    private final File userCache;
    private final Map<UUID, String> names = new LinkedHashMap<>();
    private final Map<String, StandInPlayer> players = new LinkedHashMap<>();
    private final List<Map.Entry<Listener, Method>> handlers = new ArrayList<>();
    private final List<Task> tasks = new ArrayList<>();
    private final Map<String, Command> commands = new HashMap<>();
    private final Map<String, String> permissionDefaults = new HashMap<>();
    private final ConsoleCommandSender console = new ConsoleCommandSender()
    {
        @Override
        public void sendMessage(String message)
        {
            print("to CONSOLE: " + message);
        }

        @Override
        public String getName()
        {
            return "CONSOLE";
        }

        @Override
        public boolean hasPermission(String name)
        {
            return true;
        }
    };

    private JavaPlugin plugin;
    private String fullName;
    private boolean enabled;
    private long currentTick;

    public StandInServer(File workingFolder, PrintStream out)
    {
        this.workingFolder = workingFolder;
        this.out = out;
        this.logger = newLogger("[Server] ");
        this.userCache = new File(workingFolder, "usercache.txt");
        try
        {
            if (userCache.exists())
            {
                for (String line : Files.readAllLines(userCache.toPath(), StandardCharsets.UTF_8))
                {
                    String[] parts = line.split(" ", 2);
                    names.put(UUID.fromString(parts[0]), parts[1]);
                }
            }
        }
        catch (IOException e)
        {
            throw new UncheckedIOException(e);
        }
        Bukkit.setServer(this);
    }

    /** Runs the server on standard input: args[0] is the plug-in jar, the working folder is the current one. */
    public static void main(String[] args)
    {
        final BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        final String end = new String("end of input");
        Thread reader = new Thread(() ->
        {
            Scanner in = new Scanner(System.in, "UTF-8");
            while (in.hasNextLine())
            {
                lines.add(in.nextLine());
            }
            lines.add(end);
        });
        reader.setDaemon(true);
        reader.start();

        StandInServer server = new StandInServer(new File(System.getProperty("user.dir")), System.out);
        server.loadPlugin(new File(args[0]));
        long next = System.nanoTime();
        boolean running = true;
        while (running)
        {
            server.tick();
            String line;
            while (running && (line = lines.poll()) != null)
            {
                try
                {
                    running = line != end && server.console(line);
                }
                catch (RuntimeException e)
                {
                    server.print("Cannot run '" + line + "': " + e);
                }
            }
            next += TimeUnit.MILLISECONDS.toNanos(50);
            long now = System.nanoTime();
            if (next < now)
            {
                next = now;
            }
            sleepUntil(next);
        }
        server.stop();
        System.exit(0);
    }

    /** Loads the plug-in whose plugin.yml and classes that class loader holds, and enables it. */
    public JavaPlugin loadPlugin(ClassLoader loader)
    {
        return load(loader, loader.getResource("plugin.yml"));
    }

    /** Loads the plug-in from its jar, and enables it. */
    public JavaPlugin loadPlugin(File jar)
    {
        try
        {
            URLClassLoader loader = new URLClassLoader(new URL[] {jar.toURI().toURL()}, StandInServer.class.getClassLoader());
            return load(loader, loader.findResource("plugin.yml"));
        }
        catch (MalformedURLException e)
        {
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * No onLoad step runs, unlike in Bukkit: the plug-in goes from its constructor and init
     * straight to onEnable. Of plugin.yml, only name, version, main, commands and permissions are
     * read.
     */
    private JavaPlugin load(ClassLoader loader, URL descriptor)
    {
        String name;
        try (InputStream in = descriptor.openStream())
        {
            Map<?, ?> yml = new Yaml().load(in);
            name = String.valueOf(yml.get("name"));
            fullName = name + " v" + yml.get("version");
            plugin = Class.forName(String.valueOf(yml.get("main")), true, loader).asSubclass(JavaPlugin.class)
                    .getDeclaredConstructor().newInstance();
            for (Map.Entry<?, ?> entry : map(yml.get("commands")).entrySet())
            {
                Command command = new PluginCommand(String.valueOf(entry.getKey()));
                commands.put(command.getName().toLowerCase(), command);
                // Only aliases are taken from a command's entry; its permission and usage keys,
                // which Bukkit's PluginCommand uses to refuse senders and to answer a false
                // onCommand, are ignored.
                Object aliases = map(entry.getValue()).get("aliases");
                for (Object alias : aliases instanceof List ? (List<?>) aliases : Arrays.asList(aliases))
                {
                    if (alias != null)
                    {
                        commands.put(alias.toString().toLowerCase(), command);
                    }
                }
            }
            for (Map.Entry<?, ?> entry : map(yml.get("permissions")).entrySet())
            {
                // Only each node's default is kept. Children listed under a permission are not
                // granted along with it, as Bukkit would grant them.
                Object value = map(entry.getValue()).get("default");
                permissionDefaults.put(String.valueOf(entry.getKey()).toLowerCase(),
                        value == null ? "op" : String.valueOf(value).toLowerCase());
            }
        }
        catch (IOException | ReflectiveOperationException e)
        {
            throw new IllegalStateException("Cannot load plugin: " + e, e);
        }
        plugin.init(this, new File(workingFolder, "plugins" + File.separator + name), newLogger("[" + name + "] "));
        enabled = true;
        plugin.getLogger().info("Enabling " + fullName);
        try
        {
            plugin.onEnable();
        }
        catch (Throwable e)
        {
            logger.log(Level.SEVERE, "Error occurred while enabling " + fullName, e);
            disablePlugin(plugin);
        }
        return plugin;
    }

    private static Map<?, ?> map(Object value)
    {
        return value instanceof Map ? (Map<?, ?>) value : Collections.emptyMap();
    }

    /** Runs one console line; false after "stop". */
    public boolean console(String line)
    {
        String[] words = line.trim().split("\\s+");
        switch (words[0])
        {
            case "":
                break;
            case "join":
                StandInPlayer joining = player(words[1]);
                joining.online = true;
                if (!joining.getName().equals(names.put(joining.getUniqueId(), joining.getName())))
                {
                    saveNames();
                }
                callEvent(new PlayerJoinEvent(joining));
                break;
            case "quit":
                StandInPlayer quitting = player(words[1]);
                callEvent(new PlayerQuitEvent(quitting));
                quitting.online = false;
                break;
            case "move":
                StandInPlayer moving = player(words[1]);
                Location from = moving.location;
                Location to = new Location(world, Double.parseDouble(words[2]), Double.parseDouble(words[3]),
                        Double.parseDouble(words[4]), words.length > 6 ? Float.parseFloat(words[5]) : from.getYaw(),
                        words.length > 6 ? Float.parseFloat(words[6]) : from.getPitch());
                PlayerMoveEvent event = new PlayerMoveEvent(moving, from, to);
                callEvent(event);
                if (!event.isCancelled())
                {
                    moving.location = to;
                }
                break;
            case "place":
                world.placeSign(block(words[1]), block(words[2]), block(words[3]));
                break;
            case "read":
                int x = block(words[1]);
                int y = block(words[2]);
                int z = block(words[3]);
                String[] signLines = world.getSign(x, y, z);
                print(signLines == null ? "no sign at " + x + " " + y + " " + z
                        : "sign at " + x + " " + y + " " + z + ": " + String.join(" | ", signLines));
                break;
            case "op":
                player(words[1]).op = true;
                break;
            case "perm":
                player(words[1]).granted.add(words[2].toLowerCase());
                break;
            case "as":
                String command = line.trim().split("\\s+", 3)[2];
                dispatchCommand(player(words[1]), command.startsWith("/") ? command.substring(1) : command);
                break;
            case "wait":
                long ticks = Math.round(Double.parseDouble(words[1]) * 20);
                long start = System.nanoTime();
                for (long i = 1; i <= ticks; i++)
                {
                    sleepUntil(start + TimeUnit.MILLISECONDS.toNanos(50 * i));
                    tick();
                }
                break;
            case "stop":
                stop();
                return false;
            default:
                dispatchCommand(console, line.trim());
        }
        return true;
    }

    /** Runs the tasks that are due this tick. */
    public void tick()
    {
        currentTick++;
        for (Task task : new ArrayList<>(tasks))
        {
            if (tasks.contains(task) && task.next <= currentTick)
            {
                task.next += task.period;
                try
                {
                    task.runnable.run();
                }
                catch (Throwable e)
                {
                    logger.log(Level.SEVERE, "A task of " + fullName + " generated an exception", e);
                }
            }
        }
    }

    /** Disables the plug-in if it is enabled. */
    public void stop()
    {
        if (plugin != null)
        {
            disablePlugin(plugin);
        }
    }

    @Override
    public void disablePlugin(Plugin plugin)
    {
        if (!enabled)
        {
            return;
        }
        enabled = false;
        this.plugin.getLogger().info("Disabling " + fullName);
        try
        {
            this.plugin.onDisable();
        }
        catch (Throwable e)
        {
            logger.log(Level.SEVERE, "Error occurred while disabling " + fullName, e);
        }
        tasks.clear();
        handlers.clear();
    }

    @Override
    public boolean isPluginEnabled(Plugin plugin)
    {
        return enabled && plugin == this.plugin;
    }

    @Override
    public void registerEvents(Listener listener, Plugin plugin)
    {
        Set<Method> methods = new LinkedHashSet<>(Arrays.asList(listener.getClass().getMethods()));
        methods.addAll(Arrays.asList(listener.getClass().getDeclaredMethods()));
        for (Method method : methods)
        {
            Class<?>[] parameters = method.getParameterTypes();
            // The annotation carries no priority or ignoreCancelled here, so handlers simply run
            // in the order they were registered and always receive cancelled events.
            if (method.isAnnotationPresent(EventHandler.class) && parameters.length == 1
                    && Event.class.isAssignableFrom(parameters[0]))
            {
                method.setAccessible(true);
                handlers.add(new AbstractMap.SimpleImmutableEntry<>(listener, method));
            }
        }
    }

    private void callEvent(Event event)
    {
        for (Map.Entry<Listener, Method> handler : new ArrayList<>(handlers))
        {
            if (handler.getValue().getParameterTypes()[0].isInstance(event))
            {
                try
                {
                    handler.getValue().invoke(handler.getKey(), event);
                }
                catch (ReflectiveOperationException e)
                {
                    logger.log(Level.SEVERE, "Could not pass event " + event.getClass().getSimpleName() + " to " + fullName,
                            e instanceof InvocationTargetException ? e.getCause() : e);
                }
            }
        }
    }

    @Override
    public BukkitTask runTaskTimer(Plugin plugin, Runnable runnable, long delay, long period)
    {
        Task task = new Task(runnable, currentTick + Math.max(delay, 1), Math.max(period, 1));
        tasks.add(task);
        return task;
    }

    @Override
    public boolean dispatchCommand(CommandSender sender, String commandLine)
    {
        String[] words = commandLine.split(" ");
        String label = words[0].toLowerCase();
        Command command = commands.get(label);
        // An unknown command is only echoed and counts as handled, with true; Bukkit tells the
        // sender the command is unknown and returns false.
        if (command == null)
        {
            print(sender.getName() + " ran: " + commandLine);
            return true;
        }
        return command.execute(sender, label, Arrays.copyOfRange(words, 1, words.length));
    }

    @Override
    public Player getPlayer(String name)
    {
        // Matches the whole name, ignoring case, and nothing else; Bukkit falls back to an online
        // player whose name starts with the given text.
        StandInPlayer player = players.get(name.toLowerCase());
        return player != null && player.isOnline() ? player : null;
    }

    @Override
    public Player getPlayer(UUID id)
    {
        OfflinePlayer player = getOfflinePlayer(id);
        return player.isOnline() ? (Player) player : null;
    }

    @Override
    public OfflinePlayer getOfflinePlayer(UUID id)
    {
        for (StandInPlayer player : players.values())
        {
            if (player.getUniqueId().equals(id))
            {
                return player;
            }
        }
        String name = names.get(id);
        return name == null ? new StandInPlayer(this, id, null, spawn()) : player(name);
    }

    @Override
    public List<StandInPlayer> getOnlinePlayers()
    {
        List<StandInPlayer> online = new ArrayList<>();
        for (StandInPlayer player : players.values())
        {
            if (player.isOnline())
            {
                online.add(player);
            }
        }
        return online;
    }

    @Override
    public PluginManager getPluginManager()
    {
        return this;
    }

    @Override
    public ConsoleCommandSender getConsoleSender()
    {
        return console;
    }

    @Override
    public World getWorld(String name)
    {
        return world.getName().equalsIgnoreCase(name) ? world : null;
    }

    @Override
    public Logger getLogger()
    {
        return logger;
    }

    @Override
    public BukkitScheduler getScheduler()
    {
        return this;
    }

    void print(String line)
    {
        out.println(line);
    }

    /** Whether a player without the node granted has it: the plug-in's default, else only ops. */
    boolean permissionDefault(String node, boolean op)
    {
        String value = permissionDefaults.get(node);
        if (value == null || value.equals("op"))
        {
            return op;
        }
        // Only "op" and "true" are recognised. "notop", "!op" and the other spellings Bukkit
        // accepts, such as "isop", fall through to false here, so a notop node is denied to
        // non-ops as well.
        return value.equals("true");
    }

    /** The player of that name (ignoring case), made known with an offline-mode UUID if new. */
    private StandInPlayer player(String name)
    {
        StandInPlayer player = players.get(name.toLowerCase());
        if (player == null)
        {
            UUID id = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
            player = new StandInPlayer(this, id, name, spawn());
            players.put(name.toLowerCase(), player);
        }
        return player;
    }

    private Location spawn()
    {
        return new Location(world, 0.5, 64, 0.5, 0, 0);
    }

    private void saveNames()
    {
        List<String> lines = new ArrayList<>();
        for (Map.Entry<UUID, String> entry : names.entrySet())
        {
            lines.add(entry.getKey() + " " + entry.getValue());
        }
        try
        {
            Files.write(userCache.toPath(), lines, StandardCharsets.UTF_8);
        }
        catch (IOException e)
        {
            throw new UncheckedIOException(e);
        }
    }

    private static int block(String coordinate)
    {
        return (int) Math.floor(Double.parseDouble(coordinate));
    }

    private static void sleepUntil(long nanoTime)
    {
        try
        {
            TimeUnit.NANOSECONDS.sleep(nanoTime - System.nanoTime());
        }
        catch (InterruptedException e)
        {
            Thread.currentThread().interrupt();
        }
    }

    /** A logger of its own (not registered globally) that prints through this server. */
    private Logger newLogger(final String prefix)
    {
        return new Logger(null, null)
        {
            @Override
            public void log(LogRecord record)
            {
                print(prefix + record.getLevel() + ": " + new SimpleFormatter().formatMessage(record));
                if (record.getThrown() != null)
                {
                    record.getThrown().printStackTrace(out);
                }
            }
        };
    }

    /** A plug-in command, run through the plug-in's onCommand while it is enabled. */
    private final class PluginCommand extends Command
    {
        PluginCommand(String name)
        {
            super(name);
        }

        @Override
        public boolean execute(CommandSender sender, String commandLabel, String[] args)
        {
            try
            {
                // A disabled plug-in or an exception from onCommand is logged here and answered
                // with the error message. Bukkit's PluginCommand instead throws a CommandException
                // for both.
                if (enabled)
                {
                    return plugin.onCommand(sender, this, commandLabel, args);
                }
                logger.severe("Cannot execute command '" + commandLabel + "' in plugin " + fullName + " - plugin is disabled.");
            }
            catch (Throwable e)
            {
                logger.log(Level.SEVERE, "Unhandled exception executing command '" + commandLabel + "' in plugin " + fullName, e);
            }
            sender.sendMessage("An internal error occurred while attempting to perform this command");
            return false;
        }
    }

    /** A repeating task: runs at tick next, then every period ticks, until cancelled. */
    private final class Task implements BukkitTask
    {
        private final Runnable runnable;
        private final long period;
        private long next;

        Task(Runnable runnable, long next, long period)
        {
            this.runnable = runnable;
            this.next = next;
            this.period = period;
        }

        @Override
        public void cancel()
        {
            tasks.remove(this);
        }
    }
}
