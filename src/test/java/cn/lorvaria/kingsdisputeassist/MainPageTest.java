/*
 * Covers the main page against the stub server: the splash handoff, the tile grid and the page
 * each tile opens, and the auto-scrolling banner pager with its dots. It also covers the menu, the
 * launcher shortcut, double back to exit, saving cached images on close, and the ad banner.
 * shortcuts() is package-visible because UnitsTest counts shortcut broadcasts with it too.
 */
package cn.lorvaria.kingsdisputeassist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.lorvaria.kingsdisputeassist.util.BTGGservice;
import cn.lorvaria.kingsdisputeassist.view.AutoScrollViewPager;

import com.baidu.ops.appunion.sdk.banner.BaiduBanner;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class MainPageTest extends AppTestCase {
	/**
	 * Radio buttons that mark the banner page. Pager index i checks DOTS[i % 4], so page 4 checks
	 * radio0 again.
	 */
	private static final int[] DOTS = { R.id.radio0, R.id.radio1, R.id.radio2, R.id.radio3 };

	@Test
	public void startPageOpensMainPageWithTilesAndBanners() throws Exception {
		StartPage start = Robolectric.buildActivity(StartPage.class).setup().get();
		// StartPage hands over to MainPage after a delay, and 1500 ms of idle time must cover it.
		idleFor(1500);
		assertEquals(MainPage.class.getName(), nextStarted().getComponent().getClassName());
		assertTrue(start.isFinishing());

		MainPage main = launchMain();
		// The tiles are taken as the siblings of the first tile. Hidden ones are skipped so that
		// only the visible grid is compared.
		ViewGroup tiles = (ViewGroup) main.findViewById(R.id.layout_zxxw).getParent();
		List<String> labels = new ArrayList<String>();
		for (int i = 0; i < tiles.getChildCount(); i++) {
			View tile = tiles.getChildAt(i);
			if (tile.getVisibility() == View.VISIBLE) {
				// The code expects each tile's first child to be its label TextView.
				labels.add(((TextView) ((ViewGroup) tile).getChildAt(0)).getText().toString());
			}
		}
		assertEquals("[最新资讯, 兵种大全, 建筑数据, 装备攻略, 新手攻略, 经典视频, 攻城技巧, 兵种介绍]", labels.toString());

		// Page by page the banners are the four flagged articles of typeid 31905, then again the first.
		AutoScrollViewPager pager = (AutoScrollViewPager) main.findViewById(R.id.tuijian_pager);
		int[] aids = { 101, 102, 103, 104, 101 };
		for (int i = 0; i < aids.length; i++) {
			pager.setCurrentItem(i, false);
			idleFor(100);
			assertEquals(DOTS[i % 4], ((RadioGroup) main.findViewById(R.id.radioGroup1)).getCheckedRadioButtonId());
			for (int c = 0; c < pager.getChildCount(); c++) {
				// The page on screen is the child whose left edge equals the pager's scroll
				// offset. Clicking only that child makes the started intent come from the current
				// banner.
				if (pager.getChildAt(c).getLeft() == pager.getScrollX()) {
					pager.getChildAt(c).performClick();
				}
			}
			Intent detail = nextStarted();
			assertEquals(NewsDetailActivity.class.getName(), detail.getComponent().getClassName());
			assertEquals(aids[i], detail.getIntExtra("aid", 0));
		}
		// The last page set by hand was 4, so reaching 5 shows that exactly one automatic advance
		// happened in 5000 ms.
		idleFor(5000);
		assertEquals(5, pager.getCurrentItem());
	}

	@Test
	public void bannersFailWithAToastWhenTheServerIsDown() throws Exception {
		// The server is stopped before the page is built, so the banner request fails and must
		// show the network toast.
		server.stop();
		Robolectric.buildActivity(MainPage.class).setup();
		waitFor(() -> "网络连接失败，请检查网络是否正常".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void eachVisibleTileOpensItsPage() throws Exception {
		MainPage main = launchMain();
		int[] tiles = { R.id.layout_zxxw, R.id.layout_bzdq, R.id.layout_jzsj, R.id.layout_zbgl, R.id.layout_xsgl,
				R.id.layout_jdsp, R.id.layout_gcjq, R.id.layout_kjjd };
		// Each expected string is the short class name without its leading dot, then the typeid
		// extra (0 when absent), then the type and title extras ("null" when absent).
		String[] opened = { "NewsListPage 31905 typeid 最新资讯", "BzdqPage 0 null null", "JzsjPage 0 null null",
				"NewsListPage 34200 typeid 装备攻略", "NewsListPage 5487 arcenumid 新手攻略", "VideoListPage 31913 typeid 经典视频",
				"NewsListPage 5677 arcenumid 攻城技巧", "NewsListPage 5679 arcenumid 兵种介绍" };
		for (int i = 0; i < tiles.length; i++) {
			main.findViewById(tiles[i]).performClick();
			idleFor(500);
			Intent intent = nextStarted();
			assertEquals(opened[i], intent.getComponent().getShortClassName().substring(1) + " "
					+ intent.getIntExtra("typeid", 0) + " " + intent.getStringExtra("type") + " "
					+ intent.getStringExtra("title"));
		}
	}

	@Test
	public void menuOpensClosesAndShares() throws Exception {
		MainPage main = launchMain();
		tapMenu(main, R.id.pop_share);
		Intent chooser = nextStarted();
		// Sharing goes through a chooser, and the actual share intent is carried in its
		// EXTRA_INTENT.
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("我在示例站"));
		// Sharing leaves the menu open, and pressing the menu button again closes it.
		assertTrue(menu(main).isShowing());
		main.findViewById(R.id.btn_mode).performClick();
		assertFalse(menu(main).isShowing());
	}

	@Test
	public void firstLaunchAddsTheShortcutOnce() throws Exception {
		// Clearing the preferences makes this launch count as the first one.
		app().getSharedPreferences("kingsdisputeassist", 0).edit().clear().commit();
		Robolectric.buildActivity(MainPage.class).setup();
		waitFor(() -> shortcuts().size() == 1);
		Intent shortcut = shortcuts().get(0);
		assertEquals("攻略助手", shortcut.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
		assertEquals("cn.lorvaria.kingsdisputeassist:drawable/icon",
				((Intent.ShortcutIconResource) shortcut.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE)).resourceName);
		assertEquals(StartPage.class.getName(), ((Intent) shortcut.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT))
				.getComponent().getClassName());

		// A second launch, after the first-launch record is stored, must send no further
		// broadcast. The sleep and idle give any delayed broadcast time to appear before the count
		// is read again.
		Robolectric.buildActivity(MainPage.class).setup();
		Thread.sleep(3500);
		idleFor(100);
		assertEquals(1, shortcuts().size());
	}

	static List<Intent> shortcuts() {
		List<Intent> shortcuts = new ArrayList<Intent>();
		// getBroadcastIntents lists every broadcast sent so far, so only launcher shortcut
		// installs are kept.
		for (Intent intent : shadowOf(app()).getBroadcastIntents()) {
			if ("com.android.launcher.action.INSTALL_SHORTCUT".equals(intent.getAction())) {
				shortcuts.add(intent);
			}
		}
		return shortcuts;
	}

	@Test
	public void backTwiceWithinTwoSecondsCloses() throws Exception {
		MainPage main = launchMain();
		// The first back press is consumed (true) and only toasts, so the page stays open.
		assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertFalse(main.isFinishing());
		// Each back press also stops BTGGservice, which is read here from the shadow's queue of
		// stopped services.
		assertEquals(BTGGservice.class.getName(), shadowOf(main).getNextStoppedService().getComponent().getClassName());
		// The second press comes 1000 ms later, inside the two-second window, so it finishes the
		// page.
		idleFor(1000);
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(main.isFinishing());
		assertEquals(BTGGservice.class.getName(), shadowOf(main).getNextStoppedService().getComponent().getClassName());
	}

	@Test
	public void closingSavesTheBannerImages() throws Exception {
		ActivityController<MainPage> main = launchMainController();
		// Waits until the first banner picture is in the in-memory cache, so there is something to
		// save.
		waitFor(() -> MainApplication.IMAGE_CACHE.getBitmap("#W0#H0http://api.site.example/uploads/101.png") != null);
		// Taking the activity down to destroy is what must write the cache to image_cache.db.
		main.pause().stop().destroy();
		SQLiteDatabase db = app().openOrCreateDatabase("image_cache.db", 0, null);
		Cursor rows = db.rawQuery("select url from image_cache where tag = ?", new String[] { "IMAGE_CACHE" });
		assertTrue(rows.getCount() > 0);
		db.close();
	}

	@Test
	public void adsRunThroughTheStandIn() throws Exception {
		MainPage main = launchMain();
		ViewGroup content = (ViewGroup) main.findViewById(android.R.id.content);
		// The ad banner must be the last child of the content view, added after the inflated
		// layout.
		assertTrue(content.getChildAt(content.getChildCount() - 1) instanceof BaiduBanner);
	}
}
