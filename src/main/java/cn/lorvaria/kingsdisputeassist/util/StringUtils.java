/*
 * Reads install-time meta-data and parses integers leniently, returning a fallback instead of
 * throwing.
 */
package cn.lorvaria.kingsdisputeassist.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class StringUtils {
	/**
	 * The application's meta-data value for name, or null when it is absent.
	 */
	public static String getMetaValue(Context context, String name) {
		try {
			Bundle metaData = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA).metaData;
			// Bundle.getString returns null for a key that holds a non-string value, so numeric
			// meta-data also reads as null.
			return metaData == null ? null : metaData.getString(name);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	public static int toInt(String str, int defValue) {
		try {
			// " 42 " gives 42; null, "4.2", empty text or a value beyond int range all give
			// defValue.
			return Integer.parseInt(str.trim());
		} catch (Exception e) {
			return defValue;
		}
	}
}
