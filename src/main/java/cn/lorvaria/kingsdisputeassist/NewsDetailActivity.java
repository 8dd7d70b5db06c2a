/*
 * Shows one article from the aid, title and litpic extras. The title appears at once, the picture
 * comes through the shared image loader and cache, and the body arrives once a JSON request to the
 * article API returns. The collect button appends the article to the array that
 * CollectListPage.load reads, skips an aid already there, and rewrites the whole array to
 * preferences.
 */
package cn.lorvaria.kingsdisputeassist;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.lorvaria.kingsdisputeassist.util.ToastUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * An article (extras aid, title, litpic): its title, picture and body, and a button that collects
 * it.
 */
public class NewsDetailActivity extends BaseActivity {
	private int aid;
	private String title, litpic;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.news_detail);
		aid = getIntent().getIntExtra("aid", 0);
		title = getIntent().getStringExtra("title");
		litpic = getIntent().getStringExtra("litpic");
		((TextView) findViewById(R.id.tv_title)).setText(title);
		final TextView body = (TextView) findViewById(R.id.tv_body);
		new ImageLoader(MainApplication.queue, MainApplication.IMAGE_CACHE).get(litpic,
				ImageLoader.getImageListener((ImageView) findViewById(R.id.iv_litpic), R.drawable.icon, R.drawable.icon));
		MainApplication.queue.add(new JsonObjectRequest("http://api.example/index.php?m=Article&a=show&aid=" + aid, null,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						// The body field holds HTML and is rendered into styled text; a missing
						// field renders as empty because optString defaults to "".
						body.setText(Html.fromHtml(response.optString("body")));
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						body.setText("文章不存在或网络连接失败");
					}
				}));
		findViewById(R.id.btn_collect).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				collect();
			}
		});
	}

	private void collect() {
		JSONArray collects = CollectListPage.load(this);
		// Duplicates are matched by aid alone, so an article is stored only once even if its title
		// has changed.
		for (int i = 0; i < collects.length(); i++) {
			if (collects.optJSONObject(i).optInt("aid") == aid) {
				ToastUtils.show(this, "已收藏过了");
				return;
			}
		}
		try {
			collects.put(new JSONObject().put("aid", aid).put("title", title).put("litpic", litpic));
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		// commit writes synchronously, so the list is saved before the success toast appears.
		getSharedPreferences("collect", MODE_PRIVATE).edit().putString("list", collects.toString()).commit();
		ToastUtils.show(this, "收藏成功");
	}
}
