// Stand-in for the Bukkit server API: only the members that BattleConomy calls.
package org.bukkit.command;

public interface CommandSender {
	String getName();

	void sendMessage(String message);
}
