/*
 * Each constant carries the animation resource that NiftyDialogBuilder.show plays on the dialog's
 * content.
 */
package cn.lorvaria.kingsdisputeassist.dialog;

/**
 * How a NiftyDialogBuilder dialog comes in.
 */
public enum Effectstype {
	Fadein(android.R.anim.fade_in);

	final int animation;

	Effectstype(int animation) {
		this.animation = animation;
	}
}
