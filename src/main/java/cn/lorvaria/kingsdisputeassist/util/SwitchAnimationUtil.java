/*
 * Each direct child of root, which must be a ViewGroup, starts turned 90 degrees and rotates flat
 * in 300 ms. Child i waits i × 50 ms, so child 4 runs from 200 ms to 500 ms.
 */
package cn.lorvaria.kingsdisputeassist.util;

import android.view.View;
import android.view.ViewGroup;

/**
 * Brings a layout's views in one after another.
 */
public class SwitchAnimationUtil {
	public enum AnimationType {
		FLIP_HORIZON
	}

	/**
	 * FLIP_HORIZON turns each child in about its vertical axis, beginning edge on.
	 */
	public void startAnimation(View root, AnimationType type) {
		ViewGroup group = (ViewGroup) root;
		for (int i = 0; i < group.getChildCount(); i++) {
			View child = group.getChildAt(i);
			child.setRotationY(90);
			child.animate().rotationY(0).setDuration(300).setStartDelay(i * 50);
		}
	}
}
