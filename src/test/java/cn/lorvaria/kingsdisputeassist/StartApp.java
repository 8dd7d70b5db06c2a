/*
 * Runs the app once so the main screen can be looked at, rather than checked: it waits for the
 * first banner picture, prints the visible views and renders the window into a PNG. print() walks
 * the view tree depth first, printing TextViews with their text and other leaf views by class
 * name. Native graphics mode is what lets draw() produce real pixels.
 */
package cn.lorvaria.kingsdisputeassist;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command of README.md, not one of the tests: StartPage opens MainPage against the stub
 * server; what the main screen shows is printed and drawn to target/main-screen.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTestCase {
	@Test
	public void start() throws Exception {
		Robolectric.buildActivity(StartPage.class).setup();
		idleFor(1500);
		assertEquals(MainPage.class.getName(), nextStarted().getComponent().getClassName());
		MainPage main = launchMain();
		waitFor(() -> MainApplication.IMAGE_CACHE.getBitmap("#W0#H0http://api.site.example/uploads/101.png") != null);
		// An extra second of idle time lets pending layout and image updates reach the screen
		// before it is drawn.
		idleFor(1000);
		View screen = main.getWindow().getDecorView();
		print(screen);
		// The bitmap takes the decor view's laid-out size, so the window must have been measured
		// by now.
		Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(picture));
		try (FileOutputStream out = new FileOutputStream("target/main-screen.png")) {
			// For PNG, which is lossless, the quality argument of 100 is ignored.
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("saved target/main-screen.png");
	}

	private static void print(View view) {
		// An invisible group returns here, so none of its children are printed either.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			System.out.println(view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		} else {
			System.out.println(view.getClass().getSimpleName());
		}
	}
}
