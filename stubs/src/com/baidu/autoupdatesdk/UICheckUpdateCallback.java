// Stand-in for Baidu's auto-update SDK: the callback after a check.
package com.baidu.autoupdatesdk;

public interface UICheckUpdateCallback {
	void onCheckComplete();
}
