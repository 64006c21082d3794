// Stand-in for the Spigot 1.17 server API.
package org.bukkit.entity;

import org.bukkit.block.data.BlockData;

/**
 * Bukkit declares FallingBlock as an interface.
 */
public class FallingBlock extends Entity {
	private final BlockData blockData;

	public FallingBlock(BlockData blockData) {
		super(EntityType.FALLING_BLOCK);
		this.blockData = blockData;
	}

	@Override
	public String toString() {
		return super.toString() + " block " + blockData.getMaterial();
	}
}
