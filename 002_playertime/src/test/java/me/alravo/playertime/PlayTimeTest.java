/*
 * Checks play time on a test server. It covers sessions saved in player YAML files across
 * restarts, the pt time reply, a leaderboard ordered by time in pages of ten, and the average
 * session. It also covers the refusals for console senders, for no recorded players and for
 * unknown leaderboards.
 */
package me.alravo.playertime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.UUID;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class PlayTimeTest
{
    /**
     * P is the chat prefix that starts each plugin message.
     */
    private static final String P = "§8[§6PlayerTime§8] §7";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private TestServer server;

    private File playerFile(String name)
    {
        // Player files are named by the name-based UUID of "OfflinePlayer:" plus the name, so
        // rebuilding that UUID finds the file.
        UUID uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        return server.file("players/" + uuid + ".yml");
    }

    @Test
    public void countsSessionsAcrossRestartAndShowsTime() throws Exception
    {
        server = new TestServer(folder.getRoot());
        server.start();
        server.run("join Steve", "wait 1", "quit Steve", "wait 0.5");
        server.stop();
        YamlConfiguration file = YamlConfiguration.loadConfiguration(playerFile("Steve"));
        long played = file.getLong("sessions.0.stop") - file.getLong("sessions.0.start");
        // A one-second wait is accepted as anything from 900 to 1400 ms, leaving room for timing
        // slack.
        assertTrue(played + " ms", played >= 900 && played < 1400);

        server.start("join Steve");
        server.run("wait 1.5");
        // About 1 s stored from the first run plus about 1.5 s running gives 2.5 s, shown as 2
        // seconds.
        assertTrue(server.run("as Steve pt time").endsWith(" 0 minutes and 2 seconds§7.\n"));
        server.stop();

        // A player file without sessions loads with the others
        Files.write(playerFile("Alex").toPath(), "rewards: []\n".getBytes(StandardCharsets.UTF_8));
        server.start("join Steve");
        assertTrue(server.run("as Steve pt time").contains("You have played for"));
    }

    @Test
    public void leaderboardOrdersByTimeInPagesOfTenAndAverages() throws Exception
    {
        server = new TestServer(folder.getRoot());
        server.start();
        for (int i = 1; i <= 11; i++)
        {
            server.run("join P" + i, "quit P" + i);
        }
        server.stop();
        // Each file is rewritten so that player Pi has one session of i minutes, from 0 to i ×
        // 60000 ms.
        for (int i = 1; i <= 11; i++)
        {
            YamlConfiguration file = YamlConfiguration.loadConfiguration(playerFile("P" + i));
            file.set("sessions.0.start", 0L);
            file.set("sessions.0.stop", i * 60000L);
            file.save(playerFile("P" + i));
        }
        server.start();

        String page = "to CONSOLE: §6----- Top players (Page 1 of 2) -----\n";
        for (int i = 1; i <= 10; i++)
        {
            // Rank i holds P(12 - i): rank 1 is P11 with 11 minutes, and rank 10 is P2 with 2.
            page += "to CONSOLE: §e" + i + ". §fP" + (12 - i) + " §7- 0 days, 0 hours, " + (12 - i) + " minutes\n";
        }
        String footer = "to CONSOLE: §6-----------------------------------\n";
        assertEquals(page + footer, server.run("pt leaderboard top"));
        // Eleven players fill page one with ten, leaving P1 alone on page two as rank 11.
        assertEquals("to CONSOLE: §6----- Top players (Page 2 of 2) -----\n"
                + "to CONSOLE: §e11. §fP1 §7- 0 days, 0 hours, 1 minutes\n" + footer,
                server.run("pt leaderboard top 2"));

        // P4 now has his 4-minute session plus the one just opened, so his average is 4 / 2 = 2
        // minutes.
        assertEquals("to P4: " + P + "Your average session is §e0 hours, 2 minutes and 0 seconds§7.\n",
                server.run("join P4", "as P4 pt leaderboard avg"));
    }

    @Test
    public void refusesConsoleNoPlayersAndUnknownLeaderboards() throws Exception
    {
        server = new TestServer(folder.getRoot());
        // Steve is online before the plug-in loads, so it keeps no time for him and his average fails
        server.start("join Steve");
        // In order: pt time needs a player sender, no one has play time yet, the console has no
        // average, foo is not a leaderboard, and a missing leaderboard name gets the usage line.
        assertEquals("to CONSOLE: This sender is not allowed to perform this command.\n"
                + "to CONSOLE: " + P + "§cNo players have played yet.\n"
                + "to CONSOLE: " + P + "§cOnly players have an average session.\n"
                + "to CONSOLE: " + P + "§cUnknown leaderboard: foo. Use top or avg.\n"
                + "to CONSOLE: You have provided invalid arguments. Please review the command usage and try again:"
                + " /pt leaderboard <top/avg>\n",
                server.run("pt time", "pt leaderboard top", "pt leaderboard avg", "pt leaderboard foo",
                        "pt leaderboard"));
        assertTrue(server.run("as Steve pt leaderboard avg")
                .contains("to Steve: An internal error occurred while attempting to perform this command\n"));
    }
}
