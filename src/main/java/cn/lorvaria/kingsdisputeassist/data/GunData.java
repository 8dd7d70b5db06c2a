/*
 * Mutable bean for one unit. BzdqPage reads back the id, name and class, while icon, buyway and
 * profile can only be set here.
 */
package cn.lorvaria.kingsdisputeassist.data;

/**
 * A unit of tp_qmqz_gun.
 */
public class GunData {
	private int id;
	private String name;
	private String icon;
	private String buyway;
	/**
	 * Spelled classs because class is a reserved word in Java.
	 */
	private String classs;
	private String profile;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public void setBuyway(String buyway) {
		this.buyway = buyway;
	}

	public String getClasss() {
		return classs;
	}

	public void setClasss(String classs) {
		this.classs = classs;
	}

	public void setProfile(String profile) {
		this.profile = profile;
	}
}
