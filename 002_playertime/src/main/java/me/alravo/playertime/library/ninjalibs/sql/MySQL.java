/*
 * Opens connections to a MySQL database from the host, port, user, password and database name
 * given at construction; each getConnection call builds a new connection from them.
 */
package me.alravo.playertime.library.ninjalibs.sql;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

import org.bukkit.plugin.Plugin;

public class MySQL extends Database {
    private String host, port, user, password, database;

    public MySQL(Plugin plugin, String host, String port, String user, String password, String database) {
        super(plugin);
        this.host = host;
        this.port = port;
        this.user = user;
        this.password = password;
        this.database = database;
    }

    @Override
    public Connection getConnection() throws SQLException, ClassNotFoundException {
        return DriverManager.getConnection("jdbc:mysql://" + this.host + ":" + this.port + "/" + this.database, this.user, this.password);
    }
}
