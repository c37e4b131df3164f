/*
 * Reads and writes one YAML file per player in the players directory of the plugin data folder,
 * each named by the player's UUID. loadPlayers lists the .yml files, turns each one into a
 * TimedPlayer with its sessions and reward names, and hands the whole set to the player manager.
 * savePlayers walks the manager's current set and writes each player back. The two share only the
 * file layout: a rewards string list, and a sessions section keyed by index in which each entry
 * holds start and stop longs.
 */
package me.alravo.playertime.configuration;

import com.google.common.io.Files;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import me.alravo.playertime.PlayerTime;
import me.alravo.playertime.data.player.Session;
import me.alravo.playertime.data.player.TimedPlayer;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class PlayerConfiguration
{
  private PlayerTime plugin;
  
  public PlayerConfiguration(PlayerTime plugin)
  {
    this.plugin = plugin;
  }
  
  public List<File> getPlayerFiles()
  {
    File folder = new File(this.plugin.getDataFolder(), "players" + File.separator);
    File[] files = folder.listFiles();
    
    List<File> playerFiles = new ArrayList<File>();
    // When the folder is missing or can't be read, listFiles returns null, so an empty list comes
    // back and loading finds no players.
    if (files == null) {
      return playerFiles;
    }
    for (File file : files) {
      // Directories and files with other extensions are skipped; the extension test ignores case,
      // so a name ending in .YML also counts.
      if ((file.isFile()) && (Files.getFileExtension(file.getPath()).equalsIgnoreCase("yml"))) {
        playerFiles.add(file);
      }
    }
    return playerFiles;
  }
  
  private TimedPlayer load(File file)
  {
    // The file name without its extension must be a UUID string, or fromString throws
    // IllegalArgumentException; neither this method nor loadPlayers catches it.
    UUID uuid = UUID.fromString(Files.getNameWithoutExtension(file.getName()));
    FileConfiguration fileConfig = YamlConfiguration.loadConfiguration(file);
    
    Set<Session> sessions = new HashSet<Session>();
    
    List<String> rewards = fileConfig.getStringList("rewards");
    // A player saved without sessions has no sessions section
    if (fileConfig.getConfigurationSection("sessions") != null) {
      for (String index : fileConfig.getConfigurationSection("sessions").getKeys(false))
      {
        String path = "sessions." + index + ".";
        
        // A missing start or stop key reads as 0.
        long startTime = fileConfig.getLong(path + "start");
        long stopTime = fileConfig.getLong(path + "stop");
        Session session = new Session(startTime, stopTime);
        sessions.add(session);
      }
    }
    TimedPlayer tPlayer = new TimedPlayer(this.plugin, uuid);
    tPlayer.setSessions(sessions);
    tPlayer.setRewards(rewards);
    
    return tPlayer;
  }
  
  public void loadPlayers()
  {
    List<File> playerFiles = getPlayerFiles();
    Set<TimedPlayer> timedPlayers = new HashSet<TimedPlayer>();
    for (File file : playerFiles) {
      timedPlayers.add(load(file));
    }
    this.plugin.getPlayerManager().setPlayers(timedPlayers);
  }
  
  private void save(TimedPlayer player)
  {
    File file = new File(this.plugin.getDataFolder(), "players" + File.separator + player.getUniqueId() + ".yml");
    // The existing file is loaded first, so any key this method does not set keeps its old value
    // on disk.
    FileConfiguration fileConfig = YamlConfiguration.loadConfiguration(file);
    
    fileConfig.set("rewards", player.getRewards());
    
    Session[] sessions = (Session[])player.getSessions().toArray(new Session[0]);
    for (int i = 0; i < sessions.length; i++)
    {
      Session session = sessions[i];
      // Sessions are written under indices 0 to n-1 in the set's iteration order, so a session's
      // index can change from one save to the next.
      String path = "sessions." + i + ".";
      fileConfig.set(path + "start", Long.valueOf(session.getStartTime()));
      fileConfig.set(path + "stop", Long.valueOf(session.getStopTime()));
    }
    try
    {
      fileConfig.save(file);
    }
    catch (IOException e)
    {
      // A failed write is only printed; the caller is not told, and savePlayers goes on to the
      // remaining players.
      e.printStackTrace();
    }
  }
  
  public void savePlayers()
  {
    Set<TimedPlayer> players = this.plugin.getPlayerManager().getPlayers();
    for (TimedPlayer player : players) {
      save(player);
    }
  }
}
