/*
 * Checks by reading the pt time reply that, with AFK handling on, idle time beyond afk.time is
 * left out of a player's total. With AFK handling off, all time counts.
 */
package me.alravo.playertime;

import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class AFKTest
{
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private String time(TestServer server, String player) throws Exception
    {
        return server.run("as " + player + " pt time");
    }

    @Test
    public void idleTimePastLimitIsNotCounted() throws Exception
    {
        TestServer server = new TestServer(folder.getRoot());
        server.config("afk.time", 1);
        server.start();
        server.run("join Steve", "join Alex");
        // Seven half-second steps take about 3.5 s. Alex is never still for over a second and
        // shows 3 seconds. Steve's move at about 2 s cuts his idle stretch at 1 s, so 1 + 1.5 s
        // shows as 2.
        for (int i = 1; i <= 7; i++)
        {
            // Alex moves every half second, Steve only after two seconds
            server.run("wait 0.5", "move Alex 0.5 64 0.5");
            if (i == 4)
            {
                server.run("move Steve 0.5 64 1.5");
            }
        }
        assertTrue(time(server, "Steve").endsWith(" 0 minutes and 2 seconds§7.\n"));
        assertTrue(time(server, "Alex").endsWith(" 0 minutes and 3 seconds§7.\n"));
    }

    @Test
    public void countsAllTimeWhenDisabled() throws Exception
    {
        TestServer server = new TestServer(folder.getRoot());
        server.config("afk.time", 1);
        server.config("afk.enabled", false);
        server.start();
        // With AFK handling on, the 2.5 s wait would be cut to 1 s, so 2 seconds proves that
        // nothing was dropped.
        server.run("join Steve", "wait 2.5", "move Steve 0.5 64 1.5");
        assertTrue(time(server, "Steve").endsWith(" 0 minutes and 2 seconds§7.\n"));
    }
}
