/*
 * Loads and saves each player's sessions and rewards, either through the player config or through
 * a `players` SQL table, chosen by the plugin's SQL flag on every call. The SQL load reads all
 * rows, decodes the JSON columns with Gson into TimedPlayers and hands the finished set to the
 * player manager in one call. The SQL save writes one row per player keyed by uuid, in the same
 * JSON form, so the load can read it back.
 */
package me.alravo.playertime.manager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import me.alravo.playertime.PlayerTime;
import me.alravo.playertime.data.player.Session;
import me.alravo.playertime.data.player.TimedPlayer;
import me.alravo.playertime.library.ninjalibs.sql.Database;
import me.alravo.playertime.library.ninjalibs.sql.data.DatabaseResult;
import me.alravo.playertime.library.ninjalibs.sql.data.DatabaseRow;

public class DataManager
{
    private PlayerTime plugin;

    public DataManager(PlayerTime plugin)
    {
        this.plugin = plugin;
    }

    public void load()
    {
        if (!plugin.isUsingSQL())
        {
            this.plugin.getPlayerConfig().loadPlayers();
        }
        else
        {
            loadSQL();
        }
    }

    private void loadSQL()
    {
        Set<TimedPlayer> players = new HashSet<>();

        try {
            Gson gson = new Gson();
            Database db = plugin.getSQL();
            Connection conn = db.getConnection();
            PreparedStatement statement = conn.prepareStatement("SELECT * FROM `players`");
            DatabaseResult result = db.getResult(statement, "uuid");

            for (int i = 0; i < result.getSize(); i++)
            {
                DatabaseRow row = result.getRow(i);
                // A malformed uuid string throws here and falls into the catch, which disables the
                // plugin.
                UUID uuid = UUID.fromString(row.getString("uuid"));
                // The anonymous TypeToken subclass keeps the generic element type, which a plain
                // Set.class would lose to erasure. This makes Gson build Session objects rather
                // than generic maps.
                Set<Session> sessions = gson.fromJson(row.getString("sessions"), new TypeToken<Set<Session>>(){}.getType());
                List<String> rewards = gson.fromJson(row.getString("rewards"), new TypeToken<List<String>>(){}.getType());

                TimedPlayer tPlayer = new TimedPlayer(plugin, uuid);
                tPlayer.setSessions(sessions);
                tPlayer.setRewards(rewards);

                players.add(tPlayer);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Without all the stored players, later saves would overwrite their times
            plugin.getLogger().severe("Could not load the players from your MySQL database! Shutting down...");
            plugin.getServer().getPluginManager().disablePlugin(plugin);
            return;
        }

        // This is reached only when every row parsed, so a failure anywhere leaves the manager's
        // players untouched.
        plugin.getPlayerManager().setPlayers(players);
    }

    public void save()
    {
        if (!plugin.isUsingSQL())
        {
            this.plugin.getPlayerConfig().savePlayers();
        }
        else
        {
            saveSQL();
        }
    }

    private void saveSQL()
    {
        for (TimedPlayer tPlayer : plugin.getPlayerManager().getPlayers())
        {
            try
            {
                DatabaseRow row = new DatabaseRow(plugin.getSQL(), "players", "uuid");
                Gson gson = new Gson();

                row.set("uuid", tPlayer.getUniqueId());
                row.set("sessions", gson.toJson(tPlayer.getSessions()));
                row.set("rewards", gson.toJson(tPlayer.getRewards()));
                row.update();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
