// Stand-in for the Spigot 1.17 server API.
package org.bukkit.inventory.meta;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.potion.PotionData;
import org.bukkit.potion.PotionEffect;

public class PotionMeta implements ItemMeta {
	private final PotionData basePotionData;
	private final List<PotionEffect> customEffects = new ArrayList<>();

	public PotionMeta(PotionData basePotionData) {
		this.basePotionData = basePotionData;
	}

	public PotionData getBasePotionData() { return basePotionData; }
	/**
	 * Live, editable list; Spigot returns an unmodifiable copy.
	 */
	public List<PotionEffect> getCustomEffects() { return customEffects; }
}
