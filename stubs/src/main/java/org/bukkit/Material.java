// Stand-in for the Spigot 1.17 server API.
package org.bukkit;

/**
 * Just fifteen of Bukkit's many materials.
 */
public enum Material {
	DIRT, STONE, SAND, TNT, STICK, EGG, SNOWBALL, ARROW, TIPPED_ARROW, SPECTRAL_ARROW, SPLASH_POTION, LINGERING_POTION,
	ZOMBIE_SPAWN_EGG, PIG_SPAWN_EGG, MOOSHROOM_SPAWN_EGG;

	public boolean isBlock() {
		return this == DIRT || this == STONE || this == SAND || this == TNT;
	}
}
