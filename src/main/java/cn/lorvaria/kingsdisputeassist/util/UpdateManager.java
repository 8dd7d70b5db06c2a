/*
 * One shared instance runs each check. checkAppUpdate fetches and parses the update document on a
 * new thread, then wraps the outcome in a HandlerMission. A MessageHandler runs that mission on
 * the main looper, where the version comparison, dialog and toasts happen. The instance holds no
 * state, so checks do not interfere with each other.
 */
package cn.lorvaria.kingsdisputeassist.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import cn.lorvaria.kingsdisputeassist.data.Update;
import cn.lorvaria.kingsdisputeassist.dialog.Effectstype;
import cn.lorvaria.kingsdisputeassist.dialog.NiftyDialogBuilder;

import java.io.IOException;
import java.net.URL;

/**
 * Checks the update document at url against the installed versionCode. A newer version is offered
 * in a dialog; with showMsg, "up to date" and a failed check are told in a toast.
 */
public class UpdateManager {
	private static final UpdateManager updateManager = new UpdateManager();

	public static UpdateManager getUpdateManager() {
		return updateManager;
	}

	public void checkAppUpdate(final Context context, final boolean showMsg, final String url) {
		// Bound to the main looper whatever thread calls, so the mission below always runs where
		// dialogs and toasts may be shown.
		final Handler handler = new MessageHandler(Looper.getMainLooper());
		new Thread() {
			@Override
			public void run() {
				Update parsed = null;
				try {
					// openStream blocks on the network, which is why this runs on its own thread;
					// an IOException leaves parsed null.
					parsed = Update.parse(new URL(url).openStream());
				} catch (IOException e) {
					LogUtil.error(e);
				}
				// A final copy is needed because the anonymous mission captures it and parsed is
				// assigned twice.
				final Update update = parsed;
				Message message = Message.obtain();
				message.obj = new MessageHandler.HandlerMission() {
					@Override
					public void exec() {
						if (update == null) {
							showFailure(context, showMsg);
						} else if (update.getVersionCode() > getVersionCode(context)) {
							// The comparison above is strict: installed 12 with server 13 shows
							// the dialog, while server 12 counts as current.
							showNoticeDialog(context, update);
						} else if (showMsg) {
							ToastUtils.show(context, "已是最新版本");
						}
					}
				};
				handler.sendMessage(message);
			}
		}.start();
	}

	private void showFailure(Context context, boolean showMsg) {
		if (showMsg) {
			ToastUtils.show(context, "检查更新失败，请稍后再试");
		}
	}

	private int getVersionCode(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			// The app's own package is always installed, so this is not expected to happen.
			throw new IllegalStateException(e);
		}
	}

	private void showNoticeDialog(final Context context, final Update update) {
		final NiftyDialogBuilder dialog = new NiftyDialogBuilder(context);
		dialog.withTitle("发现新版本 " + update.getVersionName()).withMessage(update.getUpdateLog())
				.withEffect(Effectstype.Fadein).withButton1Text("立即更新").withButton2Text("以后再说")
				.setButton1Click(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
						context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(update.getDownloadUrl())));
					}
				}).show();
	}
}
