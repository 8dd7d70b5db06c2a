/*
 * After each scroll step, with ZoomIn set, every attached page is scaled by its distance from the
 * current scroll position. A null effect leaves pages untouched.
 */
package cn.lorvaria.kingsdisputeassist.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ViewPager whose pages zoom while they slide.
 */
public class JazzyViewPager extends ViewPager {
	public enum TransitionEffect {
		ZoomIn
	}

	private TransitionEffect mEffect;

	public JazzyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setTransitionEffect(TransitionEffect effect) {
		mEffect = effect;
	}

	@Override
	protected void onPageScrolled(int position, float offset, int offsetPixels) {
		super.onPageScrolled(position, offset, offsetPixels);
		// A zero width, before layout, would divide by zero below.
		if (mEffect != TransitionEffect.ZoomIn || getWidth() == 0) {
			return;
		}
		// Each page shrinks to half its size by how far it stands from the middle of the screen.
		for (int i = 0; i < getChildCount(); i++) {
			View page = getChildAt(i);
			// Width 1080 and a page whose left edge is 540 px from scrollX give distance 0.5 and
			// scale 0.75. A full width or more gives 0.5.
			float distance = Math.min(1f, Math.abs(page.getLeft() - getScrollX()) / (float) getWidth());
			page.setScaleX(1f - distance / 2);
			page.setScaleY(1f - distance / 2);
		}
	}
}
