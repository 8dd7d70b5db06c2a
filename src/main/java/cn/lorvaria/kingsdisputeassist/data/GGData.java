/*
 * Serializable, with a fixed serialVersionUID so that stored instances stay readable while the
 * fields keep their shape. No member here writes the fields.
 */
package cn.lorvaria.kingsdisputeassist.data;

import java.io.Serializable;

/**
 * An advertised item: an article (aid) or a file to download (url).
 */
public class GGData implements Serializable {
	private static final long serialVersionUID = 1L;
	private int aid;
	private String name;
	private String litpic;
	private String url;

	public int getAid() {
		return aid;
	}

	public String getName() {
		return name;
	}

	public String getLitpic() {
		return litpic;
	}

	public String getUrl() {
		return url;
	}
}
