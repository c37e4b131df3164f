/*
 * Tracks one player's play time as a set of sessions, plus the names of rewards already given.
 * startSession opens a session whose stop time is 0. stopSession closes the first open session it
 * finds by swapping in a new Session with the same start. getTotalOnline sums every session and
 * counts an open one up to now.
 */
package me.alravo.playertime.data.player;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import me.alravo.playertime.PlayerTime;
import me.alravo.playertime.data.Reward;

import org.bukkit.entity.Player;

public class TimedPlayer
{
  private PlayerTime plugin;
  private UUID uuid;
  private Set<Session> sessions;
  private List<String> rewards;
  
  public TimedPlayer(PlayerTime plugin, UUID uuid)
  {
    this.plugin = plugin;
    this.uuid = uuid;
    this.sessions = new HashSet<Session>();
    this.rewards = new ArrayList<String>();
  }
  
  public TimedPlayer(PlayerTime plugin, Player player)
  {
    this(plugin, player.getUniqueId());
  }
  
  public void addReward(Reward reward)
  {
    // Rewards are matched by name, so adding the same reward twice keeps a single entry.
    if (!hasReward(reward))
    {
      this.rewards.add(reward.getName());
    }
  }
  
  public List<String> getRewards()
  {
    return this.rewards;
  }
  
  public Set<Session> getSessions()
  {
    return this.sessions;
  }
  
  /**
   * @return The seconds played over all sessions, the running one counted up to now
   */
  public int getTotalOnline()
  {
    long now = System.currentTimeMillis();
    long total = 0L;
    for (Session session : this.sessions)
    {
      // Example: a closed session from 1000 to 4000 and an open one from 9000, with now at 10500,
      // give 3000 + 1500 = 4500 ms, returned as 4 seconds.
      total += (session.getStopTime() == 0L ? now : session.getStopTime()) - session.getStartTime();
    }
    return (int)(total / 1000L);
  }
  
  public UUID getUniqueId()
  {
    return this.uuid;
  }
  
  public boolean hasReward(Reward reward)
  {
    return this.rewards.contains(reward.getName());
  }
  
  public void setRewards(List<String> rewards)
  {
    this.rewards = rewards;
  }
  
  public void setSessions(Set<Session> sessions)
  {
    this.sessions = sessions;
  }
  
  public void startSession()
  {
    this.sessions.add(new Session(System.currentTimeMillis(), 0L));
  }
  
  public void stopSession()
  {
    stopSession(System.currentTimeMillis());
  }
  
  /**
   * Ends the running session, if there is one, at the given time.
   * @param stopTime The end of the session in milliseconds
   */
  public void stopSession(long stopTime)
  {
    for (Session session : this.sessions)
    {
      if (session.getStopTime() == 0L)
      {
        // Session has no setter, so the open one is replaced. Returning right after the change
        // stops the loop from going on over the set it just modified.
        this.sessions.remove(session);
        this.sessions.add(new Session(session.getStartTime(), stopTime));
        return;
      }
    }
  }
}
