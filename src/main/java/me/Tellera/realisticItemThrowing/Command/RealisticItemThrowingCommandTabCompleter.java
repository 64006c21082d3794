/*
 * Suggests arguments for the plug-in command, reading the reload, enable and disable words from
 * config on every call, so a config reload changes them too. A first argument completes to those
 * three words. A second argument after enable or disable completes to "*" and each online player's
 * name. Any other position gets nothing. Candidates are then kept only when they start with the
 * last typed word.
 */
package me.Tellera.realisticItemThrowing.Command;

import java.util.ArrayList;
import java.util.List;

import me.Tellera.realisticItemThrowing.Main;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;

public class RealisticItemThrowingCommandTabCompleter implements TabCompleter {
	
	/**
	 * Static, so constructing another completer replaces the instance that every completer reads;
	 * it must be set before onTabComplete runs.
	 */
	private static Main main;
	
	public RealisticItemThrowingCommandTabCompleter(Main instance) {
		main = instance;
	}
	
	public List<String> onTabComplete(CommandSender sender, Command cmd, String alias, String[] args) {
		String enable = main.getConfig().getString("text.arguments.enable");
		String disable = main.getConfig().getString("text.arguments.disable");
		List<String> options = new ArrayList<String>();
		
		// The subcommand words come from config, as RealisticItemThrowingCommand reads them.
		if (args.length == 1) {
			options.add(main.getConfig().getString("text.arguments.reload"));
			options.add(enable);
			options.add(disable);
		}
		else if (args.length == 2 && (args[0].equalsIgnoreCase(enable) || args[0].equalsIgnoreCase(disable))) {
			options.add("*");
			for (Player player : Bukkit.getOnlinePlayers())
				options.add(player.getName());
		}
		
		// Only those that start with what was typed, ignoring case.
		List<String> completions = new ArrayList<String>();
		for (String option : options) {
			// With zero arguments the option list stays empty, so args[args.length - 1] is never
			// read and no index error occurs.
			if (option.toLowerCase().startsWith(args[args.length - 1].toLowerCase()))
				completions.add(option);
		}
		return completions;
	}

}
