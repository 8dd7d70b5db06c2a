/*
 * Waits 1500 ms on the splash layout, then starts MainPage and finishes itself so that back does
 * not return here.
 */
package cn.lorvaria.kingsdisputeassist;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

/**
 * The launcher screen: shows the app name for a moment, then opens MainPage.
 */
public class StartPage extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.start);
		// new Handler() binds to the UI thread's looper, so the runnable runs there.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				startActivity(new Intent(StartPage.this, MainPage.class));
				finish();
			}
		}, 1500);
	}
}
