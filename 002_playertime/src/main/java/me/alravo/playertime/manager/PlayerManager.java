/*
 * Holds the loaded TimedPlayer records in a set and finds one for any OfflinePlayer by scanning
 * the whole set and comparing UUIDs. It also ranks the records by time played and closes every
 * open session at once.
 */
package me.alravo.playertime.manager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import me.alravo.playertime.PlayerTime;
import me.alravo.playertime.data.player.TimedPlayer;

import org.bukkit.OfflinePlayer;

public class PlayerManager
{
    private PlayerTime plugin;
    private Set<TimedPlayer> players;

    public PlayerManager(PlayerTime plugin)
    {
        this.plugin = plugin;
        this.players = new HashSet<>();
    }

    public void addPlayer(TimedPlayer player)
    {
        players.add(player);
    }

    public TimedPlayer getPlayer(OfflinePlayer player)
    {
        for (TimedPlayer tPlayer : players)
        {
            if (tPlayer.getUniqueId().equals(player.getUniqueId()))
            {
                return tPlayer;
            }
        }

        // Null means no record has that UUID, which is what hasPlayer tests for.
        return null;
    }

    public Set<TimedPlayer> getPlayers()
    {
        return players;
    }

    /**
     * @return All players, the most time online first
     */
    public List<TimedPlayer> getTopPlayers()
    {
        List<TimedPlayer> topPlayers = new ArrayList<>(players);

        // The sort works on a copy, so the stored set keeps its contents. Totals are read at each
        // comparison, so open sessions count up to the moment of sorting.
        Collections.sort(topPlayers, new Comparator<TimedPlayer>()
        {
            @Override
            public int compare(TimedPlayer p1, TimedPlayer p2)
            {
                // The arguments are reversed for descending order: totals of 120 and 300 put the
                // 300 player first.
                return Integer.compare(p2.getTotalOnline(), p1.getTotalOnline());
            }
        });

        return topPlayers;
    }

    public boolean hasPlayer(OfflinePlayer player)
    {
        return getPlayer(player) != null;
    }

    public void setPlayers(Set<TimedPlayer> players)
    {
        this.players = players;
    }

    /**
     * Ends every running session.
     */
    public void stopSessions()
    {
        for (TimedPlayer tPlayer : players)
        {
            tPlayer.stopSession();
        }
    }
}
