/*
 * Exercises the list, search, detail and collection pages against stub data. open starts a page
 * with the list extras and waits until its loading view is gone, and titles joins the grid's
 * titles with ';'. scrollToEnd replays the scroll states that trigger paging, and waitForCount
 * checks that a count holds steady.
 */
package cn.lorvaria.kingsdisputeassist;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import cn.lorvaria.kingsdisputeassist.data.NewsRaiders;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

public class ArticlesTest extends AppTestCase {
	private static <T extends Activity> T open(Class<T> page, int typeid, String type, String title) throws Exception {
		Intent intent = new Intent(app(), page).putExtra("typeid", typeid).putExtra("type", type).putExtra("title", title);
		final T activity = Robolectric.buildActivity(page, intent).setup().get();
		// Failed loads must also hide loading_tishi, or anEmptyOrFailedListShowsNoResult would
		// time out here.
		waitFor(() -> activity.findViewById(R.id.loading_tishi).getVisibility() == View.GONE);
		return activity;
	}

	private static String titles(Activity page) {
		GridView grid = (GridView) page.findViewById(R.id.grid_tongyong);
		StringBuilder titles = new StringBuilder();
		// A grid without an adapter gives an empty string.
		for (int i = 0; grid.getAdapter() != null && i < grid.getAdapter().getCount(); i++) {
			titles.append(((NewsRaiders) grid.getAdapter().getItem(i)).getTitle()).append(';');
		}
		return titles.toString();
	}

