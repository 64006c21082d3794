// Stand-in for the Spigot 1.17 server API.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.potion.PotionData;
import org.bukkit.potion.PotionEffect;

public class Arrow extends Projectile {
	private double damage = 2.0;
	private int knockbackStrength;
	private PotionData basePotionData;
	private final List<PotionEffect> customEffects = new ArrayList<>();

	public Arrow(EntityType type) {
		super(type);
	}

	public double getDamage() { return damage; }
	public void setDamage(double damage) { this.damage = damage; }
	public void setKnockbackStrength(int knockbackStrength) { this.knockbackStrength = knockbackStrength; }
	public void setBasePotionData(PotionData data) { basePotionData = data; }

	/**
	 * Ignores overwrite and always adds; Bukkit refuses or replaces an effect of the same type.
	 */
	public boolean addCustomEffect(PotionEffect effect, boolean overwrite) {
		return customEffects.add(effect);
	}

	@Override
	public String toString() {
		return super.toString() + " damage " + damage + " knockback " + knockbackStrength
				+ (basePotionData == null ? "" : " potion " + basePotionData.getType()) + (customEffects.isEmpty() ? "" : " effects " + customEffects);
	}
}
