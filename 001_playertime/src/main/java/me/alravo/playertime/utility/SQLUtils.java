/*
 * Static helpers that probe the MySQL connection and create the players table, keyed by uuid, if
 * it is missing. setPlugin must run first, since both helpers log through the static plugin field.
 */
package me.alravo.playertime.utility;

import java.sql.Connection;
import java.sql.Statement;

import me.alravo.playertime.PlayerTime;

public class SQLUtils {
	private static PlayerTime plugin;

	/**
	 * Skips null and prints any close failure instead of propagating it, so cleanup cannot replace
	 * the caller's result.
	 */
	private static <T extends AutoCloseable> void close(T obj){
		try {
			if (obj != null) {
				obj.close();
			}
		} catch (Exception e){
			e.printStackTrace();
		}
	}

	public static boolean hasConnection(){
		plugin.getLogger().info("Attempting to establish a connection with MySQL server...");
		Connection conn = null;
		try {
			// The connection only serves as a probe; finally closes it either way, and close
			// accepts the null left when getConnection throws.
			conn = plugin.getSQL().getConnection();
		} catch (Exception e){
			plugin.getLogger().severe("Could not establish a connection with your MySQL database! Shutting down...");
			return false;
		} finally {
			close(conn);
		}
		plugin.getLogger().info("Connection successfully established!");
		return true;
	}

	public static void runTableTest(){
		plugin.getLogger().info("Running table creation test...");
		Connection conn = null;
		Statement statement = null;
		try {
			conn = plugin.getSQL().getConnection();
			statement = conn.createStatement();
			statement.executeUpdate("CREATE TABLE IF NOT EXISTS `players` (`uuid` varchar(128) NOT NULL, `sessions` text NOT NULL, `rewards` text NOT NULL, PRIMARY KEY(`uuid`));");
		} catch (Exception e){
			e.printStackTrace();
		} finally {
			close(conn);
			close(statement);
		}
	}

	public static void setPlugin(PlayerTime plugin){
		SQLUtils.plugin = plugin;
	}
}
