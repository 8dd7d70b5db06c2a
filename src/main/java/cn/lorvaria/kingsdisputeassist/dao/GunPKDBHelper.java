/*
 * Keeps one helper per process: init creates it with the application context, and getInstance
 * returns it, giving null until init runs. createDataBase builds the database once by running the
 * bundled SQL script statement by statement. onCreate and onUpgrade do nothing, so the schema
 * comes only from that script.
 */
package cn.lorvaria.kingsdisputeassist.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.IOException;
import java.util.Scanner;

/**
 * The units database, built on first use from the statements of assets/gunpk.sql.
 */
public class GunPKDBHelper extends SQLiteOpenHelper {
	private static final String DB_NAME = "gunpk.db";
	private static GunPKDBHelper instance;
	private final Context mContext;

	private GunPKDBHelper(Context context) {
		super(context, DB_NAME, null, 1);
		mContext = context;
	}

	public static void init(Context context) {
		instance = new GunPKDBHelper(context.getApplicationContext());
	}

	public static GunPKDBHelper getInstance() {
		return instance;
	}

	/**
	 * Runs the SQL file when the database does not exist yet. Its statements end with ";".
	 */
	public void createDataBase() throws IOException {
		if (mContext.getDatabasePath(DB_NAME).exists()) {
			return;
		}
		// The \\A delimiter makes Scanner return the whole asset as one token.
		String sql = new Scanner(mContext.getAssets().open("gunpk.sql"), "UTF-8").useDelimiter("\\A").next();
		SQLiteDatabase db = getWritableDatabase();
		// Pieces are cut at every semicolon, so the script must have none inside its values. Blank
		// pieces, such as the one after the final semicolon, are skipped.
		for (String statement : sql.split(";")) {
			if (statement.trim().length() > 0) {
				db.execSQL(statement);
			}
		}
		db.close();
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
