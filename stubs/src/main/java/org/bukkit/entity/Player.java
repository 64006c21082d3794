// Stand-in for the Spigot 1.17 server API.
package org.bukkit.entity;

import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.command.CommandSender;

public class Player extends Entity implements CommandSender {
	private final String name;
	private final PrintStream out;
	private boolean op;

	public Player(String name, PrintStream out) {
		super(EntityType.PLAYER);
		this.name = name;
		this.out = out;
	}

	/** Offline-mode UUID: the same name gives the same UUID every run. */
	public UUID getUniqueId() {
		return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
	}

	public String getName() { return name; }
	public void setOp(boolean op) { this.op = op; }
	public boolean hasPermission(String permission) { return op; }

	public void sendMessage(String message) {
		out.println("[" + name + "] " + message);
	}

	/** Spawns the projectile at the eye, moving along the look direction. */
	public <T extends Projectile> T launchProjectile(Class<? extends T> projectile) {
		Location eye = getLocation();
		eye.setY(eye.getY() + 1.62);
		for (EntityType type : EntityType.values()) {
			if (projectile.isAssignableFrom(type.getEntityClass())) {
				T entity = projectile.cast(getWorld().spawnEntity(eye, type));
				entity.setVelocity(eye.getDirection());
				return entity;
			}
		}
		throw new IllegalArgumentException("Cannot launch " + projectile);
	}
}
