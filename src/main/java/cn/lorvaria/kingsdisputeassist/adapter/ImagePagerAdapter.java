/*
 * Feeds a ViewPager with banner images. Each page is a fresh ImageView, loaded through the shared
 * Volley image cache, that opens its article in NewsDetailActivity when tapped. With the infinite
 * loop on, the count is Integer.MAX_VALUE and positions wrap onto the list by modulo, so paging
 * never reaches an end.
 */
package cn.lorvaria.kingsdisputeassist.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.lorvaria.kingsdisputeassist.MainApplication;
import cn.lorvaria.kingsdisputeassist.NewsDetailActivity;
import cn.lorvaria.kingsdisputeassist.R;
import cn.lorvaria.kingsdisputeassist.data.BNData;

import com.android.volley.toolbox.ImageLoader;

import java.util.List;

/**
 * The banner pages: each shows its article's picture and opens the article when tapped. In an
 * infinite loop the pages repeat the banners without end.
 */
public class ImagePagerAdapter extends PagerAdapter {
	private final Context context;
	private final List<BNData> bannerList;
	private final ImageLoader imageLoader;
	private boolean isInfiniteLoop;

	public ImagePagerAdapter(Context context, List<BNData> bannerList) {
		this.context = context;
		this.bannerList = bannerList;
		imageLoader = new ImageLoader(MainApplication.queue, MainApplication.IMAGE_CACHE);
	}

	/**
	 * Returns this so the call chains onto the constructor.
	 */
	public ImagePagerAdapter setInfiniteLoop(boolean isInfiniteLoop) {
		this.isInfiniteLoop = isInfiniteLoop;
		return this;
	}

	@Override
	public int getCount() {
		return isInfiniteLoop ? Integer.MAX_VALUE : bannerList.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// The position wraps by the list size: with 3 banners, page 7 shows banner 1. An empty
		// list makes this modulo throw ArithmeticException.
		final BNData banner = bannerList.get(position % bannerList.size());
		ImageView imageView = new ImageView(context);
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		imageLoader.get(banner.getLitpic(), ImageLoader.getImageListener(imageView, R.drawable.icon, R.drawable.icon));
		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, NewsDetailActivity.class);
				intent.putExtra("aid", banner.getAid());
				intent.putExtra("title", banner.getTitle());
				intent.putExtra("litpic", banner.getLitpic());
				context.startActivity(intent);
			}
		});
		container.addView(imageView);
		return imageView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// The page object is the view itself, so destroying a page only removes it, and
		// isViewFromObject matches by identity.
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
