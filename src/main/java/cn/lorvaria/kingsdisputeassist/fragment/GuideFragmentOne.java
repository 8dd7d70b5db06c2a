/*
 * Builds the home menu. onCreateView inflates first_menu and flips its children in on newer
 * devices. initView then looks up nine tile layouts inside that view, sets the kjjd tile and the
 * from field by install channel, and makes this fragment every tile's click listener. A click
 * first runs a short press animation. Its callback matches the clicked view against the tile
 * fields, logs an analytics event and starts the tile's page. onResume and onPause bracket the
 * page and the session for the analytics library.
 */
package cn.lorvaria.kingsdisputeassist.fragment;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.lorvaria.kingsdisputeassist.BzdqPage;
import cn.lorvaria.kingsdisputeassist.GGWebActivity;
import cn.lorvaria.kingsdisputeassist.JzsjPage;
import cn.lorvaria.kingsdisputeassist.NewGiftPage;
import cn.lorvaria.kingsdisputeassist.NewsListPage;
import cn.lorvaria.kingsdisputeassist.PhoneassistCollection;
import cn.lorvaria.kingsdisputeassist.R;
import cn.lorvaria.kingsdisputeassist.VideoListPage;
import cn.lorvaria.kingsdisputeassist.util.ButtonClickAnimationUtil;
import cn.lorvaria.kingsdisputeassist.util.StringUtils;
import cn.lorvaria.kingsdisputeassist.util.SwitchAnimationUtil;

import com.umeng.analytics.MobclickAgent;

/**
 * Home menu of tiles. One click handler routes each tile to its page. List pages receive typeid,
 * type and title extras.
 */
