/*
 * Bukkit plugin entry point that builds the configurations, language messenger and managers,
 * registers the command handlers and constructs the listeners, each given a reference back to this
 * class so they can reach one another through its getters. onEnable then chooses MySQL or
 * flat-file storage, disables the plugin if MySQL has no connection, loads the stored players, and
 * schedules the backup and reward timers when they are enabled. onDisable closes sessions, saves
 * player and sign data, and stops the timers. onCommand sends every command through CommandManager
 * and turns its exceptions into chat messages.
 */
package me.alravo.playertime;

import me.alravo.playertime.commands.command.GeneralCommand;
import me.alravo.playertime.commands.command.GiveRewardCommand;
import me.alravo.playertime.commands.command.LeaderboardCommand;
import me.alravo.playertime.commands.command.ReloadCommand;
import me.alravo.playertime.commands.command.SignCommand;
import me.alravo.playertime.commands.command.TimeCommand;
import me.alravo.playertime.configuration.PlayerConfiguration;
import me.alravo.playertime.configuration.PluginConfiguration;
import me.alravo.playertime.configuration.SignConfiguration;
import me.alravo.playertime.data.player.TimedPlayer;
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
import me.alravo.playertime.timer.BackupTimer;
import me.alravo.playertime.timer.RewardTimer;
import me.alravo.playertime.utility.SQLUtils;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class PlayerTime extends JavaPlugin {

	//  Configurations
	private PlayerConfiguration playerConfig;
	private PluginConfiguration pluginConfig;
	private SignConfiguration signConfig;

	private LanguageMessenger messenger;

	//  Managers
	private DataManager dataManager;

	private MovementManager movementManager;
	private CommandManager commandManager;
	private PlayerManager playerManager;
	private RewardManager rewardManager;
	private SignManager signManager;

	//  Timers
	private BackupTimer backupTimer;
	/**
	 * Both timers stay null unless their feature is enabled at startup, which is why onDisable
	 * checks each one for null before using it.
	 */
	private RewardTimer rewardTimer;

	//  SQL && MySQL
	private boolean useSQL;
	/**
	 * Assigned only when database.mysql.enabled is true, and useSQL is set alongside it; under
	 * flat-file storage it stays null.
	 */
	private Database database;

	@Override
	public void onEnable(){
		this.playerConfig = new PlayerConfiguration(this);
		this.pluginConfig = new PluginConfiguration(this);
		this.signConfig   = new SignConfiguration(this);

		this.messenger = new LanguageMessenger(new LanguageConfiguration(this));


		this.dataManager     = new DataManager(this);
		this.movementManager = new MovementManager(this);

		this.commandManager  = new CommandManager();

		this.playerManager   = new PlayerManager(this);
		this.rewardManager   = new RewardManager(this);
		this.signManager     = new SignManager(this);

		// Register commands
		this.commandManager.registerCommands(new GeneralCommand(this));
		this.commandManager.registerCommands(new GiveRewardCommand(this));
		this.commandManager.registerCommands(new LeaderboardCommand(this));
		this.commandManager.registerCommands(new ReloadCommand(this));
		this.commandManager.registerCommands(new SignCommand(this));
		this.commandManager.registerCommands(new TimeCommand(this));


		// Register events
		new AFKListener(this);
		new JoinQuitListener(this);
		new ProximityListener(this);



		if(getPluginConfig().getBoolean("database.mysql.enabled")){
			String host     = getPluginConfig().getString("database.mysql.credentials.host");
			String username = getPluginConfig().getString("database.mysql.credentials.user");
			String password = getPluginConfig().getString("database.mysql.credentials.pass");
			String db       = getPluginConfig().getString("database.mysql.credentials.db");
			// The port is fixed at 3306, so only host, user, password and database name come from
			// the config.
			this.database  = new MySQL(this, host, "3306", username, password, db);
			this.useSQL = true;
			getLogger().info("Using Storage Type: MySQL");
		}else{
			getLogger().info("Using Storage Type: Flat-File");
		}

		if(isUsingSQL()){
			// The plugin is handed to SQLUtils before the connection test because that test runs
			// against it.
			SQLUtils.setPlugin(this);

			// Without a database connection the plugin cannot work
			if(!SQLUtils.hasConnection()){
				getServer().getPluginManager().disablePlugin(this);
				return;
			}

			SQLUtils.runTableTest();
		}

		getLogger().info("Loading players... ");
		initPlayers();

		// Without the stored players the plugin cannot work
		if(!getServer().getPluginManager().isPluginEnabled(this)){
			return;
		}

		if(getPluginConfig().getBoolean("backup.enabled")){
			if(!isUsingSQL()){
				// Config intervals are in seconds, and Bukkit counts 20 ticks per second. For
				// example, backup.time 300 gives a period of 6000 ticks, and the delay of 0 makes
				// the first run immediate.
				int interval = getPluginConfig().getInteger("backup.time");

				this.backupTimer = new BackupTimer(this);
				this.backupTimer.runTaskTimer(this, 0, interval * 20);

				getLogger().info("Backup Manager Initialized...");
			}else{
				getLogger().warning("Backup Manager is only allowed when using flat-file storage!");
			}
		}
		if(getPluginConfig().getBoolean("reward.config.enabled")){
			// The same seconds-to-ticks conversion is used here. The interval is read only at
			// enable, so reloadConfig does not reschedule this timer.
			int interval = getPluginConfig().getInteger("reward.config.clock-interval");

			this.rewardTimer = new RewardTimer(this);
			this.rewardTimer.runTaskTimer(this, 0, interval*20);

			getLogger().info("Rewards Manager Initialized...");
		}

	}

	@Override
	public void onDisable(){
		// Sessions are stopped before dataManager.save, so the save runs after every open session
		// has been closed.
		this.playerManager.stopSessions();
		this.dataManager.save();

		getSignConfig().saveSigns();

		if(this.backupTimer != null){
			// run() executes one last backup synchronously before cancel() stops the schedule, so
			// state changed since the last interval is still written.
			this.backupTimer.run();
			this.backupTimer.cancel();
		}

		if(this.rewardTimer != null){
			this.rewardTimer.cancel();
		}
	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args){
		// Every command label reaches this method. Returning true in every case keeps Bukkit from
		// printing the plugin.yml usage text, because failures are reported here instead.
		try {
			commandManager.execute(sender, label, args);
		} catch (CommandException e) {
			CommandType type     = e.getCommand();
			String[]    errors   = e.getError();

			if(e instanceof CommandNotFoundException){
				sender.sendMessage("The command (" + type.getLabel() + ") could not be found. Please try again.");
			}else if(e instanceof InvalidPermissionException){
				sender.sendMessage(ChatColor.DARK_RED + "You do not have permission to perform this command.");
			}else if(e instanceof InvalidArgumentException){
				sender.sendMessage("You have provided invalid arguments. Please review the command usage and try again: " + type.getHandler().getUsage());
			}else if(e instanceof IllegalSenderException){
				sender.sendMessage("This sender is not allowed to perform this command.");
			}else if(errors != null && errors.length > 0){
				for (String error : errors) {
					sender.sendMessage(error);
				}
			}
		}

		return true;
	}

	private void initPlayers(){
		dataManager.load();

		// Only players who are online right now get a session started and a movement baseline.
		// Offline entries stay loaded but idle until they join.
		for (TimedPlayer tPlayer : playerManager.getPlayers()) {
			Player player = getServer().getPlayer(tPlayer.getUniqueId());
			
			if(player != null){
				tPlayer.startSession();
				getMovementManager().addLastMovement(player);
			}
		}
	}

	public PlayerConfiguration getPlayerConfig(){
		return this.playerConfig;
	}

	public PluginConfiguration getPluginConfig(){
		return this.pluginConfig;
	}

	public SignConfiguration getSignConfig(){
		return this.signConfig;
	}

	public LanguageMessenger getMessenger(){
		return this.messenger;
	}

	public DataManager getDataManager(){
		return this.dataManager;
	}

	public MovementManager getMovementManager(){
		return this.movementManager;
	}

	public PlayerManager getPlayerManager(){
		return this.playerManager;
	}

	public RewardManager getRewardManager(){
		return this.rewardManager;
	}

	public SignManager getSignManager(){
		return this.signManager;
	}

	public Database getSQL(){
		return this.database;
	}

	public boolean isUsingSQL(){
		return this.useSQL;
	}

	/**
	 * Only the plugin configuration is rebuilt. The player, sign and language configurations, the
	 * storage choice and the timer periods keep what onEnable set.
	 */
	public void reloadConfig(){
		this.pluginConfig = null;
		this.pluginConfig = new PluginConfiguration(this);
	}

}
