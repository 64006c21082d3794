// Stand-in for the Spigot 1.17 server API.
package org.bukkit;

import java.util.Collection;

import org.bukkit.block.data.BlockData;
import org.bukkit.entity.Player;

public final class Bukkit {
	static Server server;

	public static Collection<Player> getOnlinePlayers() {
		return server.players.values();
	}

	/**
	 * Exact names only; Bukkit also matches by name prefix.
	 */
	public static Player getPlayer(String name) {
		for (Player player : server.players.values())
			if (player.getName().equalsIgnoreCase(name))
				return player;
		return null;
	}

	public static BlockData createBlockData(Material material) {
		return new BlockData(material);
	}
}
