// Stand-in for the Spigot 1.17 server API.
package org.bukkit.entity;

import org.bukkit.craftbukkit.v1_17_R1.entity.CraftSnowball;

public enum EntityType {
	DROPPED_ITEM("item", Item.class), FALLING_BLOCK("falling_block", FallingBlock.class), PLAYER("player", Player.class),
	EGG("egg", Projectile.class), SNOWBALL("snowball", CraftSnowball.class), ARROW("arrow", Arrow.class),
	SPECTRAL_ARROW("spectral_arrow", SpectralArrow.class), SPLASH_POTION("potion", ThrownPotion.class),
	/**
	 * Creatures use plain Entity here, unlike the Zombie, Pig and MushroomCow classes that Bukkit
	 * gives.
	 */
	PRIMED_TNT("tnt", TNTPrimed.class), ZOMBIE("zombie", Entity.class), PIG("pig", Entity.class),
	MUSHROOM_COW("mooshroom", Entity.class);

	private final String name;
	private final Class<? extends Entity> entityClass;

	EntityType(String name, Class<? extends Entity> entityClass) {
		this.name = name;
		this.entityClass = entityClass;
	}

	/** The type with that name in any case, or null. */
	public static EntityType fromName(String name) {
		for (EntityType type : values()) {
			if (type.name.equalsIgnoreCase(name)) {
				return type;
			}
		}
		return null;
	}

	public Class<? extends Entity> getEntityClass() { return entityClass; }
}
