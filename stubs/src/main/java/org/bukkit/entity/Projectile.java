// Stand-in for the Spigot 1.17 server API.
package org.bukkit.entity;

public class Projectile extends Entity {
	public Projectile(EntityType type) {
		super(type);
	}
}
