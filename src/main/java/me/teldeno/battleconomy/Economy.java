/*
 * Keeps player balances in Money.yml under Database.Players.<player name>, with one static method
 * per operation. Each call builds a fresh YamlConfiguration, loads the whole file, changes one or
 * two entries and saves the whole file back. No state is held in memory between calls; the file is
 * the only shared state. setMoney is the only method that handles a missing file; every other
 * method's load throws when the file is absent.
 */
package me.teldeno.battleconomy;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class Economy {

	// Set Money
	public static void setMoney(Player target, double wert) throws IOException{
		 YamlConfiguration cfg= new YamlConfiguration();
		 // keep the other players' balances
		 File file = new File("plugins//BattleConomy//Money.yml");
		 if (file.exists()) {
			 try {
				 // A parse error is thrown on, so the save below can't drop the other balances.
				 cfg.load(file);
			 } catch (InvalidConfigurationException e) {
				 throw new IOException(e);
			 }
		 }
		 String pfad = "Database.Players.";
		 cfg.set(pfad + target.getName(), wert);
		 cfg.save("plugins//BattleConomy//Money.yml");
	}
	// Get Money
	public static double getMoney(Player target)
	  throws InvalidConfigurationException, FileNotFoundException, IOException
	  {
	    YamlConfiguration cfg = new YamlConfiguration();
	    cfg.load("plugins//BattleConomy//Money.yml");
	    String pfad = "Database.Players.";
	    // A player with no entry reads as 0, since getDouble returns 0 for a missing path.
	    return cfg.getDouble(pfad + target.getName());
	  }
	// Add Money
	public static void addMoney(Player target, double wert)
	    throws IOException, InvalidConfigurationException
	  {
	    YamlConfiguration cfg = new YamlConfiguration();
	    String pfad = "Database.Players.";
	    cfg.load("plugins//BattleConomy//Money.yml");
	    double aktuell = cfg.getDouble(pfad + target.getName());
	    // A negative wert lowers the balance; the sign is not checked.
	    cfg.set(pfad + target.getName(), aktuell + wert);
	    cfg.save("plugins//BattleConomy//Money.yml");
	  }
	// Reset Money
	public static void resetMoney(Player target)
			throws IOException, InvalidConfigurationException {
		YamlConfiguration cfg = new YamlConfiguration();
		String pfad = "Database.Players.";
		cfg.load("plugins//BattleConomy//Money.yml");
		// Stores the integer 0, which getDouble still reads back as 0.0.
		cfg.set(pfad + target.getName(),0);
		cfg.save("plugins//BattleConomy//Money.yml");
	}
	// Substract Money
	public static void substractMoney(Player target, double wert)
			throws IOException, InvalidConfigurationException {
		YamlConfiguration cfg = new YamlConfiguration();
		String pfad = "Database.Players.";
		cfg.load("plugins//BattleConomy//Money.yml");
		double aktuell = cfg.getDouble(pfad + target.getName());
		// There is no lower bound: subtracting 10 from 4 stores -6. Callers that must not overdraw
		// check hasEnoughMoney first, as the job join does.
		cfg.set(pfad + target.getName(), aktuell - wert);
		cfg.save("plugins//BattleConomy//Money.yml");
	}
	// Multiply Money
	public static void MultiplyMoney(Player target, double wert)
			throws IOException, InvalidConfigurationException {
		YamlConfiguration cfg = new YamlConfiguration();
		String pfad = "Database.Players.";
		cfg.load("plugins//BattleConomy//Money.yml");
		double aktuell = cfg.getDouble(pfad + target.getName());
		// A wert of 0 zeroes the balance, and a negative wert flips its sign.
		cfg.set(pfad + target.getName(), aktuell * wert);
		cfg.save("plugins//BattleConomy//Money.yml");
	}
	// Divide Money
	public static void DivideMoney(Player target, double wert)
			throws IOException, InvalidConfigurationException {
		YamlConfiguration cfg = new YamlConfiguration();
		String pfad = "Database.Players.";
		cfg.load("plugins//BattleConomy//Money.yml");
		double aktuell = cfg.getDouble(pfad + target.getName());
		// This is floating-point division, so a wert of 0 stores Infinity, or NaN when the balance
		// is also 0, rather than throwing.
		cfg.set(pfad + target.getName(), aktuell / wert);
		cfg.save("plugins//BattleConomy//Money.yml");
	}
	// Has enough money
	public static boolean hasEnoughMoney(Player target, double wert)
			throws IOException, InvalidConfigurationException {
		YamlConfiguration cfg = new YamlConfiguration();
		String pfad = "Database.Players.";
		cfg.load("plugins//BattleConomy//Money.yml");
		double aktuell = cfg.getDouble(pfad + target.getName());
		// An exact match counts as enough: a balance of 10 against a wert of 10 returns true.
		if (aktuell >= wert) {
			return true;
		}
		return false;

	}
	// Send Money to an Other Player
	public static void sendmoney(Player empfänger, double betrag, Player sender)
			throws IOException, InvalidConfigurationException {
		YamlConfiguration cfg = new YamlConfiguration();
		String pfad = "Database.Players.";
		cfg.load("plugins//BattleConomy//Money.yml");
		double sendermoney = cfg.getDouble(pfad + sender.getName());
		double empfmoney = cfg.getDouble(pfad + empfänger.getName());
		// Both checks run after the load and tell the sender the reason. The method returns
		// normally whether or not the transfer happened.
		if (betrag < 0) {
			sender.sendMessage("§4Du kannst kein negatives Geld senden");
			return;
		}
		if (sendermoney < betrag) {
			sender.sendMessage("§4Du hast zu wenig Geld.");
			return;
		}
		// Both balances are set before the single save, so one write carries both changes. The
		// sender's balance is read again, so sending to oneself leaves it unchanged.
		cfg.set(pfad + empfänger.getName(), empfmoney + betrag);
		cfg.set(pfad + sender.getName(), cfg.getDouble(pfad + sender.getName()) - betrag);
		cfg.save("plugins//BattleConomy//Money.yml");
	}
}
