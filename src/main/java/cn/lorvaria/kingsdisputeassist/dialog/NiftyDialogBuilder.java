/*
 * The dialog is itself the builder. Each with-method sets one part of the inflated layout and
 * returns this for chaining, and show plays the chosen effect after the window appears. Both
 * buttons start with a dismissing listener; setButton1Click can replace the first, while the
 * second has no method to replace it.
 */
package cn.lorvaria.kingsdisputeassist.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.TextView;

import cn.lorvaria.kingsdisputeassist.R;

/**
 * A dialog with a title, a message and two buttons, both of which close it until a click is set,
 * coming in with an effect.
 */
public class NiftyDialogBuilder extends Dialog {
	private final View mContent;
	private Effectstype mEffect;

	public NiftyDialogBuilder(Context context) {
		super(context);
		mContent = View.inflate(context, R.layout.dialog_nifty, null);
		setContentView(mContent);
		View.OnClickListener dismiss = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		};
		// A listener passed later to setButton1Click replaces this default, so it must call
		// dismiss itself if the dialog should close.
		setButton1Click(dismiss);
		mContent.findViewById(R.id.button2).setOnClickListener(dismiss);
	}

	public NiftyDialogBuilder withTitle(CharSequence title) {
		((TextView) mContent.findViewById(R.id.tv_title)).setText(title);
		return this;
	}

	public NiftyDialogBuilder withMessage(CharSequence message) {
		((TextView) mContent.findViewById(R.id.tv_message)).setText(message);
		return this;
	}

	public NiftyDialogBuilder withEffect(Effectstype effect) {
		mEffect = effect;
		return this;
	}

	public NiftyDialogBuilder withButton1Text(CharSequence text) {
		((Button) mContent.findViewById(R.id.button1)).setText(text);
		return this;
	}

	public NiftyDialogBuilder withButton2Text(CharSequence text) {
		((Button) mContent.findViewById(R.id.button2)).setText(text);
		return this;
	}

	public NiftyDialogBuilder setButton1Click(View.OnClickListener click) {
		mContent.findViewById(R.id.button1).setOnClickListener(click);
		return this;
	}

	@Override
	public void show() {
		super.show();
		// With no effect set, the dialog just appears. The animation starts after super.show, once
		// the content view is attached.
		if (mEffect != null) {
			mContent.startAnimation(AnimationUtils.loadAnimation(getContext(), mEffect.animation));
		}
	}
}
