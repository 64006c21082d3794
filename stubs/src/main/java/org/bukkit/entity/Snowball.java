// Stand-in for the Spigot 1.17 server API.
package org.bukkit.entity;

public class Snowball extends Projectile {
	public Snowball(EntityType type) {
		super(type);
	}
}
