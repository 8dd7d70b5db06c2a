/*
 * Reads gun records from a local SQLite database through one shared instance that is created
 * lazily. The constructor sets up the static helper once and calls createDataBase on it, printing
 * and ignoring an IOException. It then opens a readable handle. Each query method opens a fresh
 * readable handle and reads inside a transaction. It maps the cursor rows into data objects, then
 * closes the cursor, ends the transaction and closes the database in finally. getGunDatas returns
 * every gun ordered by id, and getGunDatasById joins one gun with its lowest-level stats row.
 */
package cn.lorvaria.kingsdisputeassist.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.lorvaria.kingsdisputeassist.data.GunData;
import cn.lorvaria.kingsdisputeassist.data.GunLevelData;
import cn.lorvaria.kingsdisputeassist.util.LogUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class GunPKDao {
	/**
	 * 单例
	 */
	private static GunPKDao sqliteDao;
	/**
	 * 上下文对象
	 */
	private final Context mContext;
	/**
	 * 帮助类
	 */
	private static GunPKDBHelper openHelper = null;
	/**
	 * Each query reassigns this handle and closes it afterwards, so no query relies on the handle
	 * the constructor opened.
	 */
	private SQLiteDatabase db;

	private GunPKDao(Context context) {		
		this.mContext = context;
		if (openHelper == null) {
			GunPKDBHelper.init(mContext);
			openHelper = GunPKDBHelper.getInstance();
		}
		try {
			openHelper.createDataBase();
		} catch (IOException e) {
			e.printStackTrace();
		}
		db = openHelper.getReadableDatabase();
	}

	/**
	 * The check is not synchronized. Only the first caller's context is kept, and later contexts
	 * are ignored.
	 */
	public static GunPKDao getInstance(Context context) {
		if (sqliteDao == null)
			sqliteDao = new GunPKDao(context);
		return sqliteDao;
	}
	
	public List<GunData> getGunDatas(){
		// The handle is reopened here because the previous query closed it in its finally block.
		db = openHelper.getReadableDatabase();
		db.beginTransaction();
		List<GunData> buf = new ArrayList<GunData>();
		
		Cursor c = null;	
		try {
			String sql = "select id, name, litpic, buyway, class, profile from tp_qmqz_gun order by id";
			c = db.rawQuery(sql, new String[] {});
			while (c.moveToNext()) {
				GunData gd = new GunData();
				gd.setId(c.getInt(c.getColumnIndex("id")));
				gd.setName(c.getString(c.getColumnIndex("name")));
				gd.setIcon(c.getString(c.getColumnIndex("litpic")));
				gd.setBuyway(c.getString(c.getColumnIndex("buyway")));
				gd.setClasss(c.getString(c.getColumnIndex("class")));
				gd.setProfile(c.getString(c.getColumnIndex("profile")));
				buf.add(gd);
			}
			// If a row fails to map, the exception is logged and the rows added so far are still
			// returned.
			db.setTransactionSuccessful();
		} catch (Exception e) {
			LogUtil.error(e);
		} finally {
			if (c != null)
				c.close();
			db.endTransaction();
			db.close();
		}
		return buf;
	}
	/**
	 * Returns null when no row matches. If several rows share the lowest level, the last one read
	 * overwrites the earlier ones.
	 */
	public GunLevelData getGunDatasById(int id){
		db = openHelper.getReadableDatabase();
		db.beginTransaction();
		GunLevelData gld = null;
		
		Cursor c = null;	
		try {
			// The subquery picks the smallest level for this gid; for example, with levels 1, 2
			// and 3 only the level-1 stats are read. The where clause filters on b, so a gun with
			// no level rows gives no row.
			String sql = "select a.id as id," +
					"a.name as name," +
					"a.litpic as litpic," +
					"a.buyway as buyway," +
					"a.class as class," +
					"b.hurt as hurt," +
					"b.speed as speed," +
					"b.accuracy as accuracy," +
					"b.stable as stable," +
					"b.running as running," +
					"b.range as range," +
					"b.ammo as ammo," +
					"b.armor as armor from tp_qmqz_gun a left join " +
					"tp_qmqz_gunlevel b " +
					"on a.id=b.gid where " +
					"b.level = (select min(level) from tp_qmqz_gunlevel where gid="+id+") and " +
					"b.gid="+id;
			c = db.rawQuery(sql, new String[] {});
			while (c.moveToNext()) {
				gld = new GunLevelData();
				gld.setId(c.getInt(c.getColumnIndex("id")));
				gld.setName(c.getString(c.getColumnIndex("name")));
				gld.setIcon(c.getString(c.getColumnIndex("litpic")));
				gld.setBuyway(c.getString(c.getColumnIndex("buyway")));
				gld.setClasss(c.getString(c.getColumnIndex("class")));
				gld.setHurt(c.getString(c.getColumnIndex("hurt")));
				gld.setSpeed(c.getString(c.getColumnIndex("speed")));
				gld.setAccuracy(c.getString(c.getColumnIndex("accuracy")));
				gld.setStable(c.getString(c.getColumnIndex("stable")));
				gld.setRunning(c.getString(c.getColumnIndex("running")));
				gld.setRange(c.getString(c.getColumnIndex("range")));
				gld.setAmmo(c.getString(c.getColumnIndex("ammo")));
				gld.setArmor(c.getString(c.getColumnIndex("armor")));
			}
			db.setTransactionSuccessful();
		} catch (Exception e) {
			LogUtil.error(e);
		} finally {
			if (c != null)
				c.close();
			db.endTransaction();
			db.close();
		}
		return gld;
	}
}
