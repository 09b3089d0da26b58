/*
 * Enables the plug-in: writes the default config if absent, binds the jobs command to an executor
 * built from that config, then creates Money.yml.
 */
package me.teldeno.battleconomy;

import java.io.File;
import java.io.IOException;

import jobs.jobCommand;

import org.bukkit.plugin.java.JavaPlugin;

public class BattleConomy extends JavaPlugin {
	@Override
	public void onEnable() {
		saveDefaultConfig();
		getCommand("jobs").setExecutor(new jobCommand(getConfig()));
		// Economy's readers need Money.yml to exist
		try {
			new File("plugins//BattleConomy//Money.yml").createNewFile();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
