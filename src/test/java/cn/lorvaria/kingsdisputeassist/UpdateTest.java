/*
 * Tests the update check: the offer dialog at start and from the menu, the same-version and
 * failed-check toasts, a channel with its own update path, the About version and Update.parse.
 * xml() builds an update document in which only the version code varies. Such a document is handed
 * to serve() before MainPage launches.
 */
package cn.lorvaria.kingsdisputeassist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import cn.lorvaria.kingsdisputeassist.data.Update;
import cn.lorvaria.kingsdisputeassist.dialog.NiftyDialogBuilder;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class UpdateTest extends AppTestCase {
	private static String xml(int versionCode) {
		return "<dotaartifact><android><versionCode>" + versionCode + "</versionCode><versionName>9.9</versionName>"
				+ "<downloadUrl>http://android.site.example/a.apk</downloadUrl><updateLog>新功能</updateLog></android></dotaartifact>";
	}

	private static void waitForToast(String text) throws Exception {
		waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void aNewerVersionIsOfferedAtStartAndFromTheMenu() throws Exception {
		MainPage main = launchMain();
		// The check runs in the background, so the test waits until a NiftyDialogBuilder is the
		// latest dialog.
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof NiftyDialogBuilder);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("发现新版本 1.1", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
		assertEquals("新增建筑数据；修复搜索问题", ((TextView) dialog.findViewById(R.id.tv_message)).getText().toString());
		// button1 accepts the offer: the dialog closes and a VIEW intent opens the download.
		dialog.findViewById(R.id.button1).performClick();
		assertFalse(dialog.isShowing());
		Intent download = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, download.getAction());
		assertEquals("http://android.site.example/soft/kingsdisputeassist-1.1.apk", download.getDataString());

		tapMenu(main, R.id.pop_update);
		// A different latest dialog shows that the menu check opened a new dialog rather than
		// reusing the first.
		waitFor(() -> ShadowDialog.getLatestDialog() != dialog);
		// button2 only dismisses the dialog.
		ShadowDialog.getLatestDialog().findViewById(R.id.button2).performClick();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void theSameVersionIsToldOnlyFromTheMenu() throws Exception {
		// Version code 1 counts as the same version, so nothing appears at start and only the menu
		// check reports it.
		serve(null, xml(1));
		MainPage main = launchMain();
		tapMenu(main, R.id.pop_update);
		waitForToast("已是最新版本");
		// No dialog at all: neither the start check nor the menu check offers an update.
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void aFailedCheckIsToldFromTheMenu() throws Exception {
		// A document with no android element yields no update and counts as a failed check, just
		// like the network failure tested next.
		serve(null, "<dotaartifact><versionCode>5</versionCode></dotaartifact>");
		MainPage main = launchMain();
		tapMenu(main, R.id.pop_update);
		waitForToast("检查更新失败，请稍后再试");
		// The toast is reset so that the second wait must see a new toast.
		ShadowToast.reset();
		server.stop();
		tapMenu(main, R.id.pop_update);
		waitForToast("检查更新失败，请稍后再试");
	}

	@Test
	public void theBaiduChannelUsesItsOwnUpdateService() throws Exception {
		UnitsTest.setChannel("baidu");
		MainPage main = launchMain();
		// The newer version is offered once: from the menu, not at start.
		tapMenu(main, R.id.pop_update);
		waitFor(() -> ShadowDialog.getLatestDialog() != null);
		// The sleep and idle leave time for a second offer to appear. Exactly one shown dialog
		// means the start check showed none.
		Thread.sleep(200);
		idleFor(100);
		assertEquals(1, ShadowDialog.getShownDialogs().size());
	}

	@Test
	public void aboutShowsTheNameAndVersion() {
		AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
		assertTrue(((TextView) about.findViewById(R.id.tv_version)).getText().toString().endsWith("1.0"));
	}

	@Test
	public void parseReadsTheAndroidElementOnly() throws Exception {
		// Element names match regardless of case, so ANDROID, VersionCode and VERSIONNAME are
		// read, while the versionName outside android is ignored.
		Update update = Update.parse(new ByteArrayInputStream(("<dotaartifact><versionName>0.1</versionName>"
				+ "<ANDROID><VersionCode>x7</VersionCode><VERSIONNAME>2.0</VERSIONNAME></ANDROID></dotaartifact>")
				.getBytes(StandardCharsets.UTF_8)));
		// The version code x7 is not a number and is read as 0.
		assertEquals(0, update.getVersionCode());
		assertEquals("2.0", update.getVersionName());
		// A document without an android element parses to null.
		assertNull(Update.parse(new ByteArrayInputStream("<dotaartifact/>".getBytes(StandardCharsets.UTF_8))));
	}
}
