/*
 * Loads an animation resource by id and starts it on the view, replacing any animation the view
 * was running.
 */
package cn.lorvaria.kingsdisputeassist.util;

import android.content.Context;
import android.view.View;
import android.view.animation.AnimationUtils;

public class AnimationUtil {
	public static void loadanim2(View view, Context context, int animId) {
		view.startAnimation(AnimationUtils.loadAnimation(context, animId));
	}
}
