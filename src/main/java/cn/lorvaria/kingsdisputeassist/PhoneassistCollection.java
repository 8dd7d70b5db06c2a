/*
 * Fetches the recommended apps as JSON and fills a list with each app's name, version and size. A
 * tap opens the app's link with a view intent. The apps field and the adapter are filled in the
 * same loop, so a list position indexes the matching app.
 */
package cn.lorvaria.kingsdisputeassist;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.lorvaria.kingsdisputeassist.data.AppListItemData;
import cn.lorvaria.kingsdisputeassist.util.ToastUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The recommended apps with version and size; a tap opens an app's link.
 */
public class PhoneassistCollection extends BaseActivity {
	private final List<AppListItemData> apps = new ArrayList<AppListItemData>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.simple_list);
		((TextView) findViewById(R.id.tv_title)).setText("游戏推荐");
		final ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
		ListView list = (ListView) findViewById(R.id.lv_list);
		list.setAdapter(adapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Uri.parse accepts any string, so the link's scheme decides which handler opens
				// it.
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(apps.get(position).getWlink())));
			}
		});
		MainApplication.queue.add(new JsonObjectRequest("http://api.site.example/index.php?m=App&a=lists", null,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						JSONArray data = response.optJSONArray("data");
						// A response without a data array leaves the list empty without error,
						// because the null check sits in the loop condition.
						for (int i = 0; data != null && i < data.length(); i++) {
							JSONObject item = data.optJSONObject(i);
							AppListItemData app = new AppListItemData();
							app.setId(item.optInt("id"));
							app.setName(item.optString("name"));
							app.setVersion(item.optString("version"));
							// The size is narrowed from double to float, and the row shows it with
							// an M suffix; for example, 12.5 is shown as 12.5M.
							app.setSize((float) item.optDouble("size"));
							app.setWlink(item.optString("wlink"));
							apps.add(app);
							adapter.add(app.getName() + "  v" + app.getVersion() + "  " + app.getSize() + "M");
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// A network or parse failure only shows a toast; the list stays as it was.
						ToastUtils.show(PhoneassistCollection.this, "网络连接失败，请检查网络是否正常");
					}
				}));
	}
}