	@Test
	public void listPagesShowTheirCategoryAndOpenAnArticle() throws Exception {
		// These are the same extras the xsgl tile in GuideFragmentOne sends.
		NewsListPage page = open(NewsListPage.class, 5487, "arcenumid", "新手攻略");
		assertEquals("新手攻略", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
		// One title with its trailing ';' means exactly one article.
		assertEquals("新手前十天发展路线;", titles(page));
		GridView grid = (GridView) page.findViewById(R.id.grid_tongyong);
		shadowOf(grid).performItemClick(0);
		Intent detail = shadowOf(page).getNextStartedActivity();
		// The first item's aid and litpic travel to the detail page as extras.
		assertEquals(301, detail.getIntExtra("aid", 0));
		assertEquals("http://api.site.example/uploads/301.png", detail.getStringExtra("litpic"));

		// Opened with typeid 0 and a null type and title, yet it shows its own title and list.
		JzsjPage jzsj = open(JzsjPage.class, 0, null, null);
		assertEquals("建筑数据", ((TextView) jzsj.findViewById(R.id.tv_title)).getText().toString());
		assertEquals("城堡升级所需资源;", titles(jzsj));
	}

	/** Scrolls to the last item; touch, fling and idle each report a state change before any page comes. */
	private static void scrollToEnd(GridView grid) {
		grid.setSelection(grid.getCount() - 1);
		idleFor(100);
		// Reads AbsListView's private mOnScrollListener to call the page's listener directly.
		AbsListView.OnScrollListener scroll = ReflectionHelpers.getField(grid, "mOnScrollListener");
		for (int state : new int[] { AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL,
				AbsListView.OnScrollListener.SCROLL_STATE_FLING, AbsListView.OnScrollListener.SCROLL_STATE_IDLE }) {
			scroll.onScrollStateChanged(grid, state);
		}
	}

	private static void waitForCount(GridView grid, int count) throws Exception {
		waitFor(() -> grid.getCount() == count);
		// The pause and second idle give a stray extra page time to arrive, so the final assert
		// proves the count stayed.
		Thread.sleep(300);
		idleFor(100);
		assertEquals(count, grid.getCount());
	}

	@Test
	public void scrollingToTheEndLoadsTheNextPageOfTheListOrTheSearchUntilThereIsNoNext() throws Exception {
		JSONArray articles = new JSONArray();
		for (int aid = 1; aid <= 45; aid++) {
			// 45 articles; even aids carry 骑兵, so aids 2, 4 … 44 give 22 matches.
			articles.put(new JSONObject().put("aid", aid).put("typeid", 9).put("title", "第" + aid + "篇" + (aid % 2 == 0 ? "骑兵" : ""))
					.put("litpic", "http://api.site.example/uploads/" + aid + ".png"));
		}
		serve(new JSONObject().put("articles", articles).toString(), "");
		SearchPage page = open(SearchPage.class, 9, "typeid", "");
		final GridView grid = (GridView) page.findViewById(R.id.grid_tongyong);
		View footer = page.findViewById(R.id.layout_loading);
		// Pages of 20: the grid holds 20, then 40, then 45 with 5 left. A fourth scroll finds no
		// more and stays at 45, and the footer shows only while more remain.
		int[] counts = { 20, 40, 45, 45 };
		for (int count : counts) {
			waitForCount(grid, count);
			assertEquals(count < 45 ? View.VISIBLE : View.GONE, footer.getVisibility());
			scrollToEnd(grid);
		}
		assertEquals("第45篇", ((NewsRaiders) grid.getAdapter().getItem(44)).getTitle());

		((EditText) page.findViewById(R.id.et_keyword)).setText("骑兵");
		page.findViewById(R.id.btn_search).performClick();
		waitFor(() -> titles(page).startsWith("第2篇骑兵;"));
		scrollToEnd(grid);
		// 22 matches arrive as 20, then 2 more after scrolling.
		waitForCount(grid, 22);
		// Index 21 is the 22nd match, aid 44.
		assertEquals("第44篇骑兵", ((NewsRaiders) grid.getAdapter().getItem(21)).getTitle());
	}

	@Test
	public void anEmptyOrFailedListShowsNoResult() throws Exception {
		// Typeid 1 lists nothing in the stub data. Stopping the server then makes the second load
		// fail, and both show the no-result view.
		assertEquals(View.VISIBLE, open(NewsListPage.class, 1, "typeid", "").findViewById(R.id.tongyong_none_result_layout)
				.getVisibility());
		server.stop();
		assertEquals(View.VISIBLE, open(NewsListPage.class, 31905, "typeid", "").findViewById(R.id.tongyong_none_result_layout)
				.getVisibility());
	}

	@Test
	public void searchReplacesTheListWithTheMatches() throws Exception {
		final SearchPage page = open(SearchPage.class, 31905, "typeid", null);
		// The stub data holds six articles for 31905.
		assertEquals(6, ((GridView) page.findViewById(R.id.grid_tongyong)).getCount());
		page.findViewById(R.id.btn_search).performClick();
		// An empty keyword is refused with a toast before any request.
		assertEquals("请输入关键字", ShadowToast.getTextOfLatestToast());
		String[] keywords = { "骑兵", "版本 更新" };
		String[] found = { "新手必看：骑兵攻略;", "版本 更新说明;" };
		for (int i = 0; i < keywords.length; i++) {
			((EditText) page.findViewById(R.id.et_keyword)).setText(keywords[i]);
			page.findViewById(R.id.btn_search).performClick();
			String expected = found[i];
			// expected is copied into a final local for the lambda.
			waitFor(() -> expected.equals(titles(page)));
		}
	}

	@Test
	public void anArticleShowsItsBodyAndIsCollectedOnce() throws Exception {
		Intent intent = new Intent(app(), NewsDetailActivity.class).putExtra("aid", 102).putExtra("title", "冬季活动开启")
				.putExtra("litpic", "http://api.site.example/uploads/102.png");
		final NewsDetailActivity page = Robolectric.buildActivity(NewsDetailActivity.class, intent).setup().get();
		waitFor(() -> ((TextView) page.findViewById(R.id.tv_body)).getText().toString().trim().equals("活动期间采集翻倍。"));
		assertEquals("冬季活动开启", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
		page.findViewById(R.id.btn_collect).performClick();
		// The second click only shows the already-collected toast, so one entry remains.
		page.findViewById(R.id.btn_collect).performClick();
		assertEquals("已收藏过了", ShadowToast.getTextOfLatestToast());
		assertEquals(1, CollectListPage.load(app()).length());

		// aid 999 is absent from the stub data, with no title and an empty litpic.
		final NewsDetailActivity unknown = Robolectric.buildActivity(NewsDetailActivity.class,
				new Intent(app(), NewsDetailActivity.class).putExtra("aid", 999).putExtra("litpic", "")).setup().get();
		waitFor(() -> ((TextView) unknown.findViewById(R.id.tv_body)).getText().toString().equals("文章不存在或网络连接失败"));
	}

	@Test
	public void collectionsListTheCollectedArticles() throws Exception {
		// Robolectric gives each test a fresh application, so nothing has been collected yet.
		CollectListPage empty = Robolectric.buildActivity(CollectListPage.class).setup().get();
		assertEquals("还没有收藏的文章", ((TextView) empty.findViewById(R.id.tv_empty)).getText().toString());

		// Collecting through the detail page fills the store the list reads.
		Robolectric.buildActivity(NewsDetailActivity.class, new Intent(app(), NewsDetailActivity.class).putExtra("aid", 103)
				.putExtra("title", "王座争夺赛规则").putExtra("litpic", "http://api.site.example/uploads/103.png")).setup().get().findViewById(R.id.btn_collect).performClick();
		CollectListPage page = Robolectric.buildActivity(CollectListPage.class).setup().get();
		ListView list = (ListView) page.findViewById(R.id.lv_list);
		// Items are the collected titles themselves.
		assertEquals("王座争夺赛规则", list.getAdapter().getItem(0));
		shadowOf(list).performItemClick(0);
		// A tap opens the detail page with the collected aid.
		assertEquals(103, shadowOf(page).getNextStartedActivity().getIntExtra("aid", 0));
	}
}
