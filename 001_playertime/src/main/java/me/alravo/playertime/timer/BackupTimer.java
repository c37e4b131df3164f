/*
 * Zips each player data file reported by the player config into a new archive under the plugin
 * data folder's backup directory. Nothing is written when the list is empty, and any I/O failure
 * is printed rather than rethrown.
 */
package me.alravo.playertime.timer;

import com.google.common.io.Files;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import me.alravo.playertime.PlayerTime;

import org.bukkit.scheduler.BukkitRunnable;

public class BackupTimer extends BukkitRunnable {
	private PlayerTime plugin;

	public BackupTimer(PlayerTime plugin) {
		this.plugin = plugin;
	}

	public void run() {
		try {
			List<File> playerFiles = plugin.getPlayerConfig().getPlayerFiles();

			if (playerFiles.size() <= 0) {
				plugin.getLogger().info("PlayerTime backup has cancelled... there are no players to back up!");
				return;
			}

			// The millisecond timestamp gives each run its own archive name, and createParentDirs
			// makes the backup directory on first use.
			File backupFile = new File(plugin.getDataFolder(), "backup" + File.separator + System.currentTimeMillis() + ".zip");
			Files.createParentDirs(backupFile);
			try (ZipOutputStream zipOut = new ZipOutputStream(new FileOutputStream(backupFile))) {
				for (File file : playerFiles) {
					try (FileInputStream inStream = new FileInputStream(file)) {
						// Entries keep only the file name, so two files sharing a name would make
						// putNextEntry throw a ZipException, which the outer IOException catch
						// prints.
						ZipEntry entry = new ZipEntry(file.getName());
						zipOut.putNextEntry(entry);
						byte[] data = new byte[1024];
						int length;
						// read returns -1 at end of file, which ends the copy.
						while ((length = inStream.read(data)) >= 0) {
							zipOut.write(data, 0, length);
						}
					}
					zipOut.closeEntry();
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
