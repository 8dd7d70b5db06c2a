/*
 * Creates the process-wide Volley request queue and the in-memory bitmap cache at app start. Both
 * are held in static fields that screens and adapters read.
 */
package cn.lorvaria.kingsdisputeassist;

import android.app.Application;

import cn.lorvaria.kingsdisputeassist.dialog.util.BitmapCache;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

public class MainApplication extends Application {
	public static RequestQueue queue;
	/**
	 * The big and the small ad's options: { Integer status, GGData }. Nothing sets them.
	 */
	public static Object optionAd, optionAdtwo;
	public static BitmapCache IMAGE_CACHE;

	@Override
	public void onCreate() {
		super.onCreate();
		queue = Volley.newRequestQueue(this);
		IMAGE_CACHE = new BitmapCache();
	}
}
