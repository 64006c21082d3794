// Stand-in for the Spigot 1.17 server API.
package org.bukkit.craftbukkit.v1_17_R1.inventory;

import org.bukkit.inventory.ItemStack;

public final class CraftItemStack {
	/** The server-side copy of a stack; here a stack of the same type, amount and meta. */
	public static ItemStack asNMSCopy(ItemStack original) {
		ItemStack copy = new ItemStack(original.getType(), original.getAmount());
		copy.setItemMeta(original.getItemMeta());
		return copy;
	}
}
