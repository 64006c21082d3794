// Stand-in for the Spigot 1.17 server API.
package org.bukkit.entity;

public class TNTPrimed extends Entity {
	private int fuseTicks = 80;
	private float yield = 4;

	public TNTPrimed(EntityType type) {
		super(type);
	}

	/**
	 * Stored only; no countdown, unlike the server.
	 */
	public void setFuseTicks(int fuseTicks) { this.fuseTicks = fuseTicks; }
	public void setYield(float yield) { this.yield = yield; }

	@Override
	public String toString() {
		return super.toString() + " fuse " + fuseTicks + " power " + yield;
	}
}
