/*
 * Counts back presses on an activity. A call within 2000 ms of the recorded one finishes the
 * activity; otherwise the time is recorded and a toast asks for another press.
 */
package cn.lorvaria.kingsdisputeassist;

import android.app.Activity;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.widget.Toast;

/**
 * Back twice within 2 seconds finishes the activity; the first press only tells so.
 */
public class DoubleClickExitHelper {
	private final Activity mActivity;
	private long mLastBackTime;

	public DoubleClickExitHelper(Activity activity) {
		mActivity = activity;
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		long now = SystemClock.uptimeMillis();
		// mLastBackTime starts at 0, so the very first call always takes the toast branch.
		if (mLastBackTime > 0 && now - mLastBackTime < 2000) {
			mActivity.finish();
		} else {
			mLastBackTime = now;
			Toast.makeText(mActivity, "再按一次退出程序", Toast.LENGTH_SHORT).show();
		}
		return true;
	}
}
