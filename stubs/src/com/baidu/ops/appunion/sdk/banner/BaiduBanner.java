// Stand-in for Baidu's app-union banner: an empty view that shows no ad.
package com.baidu.ops.appunion.sdk.banner;

import android.content.Context;
import android.view.View;

public class BaiduBanner extends View {
	public BaiduBanner(Context context) {
		super(context);
	}

	public void setBannerType(BannerType type) {
	}
}
