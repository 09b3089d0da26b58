/*
 * Handles the jobs command for players. No argument prints usage, an unknown word prints a shorter
 * usage, and list and prices print fixed text. Leave deletes the player's entry in Jobs.yml. Join
 * checks and then deducts a price read from the injected config before storing the job. Money goes
 * through Economy, which reads and writes Money.yml on each call. Jobs.yml holds one value per
 * player name under Jobs.Players, so a new join replaces the old job.
 */
package jobs;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

import me.teldeno.battleconomy.Economy;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class jobCommand implements CommandExecutor {
		/**
		 * Only the Jobs.<job>.JoinPrice entries are read from it, and getDouble yields 0 when an
		 * entry is absent, so an unset price costs nothing.
		 */
		FileConfiguration config;
		public jobCommand(FileConfiguration config){
			this.config = config;
		}
		@Override
		public boolean onCommand(CommandSender sender, Command cmd, String label,
				String[] args) {
			if(cmd.getName().equalsIgnoreCase("jobs")){
				// Console and command block senders get a line on standard output, because the
				// code below needs a Player to message and to key the stored data by name.
				if(!(sender instanceof Player)){
					System.out.println("Das kannst du nur als Spieler nutzen");
					return true;
				}////-Command-///
					Player p = (Player)sender;
					if(args.length == 0){
						///-Jobs Main-////
						p.sendMessage("§e/jobs join (job)");
						p.sendMessage("§e/jobs leave");
						p.sendMessage("§e/jobs list");
						p.sendMessage("§e/jobs prices");
					}
					if(args.length == 1){
						if(args[0].equalsIgnoreCase("leave")){
							////-Job leave-////
							try {
								// If LeaveJob throws, the confirmation below is skipped and the
								// player sees nothing; only a stack trace is printed.
								LeaveJob(p);
								p.sendMessage("§7Du hast deinen Job §cVerlassen");
							} catch (FileNotFoundException e) {
								e.printStackTrace();
							} catch (IOException e) {
								e.printStackTrace();
							} catch (InvalidConfigurationException e) {
								e.printStackTrace();
							}
							return true;
						}
						if(args[0].equalsIgnoreCase("prices")){
							////-Prices-////
							p.sendMessage("§eMiner = 10 Battlecoins");
							p.sendMessage("§eDigger = 8 Battlecoins");
							p.sendMessage("§eKiller = 5 Battlecoins");
							return true;
						}
						// The else catches every single word other than leave and prices, since
						// those two returned above.
						if(args[0].equalsIgnoreCase("list")){
							////-list-////
							p.sendMessage("Avaible Jobs: Miner, Digger, Killer");
						}else{
							p.sendMessage("§e/jobs join (job)");
							p.sendMessage("§e/jobs leave");
							p.sendMessage("§e/jobs list");
						}
					}
						// Two arguments are only handled when the first is join; any other first
						// word, or three or more arguments, gets no reply.
						if(args.length == 2){
							if(args[0].equalsIgnoreCase("join")){
							if(args[1].equalsIgnoreCase("miner")){
								////-Miner Join-////
								try {
								// Worked case: a balance of 12 and a JoinPrice of 10 pass the
								// check, and joinJob leaves 2 and stores the job. If Money.yml is
								// missing, the load throws, a stack trace is printed and the
								// player gets no message.
								if(Economy.hasEnoughMoney(p, config.getDouble("Jobs.Miner.JoinPrice"))){
										joinJob(p, config.getDouble("Jobs.Miner.JoinPrice"), "miner");
										p.sendMessage("Du bist dem Job §cMiner §2Beigetreten.");
								}else{
									p.sendMessage("§4Du hast zu wenig Geld.");
									return true;
								}
								} catch (FileNotFoundException e) {
									e.printStackTrace();
								} catch (IOException e) {
									e.printStackTrace();
								} catch (InvalidConfigurationException e) {
									e.printStackTrace();
								}
								return true;
							}else{if(args[1].equalsIgnoreCase("digger")){
								////-Digger Join-////
								try {
									if(Economy.hasEnoughMoney(p, config.getDouble("Jobs.Digger.JoinPrice"))){
												joinJob(p, config.getDouble("Jobs.Digger.JoinPrice"), "Digger");
												p.sendMessage("Du bist dem Job §cDigger §2Beigetreten.");
										}else{
											p.sendMessage("§4Du hast zu wenig Geld.");
											return true;
										}
								} catch (FileNotFoundException e) {
									e.printStackTrace();
								} catch (IOException e) {
									e.printStackTrace();
								} catch (InvalidConfigurationException e) {
									e.printStackTrace();
								}
								return true;
							}else if(args[1].equalsIgnoreCase("killer")){
								////-Killer Join-////
								try {
									if(Economy.hasEnoughMoney(p, config.getDouble("Jobs.Killer.JoinPrice"))){
										joinJob(p, config.getDouble("Jobs.Killer.JoinPrice"), "killer");
										p.sendMessage("Du bist dem Job §cKiller §2Beigetreten.");
									}else{
										p.sendMessage("§4Du hast zu wenig Geld.");
										return true;
									}
								
								} catch (FileNotFoundException e) {
									e.printStackTrace();
								} catch (IOException e) {
									e.printStackTrace();
								} catch (InvalidConfigurationException e) {
									e.printStackTrace();
								}
								return true;
							}
							}
							p.sendMessage("Avaible Jobs: Miner, Digger, Killer");
							return true;
						}
					}
			}
			return true;
		}
		public void LeaveJob(Player player) throws FileNotFoundException, IOException, InvalidConfigurationException{
			YamlConfiguration yaml = new YamlConfiguration();
			// keep the other players' jobs
			File file = new File("plugins//BattleConomy//Jobs.yml");
			if(file.exists()){
				yaml.load(file);
			}
			// Setting the path to null removes the player's key. Leaving without a job still
			// rewrites the file and reports success.
			yaml.set("Jobs.Players." +player.getName(), null);
			yaml.save("plugins//BattleConomy//Jobs.yml");
		}
		public void joinJob(Player player,double preis,String job) throws FileNotFoundException, IOException, InvalidConfigurationException{
			YamlConfiguration yaml = new YamlConfiguration();
			// keep the other players' jobs
			File file = new File("plugins//BattleConomy//Jobs.yml");
			if(file.exists()){
				yaml.load(file);
			}
			// The deduction is saved to Money.yml before Jobs.yml is written, and the job string
			// is stored exactly as passed in.
			Economy.substractMoney(player, preis);
			yaml.set("Jobs.Players." +player.getName(), job);
			yaml.save("plugins//BattleConomy//Jobs.yml");
		}
}
