/*
 * Places ads on one activity. A wrapper bound to that activity either adds an image banner docked
 * at the bottom of its content, or shows an interstitial through the SDK singleton, loading one
 * first when none is ready. Each call builds its views or requests afresh, so calling initBDHF
 * twice adds two banners.
 */
package cn.lorvaria.kingsdisputeassist;

import android.app.Activity;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.baidu.ops.appunion.sdk.AppUnionSDK;
import com.baidu.ops.appunion.sdk.InterstitialAdListener;
import com.baidu.ops.appunion.sdk.banner.BaiduBanner;
import com.baidu.ops.appunion.sdk.banner.BannerType;

public class AdUtils {
	/**
	 * Baidu app-union ads on an activity's screen.
	 */
	public static class BaiduLmAd {
		private final Activity mActivity;

		private BaiduLmAd(Activity activity) {
			mActivity = activity;
		}

		/**
		 * Returns a new wrapper on every call and caches nothing, so the activity is held only
		 * while the caller keeps the wrapper.
		 */
		public static BaiduLmAd getInstance(Activity activity) {
			return new BaiduLmAd(activity);
		}

		/**
		 * A banner at the bottom of the screen.
		 */
		public void initBDHF() {
			BaiduBanner banner = new BaiduBanner(mActivity);
			banner.setBannerType(BannerType.IMAGE_ONLY);
			// addContentView layers the banner over the existing layout instead of replacing it.
			mActivity.addContentView(banner, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
					FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER));
		}

		/**
		 * An interstitial: shown at once when one is ready, else when it has loaded.
		 */
		public void initBDCP() {
			final AppUnionSDK sdk = AppUnionSDK.getInstance(mActivity);
			if (sdk.isInterstitialAdReady()) {
				sdk.showInterstitialAd();
				return;
			}
			// Only onAdReady acts, by showing the loaded ad at once. Presentation, failure and
			// dismissal are ignored, so a failed load shows nothing.
			sdk.loadInterstitialAd(mActivity, new InterstitialAdListener() {
				@Override
				public void onAdReady() {
					sdk.showInterstitialAd();
				}

				@Override
				public void onAdPresent() {
				}

				@Override
				public void onAdFailed(String reason) {
				}

				@Override
				public void onAdDismissed() {
				}
			}, false);
		}
	}
}
