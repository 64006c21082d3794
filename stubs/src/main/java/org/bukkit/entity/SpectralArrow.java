// Stand-in for the Spigot 1.17 server API.
package org.bukkit.entity;

public class SpectralArrow extends Arrow {
	public SpectralArrow(EntityType type) {
		super(type);
	}
}
