/*
 * Marks list items apart from banners while adding no fields or behavior.
 */
package cn.lorvaria.kingsdisputeassist.data;

/**
 * An item of the article lists; the same fields as a banner.
 */
public class NewsRaiders extends BNData {
	public NewsRaiders(int aid, String title, String litpic) {
		super(aid, title, litpic);
	}
}
