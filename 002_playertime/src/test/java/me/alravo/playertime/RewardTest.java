/*
 * Checks rewards on a test server. The reward clock gives the hour reward once, and only to
 * players holding its permission. pt givereward runs the reward's commands and tells both giver
 * and receiver. It refuses bad requests, and refuses a repeat unless told to override.
 */
package me.alravo.playertime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class RewardTest
{
    private static final String P = "§8[§6PlayerTime§8] §7";
    /**
     * RAN is the console output of the hour reward's two commands, with Steve filled in.
     */
    private static final String RAN = "CONSOLE ran: give Steve diamond 1\nCONSOLE ran: say §aSteve has played for an hour!\n";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void clockGivesRewardOnceToPermittedPlayers() throws Exception
    {
        TestServer server = new TestServer(folder.getRoot());
        server.config("reward.rewards.hour.time", 1);
        server.config("reward.config.clock-interval", 1);
        server.config("backup.enabled", false);
        server.start();

        // The reward needs one second of play and the clock runs every second, so only Steve, who
        // has the permission, gets it, and only once in 2.5 s.
        assertEquals(RAN, server.run("join Steve", "perm Steve playertime.reward.hour", "join Alex", "wait 2.5"));

        server.stop();
        server.start();
        // After the restart nothing runs, since the reward is stored as already given.
        assertEquals("", server.run("join Steve", "perm Steve playertime.reward.hour", "wait 1"));
    }

    @Test
    public void giveRewardRunsCommandsAndTellsBoth() throws Exception
    {
        TestServer server = new TestServer(folder.getRoot());
        server.start();
        server.run("join Steve", "perm Steve playertime.reward.hour");

        assertEquals(RAN + "to CONSOLE: " + P + "You gave Steve the reward §ehour§7.\n"
                + "to Steve: " + P + "You received the reward §ehour§7 from Console.\n",
                server.run("pt givereward Steve hour"));
    }

    @Test
    public void giveRewardRefusals() throws Exception
    {
        TestServer server = new TestServer(folder.getRoot());
        server.start();
        server.run("join Steve", "perm Steve playertime.reward.hour", "join Alex", "quit Alex");
        String noPlayer = "to CONSOLE: " + P + "§cThat player is not online.\n";

        assertEquals(noPlayer, server.run("pt givereward Bob hour"));
        // Bob never joined and Alex has quit; both count as not online.
        assertEquals(noPlayer, server.run("pt givereward Alex hour"));
        assertEquals("to CONSOLE: " + P + "§cThere is no such reward.\n", server.run("pt givereward Steve week"));
        server.run("pt givereward Steve hour");
        assertEquals("to CONSOLE: " + P + "§cThat player already has that reward. Add true to give it again.\n",
                server.run("pt givereward Steve hour"));
        // true as a third argument gives the reward again.
        assertTrue(server.run("pt givereward Steve hour true").startsWith(RAN));
        // Steve holds only the reward's permission, not the command's.
        assertEquals("to Steve: §4You do not have permission to perform this command.\n",
                server.run("as Steve pt givereward Steve hour true"));
        // Without a reward name, the usage line is shown.
        assertEquals("to CONSOLE: You have provided invalid arguments. Please review the command usage and try again: "
                + "/pt givereward <player> <reward> [override]\n", server.run("pt givereward Steve"));
    }
}
