// Stand-in for Baidu's app-union ad SDK (an ad service, not rebuilt): no ad is ever ready,
// and a load reports failure.
package com.baidu.ops.appunion.sdk;

import android.content.Context;

public class AppUnionSDK {
	private static final AppUnionSDK INSTANCE = new AppUnionSDK();

	public static AppUnionSDK getInstance(Context context) {
		return INSTANCE;
	}

	public void initSdk() {
	}

	public void quitSdk() {
	}

	public boolean isInterstitialAdReady() {
		return false;
	}

	public void showInterstitialAd() {
	}

	public void loadInterstitialAd(Context context, InterstitialAdListener listener, boolean autoShow) {
		// Fails at once here; Baidu's SDK requests an ad from its servers.
		listener.onAdFailed("no ad in this build");
	}
}
