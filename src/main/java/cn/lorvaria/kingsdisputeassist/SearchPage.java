/*
 * Hosts a list fragment that gets the intent's extras as its arguments. Each search press passes
 * the trimmed keyword to the fragment's initData, while an empty keyword only shows a toast.
 */
package cn.lorvaria.kingsdisputeassist;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import cn.lorvaria.kingsdisputeassist.fragment.GongzhuFragment;
import cn.lorvaria.kingsdisputeassist.util.ToastUtils;

/**
 * Searches the articles of the category in the extras typeid and type by keyword.
 */
public class SearchPage extends BaseActivity {
	private GongzhuFragment fragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_page);
		fragment = new GongzhuFragment();
		// Unlike NewsListPage, all extras are passed through as they are, so the caller must
		// supply typeid and type itself.
		fragment.setArguments(getIntent().getExtras());
		getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, fragment).commit();
		final EditText keyword = (EditText) findViewById(R.id.et_keyword);
		findViewById(R.id.btn_search).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String text = keyword.getText().toString().trim();
				if (text.length() == 0) {
					ToastUtils.show(SearchPage.this, "请输入关键字");
				} else {
					fragment.initData(text);
				}
			}
		});
	}
}
