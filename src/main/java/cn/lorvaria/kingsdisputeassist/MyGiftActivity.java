/*
 * Shows the shared list_page layout with only its title set. No fragment is added, so the content
 * area stays empty.
 */
package cn.lorvaria.kingsdisputeassist;

import android.os.Bundle;
import android.widget.TextView;

/**
 * 我的礼包: a plain screen under its title (its menu row is hidden).
 */
public class MyGiftActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.list_page);
		((TextView) findViewById(R.id.tv_title)).setText("我的礼包");
	}
}
