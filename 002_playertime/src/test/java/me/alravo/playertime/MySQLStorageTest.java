/*
 * Checks MySQL storage against a local database. Players and their rewards are saved and read back
 * across restarts. A row that cannot be read stops loading without overwriting the stored
 * sessions. A wrong password disables the plugin.
 */
package me.alravo.playertime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MySQLStorageTest
{
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private TestServer mysql(String pass) throws Exception
    {
        try (Connection db = connect())
        {
            // The players table is dropped first so that each test starts with no stored rows.
            db.createStatement().executeUpdate("DROP TABLE IF EXISTS `players`");
        }
        TestServer server = new TestServer(folder.getRoot());
        server.config("database.mysql.enabled", true);
        // Only the password varies between tests, which lets a test force a failed login.
        server.config("database.mysql.credentials.pass", pass);
        return server;
    }

    private static Connection connect() throws Exception
    {
        return DriverManager.getConnection("jdbc:mysql://localhost:3306/playertime", "playertime", "playertime");
    }

    private static String query(String sql) throws Exception
    {
        try (Connection db = connect())
        {
            ResultSet result = db.createStatement().executeQuery(sql);
            // Reads the first column of the first row; each query used here returns a single row.
            result.next();
            return result.getString(1);
        }
    }

    @Test
    public void savesPlayersToMySQLAndReadsThemBack() throws Exception
    {
        TestServer server = mysql("playertime");
        String log = server.start();
        assertTrue(log.contains("Using Storage Type: MySQL"));
        // The warning shows that backups are refused under MySQL storage.
        assertTrue(log.contains("WARNING: Backup Manager is only allowed when using flat-file storage!"));
        server.run("join Steve", "join Alex", "perm Steve playertime.reward.hour", "pt givereward Steve hour", "quit Alex");
        server.stop();
        // Both players have a row after the stop, including Alex, who quit earlier.
        assertEquals("2", query("SELECT COUNT(*) FROM `players`"));

        server.start("join Steve");
        String top = server.run("pt leaderboard top");
        assertTrue(top.contains("Steve") && top.contains("Alex"));
        // The reward given in the first run was read back from the database.
        assertTrue(server.run("pt givereward Steve hour").contains("already has that reward"));
        server.stop();

        assertEquals("2", query("SELECT COUNT(*) FROM `players`"));
        String steve = query("SELECT sessions FROM `players` WHERE uuid = '5627dd98-e6be-3c21-b8a8-e92344183641'");
        // Splitting on startTime yields one more piece than there are occurrences, so "a startTime
        // b startTime c" gives 3 pieces, meaning 2 stored sessions.
        assertEquals(2, steve.split("startTime").length - 1);
        assertEquals("[\"hour\"]", query("SELECT rewards FROM `players` WHERE uuid = '5627dd98-e6be-3c21-b8a8-e92344183641'"));
    }

    @Test
    public void unreadableRowDisablesThePluginAndKeepsStoredTimes() throws Exception
    {
        TestServer server = mysql("playertime");
        server.start();
        server.run("join Steve");
        server.stop();
        try (Connection db = connect())
        {
            // Every row's rewards column becomes 'none', a value the loader cannot read.
            db.createStatement().executeUpdate("UPDATE `players` SET `rewards` = 'none'");
        }
        String sessions = query("SELECT sessions FROM `players`");
        assertTrue(server.start().contains("SEVERE: Could not load the players from your MySQL database!"));
        server.run("join Steve");
        server.stop();
        // The sessions column is unchanged, so the failed load wrote nothing back over the stored
        // times.
        assertEquals(sessions, query("SELECT sessions FROM `players`"));
    }

    @Test
    public void wrongPasswordDisablesThePlugin() throws Exception
    {
        TestServer server = mysql("wrong");
        assertTrue(server.start().contains("SEVERE: Could not establish a connection with your MySQL database!"));
        assertEquals("to CONSOLE: An internal error occurred while attempting to perform this command\n",
                server.run("pt help").replaceAll("(?m)^\\[Server].*\n", ""));
    }
}
