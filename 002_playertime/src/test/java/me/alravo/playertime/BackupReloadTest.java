/*
 * Uses a test server to check three things. Player files are zipped into the backup folder under a
 * name made of epoch milliseconds. pt reload rereads config.yml. A customized lang.yml is
 * completed with missing keys while keeping its own values.
 */
package me.alravo.playertime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.zip.ZipFile;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class BackupReloadTest
{
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void zipsPlayerFilesOnTimerAndOnDisable() throws Exception
    {
        TestServer server = new TestServer(folder.getRoot());
        server.config("backup.time", 1);
        long start = System.currentTimeMillis();
        server.start();
        // No player files exist yet when the first backup runs, so it reports that there is
        // nothing to back up. The zip checked below is made when the server stops.
        assertTrue(server.run("join Steve", "join Alex", "wait 0.1").contains("there are no players to back up!"));
        server.stop();
        File[] zips = server.file("backup").listFiles();
        assertEquals(1, zips.length);
        // The zip's name is the backup time in milliseconds, so it must fall between the test
        // start and now.
        long millis = Long.parseLong(zips[0].getName().replace(".zip", ""));
        assertTrue(millis >= start && millis <= System.currentTimeMillis());
        try (ZipFile zip = new ZipFile(zips[0]))
        {
            // Two entries: one file for each player who joined.
            assertEquals(2, zip.size());
            assertTrue(zip.getEntry("5627dd98-e6be-3c21-b8a8-e92344183641.yml").getSize() > 0);
        }

        server.start();
        server.run("wait 1.5");
        // After the restart, with backup.time at 1, two more zips appear within the 1.5 s wait.
        assertEquals(3, server.file("backup").list().length);
    }

    @Test
    public void reloadReadsConfigAgain() throws Exception
    {
        TestServer server = new TestServer(folder.getRoot());
        server.start("join Alex");
        server.config("commands.help", Collections.singletonList("/pt new - New help"));
        // Alex lacks the reload permission, while the console has it.
        assertEquals("to Alex: §4You do not have permission to perform this command.\n", server.run("as Alex pt reload"));
        assertEquals("to CONSOLE: §8[§6PlayerTime§8] §7config.yml reloaded.\n", server.run("pt reload"));
        assertTrue(server.run("pt help").contains("to CONSOLE: /pt new - New help\n"));

        server.config("commands.help", Collections.emptyList());
        // Help output starts and ends with its header, so an empty list prints the header twice,
        // and having zero pages shows as Page 1 of 0.
        String empty = "to CONSOLE: ----- PlayerTime Help (Page 1 of 0) -----\n";
        assertEquals(empty + empty, server.run("pt reload", "pt help").replace(
                "to CONSOLE: §8[§6PlayerTime§8] §7config.yml reloaded.\n", ""));
    }

    @Test
    public void langFilledInAndNumberedLinesSentInOrder() throws Exception
    {
        TestServer server = new TestServer(folder.getRoot());
        File lang = server.file("lang.yml");
        lang.getParentFile().mkdirs();
        Files.write(lang.toPath(), Arrays.asList("plugin-prefix: '[P] '",
                "commands:", "  reload:", "    success:", "      '2': two", "      '1': one"), StandardCharsets.UTF_8);
        assertTrue(server.start().contains("The configuration file (lang.yml) has been updated!"));
        // The numbered lines are sent in key order, one then two, even though the file lists two
        // first.
        assertEquals("to CONSOLE: [P] one\nto CONSOLE: [P] two\n", server.run("pt reload"));
        assertEquals("to CONSOLE: [P] §cNo players have played yet.\n", server.run("pt leaderboard top"));
        String text = new String(Files.readAllBytes(lang.toPath()), StandardCharsets.UTF_8);
        // The rewritten file gains the default general section but keeps the custom prefix.
        assertTrue(text.contains("general:") && text.contains("'[P] '"));
    }
}
