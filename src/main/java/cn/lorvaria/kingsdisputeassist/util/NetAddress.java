/*
 * getTujianData reuses getBannerData's parsing and copies each BNData into a NewsRaiders, so both
 * lists hold the same items in the same order.
 */
package cn.lorvaria.kingsdisputeassist.util;

import cn.lorvaria.kingsdisputeassist.data.BNData;
import cn.lorvaria.kingsdisputeassist.data.NewsRaiders;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reads the article lists out of the server's answers: each item of "data" has aid, title and
 * litpic. A missing "data" gives an empty list.
 */
public class NetAddress {
	public static List<BNData> getBannerData(JSONObject response) {
		List<BNData> list = new ArrayList<BNData>();
		JSONArray data = response.optJSONArray("data");
		for (int i = 0; data != null && i < data.length(); i++) {
			JSONObject item = data.optJSONObject(i);
			// optInt gives 0 and optString gives empty text when a field is absent, so {"aid":7}
			// yields aid 7 with no title.
			list.add(new BNData(item.optInt("aid"), item.optString("title"), item.optString("litpic")));
		}
		return list;
	}

	public static List<NewsRaiders> getTujianData(JSONObject response) {
		List<NewsRaiders> list = new ArrayList<NewsRaiders>();
		for (BNData item : getBannerData(response)) {
			list.add(new NewsRaiders(item.getAid(), item.getTitle(), item.getLitpic()));
		}
		return list;
	}
}
