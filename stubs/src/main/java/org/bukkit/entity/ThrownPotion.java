// Stand-in for the Spigot 1.17 server API.
package org.bukkit.entity;

import org.bukkit.inventory.ItemStack;

public class ThrownPotion extends Projectile {
	private ItemStack item;

	public ThrownPotion(EntityType type) {
		super(type);
	}

	/**
	 * Accepts any item; Spigot rejects non-potions.
	 */
	public void setItem(ItemStack item) { this.item = item; }

	@Override
	public String toString() {
		return super.toString() + " item " + item;
	}
}
