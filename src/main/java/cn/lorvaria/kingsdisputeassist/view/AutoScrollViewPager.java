/*
 * mScrollTask advances one page and reposts itself every mInterval on a handler bound to the
 * creating thread. startAutoScroll begins that chain, touches pause and restart it, and detaching
 * removes it.
 */
package cn.lorvaria.kingsdisputeassist.view;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager that moves on to the next page every interval once startAutoScroll is called, and,
 * when asked, pauses while it is touched.
 */
public class AutoScrollViewPager extends ViewPager {
	private final Handler mHandler = new Handler();
	private long mInterval = 1500;
	private boolean mAutoScroll;
	private boolean mStopScrollWhenTouch;
	private final Runnable mScrollTask = new Runnable() {
		@Override
		public void run() {
			// With fewer than two pages nothing moves, but the task keeps rescheduling. With 3
			// pages, item 2 wraps to (2 + 1) % 3 = 0.
			if (getAdapter() != null && getAdapter().getCount() > 1) {
				setCurrentItem((getCurrentItem() + 1) % getAdapter().getCount());
			}
			mHandler.postDelayed(this, mInterval);
		}
	};

	public AutoScrollViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void startAutoScroll() {
		mAutoScroll = true;
		// Removing first keeps a single chain; two chains would move the pager twice per interval.
		mHandler.removeCallbacks(mScrollTask);
		mHandler.postDelayed(mScrollTask, mInterval);
	}

	/**
	 * While scrolling, the wait for the next move starts again with the new interval.
	 */
	public void setInterval(long interval) {
		mInterval = interval;
		if (mAutoScroll) {
			startAutoScroll();
		}
	}

	public void setStopScrollWhenTouch(boolean stopScrollWhenTouch) {
		mStopScrollWhenTouch = stopScrollWhenTouch;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (mStopScrollWhenTouch && mAutoScroll) {
			// getAction is not masked, so the downs and ups of secondary pointers neither pause
			// nor resume.
			if (ev.getAction() == MotionEvent.ACTION_DOWN) {
				mHandler.removeCallbacks(mScrollTask);
			} else if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
				startAutoScroll();
			}
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	protected void onDetachedFromWindow() {
		// Once reattached, scrolling resumes only through startAutoScroll, or at the end of a
		// touch when pausing on touch is on.
		mHandler.removeCallbacks(mScrollTask);
		super.onDetachedFromWindow();
	}
}
