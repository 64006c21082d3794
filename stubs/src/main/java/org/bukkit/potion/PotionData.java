// Stand-in for the Spigot 1.17 server API.
package org.bukkit.potion;

public class PotionData {
	private final String type;

	public PotionData(String type) {
		this.type = type;
	}

	public String getType() { return type; }
}
