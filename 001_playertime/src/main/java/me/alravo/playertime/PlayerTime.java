package me.alravo.playertime;

import me.alravo.playertime.command.GeneralCommand;
import me.alravo.playertime.command.GiveRewardCommand;
import me.alravo.playertime.command.LeaderboardCommand;
import me.alravo.playertime.command.SignCommand;
import me.alravo.playertime.configuration.PlayerConfiguration;
import me.alravo.playertime.configuration.PluginConfiguration;
import me.alravo.playertime.configuration.SignConfiguration;
import me.alravo.playertime.library.ninjalibs.commands.CommandManager;
import me.alravo.playertime.library.ninjalibs.commands.CommandType;
import me.alravo.playertime.library.ninjalibs.commands.exceptions.CommandException;
import me.alravo.playertime.library.ninjalibs.commands.exceptions.CommandNotFoundException;
import me.alravo.playertime.library.ninjalibs.commands.exceptions.IllegalSenderException;
import me.alravo.playertime.library.ninjalibs.commands.exceptions.InvalidArgumentException;
import me.alravo.playertime.library.ninjalibs.commands.exceptions.InvalidPermissionException;
import me.alravo.playertime.library.ninjalibs.configuration.language.LanguageConfiguration;
import me.alravo.playertime.library.ninjalibs.configuration.language.LanguageMessenger;
import me.alravo.playertime.library.ninjalibs.sql.Database;
import me.alravo.playertime.library.ninjalibs.sql.MySQL;
import me.alravo.playertime.listener.AFKListener;
import me.alravo.playertime.listener.JoinQuitListener;
import me.alravo.playertime.listener.ProximityListener;
import me.alravo.playertime.manager.DataManager;
import me.alravo.playertime.manager.MovementManager;
import me.alravo.playertime.manager.PlayerManager;
import me.alravo.playertime.manager.RewardManager;
import me.alravo.playertime.manager.SignManager;
import me.alravo.playertime.player.TimedPlayer;
import me.alravo.playertime.timer.BackupTimer;
import me.alravo.playertime.timer.RewardTimer;
import me.alravo.playertime.utility.SQLUtils;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class PlayerTime extends JavaPlugin
{
	//  Configurations
	private PlayerConfiguration playerConfig;
	private PluginConfiguration	pluginConfig;
	private SignConfiguration	signConfig;
	private LanguageMessenger	messenger;

	//  Managers
	private DataManager 	  dataManager;
	private MovementManager   movementManager;
	private CommandManager    commandManager;
	private PlayerManager     playerManager;
	private RewardManager     rewardManager;
	private SignManager		  signManager;

	//  Timers
	private BackupTimer backupTimer;
	private RewardTimer rewardTimer;

	//  SQL && MySQL
	private boolean useSQL;
	private Database database;

	@Override
	public void onEnable()
	{
		this.playerConfig = new PlayerConfiguration(this);
		this.pluginConfig = new PluginConfiguration(this);
		this.signConfig   = new SignConfiguration(this);
		this.messenger    = new LanguageMessenger(new LanguageConfiguration(this));

		this.dataManager     = new DataManager(this);
		this.movementManager = new MovementManager(this);
		this.commandManager  = new CommandManager();
		this.playerManager   = new PlayerManager(this);
		this.rewardManager   = new RewardManager(this);
		this.signManager     = new SignManager(this);

		// Register commands
		this.commandManager.registerCommands(new GeneralCommand(this));
		this.commandManager.registerCommands(new LeaderboardCommand(this));
		this.commandManager.registerCommands(new GiveRewardCommand(this));
		this.commandManager.registerCommands(new SignCommand(this));

		// Register events
		new AFKListener(this);
		new JoinQuitListener(this);
		new ProximityListener(this);

		if (pluginConfig.getBoolean("database.mysql.enabled"))
		{
			String 	
			host = pluginConfig.getString("database.mysql.credentials.host"),
			username = pluginConfig.getString("database.mysql.credentials.user"),
			password = pluginConfig.getString("database.mysql.credentials.pass"),
			db = pluginConfig.getString("database.mysql.credentials.db");
			database = new MySQL(this, host, "3306", username, password, db);
			useSQL = true;
			getLogger().info("Using Storage Type: MySQL");
		}
		else 
			getLogger().info("Using Storage Type: Flat-File");

		if (isUsingSQL())
		{
			SQLUtils.setPlugin(this);

			if (SQLUtils.hasConnection())
			{
				SQLUtils.runTableTest();
			}
			else
			{
				getServer().getPluginManager().disablePlugin(this);
				return;
			}
		}

		getLogger().info("Loading players... ");
		initPlayers();

		if (getPluginConfig().getBoolean("backup.enabled"))
		{
			if (!isUsingSQL())
			{
				int interval = getPluginConfig().getInteger("backup.time");
				this.backupTimer = new BackupTimer(this);
				this.backupTimer.runTaskTimer(this, 0L, interval * 20);
				getLogger().info("Backup Manager Initialized...");
			}
			else
			{
				getLogger().warning("Backup Manager is only allowed when using flat-file storage!");
			}
		}

		if (getPluginConfig().getBoolean("reward.config.enabled"))
		{
			int interval = getPluginConfig().getInteger("reward.config.clock-interval");
			this.rewardTimer = new RewardTimer(this);
			this.rewardTimer.runTaskTimer(this, 0L, interval * 20);
			getLogger().info("Rewards Manager Initialized...");
		}

	}

	@Override
	public void onDisable()
	{
		playerManager.stopSessions();
		dataManager.save();
		signConfig.saveSigns();

		if (backupTimer != null)
		{
			backupTimer.run();
			backupTimer.cancel();
		}

		if (rewardTimer != null)
		{
			rewardTimer.cancel();
		}

	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args)
	{

		try
		{
			commandManager.execute(sender, label, args);
		}
		catch (CommandException e)
		{
			CommandType type = e.getCommand();
			String[] error = e.getError();

			if (e instanceof CommandNotFoundException)
			{
				sender.sendMessage("The command (" + type.getLabel() + ") could not be found. Please try again.");
			}
			else if (e instanceof InvalidPermissionException)
			{
				sender.sendMessage(ChatColor.DARK_RED + "You do not have permission to perform this command.");
			}
			else if (e instanceof InvalidArgumentException)
			{
				sender.sendMessage("You have provided invalid arguments. Please review the command usage and try again: " + type.getHandler().getUsage());
			}
			else if (e instanceof IllegalSenderException)
			{
				sender.sendMessage("This sender is not allowed to perform this command.");
			}
			else if (error != null && error.length > 0)
			{
				for (String msg : error)
				{
					sender.sendMessage(msg);
				}
			}
		}

		return true;

	}

	private void initPlayers()
	{

		dataManager.load();

		for (TimedPlayer tPlayer : playerManager.getPlayers())
		{
			Player player = getServer().getPlayer(tPlayer.getUniqueId());

			if (player != null)
			{

				tPlayer.startSession();
				getMovementManager().addLastMovement(player);

			}
		}

	}

	public PlayerConfiguration     getPlayerConfig()     { return playerConfig;     }
	public PluginConfiguration     getPluginConfig()     { return pluginConfig;     }
	public SignConfiguration       getSignConfig()       { return signConfig;       }
	public LanguageMessenger	   getMessenger()        { return messenger;        }

	public DataManager 	  	       getDataManager()      { return dataManager;      }
	public MovementManager    	   getMovementManager()  { return movementManager;  }
	public PlayerManager     	   getPlayerManager()    { return playerManager;    }
	public RewardManager     	   getRewardManager()    { return rewardManager;    }
	public SignManager			   getSignManager()      { return signManager;      }

	public Database                getSQL()              { return database;         }
	public boolean                 isUsingSQL()          { return useSQL;           }

}
