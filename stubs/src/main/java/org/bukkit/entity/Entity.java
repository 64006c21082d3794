// Stand-in for the Spigot 1.17 server API.
package org.bukkit.entity;

import java.util.Locale;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.util.Vector;

public class Entity {
	private final EntityType type;
	private Location location;
	private Vector velocity = new Vector(0, 0, 0);

	public Entity(EntityType type) {
		this.type = type;
	}

	/** Puts the entity into the world of the location; the server and World call it. */
	public void spawn(Location location) {
		this.location = location.clone();
		getWorld().getEntities().add(this);
	}

	public World getWorld() { return location.getWorld(); }
	public Location getLocation() { return location.clone(); }
	public void setVelocity(Vector velocity) { this.velocity = velocity.clone(); }

	public void remove() {
		getWorld().getEntities().remove(this);
	}

	@Override
	public String toString() {
		return String.format(Locale.ROOT, "%s at %.2f %.2f %.2f velocity %s", type, location.getX(), location.getY(), location.getZ(), velocity);
	}
}
