/** Stand-in for the Bukkit API: static access to the running server. */
package org.bukkit;

import java.util.logging.Logger;

public final class Bukkit
{
    private static Server server;

    private Bukkit()
    {
    }

    public static Server getServer()
    {
        return server;
    }

    public static void setServer(Server server)
    {
        Bukkit.server = server;
    }

    public static Logger getLogger()
    {
        return server.getLogger();
    }

    public static World getWorld(String name)
    {
        return server.getWorld(name);
    }
}
