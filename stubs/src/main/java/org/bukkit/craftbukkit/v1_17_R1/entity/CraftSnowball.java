// Stand-in for the Spigot 1.17 server API.
package org.bukkit.craftbukkit.v1_17_R1.entity;

import org.bukkit.entity.EntityType;
import org.bukkit.entity.Snowball;
import org.bukkit.inventory.ItemStack;

/** The snowball entity and, as its own handle, the server-side entity whose item it shows. */
public class CraftSnowball extends Snowball {
	private ItemStack item;

	public CraftSnowball(EntityType type) {
		super(type);
	}

	public CraftSnowball getHandle() { return this; }
	public void setItem(ItemStack item) { this.item = item; }

	@Override
	public String toString() {
		return super.toString() + (item == null ? "" : " item " + item);
	}
}
