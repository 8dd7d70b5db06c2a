/*
 * Keeps decoded images for Volley in an LRU map keyed by request URL and bounded by total byte
 * size. It can also dump the current entries into a local SQLite table. When the summed sizes pass
 * the limit, the least recently used entries are evicted first.
 */
package cn.lorvaria.kingsdisputeassist.dialog.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import com.android.volley.toolbox.ImageLoader.ImageCache;

import java.io.ByteArrayOutputStream;
import java.util.Map;

/**
 * Volley's image cache in memory, up to 4 MB of bitmaps.
 */
public class BitmapCache implements ImageCache {
	private final LruCache<String, Bitmap> mCache = new LruCache<String, Bitmap>(4 * 1024 * 1024) {
		@Override
		protected int sizeOf(String key, Bitmap bitmap) {
			// Size is counted in bytes: a 100x100 ARGB_8888 bitmap has 400-byte rows and weighs
			// 40000 against the 4194304 limit.
			return bitmap.getRowBytes() * bitmap.getHeight();
		}
	};

	@Override
	public Bitmap getBitmap(String url) {
		return mCache.get(url);
	}

	@Override
	public void putBitmap(String url, Bitmap bitmap) {
		mCache.put(url, bitmap);
	}

	/**
	 * Stores the cached bitmaps as PNG in the image_cache table, under tag and their cache key.
	 */
	public void saveDataToDb(Context context, String tag) {
		SQLiteDatabase db = context.openOrCreateDatabase("image_cache.db", Context.MODE_PRIVATE, null);
		db.execSQL("create table if not exists image_cache (tag text, url text, data blob, primary key (tag, url))");
		// snapshot returns a copy, so the cache can change while this loop runs. Each insert
		// replaces any earlier row with the same tag and URL.
		for (Map.Entry<String, Bitmap> entry : mCache.snapshot().entrySet()) {
			ByteArrayOutputStream png = new ByteArrayOutputStream();
			entry.getValue().compress(Bitmap.CompressFormat.PNG, 100, png);
			ContentValues values = new ContentValues();
			values.put("tag", tag);
			values.put("url", entry.getKey());
			values.put("data", png.toByteArray());
			db.insertWithOnConflict("image_cache", null, values, SQLiteDatabase.CONFLICT_REPLACE);
		}
		db.close();
	}
}
