// Stand-in for the Spigot 1.17 server API.
package org.bukkit;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.block.data.BlockData;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.FallingBlock;

public class World {
	private final String name;
	private final List<Entity> entities = new ArrayList<>();

	public World(String name) {
		this.name = name;
	}

	public String getName() { return name; }
	/**
	 * Live list that spawn and remove change; Bukkit returns a new list each call.
	 */
	public List<Entity> getEntities() { return entities; }

	public Entity spawnEntity(Location location, EntityType type) {
		try {
			Entity entity = type.getEntityClass().getConstructor(EntityType.class).newInstance(type);
			entity.spawn(location);
			return entity;
		} catch (ReflectiveOperationException e) {
			throw new IllegalArgumentException("Cannot spawn an entity of type " + type, e);
		}
	}

	public FallingBlock spawnFallingBlock(Location location, BlockData data) {
		FallingBlock block = new FallingBlock(data);
		block.spawn(location);
		return block;
	}
}
