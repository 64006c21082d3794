// Stand-in for the Spigot 1.17 server API.
package org.bukkit.entity;

import org.bukkit.inventory.ItemStack;

/**
 * Bukkit's Item also has setItemStack.
 */
public class Item extends Entity {
	private final ItemStack itemStack;

	public Item(ItemStack itemStack) {
		super(EntityType.DROPPED_ITEM);
		this.itemStack = itemStack;
	}

	public ItemStack getItemStack() { return itemStack; }
}
