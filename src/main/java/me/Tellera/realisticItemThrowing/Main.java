/*
 * Plugin entry point: on enable it registers the realisticitemthrowing command with its tab
 * completer and the throw listeners, writes the default config if absent, and loads the per-player
 * data the listeners read through playerData.
 */
package me.Tellera.realisticItemThrowing;

import me.Tellera.realisticItemThrowing.Command.RealisticItemThrowingCommand;
import me.Tellera.realisticItemThrowing.Command.RealisticItemThrowingCommandTabCompleter;
import me.Tellera.realisticItemThrowing.Files.PlayerData;

import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin implements Listener {
    public PlayerData playerData;

    @Override
    public void onEnable() {
        getCommand("realisticitemthrowing").setExecutor(new RealisticItemThrowingCommand(this));
        getCommand("realisticitemthrowing").setTabCompleter(new RealisticItemThrowingCommandTabCompleter(this));
        getServer().getPluginManager().registerEvents(new Events(this), this);
        saveDefaultConfig();
        playerData = new PlayerData(this);
    }

    @Override
    public void onDisable() {
    }


}
