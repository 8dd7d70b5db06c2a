/*
 * Base for the app's Robolectric tests. Before each test a StubServer starts and the shortcut is
 * marked done; after it, pending Volley requests are cancelled and the server is stopped. Helpers
 * drive the paused main looper, pop started intents, launch MainPage once its banners load, and
 * reach MainPage's popup menu by reflection. serve swaps the server mid-test.
 */
package cn.lorvaria.kingsdisputeassist;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.PopupWindow;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import stub.StubServer;

/**
 * Each test runs the app against a stub server of its own with the data in stubs/data.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
	/**
	 * Replaced by serve, so stopServer always stops whichever server is current.
	 */
	protected StubServer server;

	@Before
	public void startServer() throws Exception {
		server = new StubServer();
		// The shortcut counts as made, so that no test's shortcut thread outlives it; the shortcut's
		// own tests remove this.
		app().getSharedPreferences("kingsdisputeassist", 0).edit().putString(MainPage.cutflag, "done").commit();
	}

	@After
	public void stopServer() {
		// Answers still on their way must not reach the next test.
		MainApplication.queue.cancelAll(request -> true);
		server.stop();
	}

	/** Serves this data (null: that of stubs/data) and update document instead of those in stubs/data. */
	protected void serve(String json, String updateXml) throws Exception {
		server.stop();
		File dir = Files.createTempDirectory("stub").toFile();
		// update.xml is written beside site.json and the server only gets that path; an empty
		// updateXml writes an empty file.
		Files.write(new File(dir, "update.xml").toPath(), updateXml.getBytes(StandardCharsets.UTF_8));
		Files.write(new File(dir, "site.json").toPath(),
				json == null ? Files.readAllBytes(new File("stubs/data/site.json").toPath()) : json.getBytes(StandardCharsets.UTF_8));
		server = new StubServer(new File(dir, "site.json").getPath());
	}

	/** Runs the main looper until the condition holds, for 10 s at most. */
	protected static void waitFor(Callable<Boolean> condition) throws Exception {
		// Wall-clock deadline of 10 000 ms. The loop alternates running queued main-looper tasks
		// with a 20 ms sleep that lets network threads deliver.
		long end = System.currentTimeMillis() + 10000;
		while (!condition.call()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
	}

	protected static void idleFor(long millis) {
		// Advances the looper's clock, running delayed tasks due in that time, such as animations
		// or auto-scroll.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	protected static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	protected static Intent nextStarted() {
		// Pops one intent per call and returns null once none is left.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** MainPage as the user opens it, with the banners loaded. */
	protected static ActivityController<MainPage> launchMainController() throws Exception {
		ActivityController<MainPage> controller = Robolectric.buildActivity(MainPage.class).setup();
		// The pager gets its adapter only when the banner answer has arrived.
		waitFor(() -> ((ViewPager) controller.get().findViewById(R.id.tuijian_pager)).getAdapter() != null);
		return controller;
	}

	protected static MainPage launchMain() throws Exception {
		return launchMainController().get();
	}

	protected static PopupWindow menu(MainPage main) {
		// Reads MainPage's private pop field, so renaming that field breaks these tests.
		return ReflectionHelpers.getField(main, "pop");
	}

	/** Opens the popup menu and taps one of its views. */
	protected static void tapMenu(MainPage main, int id) {
		main.findViewById(R.id.btn_mode).performClick();
		// The popup is opened first so its content view holds the item to tap.
		menu(main).getContentView().findViewById(id).performClick();
	}
}
