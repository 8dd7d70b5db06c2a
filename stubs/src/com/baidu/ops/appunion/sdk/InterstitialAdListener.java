// Stand-in for Baidu's app-union ad SDK: the interstitial callback.
package com.baidu.ops.appunion.sdk;

public interface InterstitialAdListener {
	void onAdReady();

	void onAdPresent();

	void onAdFailed(String reason);

	void onAdDismissed();
}
