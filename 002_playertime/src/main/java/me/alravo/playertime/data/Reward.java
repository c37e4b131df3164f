/*
 * Holds one configured reward: its name, the seconds of play it needs and the commands it runs.
 * The permission that unlocks it is built from the name, so reward hour needs
 * playertime.reward.hour.
 */
package me.alravo.playertime.data;

import java.util.List;

public class Reward
{
  private String name;
  private int time;
  private List<String> commands;
  
  public Reward(String name, int time, List<String> commands)
  {
    this.name = name;
    this.time = time;
    this.commands = commands;
  }
  
  public List<String> getCommands()
  {
    return this.commands;
  }
  
  public String getName()
  {
    return this.name;
  }
  
  public String getPermission()
  {
    return "playertime.reward." + this.name;
  }
  
  /**
   * @return The seconds of play needed for this reward
   */
  public int getTime()
  {
    return this.time;
  }
}
