/*
 * Holds version information for the app and for its database, read from an XML update description.
 * parse walks the document with a pull parser. A start tag named "android", in any case, creates
 * the Update object. Later start tags whose names match a known field, compared ignoring case,
 * have their text stored into it. Tags seen before any "android" tag are skipped, and if none
 * appears the result is null. The input stream is closed whether parsing succeeds or fails.
 */
package cn.lorvaria.kingsdisputeassist.data;

import android.util.Xml;

import cn.lorvaria.kingsdisputeassist.util.StringUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class Update implements Serializable {
	public static final String UTF8 = "UTF-8";

	public static final String NODE_ROOT = "dotaartifact";
	private int versionCode;
	private String versionName;
	private String downloadUrl;
	private String downmakerUrl;
	private String updateLog;
	private int dbVersionCode;
	private String dbVersionName;
	private String dbDownloadUrl;
	private String dbUpdateLog;
	public int getVersionCode() {
		return versionCode;
	}

	public void setVersionCode(int versionCode) {
		this.versionCode = versionCode;
	}

	public String getVersionName() {
		return versionName;
	}

	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}

	public String getUpdateLog() {
		return updateLog;
	}

	public void setUpdateLog(String updateLog) {
		this.updateLog = updateLog;
	}
	public String getDownmakerUrl() {
		return downmakerUrl;
	}

	public void setDownmakerUrl(String downmakerUrl) {
		this.downmakerUrl = downmakerUrl;
	}
	
	public int getDbVersionCode() {
		return dbVersionCode;
	}

	public void setDbVersionCode(int dbVersionCode) {
		this.dbVersionCode = dbVersionCode;
	}

	public String getDbVersionName() {
		return dbVersionName;
	}

	public void setDbVersionName(String dbVersionName) {
		this.dbVersionName = dbVersionName;
	}

	public String getDbDownloadUrl() {
		return dbDownloadUrl;
	}

	public void setDbDownloadUrl(String dbDownloadUrl) {
		this.dbDownloadUrl = dbDownloadUrl;
	}
	public String getDbUpdateLog() {
		return dbUpdateLog;
	}

	public void setDbUpdateLog(String dbUpdateLog) {
		this.dbUpdateLog = dbUpdateLog;
	}
	/**
	 * An XmlPullParserException is printed and the object built so far, possibly null, is
	 * returned. An IOException from reading or closing the stream reaches the caller.
	 */
	public static Update parse(InputStream inputStream) throws IOException {
		Update update = null;
		XmlPullParser pullParser = Xml.newPullParser();
		try {
			// Sets UTF-8 as the input encoding for the parser.
			pullParser.setInput(inputStream, UTF8);
			int event = pullParser.getEventType();
			while (event != XmlPullParser.END_DOCUMENT) {
				switch (event) {
				case XmlPullParser.START_DOCUMENT:
					break;
				case XmlPullParser.START_TAG:
					String tag = pullParser.getName();
					// Each "android" tag replaces the previous object, so with two such tags only
					// fields that follow the second one survive.
					if (tag.equalsIgnoreCase("android")) {
						// 创建Update对象
						update = new Update();
					} else if (update != null) {
						if (tag.equalsIgnoreCase("versionCode")) {
							// Passes 0 as the default to StringUtils.toInt. The two integer fields
							// go through this conversion, and the other fields take the raw
							// element text.
							update.setVersionCode(StringUtils.toInt(pullParser.nextText(), 0));
						} else if (tag.equalsIgnoreCase("versionName")) {
							update.setVersionName(pullParser.nextText());
						} else if (tag.equalsIgnoreCase("downloadUrl")) {
							update.setDownloadUrl(pullParser.nextText());
						} else if (tag.equalsIgnoreCase("updateLog")) {
							update.setUpdateLog(pullParser.nextText());
						} else if (tag.equalsIgnoreCase("dbversionCode")) {
							update.setDbVersionCode(StringUtils.toInt(pullParser.nextText(), 0));
						} else if (tag.equalsIgnoreCase("dbversionName")) {
							update.setDbVersionName(pullParser.nextText());
						} else if (tag.equalsIgnoreCase("dbdownloadUrl")) {
							update.setDbDownloadUrl(pullParser.nextText());
						} else if (tag.equalsIgnoreCase("dbupdateLog")) {
							update.setDbUpdateLog(pullParser.nextText());
						} 
					}
					break;
				case XmlPullParser.END_TAG:
					break;
				}
				// nextText leaves the parser on the element's END_TAG, so next() moves on to the
				// following tag without skipping it.
				event = pullParser.next();
			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} finally {
			// Runs even after a parse error, so the caller must not reuse the stream after parse
			// returns.
			if (inputStream != null) {
				inputStream.close();
			}
		}
		return update;
	}

}
