/*
 * Tests the feedback screen and the reply badges on the main page against the stub server.
 * Developer replies are posted over HTTP, and the tests then read what the screens show. replies()
 * joins the feedback list's adapter items into one string, each followed by ';', so a whole
 * conversation is compared in one assertion. badge() looks at the last child of a view's parent,
 * which is where a badge sits when one is attached.
 */
package cn.lorvaria.kingsdisputeassist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import cn.lorvaria.kingsdisputeassist.view.BadgeView;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class FeedbackTest extends AppTestCase {
	/** The developer answers through the stub server's feedback path. */
	private static void developerReplies(String text) throws Exception {
		// With ?dev in the query, the posted text is kept as a developer reply rather than a user
		// reply.
		HttpURLConnection connection = (HttpURLConnection) new URL("http://api.example/feedback?dev").openConnection();
		connection.setDoOutput(true);
		connection.getOutputStream().write(text.getBytes(StandardCharsets.UTF_8));
		// The POST completes only once the response is asked for, so opening the input stream is
		// what makes the reply reach the server before the test goes on.
		connection.getInputStream().close();
	}

	private static String replies(FeedBackActivity page) {
		ListView list = (ListView) page.findViewById(R.id.lv_list);
		StringBuilder replies = new StringBuilder();
		// Each item is added through its toString, so two items "a" and "b" give "a;b;", and an
		// empty list gives "".
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			replies.append(list.getAdapter().getItem(i)).append(';');
		}
		return replies.toString();
	}

	/** The badge over a view, or null when there is none. */
	private static BadgeView badge(View target) {
		ViewGroup frame = (ViewGroup) target.getParent();
		// With no badge attached, the last child is some other view (or the target itself when it
		// is alone), and that is not a BadgeView, so null comes back.
		View last = frame.getChildAt(frame.getChildCount() - 1);
		return last instanceof BadgeView ? (BadgeView) last : null;
	}

	@Test
	public void repliesAreSentAndShownInOrder() throws Exception {
		// The reply is posted before the page opens, so the page has to load it on its own.
		developerReplies("欢迎反馈");
		final FeedBackActivity page = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
		// The replies load in the background. Matching the exact string also proves that nothing
		// else is listed.
		waitFor(() -> replies(page).equals("开发者：欢迎反馈;"));
		// Sending with the field still empty only toasts and adds no list entry, as the single new
		// entry checked below shows.
		page.findViewById(R.id.btn_send).performClick();
		assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
		((EditText) page.findViewById(R.id.et_content)).setText("搜索没有结果");
		page.findViewById(R.id.btn_send).performClick();
		// The user's entry is listed at once. The server's copy arrives later and is awaited
		// separately.
		assertEquals("开发者：欢迎反馈;我：搜索没有结果;", replies(page));
		waitFor(() -> server.userReplies.length() == 1);
		assertEquals("搜索没有结果", server.userReplies.get(0));
	}

	@Test
	public void developerRepliesShowAsBadgesOnce() throws Exception {
		MainPage main = launchMain();
		// There is no event to wait for when no badge should appear, so a fixed sleep and idle
		// give any background check time to finish first.
		Thread.sleep(300);
		idleFor(100);
		assertEquals(null, badge(main.findViewById(R.id.btn_mode)));

		developerReplies("已收到");
		developerReplies("下个版本修复");
		// Both replies are posted before this launch, so its badge count is 2.
		final MainPage second = launchMain();
		final View menuButton = second.findViewById(R.id.btn_mode);
		waitFor(() -> badge(menuButton) != null);
		View feedbackIcon = menu(second).getContentView().findViewById(R.id.img_fb);
		assertEquals("2", badge(menuButton).getText().toString());
		assertEquals("2", badge(feedbackIcon).getText().toString());
		assertTrue(badge(menuButton).isShown());
		// Opening feedback from the menu hides both badges: the menu button's badge is no longer
		// shown, and the icon's badge becomes GONE.
		tapMenu(second, R.id.pop_feedback);
		assertFalse(badge(menuButton).isShown());
		assertEquals(View.GONE, badge(feedbackIcon).getVisibility());
		assertEquals(FeedBackActivity.class.getName(), shadowOf(second).getNextStartedActivity().getComponent().getClassName());
		FeedBackActivity page = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
		assertEquals("开发者：已收到;开发者：下个版本修复;", replies(page));

		// Each reply reaches the device once: the next start shows no badge.
		MainPage third = launchMain();
		Thread.sleep(300);
		idleFor(100);
		assertEquals(null, badge(third.findViewById(R.id.btn_mode)));
	}
}
