// Stand-in for Baidu's app-union banner types.
package com.baidu.ops.appunion.sdk.banner;

public enum BannerType {
	IMAGE_ONLY
}
