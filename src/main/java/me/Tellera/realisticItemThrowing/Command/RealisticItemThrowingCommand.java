/*
 * Handles the plugin's command under any of three labels: it checks a base permission, then
 * dispatches on the first argument, whose accepted words are read from the config's text.arguments
 * keys. The reload word reloads the main config. The enable or disable word writes a per-player
 * "<uuid>.enabled" flag into main.playerData and saves it, for all online players with "*", a
 * named online player, or the sender itself. Every reply is a config message with '&' colour codes
 * translated, and any other input gets the general usage message.
 */
package me.Tellera.realisticItemThrowing.Command;

import me.Tellera.realisticItemThrowing.Main;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class RealisticItemThrowingCommand implements CommandExecutor {
	
	/**
	 * Static, so each new instance overwrites the reference shared by all instances; it must be
	 * set before onCommand runs.
	 */
	private static Main main;
	
	public RealisticItemThrowingCommand(Main instance) {
		main = instance;
	}
	
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		
		// Any other label returns false, which makes Bukkit report the command as unhandled.
		if (label.equalsIgnoreCase("realisticitemthrowing") || label.equalsIgnoreCase("realthrow") || label.equalsIgnoreCase("rit")) {
			
			// Either the specific node or the wildcard node is enough; this same check is repeated
			// for reload and enable.
			if (!sender.hasPermission("realisticitemthrowing.command") && !sender.hasPermission("realisticitemthrowing.*")) {
				sender.sendMessage(ChatColor.translateAlternateColorCodes('&', main.getConfig().getString("text.messages.permission-denied")));
				return true;
			}
			
			if (args.length > 0) {
				// Argument words come from config, so renaming them in the config changes what
				// players type; a missing key yields null, which never matches.
				if (args[0].equalsIgnoreCase(main.getConfig().getString("text.arguments.reload"))) {
					if (!sender.hasPermission("realisticitemthrowing.command.reload") && !sender.hasPermission("realisticitemthrowing.*")) {
						sender.sendMessage(ChatColor.translateAlternateColorCodes('&', main.getConfig().getString("text.messages.permission-denied")));
						return true;
					}
					// Only the main config is reread; player data stays as it is in memory.
					main.reloadConfig();
					sender.sendMessage(ChatColor.translateAlternateColorCodes('&', main.getConfig().getString("text.messages.reload-message")));
					return true;
				}
				else if (args[0].equalsIgnoreCase(main.getConfig().getString("text.arguments.enable")) || args[0].equalsIgnoreCase(main.getConfig().getString("text.arguments.disable"))) {
					if (!sender.hasPermission("realisticitemthrowing.command.enable") && !sender.hasPermission("realisticitemthrowing.*")) {
						sender.sendMessage(ChatColor.translateAlternateColorCodes('&', main.getConfig().getString("text.messages.permission-denied")));
						return true;
					}
					// Reaching here means the argument matched the enable word or the disable
					// word, so a failed enable match means disable.
					Boolean enabled;
					if (args[0].equalsIgnoreCase(main.getConfig().getString("text.arguments.enable"))) 
						enabled = true;
					else
						enabled = false;
					
					String enableAllPlayers;
					String enablePlayer;
					if (enabled) {
						enableAllPlayers = main.getConfig().getString("text.messages.enabled-all-players");
						enablePlayer = main.getConfig().getString("text.messages.enabled-player");
					}
					else {
						enableAllPlayers = main.getConfig().getString("text.messages.disabled-all-players");
						enablePlayer = main.getConfig().getString("text.messages.disabled-player");
					}
					
					if (args.length > 1) {
						if (args[1].equalsIgnoreCase("*")) {
							// Only players online now are written; offline players keep their
							// stored flag. The file is saved once per player.
							for (Player player : Bukkit.getOnlinePlayers()) {
								main.playerData.getConfig().set(player.getUniqueId().toString() + ".enabled", enabled);
								main.playerData.saveConfig();
							}
							sender.sendMessage(ChatColor.translateAlternateColorCodes('&', enableAllPlayers));
							return true;
						}
						else if (isPlayer(args[1])) {
							Player player = Bukkit.getPlayer(args[1]);
							main.playerData.getConfig().set(player.getUniqueId().toString() + ".enabled", enabled);
							main.playerData.saveConfig();
							// For example, "&a%player% enabled" sent for a player named Steve
							// becomes "&aSteve enabled" before colours are translated.
							String message = enablePlayer.replace("%player%", player.getName());
							sender.sendMessage(ChatColor.translateAlternateColorCodes('&', message));
							return true;
						}
						else {
							sender.sendMessage(ChatColor.translateAlternateColorCodes('&', main.getConfig().getString("text.messages.enable-usage")));
							return true;
						}
					}
					else if (sender instanceof Player) {
						Player player = (Player) sender;
						main.playerData.getConfig().set(player.getUniqueId().toString() + ".enabled", enabled);
						main.playerData.saveConfig();
						String message = enablePlayer.replace("%player%", player.getName());
						sender.sendMessage(ChatColor.translateAlternateColorCodes('&', message));
						return true;
					}
					else {
						sender.sendMessage(ChatColor.translateAlternateColorCodes('&', main.getConfig().getString("text.messages.enable-usage")));
						return true;
					}
				}
			}
			// Reached with no arguments or an unrecognised first argument.
			sender.sendMessage(ChatColor.translateAlternateColorCodes('&', main.getConfig().getString("text.messages.general-usage")));
			return true;
		}
		return false;
	}
	
	/**
	 * Any exception from the lookup counts as "not a player" rather than failing the command.
	 */
	public boolean isPlayer(String p) {
		try {
			if (Bukkit.getPlayer(p) != null)
				return true;
			else
				return false;
		} 
		catch (Exception e) {
			return false;
		}
	}

}
