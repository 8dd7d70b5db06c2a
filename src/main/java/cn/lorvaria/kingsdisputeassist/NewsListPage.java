/*
 * Hosts one list fragment under the title extra and passes it the typeid and type extras as its
 * arguments. Subclasses such as JzsjPage set these extras on the intent before calling this
 * onCreate.
 */
package cn.lorvaria.kingsdisputeassist;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import cn.lorvaria.kingsdisputeassist.fragment.GongzhuFragment;

/**
 * An article list under its title. The extras are typeid, type ("typeid" or "arcenumid", which key
 * the list is asked by) and title.
 */
public class NewsListPage extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.list_page);
		Intent intent = getIntent();
		((TextView) findViewById(R.id.tv_title)).setText(intent.getStringExtra("title"));
		Bundle bundle = new Bundle();
		// A missing typeid extra is passed on as 0.
		bundle.putInt("typeid", intent.getIntExtra("typeid", 0));
		bundle.putString("type", intent.getStringExtra("type"));
		GongzhuFragment fragment = new GongzhuFragment();
		fragment.setArguments(bundle);
		getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, fragment).commit();
	}
}
