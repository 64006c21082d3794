// Stand-in for the Spigot 1.17 server API.
package org.bukkit.entity;

import org.bukkit.craftbukkit.v1_17_R1.entity.CraftSnowball;

public enum EntityType {
	DROPPED_ITEM(Item.class), FALLING_BLOCK(FallingBlock.class), PLAYER(Player.class), EGG(Projectile.class),
	SNOWBALL(CraftSnowball.class), ARROW(Arrow.class), SPECTRAL_ARROW(SpectralArrow.class), SPLASH_POTION(ThrownPotion.class),
	PRIMED_TNT(TNTPrimed.class), ZOMBIE(Entity.class), PIG(Entity.class);

	private final Class<? extends Entity> entityClass;

	EntityType(Class<? extends Entity> entityClass) {
		this.entityClass = entityClass;
	}

	public Class<? extends Entity> getEntityClass() { return entityClass; }
}
