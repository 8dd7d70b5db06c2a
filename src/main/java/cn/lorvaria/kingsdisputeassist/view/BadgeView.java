/*
 * The constructor styles the badge, then rewraps the target. A new FrameLayout takes the target's
 * slot and layout params, holding the target at full size and the badge above it. The target must
 * already have a parent.
 */
package cn.lorvaria.kingsdisputeassist.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A small count drawn over a corner of its target. The target is put in a frame together with the
 * badge, in its own place in its parent. It is hidden until show().
 */
public class BadgeView extends TextView {
	/** Positions: 0 top left, 1 top right, 2 bottom left, 3 bottom right. */
	private static final int[] GRAVITIES = { Gravity.TOP | Gravity.LEFT, Gravity.TOP | Gravity.RIGHT,
			Gravity.BOTTOM | Gravity.LEFT, Gravity.BOTTOM | Gravity.RIGHT };
	private final GradientDrawable mBackground = new GradientDrawable();

	public BadgeView(Context context, View target) {
		super(context);
		setTextColor(Color.WHITE);
		setTextSize(11);
		// 4 dp in pixels: at density 2 the side padding is 8 px and the corner radius 64 px.
		int padding = (int) (4 * getResources().getDisplayMetrics().density);
		setPadding(padding, 0, padding, 0);
		mBackground.setCornerRadius(8 * padding);
		setBackgroundDrawable(mBackground);
		setVisibility(View.GONE);
		ViewGroup parent = (ViewGroup) target.getParent();
		int index = parent.indexOfChild(target);
		FrameLayout frame = new FrameLayout(context);
		// The index is read before removal so the frame lands where the target was. The target
		// must leave its parent before the frame can take it.
		parent.removeView(target);
		parent.addView(frame, index, target.getLayoutParams());
		frame.addView(target, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT));
		frame.addView(this, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT, GRAVITIES[1]));
	}

	/**
	 * Takes 0 to 3; any other value throws. The gravity changes in place and shows at the next
	 * layout.
	 */
	public void setBadgePosition(int position) {
		((FrameLayout.LayoutParams) getLayoutParams()).gravity = GRAVITIES[position];
	}

	public void setBadgeBackgroundColor(int color) {
		mBackground.setColor(color);
	}

	public void show() {
		setVisibility(View.VISIBLE);
	}

	public void hide() {
		setVisibility(View.GONE);
	}
}
