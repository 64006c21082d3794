/*
 * Keeps per-player settings in PlayerData.yml inside the plugin's data folder, held in memory as a
 * FileConfiguration that is loaded lazily. The constructor copies the bundled file out if none
 * exists. getConfig loads the file on first use, using the bundled copy as defaults. Callers
 * change values through getConfig and then call saveConfig to write them to disk.
 */
package me.Tellera.realisticItemThrowing.Files;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.logging.Level;

import me.Tellera.realisticItemThrowing.Main;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class PlayerData {

	private Main plugin;
	/**
	 * Stays null until getConfig or reloadConfig first loads the file.
	 */
	private FileConfiguration dataConfig = null;
	private File configFile = null;
	
	public PlayerData(Main plugin) {
		this.plugin = plugin;
		saveDefaultConfig();
	}
 
	public void reloadConfig() {
	    if (configFile == null)
	    	configFile = new File(plugin.getDataFolder(), "PlayerData.yml");
	    
	    // Replaces the in-memory data, so changes not yet saved are lost.
	    dataConfig = YamlConfiguration.loadConfiguration(configFile);

	    InputStream defaultStream = plugin.getResource("PlayerData.yml");
	   
	    if (defaultStream != null) {
	        YamlConfiguration defaultConfig = YamlConfiguration.loadConfiguration(new InputStreamReader(defaultStream));
	        // Defaults answer lookups for keys that the file on disk lacks.
	        dataConfig.setDefaults(defaultConfig);
	    }
	}

	public FileConfiguration getConfig() {
	    if (dataConfig == null)
	    	reloadConfig();
	    
	    return dataConfig;
	}
 
	public void saveConfig() {
	    // If nothing has been loaded, there is nothing to write, so the call does nothing.
	    if (dataConfig == null || configFile == null)
	    	return;
	    
	    try {
	    	getConfig().save(configFile);
	    } 
	    catch (IOException e) {
	    	// A failed write is logged rather than thrown, so callers never see it.
	    	plugin.getLogger().log(Level.SEVERE, "Could not save config to " + configFile, e);
	    }
		
	}
 
	public void saveDefaultConfig() {
	    if (configFile == null)
	        configFile = new File(plugin.getDataFolder(), "PlayerData.yml");
	    
	    if (!configFile.exists()) 
	    	plugin.saveResource("PlayerData.yml", false);
	
	}
}
