/*
 * Checks that the plugin enables with flat-file storage, writes config.yml and lang.yml, answers
 * help for the console and for players, and saves a player file when disabled.
 */
package me.alravo.playertime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class PlayerTimeTest
{
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void enablesAndAnswersHelpFromConsoleAndPlayer() throws Exception
    {
        TestServer server = new TestServer(folder.getRoot());

        assertTrue(server.start().contains("[PlayerTime] INFO: Using Storage Type: Flat-File"));
        assertTrue(server.file("config.yml").isFile());
        assertTrue(server.file("lang.yml").isFile());

        // Page 2 holds the last three commands, framed above and below by the header.
        assertEquals("to CONSOLE: ----- PlayerTime Help (Page 2 of 2) -----\n"
                + "to CONSOLE: /pt sign add <name> - Makes the sign you look at a proximity sign\n"
                + "to CONSOLE: /pt sign remove - Removes the proximity sign you look at\n"
                + "to CONSOLE: /pt reload - Reloads config.yml\n"
                + "to CONSOLE: ----- PlayerTime Help (Page 2 of 2) -----\n", server.run("pt help 2"));

        String help = server.run("join Steve", "as Steve pt");
        assertTrue(help.startsWith("to Steve: ----- PlayerTime Help (Page 1 of 2) -----\n"
                + "to Steve: /pt help [page] - Shows this help\n"));
        // Seven lines: page one's five commands plus the header before and after them.
        assertEquals(7, help.split("\n").length);

        assertTrue(server.stop().contains("Disabling PlayerTime"));
        // The player file exists on disk once the server has stopped.
        assertTrue(server.file("players/5627dd98-e6be-3c21-b8a8-e92344183641.yml").isFile());
    }
}
