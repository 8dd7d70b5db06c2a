/*
 * Shrinks the view to 90 % in 80 ms and grows it back in 80 ms. Only then does it hand the same
 * view to the callback, so a click arrives about 160 ms after the tap.
 */
package cn.lorvaria.kingsdisputeassist.util;

import android.view.View;

/**
 * Presses a view in and out, then hands the click on.
 */
public class ButtonClickAnimationUtil {
	public interface ClickAnimation {
		void onClick(View v);
	}

	public static void animateClickView(final View view, final ClickAnimation callback) {
		view.animate().scaleX(0.9f).scaleY(0.9f).setDuration(80).withEndAction(new Runnable() {
			@Override
			public void run() {
				view.animate().scaleX(1f).scaleY(1f).setDuration(80).withEndAction(new Runnable() {
					@Override
					public void run() {
						callback.onClick(view);
					}
				});
			}
		});
	}
}
