/*
 * Returns true only when an active network exists and reports itself connected; with none active
 * it returns false. The app needs the network-state permission for this call.
 */
package cn.lorvaria.kingsdisputeassist.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetTool {
	public static boolean isConnecting(Context context) {
		NetworkInfo info = ((ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
