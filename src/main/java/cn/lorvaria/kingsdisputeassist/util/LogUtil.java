/*
 * Logs a throwable with its stack trace under the app's single tag.
 */
package cn.lorvaria.kingsdisputeassist.util;

import android.util.Log;

public class LogUtil {
	public static void error(Throwable e) {
		Log.e("kingsdisputeassist", e.getMessage(), e);
	}
}
