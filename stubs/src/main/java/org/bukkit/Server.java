// Stand-in for the Spigot 1.17 server: loads the plug-in jars in plugins/ and lets each typed line stand for what a
// player or the console does. Lines: join <player> [world], op <player>, as <player> <command>,
// drop <player> <MATERIAL> [amount] [POTION_TYPE], land, tab <player|console> <command>, stop; any other line is a
// console command.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.event.entity.ProjectileHitEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.PotionMeta;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionData;
import org.yaml.snakeyaml.Yaml;

public class Server {
	final Map<String, Player> players = new LinkedHashMap<>();
	private final Map<String, World> worlds = new HashMap<>();
	private final List<PluginCommand> commands = new ArrayList<>();
	private final List<JavaPlugin> plugins = new ArrayList<>();
	private final PluginManager pluginManager = new PluginManager();
	private final File folder;
	private final PrintStream out;
	private final CommandSender console;

	public Server(File folder, PrintStream out) {
		this.folder = folder;
		this.out = out;
		console = new CommandSender() {
			public void sendMessage(String message) {
				out.println("[console] " + message);
			}

			public boolean hasPermission(String permission) {
				return true;
			}
		};
		Bukkit.server = this;
	}

	public static void main(String[] args) throws Exception {
		Server server = new Server(new File("."), System.out);
		File[] jars = new File("plugins").listFiles((dir, name) -> name.endsWith(".jar"));
		for (File jar : jars == null ? new File[0] : jars)
			server.load(new URLClassLoader(new URL[] { jar.toURI().toURL() }, Server.class.getClassLoader()));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null && !line.trim().equals("stop");) {
			try {
				server.run(line);
			} catch (RuntimeException e) {
				e.printStackTrace(System.out);
			}
		}
		server.stop();
	}

	public PluginManager getPluginManager() { return pluginManager; }

	/** Reads plugin.yml through the loader, makes the plug-in's commands and data folder, and enables it. */
	@SuppressWarnings("unchecked")
	public void load(ClassLoader loader) throws Exception {
		Map<String, Object> description = new Yaml().load(loader.getResourceAsStream("plugin.yml"));
		Map<String, PluginCommand> pluginCommands = new HashMap<>();
		Map<String, Map<String, List<String>>> declared = (Map<String, Map<String, List<String>>>) description.getOrDefault("commands", Map.of());
		declared.forEach((name, options) -> pluginCommands.put(name, new PluginCommand(name, options == null ? List.of() : options.getOrDefault("aliases", List.of()))));
		commands.addAll(pluginCommands.values());
		JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.init(this, new File(folder, "plugins/" + description.get("name")), pluginCommands);
		plugin.onEnable();
		plugins.add(plugin);
		out.println(description.get("name") + " enabled");
	}

	public void stop() {
		for (JavaPlugin plugin : plugins)
			plugin.onDisable();
		out.println("stopped");
	}

	public void run(String line) {
		String[] words = line.trim().split(" +");
		switch (words[0]) {
			case "join" -> join(words[1], words.length > 2 ? words[2] : "world");
			case "op" -> players.get(words[1]).setOp(true);
			case "as" -> dispatch(players.get(words[1]), line.trim().split(" +", 3)[2]);
			case "drop" -> drop(players.get(words[1]), Material.valueOf(words[2]), words.length > 3 ? Integer.parseInt(words[3]) : 1, words.length > 4 ? words[4] : null);
			case "land" -> land();
			case "tab" -> tab(words[1].equals("console") ? console : players.get(words[1]), line.stripLeading().split(" +", 3)[2]);
			default -> dispatch(console, line.trim());
		}
	}

	private void join(String name, String worldName) {
		Player player = new Player(name, out);
		player.spawn(new Location(worlds.computeIfAbsent(worldName, World::new), 0.5, 64, 0.5, 0, 0));
		players.put(name, player);
		out.println(name + " joined " + worldName);
	}

	/** The command with that name or alias; prints that it is unknown and gives null when there is none. */
	private PluginCommand find(String label) {
		for (PluginCommand command : commands)
			if (command.getName().equalsIgnoreCase(label) || command.getAliases().contains(label.toLowerCase()))
				return command;
		out.println("Unknown command: " + label);
		return null;
	}

	private void dispatch(CommandSender sender, String line) {
		String[] words = line.split(" +");
		PluginCommand command = find(words[0]);
		if (command != null)
			command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
	}

	/** A line that ends in a space completes an empty last word. */
	private void tab(CommandSender sender, String line) {
		String[] words = line.split(" +", -1);
		PluginCommand command = find(words[0]);
		if (command != null)
			out.println("completions: " + command.tabComplete(sender, words[0], Arrays.copyOfRange(words, 1, words.length)));
	}

	/** Puts the stack on the ground at the player's eye and fires the drop event, as a player's drop key does. */
	private void drop(Player player, Material type, int amount, String potion) {
		ItemStack stack = new ItemStack(type, amount);
		if (potion != null)
			stack.setItemMeta(new PotionMeta(new PotionData(potion)));
		Location eye = player.getLocation();
		eye.setY(eye.getY() + 1.32);
		Item item = new Item(stack);
		item.spawn(eye);
		fire(player.getWorld(), new PlayerDropItemEvent(player, item));
		out.println("dropped item on ground: " + player.getWorld().getEntities().contains(item));
	}

	/** Every projectile in flight hits where it is, then is gone. */
	private void land() {
		for (World world : worlds.values()) {
			for (Entity entity : new ArrayList<>(world.getEntities())) {
				if (entity instanceof Projectile projectile) {
					out.println("landed " + projectile);
					fire(world, new ProjectileHitEvent(projectile));
					projectile.remove();
				}
			}
		}
	}

	/** Calls the event's handlers and prints each entity that they spawned in the world. */
	private void fire(World world, Object event) {
		List<Entity> before = new ArrayList<>(world.getEntities());
		pluginManager.callEvent(event);
		for (Entity entity : world.getEntities())
			if (!before.contains(entity))
				out.println("spawned " + entity);
	}
}
