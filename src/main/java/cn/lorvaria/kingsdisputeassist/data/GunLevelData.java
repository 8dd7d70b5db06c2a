/*
 * Extends the unit bean with eight level stats, all held as strings, so callers print them as
 * given with no parsing. Inheriting GunData lets one object carry the unit's id, name and class
 * alongside them.
 */
package cn.lorvaria.kingsdisputeassist.data;

/**
 * A unit with the stats of one of its levels in tp_qmqz_gunlevel.
 */
public class GunLevelData extends GunData {
	/**
	 * The attack stat, labeled 攻击 in the unit dialog.
	 */
	private String hurt;
	private String speed;
	private String accuracy;
	private String stable;
	/**
	 * The marching stat, labeled 行军 in the unit dialog.
	 */
	private String running;
	private String range;
	private String ammo;
	private String armor;

	public String getHurt() {
		return hurt;
	}

	public void setHurt(String hurt) {
		this.hurt = hurt;
	}

	public String getSpeed() {
		return speed;
	}

	public void setSpeed(String speed) {
		this.speed = speed;
	}

	public String getAccuracy() {
		return accuracy;
	}

	public void setAccuracy(String accuracy) {
		this.accuracy = accuracy;
	}

	public String getStable() {
		return stable;
	}

	public void setStable(String stable) {
		this.stable = stable;
	}

	public String getRunning() {
		return running;
	}

	public void setRunning(String running) {
		this.running = running;
	}

	public String getRange() {
		return range;
	}

	public void setRange(String range) {
		this.range = range;
	}

	public String getAmmo() {
		return ammo;
	}

	public void setAmmo(String ammo) {
		this.ammo = ammo;
	}

	public String getArmor() {
		return armor;
	}

	public void setArmor(String armor) {
		this.armor = armor;
	}
}
