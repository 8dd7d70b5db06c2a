/*
 * Shows the articles saved by NewsDetailActivity, read from one JSON string in private
 * preferences, and opens a tapped one in the detail screen. load is shared: the detail screen
 * reads the same array, appends to it and writes it back. Both sides must therefore agree on the
 * preferences name, the key and the object fields.
 */
package cn.lorvaria.kingsdisputeassist;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The collected articles; a tap opens one.
 */
public class CollectListPage extends BaseActivity {
	/**
	 * The collection: a JSON array of { aid, title, litpic } in the "collect" preferences.
	 */
	static JSONArray load(Context context) {
		try {
			// With nothing stored, the default "[]" gives an empty array. A stored string that is
			// not a JSON array throws unchecked.
			return new JSONArray(context.getSharedPreferences("collect", MODE_PRIVATE).getString("list", "[]"));
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.simple_list);
		((TextView) findViewById(R.id.tv_title)).setText("我的收藏");
		// The array is loaded once per creation, so an article collected while this screen stays
		// open appears only after the screen is recreated. The click handler indexes this same
		// array, whose order matches the titles.
		final JSONArray collects = load(this);
		List<String> titles = new ArrayList<String>();
		for (int i = 0; i < collects.length(); i++) {
			titles.add(collects.optJSONObject(i).optString("title"));
		}
		if (titles.isEmpty()) {
			((TextView) findViewById(R.id.tv_empty)).setText("还没有收藏的文章");
		}
		ListView list = (ListView) findViewById(R.id.lv_list);
		list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, titles));
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				JSONObject article = collects.optJSONObject(position);
				Intent intent = new Intent(CollectListPage.this, NewsDetailActivity.class);
				intent.putExtra("aid", article.optInt("aid"));
				intent.putExtra("title", article.optString("title"));
				intent.putExtra("litpic", article.optString("litpic"));
				startActivity(intent);
			}
		});
	}
}
