// Stand-in for the Bukkit server API: only the members that BattleConomy calls.
package org.bukkit.entity;

import org.bukkit.command.CommandSender;

public interface Player extends CommandSender {
}
