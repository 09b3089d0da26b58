// Stand-in for a Bukkit server, not a server: enables every plugins/*.jar, then runs each line of
// standard input as a command, "NAME: jobs join miner" as player NAME, a line without "NAME:" as
// the console.
package org.bukkit.plugin.java;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.yaml.snakeyaml.Yaml;

public class Server {
	static final Map<String, PluginCommand> COMMANDS = new HashMap<>();

	public static void main(String[] args) throws Exception {
		File[] jars = new File("plugins").listFiles((folder, name) -> name.endsWith(".jar"));
		for (File jar : jars == null ? new File[0] : jars) {
			enable(new URLClassLoader(new URL[] { jar.toURI().toURL() }));
		}
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line; (line = in.readLine()) != null;) {
			int colon = line.indexOf(':');
			Console sender = colon < 0 ? new Console("CONSOLE") : new Gamer(line.substring(0, colon).trim());
			String[] words = line.substring(colon + 1).trim().replaceFirst("^/", "").split(" +");
			PluginCommand command = COMMANDS.get(words[0].toLowerCase());
			if (command == null) {
				System.out.println("Unknown command");
			} else {
				// Unlike Bukkit, a false return from the executor sends no usage message.
				command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
			}
		}
	}

	/** Creates the main class named in the loader's plugin.yml, declares its commands and enables it. */
	@SuppressWarnings("unchecked")
	public static JavaPlugin enable(ClassLoader loader) throws Exception {
		Map<String, Object> description = new Yaml().load(loader.getResourceAsStream("plugin.yml"));
		JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main"))
				.getDeclaredConstructor().newInstance();
		plugin.name = (String) description.get("name");
		// Only command names are registered; aliases in plugin.yml are ignored, unlike Bukkit.
		for (String name : ((Map<String, Object>) description.get("commands")).keySet()) {
			plugin.commands.put(name, new PluginCommand(name));
		}
		COMMANDS.putAll(plugin.commands);
		plugin.onEnable();
		return plugin;
	}

	static class Console implements CommandSender {
		final String name;

		Console(String name) {
			this.name = name;
		}

		public String getName() {
			return name;
		}

		public void sendMessage(String message) {
			System.out.println(message);
		}
	}

	static class Gamer extends Console implements Player {
		Gamer(String name) {
			super(name);
		}

		@Override
		public void sendMessage(String message) {
			super.sendMessage("[" + name + "] " + message);
		}
	}
}
