/*
 * Opens the layout's web view on the URL passed in the weburl extra and shows the webtitle extra
 * as the heading; neither extra is checked.
 */
package cn.lorvaria.kingsdisputeassist;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

/**
 * A web page (extra weburl) under its title (extra webtitle).
 */
public class GGWebActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.web_page);
		((TextView) findViewById(R.id.tv_title)).setText(getIntent().getStringExtra("webtitle"));
		((WebView) findViewById(R.id.webview)).loadUrl(getIntent().getStringExtra("weburl"));
	}
}
