/*
 * Immutable holder of an article's aid, title and picture address, used for banners and, through
 * NewsRaiders, for list items. The detail screen receives these same three values.
 */
package cn.lorvaria.kingsdisputeassist.data;

/**
 * An article as the lists give it: aid, title and the address of its picture.
 */
public class BNData {
	private final int aid;
	private final String title;
	private final String litpic;

	public BNData(int aid, String title, String litpic) {
		this.aid = aid;
		this.title = title;
		this.litpic = litpic;
	}

	public int getAid() {
		return aid;
	}

	public String getTitle() {
		return title;
	}

	public String getLitpic() {
		return litpic;
	}
}
