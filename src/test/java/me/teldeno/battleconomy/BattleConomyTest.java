/*
 * Each test empties plugins/, enables the plug-in through the stub Server, then runs the jobs
 * command with recording senders and checks replies together with Money.yml and Jobs.yml,
 * including that failed commands and unparsable files leave Money.yml unchanged.
 */
package me.teldeno.battleconomy;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Stream;

import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.plugin.java.Server;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Runs in target/test-server: the plug-in is enabled as the server enables it, on empty plugins/. */
class BattleConomyTest {
	static final Path MONEY = Path.of("plugins/BattleConomy/Money.yml");
	static final Path JOBS = Path.of("plugins/BattleConomy/Jobs.yml");
	static final List<String> USAGE = List.of("§e/jobs join (job)", "§e/jobs leave", "§e/jobs list");

	/**
	 * Records messages in order for exact comparison; used directly it is the console, a
	 * non-Player that the help test expects no reply for.
	 */
	static class Sender implements CommandSender {
		final String name;
		final List<String> messages = new ArrayList<>();

		Sender(String name) {
			this.name = name;
		}

		public String getName() {
			return name;
		}

		public void sendMessage(String message) {
			messages.add(message);
		}
	}

	static class TestPlayer extends Sender implements Player {
		TestPlayer(String name) {
			super(name);
		}
	}

	TestPlayer steve = new TestPlayer("Steve");
	TestPlayer alex = new TestPlayer("Alex");
	JavaPlugin plugin;

	@BeforeEach
	void enable() throws Exception {
		// Reverse order deletes each file before its folder, so nothing from a previous test
		// survives.
		if (new File("plugins").exists()) {
			try (Stream<Path> files = Files.walk(Path.of("plugins"))) {
				files.sorted(Comparator.reverseOrder()).forEach(path -> path.toFile().delete());
			}
		}
		// Loads the main class named in plugin.yml and runs onEnable, recreating config.yml and
		// Money.yml.
		plugin = Server.enable(getClass().getClassLoader());
	}

	List<String> jobs(Sender sender, String... args) {
		// Clearing first leaves only this command's replies in the returned list, which the next
		// call for this sender clears again.
		sender.messages.clear();
		plugin.getCommand("jobs").execute(sender, "jobs", args);
		return sender.messages;
	}

	@Test
	void enableSavesConfigAndMoneyFile() throws Exception {
		YamlConfiguration config = new YamlConfiguration();
		config.load("plugins/BattleConomy/config.yml");
		assertEquals(10, config.getDouble("Jobs.Miner.JoinPrice"));
		assertEquals(8, config.getDouble("Jobs.Digger.JoinPrice"));
		assertEquals(5, config.getDouble("Jobs.Killer.JoinPrice"));
		assertTrue(Files.exists(MONEY));
		assertFalse(jobs(steve).isEmpty());
	}

	@Test
	void help() {
		List<String> all = new ArrayList<>(USAGE);
		all.add("§e/jobs prices");
		assertEquals(all, jobs(steve));
		assertEquals(List.of("Avaible Jobs: Miner, Digger, Killer"), jobs(steve, "list"));
		assertEquals(USAGE, jobs(steve, "join"));
		assertTrue(jobs(new Sender("CONSOLE")).isEmpty());
	}

	@Test
	void prices() {
		assertEquals(List.of("§eMiner = 10 Battlecoins", "§eDigger = 8 Battlecoins", "§eKiller = 5 Battlecoins"),
				jobs(steve, "prices"));
	}

	@Test
	void join() throws Exception {
		String money = Files.readString(MONEY);
		// Refused with no money, and neither file may change.
		assertEquals(List.of("§4Du hast zu wenig Geld."), jobs(steve, "join", "miner"));
		assertEquals(money, Files.readString(MONEY));
		assertFalse(Files.exists(JOBS));
		Economy.setMoney(steve, 10);
		// Exactly the price of 10 suffices and leaves 0; the job is stored lower-case.
		assertEquals(List.of("Du bist dem Job §cMiner §2Beigetreten."), jobs(steve, "join", "Miner"));
		assertEquals(0, Economy.getMoney(steve));
		assertTrue(Files.readString(JOBS).contains("Steve: miner"));
		assertEquals(List.of("Avaible Jobs: Miner, Digger, Killer"), jobs(steve, "join", "baker"));
	}

	@Test
	void leave() throws Exception {
		// Balances equal the prices (Digger 8, Killer 5), so both joins succeed.
		Economy.setMoney(steve, 8);
		Economy.setMoney(alex, 5);
		jobs(steve, "join", "digger");
		jobs(alex, "join", "killer");
		assertEquals(List.of("§7Du hast deinen Job §cVerlassen"), jobs(steve, "leave"));
		String jobs = Files.readString(JOBS);
		assertFalse(jobs.contains("Steve"));
		assertTrue(jobs.contains("Alex: killer"));
	}

	@Test
	void economyChangesOnlyItsPlayer() throws Exception {
		// Alex's 7 must survive Steve's changes: 10 + 5 = 15, - 3 = 12, × 2 = 24, ÷ 4 = 6, reset
		// 0.
		Economy.setMoney(alex, 7);
		Economy.setMoney(steve, 10);
		Economy.addMoney(steve, 5);
		assertEquals(15, Economy.getMoney(steve));
		Economy.substractMoney(steve, 3);
		assertEquals(12, Economy.getMoney(steve));
		Economy.MultiplyMoney(steve, 2);
		assertEquals(24, Economy.getMoney(steve));
		Economy.DivideMoney(steve, 4);
		assertEquals(6, Economy.getMoney(steve));
		Economy.resetMoney(steve);
		assertEquals(0, Economy.getMoney(steve));
		assertEquals(7, Economy.getMoney(alex));
		// An unclosed flow sequence makes Money.yml unparsable, so a write must fail and leave the
		// text unchanged.
		Files.writeString(MONEY, Files.readString(MONEY) + "  Bad: [\n");
		String money = Files.readString(MONEY);
		assertThrows(IOException.class, () -> Economy.setMoney(alex, 1));
		assertEquals(money, Files.readString(MONEY));
		Files.delete(MONEY);
		assertThrows(FileNotFoundException.class, () -> Economy.getMoney(steve));
	}

	@Test
	void hasEnoughMoney() throws Exception {
		Economy.setMoney(steve, 10);
		assertTrue(Economy.hasEnoughMoney(steve, 10));
		// Equality counts as enough, and 10.5 is not cut down to 10.
		assertFalse(Economy.hasEnoughMoney(steve, 10.5));
	}

	@Test
	void sendmoney() throws Exception {
		Economy.setMoney(steve, 10);
		// The first argument receives and the third pays; paying oneself leaves 6.
		Economy.sendmoney(alex, 4, steve);
		assertEquals(6, Economy.getMoney(steve));
		assertEquals(4, Economy.getMoney(alex));
		Economy.sendmoney(steve, 6, steve);
		assertEquals(6, Economy.getMoney(steve));
		String money = Files.readString(MONEY);
		// A negative amount and 7 against a balance of 6 are refused with a message to the payer
		// and no write.
		Economy.sendmoney(alex, -1, steve);
		Economy.sendmoney(alex, 7, steve);
		assertEquals(List.of("§4Du kannst kein negatives Geld senden", "§4Du hast zu wenig Geld."), steve.messages);
		assertEquals(money, Files.readString(MONEY));
	}
}
