/*
 * Binds article items to rows of the item layout: the title text and the picture loaded through
 * the shared Volley image cache. The list is held by reference, so the row count follows its
 * current size.
 */
package cn.lorvaria.kingsdisputeassist.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.lorvaria.kingsdisputeassist.MainApplication;
import cn.lorvaria.kingsdisputeassist.R;
import cn.lorvaria.kingsdisputeassist.data.NewsRaiders;

import com.android.volley.toolbox.ImageLoader;

import java.util.List;

/**
 * The article list's items: picture and title.
 */
public class TongYongListAdapter extends BaseAdapter {
	private final Context context;
	private final List<NewsRaiders> list;
	private final ImageLoader imageLoader;

	public TongYongListAdapter(Context context, List<NewsRaiders> list) {
		this.context = context;
		this.list = list;
		imageLoader = new ImageLoader(MainApplication.queue, MainApplication.IMAGE_CACHE);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so they do not stay stable if the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Rows are reused when offered. A recycled row has both its title and its picture reset,
		// so no old content stays.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_tongyong, null);
		}
		NewsRaiders item = list.get(position);
		((TextView) convertView.findViewById(R.id.tv_title)).setText(item.getTitle());
		ImageView litpic = (ImageView) convertView.findViewById(R.id.iv_litpic);
		imageLoader.get(item.getLitpic(), ImageLoader.getImageListener(litpic, R.drawable.icon, R.drawable.icon));
		return convertView;
	}
}
