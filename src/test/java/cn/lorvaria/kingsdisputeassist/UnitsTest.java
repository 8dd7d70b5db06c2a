/*
 * Tests the unit list and its database access, the page the kjjd tile opens for each channel, a
 * channel-specific shortcut icon and two gift pages. setChannel() edits the meta-data in the
 * package info kept by Robolectric's package manager, so a page launched afterwards reads that
 * channel. The @Before step clears GunPKDao's static fields so that each test opens its database
 * afresh.
 */
package cn.lorvaria.kingsdisputeassist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.StrictMode;
import android.os.strictmode.Violation;
import android.widget.ListView;
import android.widget.TextView;
import android.webkit.WebView;

import cn.lorvaria.kingsdisputeassist.dao.GunPKDao;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

public class UnitsTest extends AppTestCase {
	/** The UMENG_CHANNEL meta-data as the installed app gives it. */
	static void setChannel(String channel) {
		// getInternalMutablePackageInfo returns the shadow's own stored package info, so later
		// lookups see the change.
		shadowOf(app().getPackageManager()).getInternalMutablePackageInfo(app().getPackageName()).applicationInfo.metaData
				.putString("UMENG_CHANNEL", channel);
	}

	/** The page the kjjd tile opens. */
	private static Intent kjjd(String channel) throws Exception {
		setChannel(channel);
		MainPage main = launchMain();
		main.findViewById(R.id.layout_kjjd).performClick();
		idleFor(500);
		return shadowOf(main).getNextStartedActivity();
	}

	@Before
	public void forgetTheDatabaseOfEarlierTests() {
		// ReflectionHelpers fails if no such static field exists, so these names must match
		// GunPKDao's fields exactly.
		ReflectionHelpers.setStaticField(GunPKDao.class, "sqliteDao", null);
		ReflectionHelpers.setStaticField(GunPKDao.class, "openHelper", null);
	}

	@Test
	public void bzdqListsTheUnitsAndTheirLowestLevel() {
		BzdqPage page = Robolectric.buildActivity(BzdqPage.class).setup().get();
		ListView list = (ListView) page.findViewById(R.id.lv_list);
		// Items show the name with the type in full-width brackets. The fourth unit has no stats,
		// so clicking it toasts instead of opening a dialog.
		assertEquals(4, list.getAdapter().getCount());
		assertEquals("步兵（步兵）", list.getAdapter().getItem(0));
		assertEquals("投石车（器械）", list.getAdapter().getItem(3));
		shadowOf(list).performItemClick(0);
		// The first unit's dialog must open with the stats of its lowest level.
		assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().startsWith("攻击 10\n速度 5"));
		shadowOf(list).performItemClick(3);
		assertEquals("暂无该兵种的数据", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aUnitsStatsAreThoseOfItsLowestLevelAndNoCursorIsLeftOpen() {
		List<Violation> leaks = new ArrayList<>();
		// The penalty listener runs on the calling thread and collects violations instead of
		// crashing, so they can be counted.
		StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().detectLeakedSqlLiteObjects()
				.penaltyListener(Runnable::run, leaks::add).build());
		GunPKDao dao = GunPKDao.getInstance(app());
		assertEquals(4, dao.getGunDatas().size());
		assertEquals("18", dao.getGunDatasById(2).getHurt());
		// Unit 4 has no stats, so the lookup gives null.
		assertNull(dao.getGunDatasById(4));
		// Leaked cursors are reported only when they are finalized, so several rounds of gc and
		// finalization are forced before counting.
		for (int i = 0; i < 3; i++) {
			System.gc();
			System.runFinalization();
		}
		assertEquals(0, leaks.size());
	}

	@Test
	public void theJifengChannelOpensAWebPage() throws Exception {
		Intent intent = kjjd("jifeng");
		GGWebActivity page = Robolectric.buildActivity(GGWebActivity.class, intent).setup().get();
		// The title and the loaded address both come from the intent the tile built for this
		// channel.
		assertEquals("游戏推荐", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
		assertEquals("http://h5game.gfan.com/html.php?gid=7",
				shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
	}

	@Test
	public void theLenovoChannelOpensTheRecommendedApps() throws Exception {
		Intent intent = kjjd("lenovo");
		PhoneassistCollection page = Robolectric.buildActivity(PhoneassistCollection.class, intent).setup().get();
		final ListView list = (ListView) page.findViewById(R.id.lv_list);
		// The app list arrives from the server in the background, so the test waits for both
		// entries.
		waitFor(() -> list.getAdapter().getCount() == 2);
		// Each item shows name, version and size, separated by two spaces.
		assertEquals("示例塔防  v1.2  12.5M", list.getAdapter().getItem(0));
		shadowOf(list).performItemClick(1);
		// Clicking an entry starts an intent whose data is that app's link.
		assertEquals("http://android.site.example/soft/2.html", shadowOf(page).getNextStartedActivity().getDataString());
	}

	@Test
	public void theAnzhiChannelsShortcutHasItsOwnIcon() throws Exception {
		setChannel("anzhi");
		// Clearing the preferences makes this launch the first, so the shortcut is sent again,
		// this time with the channel's icon.
		app().getSharedPreferences("kingsdisputeassist", 0).edit().clear().commit();
		Robolectric.buildActivity(MainPage.class).setup();
		waitFor(() -> MainPageTest.shortcuts().size() == 1);
		assertEquals("cn.lorvaria.kingsdisputeassist:drawable/icon_anzhi_lwdfz", ((Intent.ShortcutIconResource) MainPageTest
				.shortcuts().get(0).getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE)).resourceName);
	}

	@Test
	public void theHiddenGiftPagesShowTheirTitles() {
		// Each page is built on its own, and only its title is checked.
		assertEquals("礼包大全", ((TextView) Robolectric.buildActivity(NewGiftPage.class).setup().get()
				.findViewById(R.id.tv_title)).getText().toString());
		assertEquals("我的礼包", ((TextView) Robolectric.buildActivity(MyGiftActivity.class).setup().get()
				.findViewById(R.id.tv_title)).getText().toString());
	}
}
