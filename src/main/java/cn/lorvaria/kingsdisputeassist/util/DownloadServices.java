/*
 * Each start reads the GGData from the addata extra, enqueues a system download of its URL titled
 * with its name, and stops the service again.
 */
package cn.lorvaria.kingsdisputeassist.util;

import android.app.DownloadManager;
import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;

import cn.lorvaria.kingsdisputeassist.data.GGData;

/**
 * Hands the download of the advertised file ("addata") to the system's download manager.
 */
public class DownloadServices extends Service {
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		GGData addata = (GGData) intent.getSerializableExtra("addata");
		DownloadManager.Request request = new DownloadManager.Request(Uri.parse(addata.getUrl()));
		request.setTitle(addata.getName());
		((DownloadManager) getSystemService(DOWNLOAD_SERVICE)).enqueue(request);
		// stopSelf(startId) stops only if no later start is pending. START_NOT_STICKY keeps the
		// system from restarting the service after a kill.
		stopSelf(startId);
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
