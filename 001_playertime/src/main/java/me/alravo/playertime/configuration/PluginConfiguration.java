/*
 * Reads plugin settings through the ConfigurationBase helper, pointed at the main config, and
 * builds Reward objects from the reward.rewards section.
 */
package me.alravo.playertime.configuration;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import me.alravo.playertime.PlayerTime;
import me.alravo.playertime.data.Reward;
import me.alravo.playertime.library.ninjalibs.configuration.ConfigurationBase;
import me.alravo.playertime.library.ninjalibs.configuration.ConfigurationPath;

public class PluginConfiguration
  extends ConfigurationBase
{
  public PluginConfiguration(PlayerTime plugin)
  {
    super(plugin, new ConfigurationPath(ConfigurationPath.PathType.CONFIG));
  }
  
  public Set<Reward> getRewards()
  {
    Set<Reward> rewards = new HashSet<Reward>();
    // Each child key of reward.rewards becomes one Reward named by that key; for example, a key
    // daily with time and commands entries yields a Reward named daily with those values.
    for (String section : getSection("reward.rewards", false))
    {
      String key = "reward.rewards." + section + ".";
      int time = getInteger(key + "time");
      List<String> commands = getStringList(key + "commands");
      
      Reward reward = new Reward(section, time, commands);
      rewards.add(reward);
    }
    return rewards;
  }
  
  /**
   * Both lifecycle hooks are empty, so loading or reloading the config does no extra work here.
   */
  public void onConfigurationLoaded() {}
  
  public void onConfigurationReloaded() {}
}