public class GuideFragmentOne extends Fragment implements
		View.OnClickListener {
	/**
	 * Root of the inflated menu. initView searches for tiles only inside it, so it must be set
	 * before initView runs.
	 */
	private View firstView;
	private LinearLayout layoutZxxw;
	private LinearLayout layoutBzdq;
	private LinearLayout layoutJzsj;
	private LinearLayout layoutZbgl;
	private LinearLayout layoutXsgl;
	private LinearLayout layoutJdsp;
	private LinearLayout layoutGcjq;// 攻城技巧
	private LinearLayout layoutKjjd;// 兵种介绍
	private LinearLayout layoutLbdq;// 礼包大全

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The container is not used: the view is inflated with the activity as context and no
		// parent, and the fragment manager attaches the returned root.
		firstView = View.inflate(getActivity(), R.layout.first_menu, null);
		// The flip animation only runs on API 14 and above. Older devices show the menu without
		// it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			// Each direct child of the menu root starts turned 90 degrees and rotates flat over
			// 300 ms, child i starting i × 50 ms late, so the fourth child (i = 3) begins at 150
			// ms.
			SwitchAnimationUtil animationUtil = new SwitchAnimationUtil();
			animationUtil.startAnimation(firstView,
					SwitchAnimationUtil.AnimationType.FLIP_HORIZON);
		}
		// Runs after the inflate, so every findViewById below finds its tile. The flip only
		// changes rotation and does not affect the lookup.
		initView();
		return firstView;
	}

	private void initView() {
		layoutZxxw = (LinearLayout) firstView.findViewById(R.id.layout_zxxw);// 最新消息
		layoutBzdq = (LinearLayout) firstView.findViewById(R.id.layout_bzdq);
		layoutJzsj = (LinearLayout) firstView.findViewById(R.id.layout_jzsj);
		layoutZbgl = (LinearLayout) firstView.findViewById(R.id.layout_zbgl);// 装备攻略
		layoutXsgl = (LinearLayout) firstView.findViewById(R.id.layout_xsgl);// 新手攻略
		layoutJdsp = (LinearLayout) firstView.findViewById(R.id.layout_jdsp);
		layoutGcjq = (LinearLayout) firstView.findViewById(R.id.layout_gcjq);
		layoutKjjd = (LinearLayout) firstView.findViewById(R.id.layout_kjjd);
		layoutLbdq = (LinearLayout) firstView.findViewById(R.id.layout_lbdq);
		// INVISIBLE keeps the tile's slot in the layout, so the other tiles do not shift.
		layoutLbdq.setVisibility(View.INVISIBLE);
		// The channel comes from the UMENG_CHANNEL manifest meta-data. Two channel values change
		// the kjjd tile's background and set from to 1 or 2. Any other value, or none, leaves from
		// at 0.
		if (StringUtils.getMetaValue(getActivity(), "UMENG_CHANNEL") != null
				&& StringUtils.getMetaValue(getActivity(), "UMENG_CHANNEL")
						.equals("jifeng")) {
			layoutKjjd.setBackgroundResource(R.drawable.ic_10);
			from = 1;
		}

		// This check runs even when the first one matched, reading the meta-data twice more. One
		// string cannot equal both values, so from ends as exactly 0, 1 or 2.
		if (StringUtils.getMetaValue(getActivity(), "UMENG_CHANNEL") != null
				&& StringUtils.getMetaValue(getActivity(), "UMENG_CHANNEL")
						.equals("lenovo")) {
			layoutKjjd.setBackgroundResource(R.drawable.ic_10);
			from = 2;
		}
		// Every tile, including the invisible lbdq one, routes to onClick below. An INVISIBLE view
		// gets no touches from its parent, so that branch runs only if the tile is shown again or
		// clicked from code.
		layoutZxxw.setOnClickListener(this);
		layoutBzdq.setOnClickListener(this);
		layoutJzsj.setOnClickListener(this);
		layoutZbgl.setOnClickListener(this);
		layoutXsgl.setOnClickListener(this);
		layoutJdsp.setOnClickListener(this);
		layoutGcjq.setOnClickListener(this);
		layoutKjjd.setOnClickListener(this);
		layoutLbdq.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Navigation runs in the animation callback, so the page opens after the click animation.
		ButtonClickAnimationUtil.animateClickView(v,
				new ButtonClickAnimationUtil.ClickAnimation() {
					@Override
					public void onClick(View v) {
						// The inner v is the same view handed to animateClickView. Tiles are told
						// apart by identity with the fields set in initView, and a view matching
						// none of them does nothing.
						if (v == layoutZxxw) {
							// Each branch records its own event id first, then starts its page.
							MobclickAgent.onEvent(getActivity(),
									"kingsdisputeassist001");
							Intent intent = new Intent(getActivity(),
									NewsListPage.class);
							intent.putExtra("typeid", 31905);
							// The "type" extra says how NewsListPage should read typeid. It is
							// "typeid" here and "arcenumid" for some other tiles, so each number
							// must stay paired with its type.
							intent.putExtra("type", "typeid");
							intent.putExtra("title", "最新资讯");
							startActivity(intent);
						} else if (v == layoutJzsj) {
							MobclickAgent.onEvent(getActivity(),
									"famineassist007");
							startActivity(new Intent(getActivity(),
									JzsjPage.class));
						} else if (v == layoutBzdq) {
							MobclickAgent.onEvent(getActivity(),
									"famineassist008");
							startActivity(new Intent(getActivity(),
									BzdqPage.class));
						} else if (v == layoutZbgl) {
							MobclickAgent.onEvent(getActivity(),
									"famineassist009");
							Intent intent = new Intent(getActivity(),
									NewsListPage.class);
							intent.putExtra("typeid", 34200);
							intent.putExtra("type", "typeid");
							intent.putExtra("title", "装备攻略");
							startActivity(intent);
						} else if (v == layoutXsgl) {
							MobclickAgent.onEvent(getActivity(),
									"famineassist010");
							Intent intent = new Intent(getActivity(),
									NewsListPage.class);
							// This tile pairs 5487 with arcenumid; ArticlesTest opens NewsListPage
							// with these same three extras.
							intent.putExtra("typeid", 5487);
							intent.putExtra("type", "arcenumid");
							intent.putExtra("title", "新手攻略");
							startActivity(intent);
						} else if (v == layoutJdsp) {
							MobclickAgent.onEvent(getActivity(),
									"kingsdisputeassist003");
							Intent intent = new Intent(getActivity(),
									VideoListPage.class);
							// VideoListPage receives the same typeid, type and title extras as the
							// news list.
							intent.putExtra("typeid", 31913);
							intent.putExtra("type", "typeid");
							intent.putExtra("title", "经典视频");
							startActivity(intent);
						} else if (v == layoutGcjq) {
							MobclickAgent.onEvent(getActivity(),
									"famineassist012");
							Intent intent = new Intent(getActivity(),
									NewsListPage.class);
							intent.putExtra("typeid", 5677);
							intent.putExtra("type", "arcenumid");
							intent.putExtra("title", "攻城技巧");
							startActivity(intent);
						} else if (v == layoutKjjd) {
							MobclickAgent.onEvent(getActivity(),
									"famineassist013");
							// from picks the kjjd target: 1 opens a web page, 2 opens the
							// collection page, and 0 opens the news list.
							if (from == 1) {
								Intent intent = new Intent(getActivity(),
										GGWebActivity.class);
								intent.putExtra("webtitle", "游戏推荐");
								// This branch passes weburl and webtitle instead of the typeid,
								// type and title extras.
								intent.putExtra("weburl",
										"http://h5game.gfan.com/html.php?gid=7");
								startActivity(intent);
							} else if (from == 2) {
								startActivity(new Intent(getActivity(),
										PhoneassistCollection.class));
							} else {
								Intent intent = new Intent(getActivity(),
										NewsListPage.class);
								intent.putExtra("typeid", 5679);
								intent.putExtra("type", "arcenumid");
								intent.putExtra("title", "兵种介绍");
								startActivity(intent);
							}
						} else if (v == layoutLbdq) {
							MobclickAgent.onEvent(getActivity(),
									"kingsdisputeassist005");
							startActivity(new Intent(getActivity(),
									NewGiftPage.class));
						}
					}
				});
	}

	/**
	 * Set only in initView, from the channel check. It defaults to 0.
	 */
	int from;

	@Override
	public void onPause() {
		super.onPause();
		// The page name must be spelled the same here and in onPageStart, or the analytics library
		// cannot pair the start with the end.
		MobclickAgent.onPageEnd("GudegFragmentone");
		// Besides the page end, this also ends the activity's session time for the analytics
		// library. onResume starts it again.
		MobclickAgent.onPause(getActivity());
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("GudegFragmentone");
		MobclickAgent.onResume(getActivity());
	}
}
