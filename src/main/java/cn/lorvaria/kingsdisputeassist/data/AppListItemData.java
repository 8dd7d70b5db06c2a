/*
 * Holds one app list entry as a serializable bean and does no work of its own. The full
 * constructor fills most fields in one call. Several accessor pairs are aliases over the same
 * field: getShortName and getShorttitle both read shorttitle, getVerionCode and getVersionCode
 * both read versionCode, and isZt and getZT both read zt, as do isKa and getKA for ka. Fields left
 * unset keep their initial values, such as version "0" and state -1.
 */
package cn.lorvaria.kingsdisputeassist.data;

import java.io.Serializable;

public class AppListItemData implements Serializable{
	/**
	 * Changing this value makes previously serialized instances fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;
	private int id;
	private String name;
	private String shorttitle;
	private String imageUrl;
	/**
	 * A "0" default means an entry built with the no-arg constructor reports a version string
	 * rather than null.
	 */
	private String version="0";
	private float size=0;
	private int grade=0;
	private int classId;
	private String token;
	private String packageName;
	private int versionCode;
	private boolean zt;
	private boolean ka;
	private int type;
	private int zts;
	private int kas;
	private String typename;
	private String remark;
	private int did;
	private String zq;
	private String wlink;
	
	public String getZq() {
		return zq;
	}
	public void setZq(String zq) {
		this.zq = zq;
	}
	/**
	 * Leaves every field at its initial value, including version "0", size 0, grade 0, process 0
	 * and state -1.
	 */
	public AppListItemData() {
	}

	/**
	 * short_name is stored as shorttitle and version_code as versionCode. type, zts, kas, process,
	 * litpic and state are not set here and keep their defaults.
	 */
	public AppListItemData(int id, String name, String short_name,
			String image_url, String version, float size, int grade,
			int classId, String token, String package_name, int version_code,
			boolean zt, boolean ka, String typename, String remark, int did, String zq, String wlink) {
		this.id = id;
		this.name = name;
		this.shorttitle = short_name;
		this.imageUrl = image_url;
		this.version = version;
		this.size = size;
		this.grade = grade;
		this.classId = classId;
		this.token = token;
		this.packageName = package_name;
		this.versionCode = version_code;
		this.zt = zt;
		this.ka = ka;
		this.typename = typename;
		this.remark=remark;
		this.did=did;
		this.zq=zq;
		this.wlink=wlink;
	}
	public String getWlink() {
		return wlink;
	}
	public void setWlink(String wlink) {
		this.wlink = wlink;
	}
	/**
	 * Although declared among the methods, this field's initializer still runs before any
	 * constructor body, so process starts at 0.
	 */
	private long process=0;
	public long getProcess() {
		return process;
	}
	public void setProcess(long process) {
		this.process = process;
	}
	public int getDid() {
		return did;
	}
	public void setDid(int did) {
		this.did = did;
	}
	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public int getZts() {
		return zts;
	}
	public void setZts(int zts) {
		this.zts = zts;
	}
	public int getKas() {
		return kas;
	}
	public void setKas(int kas) {
		this.kas = kas;
	}
	public String getShorttitle() {
		return shorttitle;
	}
	public void setShorttitle(String shorttitle) {
		this.shorttitle = shorttitle;
	}
	public int getVersionCode() {
		return versionCode;
	}
	public void setVersionCode(int versionCode) {
		this.versionCode = versionCode;
	}
	public boolean isZt() {
		return zt;
	}
	public void setZt(boolean zt) {
		this.zt = zt;
	}
	public boolean isKa() {
		return ka;
	}
	public void setKa(boolean ka) {
		this.ka = ka;
	}
	public String getTypename() {
		return typename;
	}
	public void setTypename(String typename) {
		this.typename = typename;
	}
	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	/**
	 * Reads the same shorttitle field as getShorttitle, so a change through either setter shows in
	 * both getters.
	 */
	public String getShortName() {
		return shorttitle;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	/**
	 * Reads the same versionCode field as getVersionCode, and setVerionCode writes it as
	 * setVersionCode does.
	 */
	public int getVerionCode() {
		return versionCode;
	}

	public void setVerionCode(int verionCode) {
		this.versionCode = verionCode;
	}

	/**
	 * Writes shorttitle, the same field setShorttitle writes.
	 */
	public void setShortName(String shortName) {
		this.shorttitle = shortName;
	}

	public int getClassId() {
		return classId;
	}

	public void setClassId(int classId) {
		this.classId = classId;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public float getSize() {
		return size;
	}

	public void setSize(float size) {
		this.size = size;
	}

	public int getGrade() {
		return grade;
	}

	public void setGrade(int grade) {
		this.grade = grade;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	/**
	 * 资源图片链接
	 */
	private String litpic;

	/**
	 * Kept apart from imageUrl, and the full constructor does not set it.
	 */
	public String getLitpic() {
		return litpic;
	}

	public void setLitpic(String litpic) {
		this.litpic = litpic;
	}

	/**
	 * Starts at -1, so an entry whose state was never set can be told apart from one set to 0 or
	 * higher.
	 */
	private int state = -1;
	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}
	/**
	 * Returns the same zt field as isZt, and setZT writes it as setZt does.
	 */
	public boolean getZT() {
		return zt;
	}

	public void setZT(boolean zT) {
		zt = zT;
	}
	/**
	 * Returns the same ka field as isKa, and setKA writes it as setKa does.
	 */
	public boolean getKA() {
		return ka;
	}

	public void setKA(boolean kA) {
		ka = kA;
	}
}
