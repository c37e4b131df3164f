/*
 * Checks proximity signs on a test server. A sign added with pt sign add shows the name and play
 * time of a nearby player. The sign passes to another player once that one leaves, is kept across
 * restarts and goes blank when removed. The test also covers each refusal of the sign command.
 */
package me.alravo.playertime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ProximitySignTest
{
    /**
     * TO starts every plugin message sent to Steve.
     */
    private static final String TO = "to Steve: §8[§6PlayerTime§8] §7";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** The last line printed is the sign at 0 65 3, its lines 2 and 3 matching. */
    private static void assertSign(String lines, String printed)
    {
        // (?s) lets .* run across newlines, so earlier output is skipped and the sign read must
        // end the output. The sign's first line must be [PlayerTime] and its fourth must be empty.
        assertTrue(printed, printed.matches("(?s).*sign at 0 65 3: \\[PlayerTime\\] \\| " + lines + " \\| \n"));
    }

    @Test
    public void signShowsNearbyPlayerUntilRemoved() throws Exception
    {
        TestServer server = new TestServer(folder.getRoot());
        server.start();
        assertEquals(TO + "Proximity sign §espawn§7 created.\n",
                server.run("place 0 65 3", "join Steve", "op Steve", "as Steve pt sign add spawn"));
        // Right after Steve steps close, the sign shows 0 or 1 seconds; two seconds later it shows
        // 2 or 3, which allows for timing slack.
        assertSign("Steve \\| 0h 0m [01]s", server.run("move Steve 0.5 64 1", "wait 0.1", "read 0 65 3"));
        assertSign("Steve \\| 0h 0m [23]s", server.run("wait 2", "read 0 65 3"));

        // Steve's timer ends when he walks away, Alex's when he quits: each frees the sign for the other
        assertSign("Alex \\| 0h 0m 0s",
                server.run("move Steve 0.5 64 20", "wait 1", "join Alex", "move Alex 0.5 64 1", "wait 0.1", "read 0 65 3"));
        assertSign("Steve .*", server.run("quit Alex", "move Steve 0.5 64 1", "wait 0.1", "read 0 65 3"));

        server.stop();
        // The sign block is placed again for the new run.
        server.start("place 0 65 3");
        // Loaded signs stay on disk, should the server stop before saving them again
        assertTrue(server.file("signs.yml").isFile());
        assertSign("Steve .*", server.run("join Steve", "op Steve", "move Steve 0.5 64 1", "wait 0.1", "read 0 65 3"));
        // After removal, the sign reads as four empty lines within just over a second.
        assertEquals(TO + "Proximity sign §espawn§7 removed.\nsign at 0 65 3:  |  |  | \n",
                server.run("as Steve pt sign remove", "wait 1.1", "read 0 65 3"));
    }

    @Test
    public void signRefusals() throws Exception
    {
        TestServer server = new TestServer(folder.getRoot());
        server.config("proximity.enabled", false);
        server.start("place 0 65 3");
        // With proximity signs disabled, even an op cannot add one.
        assertEquals(TO + "§cProximity signs are disabled.\n", server.run("join Steve", "op Steve", "as Steve pt sign add a"));
        server.stop();
        server.config("proximity.enabled", true);
        server.start("place 0 65 3");
        server.run("join Steve", "op Steve");

        assertEquals(TO + "§cThat sign is not a proximity sign.\n", server.run("as Steve pt sign remove"));
        assertEquals(TO + "§cGive the sign a name: /pt sign add <name>\n", server.run("as Steve pt sign add"));
        server.run("as Steve pt sign add a");
        assertEquals(TO + "§cThe name a is already taken.\n", server.run("as Steve pt sign add a"));
        assertEquals(TO + "§cUnknown action: foo. Use add or remove.\n", server.run("as Steve pt sign foo"));
        // Only players may add signs.
        assertEquals("to CONSOLE: This sender is not allowed to perform this command.\n", server.run("pt sign add b"));
        // After moving to 5 64 0, Steve no longer faces the sign.
        assertEquals(TO + "§cYou are not looking at a sign.\n", server.run("move Steve 5 64 0", "as Steve pt sign add b"));
    }
}
