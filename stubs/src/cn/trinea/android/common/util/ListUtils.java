// Stand-in for Trinea's android-common ListUtils (not served): only the member the app calls.
package cn.trinea.android.common.util;

import java.util.List;

public class ListUtils {
	public static <V> int getSize(List<V> sourceList) {
		return sourceList == null ? 0 : sourceList.size();
	}
}
