// Stand-in for Baidu's auto-update SDK (the "baidu" channel's update service): it finds no update.
package com.baidu.autoupdatesdk;

import android.content.Context;

public class BDAutoUpdateSDK {
	public static void uiUpdateAction(Context context, UICheckUpdateCallback callback) {
		// Calls back at once; Baidu's SDK first checks its update service.
		callback.onCheckComplete();
	}
}
