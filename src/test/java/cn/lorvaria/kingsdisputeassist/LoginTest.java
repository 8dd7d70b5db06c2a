/*
 * Signs in through LoginActivity against the stub server and checks what the app keeps in the
 * "kingsdisputeassist" preferences (uid and userName). It also checks how the menu's logout row
 * follows the signed-in state. Every logoutRow() call also asserts that the divider under that row
 * has the same visibility as the row.
 */
package cn.lorvaria.kingsdisputeassist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;

import cn.lorvaria.kingsdisputeassist.usemanager.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends AppTestCase {
	private static SharedPreferences preferences() {
		// The file name and keys must match those the app writes. Mode 0 is Context.MODE_PRIVATE.
		return app().getSharedPreferences("kingsdisputeassist", 0);
	}

	private static LoginActivity login(String userName, String password) {
		LoginActivity page = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) page.findViewById(R.id.et_username)).setText(userName);
		((EditText) page.findViewById(R.id.et_password)).setText(password);
		// The empty-field check answers at once, but a filled form goes to the server, so callers
		// wait after this returns.
		page.findViewById(R.id.btn_login).performClick();
		return page;
	}

	private static int logoutRow(MainPage main) {
		View window = menu(main).getContentView();
		int row = window.findViewById(R.id.pop_logon).getVisibility();
		assertEquals(row, window.findViewById(R.id.iv_line).getVisibility());
		return row;
	}

	@Test
	public void loginChecksTheFieldsAndStoresTheUser() throws Exception {
		login("tester", "");
		assertEquals("请输入用户名和密码", ShadowToast.getTextOfLatestToast());
		login("tester", "wrong");
		waitFor(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
		// -1 is the default given here, so a failed login must leave uid unset.
		assertEquals(-1, preferences().getInt("uid", -1));
		LoginActivity page = login("tester", "secret");
		waitFor(page::isFinishing);
		// 7 is the uid the server answers for this user.
		assertEquals(7, preferences().getInt("uid", -1));
		assertEquals("tester", preferences().getString("userName", null));
	}

	@Test
	public void theLoginBroadcastShowsTheLogoutRow() throws Exception {
		MainPage main = launchMain();
		assertEquals(View.GONE, logoutRow(main));
		LoginActivity page = login("tester", "secret");
		waitFor(page::isFinishing);
		assertEquals(View.VISIBLE, logoutRow(main));
		// A MainPage launched after login must also read the stored user, not only the page that
		// was already open.
		assertEquals(View.VISIBLE, logoutRow(launchMain()));
	}

	@Test
	public void logoutForgetsTheUser() throws Exception {
		// commit() writes synchronously, so the main page built next already sees a signed-in
		// user.
		preferences().edit().putInt("uid", 7).putString("userName", "tester").commit();
		MainPage main = launchMain();
		assertEquals(View.VISIBLE, logoutRow(main));
		tapMenu(main, R.id.pop_logon);
		// The default here is 0, so reading -1 proves that logout wrote -1 rather than removing
		// the key. Likewise, "" below proves an empty name was written rather than the key
		// removed.
		assertEquals(-1, preferences().getInt("uid", 0));
		assertEquals("", preferences().getString("userName", null));
		assertEquals(View.GONE, logoutRow(main));
		assertEquals("您已退出登录", ShadowToast.getTextOfLatestToast());
		// Tapping logout also dismisses the menu and leaves the menu button showing.
		assertFalse(menu(main).isShowing());
		assertTrue(main.findViewById(R.id.btn_mode).isShown());
	}
}
