/*
 * Drives the app's home screen: onCreate builds the layout, an options popup, a local login
 * receiver and an update check, then calls initView, initGuide, initListener and initAllItems in
 * that order, because the later steps use the views initView looks up. Work started on plain
 * threads, and the banner request's callbacks, wrap their UI steps in a HandlerMission and send it
 * to messageHandler, which is built on the main looper. The signed-in state is the "uid"
 * preference, where -1 means signed out, and it decides whether the logout row shows. The activity
 * also loads a banner list into an auto-scrolling pager, offers a home-screen shortcut once per
 * install, shows feedback-reply badges and starts the ad and analytics SDKs.
 */
package cn.lorvaria.kingsdisputeassist;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.FrameLayout.LayoutParams;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.lorvaria.kingsdisputeassist.AdUtils.BaiduLmAd;
import cn.lorvaria.kingsdisputeassist.adapter.ImagePagerAdapter;
import cn.lorvaria.kingsdisputeassist.adapter.MyFragmentPagerAdapter;
import cn.lorvaria.kingsdisputeassist.data.BNData;
import cn.lorvaria.kingsdisputeassist.data.GGData;
import cn.lorvaria.kingsdisputeassist.dialog.Effectstype;
import cn.lorvaria.kingsdisputeassist.dialog.NiftyDialogBuilder;
import cn.lorvaria.kingsdisputeassist.dialog.util.BitmapCache;
import cn.lorvaria.kingsdisputeassist.fragment.GuideFragmentOne;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.ImageLoader.ImageContainer;
import com.android.volley.toolbox.ImageLoader.ImageListener;
import com.android.volley.toolbox.JsonObjectRequest;
import cn.lorvaria.kingsdisputeassist.usemanager.LoginActivity;
import cn.lorvaria.kingsdisputeassist.util.AnimationUtil;
import cn.lorvaria.kingsdisputeassist.util.BTGGservice;
import cn.lorvaria.kingsdisputeassist.util.DownloadServices;
import cn.lorvaria.kingsdisputeassist.util.LogUtil;
import cn.lorvaria.kingsdisputeassist.util.MessageHandler;
import cn.lorvaria.kingsdisputeassist.util.MessageHandler.HandlerMission;
import cn.lorvaria.kingsdisputeassist.util.NetAddress;
import cn.lorvaria.kingsdisputeassist.util.NetTool;
import cn.lorvaria.kingsdisputeassist.util.StringUtils;
import cn.lorvaria.kingsdisputeassist.util.ToastUtils;
import cn.lorvaria.kingsdisputeassist.util.UpdateManager;
import cn.lorvaria.kingsdisputeassist.view.AutoScrollViewPager;
import cn.lorvaria.kingsdisputeassist.view.BadgeView;
import cn.lorvaria.kingsdisputeassist.view.JazzyViewPager;
import cn.lorvaria.kingsdisputeassist.view.JazzyViewPager.TransitionEffect;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import cn.trinea.android.common.util.ListUtils;

import com.baidu.autoupdatesdk.BDAutoUpdateSDK;
import com.baidu.autoupdatesdk.UICheckUpdateCallback;
import com.baidu.ops.appunion.sdk.AppUnionSDK;
import com.baidu.ops.appunion.sdk.InterstitialAdListener;
import com.baidu.ops.appunion.sdk.banner.BaiduBanner;
import com.baidu.ops.appunion.sdk.banner.BannerType;
import com.umeng.analytics.MobclickAgent;
import com.umeng.fb.FeedbackAgent;
import com.umeng.fb.model.Conversation;
import com.umeng.fb.model.DevReply;
import com.umeng.fb.model.Reply;

import java.lang.reflect.Method;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MainPage extends BaseActivity {

	/**
	 * Decides what a back press does; onKeyDown returns its answer for KEYCODE_BACK.
	 */
	private DoubleClickExitHelper mDoubleClickExitHelper;

	public static boolean iscard = true;
	// 各个轮换控件
	private JazzyViewPager guidepager;
	private AutoScrollViewPager pager;
	private RadioGroup mGroup;
	/**
	 * Starts empty and is replaced by the parsed banner response; initData runs only when it holds
	 * at least one item.
	 */
	private List<BNData> bannerList = new ArrayList<BNData>();
	private ImageView btn_search, btnMode;
	/**
	 * Preference key marking that the shortcut step has already run; any non-empty stored value
	 * counts.
	 */
	public static final String cutflag = "CUT_FLAG";
	private SharedPreferences preferences;
	private SharedPreferences.Editor editor;
	private ImageView iv_line, iv_fb;
	private RelativeLayout btn_logon;
	/**
	 * Reply-count badges on the mode button and on the feedback icon inside the popup; both stay
	 * null until feedback replies arrive, hence the null checks in initListener.
	 */
	private BadgeView badge, modeBadge;
	/**
	 * Result of the launcher lookup, written on the shortcut thread and read afterwards on the
	 * main looper inside a posted HandlerMission.
	 */
	private Boolean flag = false;
	// 模式面板
	private View window;
	/**
	 * Popup menu content; it is inflated in onCreate before initView, which looks up iv_fb inside
	 * it.
	 */
	private PopupWindow pop;
	private LocalBroadcastManager localBroadcastManager;
	/**
	 * Static, so each onCreate replaces it with a new receiver; onDestroy unregisters that same
	 * instance.
	 */
	public static resultLoginReceive mLoginreceive;
	private String loginAction = "cn.lorvaria.LOGIN";
	private Handler messageHandler;
	private NiftyDialogBuilder dialogBuilder;
	private Effectstype effect;
	/**
	 * Ad kind taken from option[0]: 1 opens an article, 2 starts a download, any other value only
	 * hides the ad on tap. status1 and addata1 play the same role for the small ad.
	 */
	private int status;
	private GGData addata = null, addata1 = null;
	private BaiduBanner mBaiduBanner_Image;
	private RequestQueue mQueue;
	private FrameLayout.LayoutParams lytp;
	private TextView tv_newsmore, tv_videomore, tv_raidersmore;
	private int status1;
	/**
	 * Seven-second timer that hides the large ad; cancelled when the ad is closed or tapped.
	 */
	private CountDownTimer myDowntimer;
	public boolean interceptFlag = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		// 初始化百度联盟平台
		AppUnionSDK.getInstance(this).initSdk();
		// 初始化
		messageHandler = new MessageHandler(Looper.getMainLooper());
		mDoubleClickExitHelper = new DoubleClickExitHelper(this);
		// 获取请求队列
		mQueue = MainApplication.queue;
		// The same preferences file holds uid, userName and the shortcut flag.
		preferences = getSharedPreferences("kingsdisputeassist",
				Context.MODE_PRIVATE);
		editor = preferences.edit();
		// 弹出窗口
		window = View.inflate(this, R.layout.popubwindow, null);
		btn_logon = (RelativeLayout) window.findViewById(R.id.pop_logon);
		iv_line = (ImageView) window.findViewById(R.id.iv_line);
		// Width is two fifths of the screen, written as widthPixels*2/5 so the multiply happens
		// first; for 1080 px that is 2160/5 = 432 px, whereas integer 2/5 alone would be 0.
		pop = new PopupWindow(window, getResources().getDisplayMetrics().widthPixels*2/5, ViewGroup.LayoutParams.WRAP_CONTENT,
				false);
		// PopupWindow needs a background drawable for outside taps and the back key to dismiss it
		// on older platform versions; it works together with setOutsideTouchable and setFocusable.
		pop.setBackgroundDrawable(new BitmapDrawable());
		pop.setOutsideTouchable(true);
		pop.setFocusable(true);
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
						| WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		// 广播
		localBroadcastManager = LocalBroadcastManager.getInstance(this);
		mLoginreceive = new resultLoginReceive();
		IntentFilter filter = new IntentFilter();
		filter.addAction(loginAction);
		// Registered here and unregistered in onDestroy, so the popup is updated on login only
		// while this activity exists.
		localBroadcastManager.registerReceiver(mLoginreceive, filter);
		// The channel comes from manifest meta-data; the null check before equals sends a missing
		// value to the else branch, so any build not tagged with the baidu channel uses
		// UpdateManager. Startup passes false, while the menu's update item passes true.
		if (StringUtils.getMetaValue(this, "UMENG_CHANNEL")!=null&&StringUtils.getMetaValue(this, "UMENG_CHANNEL").equals("baidu")) {
			BDAutoUpdateSDK.uiUpdateAction(getApplicationContext(), new MyUICheckUpdateCallback());
		}else {
			// 检查更新
			UpdateManager.getUpdateManager().checkAppUpdate(this, false,getString(R.string.updateurl));
		}
		// 初始化界面
		initView();
		initGuide();
		initListener();
		initAllItems();

		// -1 is the signed-out default; any stored uid shows the logout row and its divider line.
		if (preferences.getInt("uid", -1) != -1) {
			iv_line.setVisibility(View.VISIBLE);
			btn_logon.setVisibility(View.VISIBLE);
		} else {
			iv_line.setVisibility(View.GONE);
			btn_logon.setVisibility(View.GONE);
		}

		// 首次启动时添加桌面快捷方式
		getAddShortCut();

		// 检查反馈回复并显示未读角标
		showFeedBackNotifi(this);
		
		BaiduLmAd.getInstance(this).initBDHF();
		BaiduLmAd.getInstance(this).initBDCP();

	}

	/**
	 * 插屏广告
	 */
	private void initCPGG() {
		// Shows the interstitial at once when the SDK already has one loaded; otherwise loads one
		// and shows it from onAdReady. Presentation, failure and dismissal need no handling here.
		if (AppUnionSDK.getInstance(this).isInterstitialAdReady()) {
			AppUnionSDK.getInstance(this).showInterstitialAd();
		} else {
			AppUnionSDK.getInstance(this).loadInterstitialAd(
					this, new InterstitialAdListener() {
						@Override
						public void onAdReady() {
							AppUnionSDK.getInstance(MainPage.this)
									.showInterstitialAd();
						}

						@Override
						public void onAdPresent() {

						}

						@Override
						public void onAdFailed(String reason) {

						}

						@Override
						public void onAdDismissed() {

						}
					}, false);
		}
	}

	/**
	 * 开启浮窗广告
	 */
	private void initBTGG() {
		// Picks the ad form by a manufacturer string: a matching device gets an in-layout banner,
		// others get BTGGservice, which onKeyDown stops on back.
		if (Build.MANUFACTURER.contains("Xiaomi")) {
			initBaiduApp();
		} else {
			startService(new Intent(this, BTGGservice.class));
		}
	}

	private void initBaiduApp() {
		// Builds a new banner only when none exists or the previous one is GONE; each such call
		// adds another view over the content, anchored bottom centre.
		if (mBaiduBanner_Image == null || mBaiduBanner_Image.getVisibility() == View.GONE) {
			lytp = new LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			lytp.gravity = Gravity.BOTTOM | Gravity.CENTER;
			mBaiduBanner_Image = new BaiduBanner(this);
			mBaiduBanner_Image.setBannerType(BannerType.IMAGE_ONLY);
			addContentView(mBaiduBanner_Image, lytp);
		}
	}

	/**
	 * 显示大图广告
	 */
	private void newAdvertisement() {
		// The thread only hops back: it posts getAdvertisement with the option held on
		// MainApplication so the views are touched on the main looper.
		new Thread(new Runnable() {
			@Override
			public void run() {
				Message msg = Message.obtain();
				msg.obj = new HandlerMission() {
					@Override
					public void exec() {
						getAdvertisement(MainApplication.optionAd);
					}
				};
				messageHandler.sendMessage(msg);
			}
		}).start();
	}

	/**
	 * 延迟显示小图广告
	 */
	private void newAdvertisementtwo() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// Delays the small ad by seven seconds; if interrupted, the stack trace is
					// printed and the ad is still posted.
					Thread.sleep(7000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				Message msg = Message.obtain();
				msg.obj = new HandlerMission() {
					@Override
					public void exec() {
						getAdvertisementlittle(MainApplication.optionAdtwo);
					}
				};
				messageHandler.sendMessage(msg);
			}
		}).start();

	}

	/**
	 * 获取广告
	 */
	private void getAdvertisement(Object option) {
		// Expects option as an Object[] with an Integer kind at index 0 and a GGData at index 1;
		// any other shape throws ClassCastException. A null option leaves the ad hidden but still
		// wires the close and tap listeners.
		final RelativeLayout adverLay = (RelativeLayout) findViewById(R.id.adver_layout);
		final ImageView adver_img = (ImageView) findViewById(R.id.adver_img);
		final Button adver_close = (Button) findViewById(R.id.adver_close);
		adver_close.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				adverLay.setVisibility(View.GONE);
				myDowntimer.cancel();
			}
		});
		if (option != null) {
			status = (Integer) ((Object[]) option)[0];
			addata = (GGData) ((Object[]) option)[1];
			Message message = Message.obtain();
			message.obj = new HandlerMission() {
				@Override
				public void exec() {
					// A fresh ImageLoader and BitmapCache are built per call; load errors are
					// ignored and leave the ad hidden.
					ImageLoader imageLoader = new ImageLoader(mQueue,
							new BitmapCache());
					imageLoader
							.get(addata.getLitpic(), new ImageListener() {
								@Override
								public void onErrorResponse(VolleyError error) {

								}

								@Override
								public void onResponse(ImageContainer response,
										boolean isImmediate) {
									// The ad becomes visible only here, once the image arrives,
									// and then flips in with the fanzhuan animation.
									adver_img.setImageBitmap(response.getBitmap());
									adver_img.setVisibility(View.VISIBLE);
									adverLay.setVisibility(View.VISIBLE);
									AnimationUtil.loadanim2(adver_img,
											getApplicationContext(),
											R.anim.fanzhuan);

									// Reveals the close button 1.5 s after the image appears,
									// posting back to the main looper from the sleeping thread.
									new Thread(new Runnable() {
										@Override
										public void run() {
											try {
												Thread.sleep(1500);
											} catch (InterruptedException e) {
												e.printStackTrace();
											}
											Message message = Message
													.obtain();
											message.obj = new HandlerMission() {
												@Override
												public void exec() {
													adver_close
															.setVisibility(View.VISIBLE);
												}
											};
											messageHandler
													.sendMessage(message);
										}
									}).start();
								}
							});
				}
			};
			messageHandler.sendMessage(message);
			// Started when the load is posted, not when the image arrives, so a slow download eats
			// into the 7 s; an image taking 5 s stays up about 2 s before onFinish hides it. It
			// ticks every second, but onTick does nothing.
			myDowntimer = new CountDownTimer(7000, 1000) {

				@Override
				public void onTick(long millisUntilFinished) {
				}

				@Override
				public void onFinish() {
					adverLay.setVisibility(View.GONE);
				}
			}.start();
		}
		// Logs an analytics event, stops the timer, routes by status, then always hides the
		// layout.
		adver_img.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(MainPage.this, "kingsdisputeassist006");
				myDowntimer.cancel();
				if (status == 1) {
					Intent intent = new Intent(MainPage.this,
							NewsDetailActivity.class);
					Bundle bundle = new Bundle();
					bundle.putInt("aid", addata.getAid());
					bundle.putString("title", addata.getName());
					bundle.putString("litpic", addata.getLitpic());
					intent.putExtras(bundle);
					startActivity(intent);
				} else if (status == 2) {
					// A download starts only with a network connection; otherwise a long toast is
					// shown and the ad is hidden anyway.
					if (NetTool.isConnecting(MainPage.this)) {
						MobclickAgent.onEvent(MainPage.this,
								"kingsdisputeassist007");
						Intent regIntent = new Intent(MainPage.this,
								DownloadServices.class);
						regIntent.putExtra("addata", addata);
						startService(regIntent);
					} else {
						Toast.makeText(MainPage.this, "无法下载,请检查网络是否正常!",
								Toast.LENGTH_LONG).show();
					}
				}
				adverLay.setVisibility(View.GONE);
			}
		});
	}

	/**
	 * 获取广告
	 */
	private void getAdvertisementlittle(Object option) {
		// Same flow as getAdvertisement for the small ad, but with no timer and a close button
		// that is usable at once, so the ad stays until closed or tapped.
		final RelativeLayout rel_little = (RelativeLayout) findViewById(R.id.rel_little);
		final ImageView img_adver = (ImageView) findViewById(R.id.adver_little);
		final Button close = (Button) findViewById(R.id.closetwo);
		close.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				rel_little.setVisibility(View.GONE);
			}
		});
		if (option != null) {
			status1 = (Integer) ((Object[]) option)[0];
			addata1 = (GGData) ((Object[]) option)[1];
			Message message = Message.obtain();
			message.obj = new HandlerMission() {
				@Override
				public void exec() {
					ImageLoader imageLoader = new ImageLoader(mQueue,
							new BitmapCache());
					imageLoader.get(addata1.getLitpic(),
							new ImageListener() {
								@Override
								public void onErrorResponse(VolleyError error) {

								}

								@Override
								public void onResponse(ImageContainer response,
										boolean isImmediate) {
									img_adver.setImageBitmap(response.getBitmap());
									img_adver.setVisibility(View.VISIBLE);
									rel_little.setVisibility(View.VISIBLE);
								}
							});
				}
			};
			messageHandler.sendMessage(message);

		}

		// Tap handling mirrors the large ad, using status1 and addata1 and its own analytics event
		// ids.
		img_adver.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(MainPage.this, "shootoutassist008");
				if (status1 == 1) {
					Intent intent = new Intent(MainPage.this,
							NewsDetailActivity.class);
					Bundle bundle = new Bundle();
					bundle.putInt("aid", addata1.getAid());
					bundle.putString("title", addata1.getName());
					bundle.putString("litpic", addata1.getLitpic());
					intent.putExtras(bundle);
					startActivity(intent);
				} else if (status1 == 2) {
					if (NetTool.isConnecting(MainPage.this)) {
						MobclickAgent.onEvent(MainPage.this,
								"kingsdisputeassist009");
						Intent regIntent = new Intent(MainPage.this,
								DownloadServices.class);
						regIntent.putExtra("addata", addata1);
						startService(regIntent);
					} else {
						Toast.makeText(MainPage.this, "无法下载,请检查网络是否正常!",
								Toast.LENGTH_LONG).show();
					}
				}
				rel_little.setVisibility(View.GONE);
			}
		});
	}

	@SuppressLint("NewApi")
	private void initView() {
		guidepager = (JazzyViewPager) findViewById(R.id.guide_pager);
		pager = (AutoScrollViewPager) findViewById(R.id.tuijian_pager);
		mGroup = (RadioGroup) findViewById(R.id.radioGroup1);
		btnMode = (ImageView) findViewById(R.id.btn_mode);
		btn_search = (ImageView) findViewById(R.id.btn_search);
		// iv_fb lives in the popup view, not in the activity layout, so window must be inflated
		// first.
		iv_fb = (ImageView) window.findViewById(R.id.img_fb);
		// 获取屏幕宽度，轮播图高度为宽度的一半
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenW = dm.widthPixels;
		// Banner height is half the screen width, rounded by DecimalFormat's default HALF_EVEN
		// mode: 1080 px gives 540, 721 gives 360.5 which rounds to 360, and 723 gives 361.5 which
		// rounds to 362.
		int heights = Integer.parseInt(new DecimalFormat("0").format(screenW
				* 0.5));
		pager.getLayoutParams().height = heights;
	}

	private void initListener() {
		// Toggles the popup below the mode button, offset 20 px horizontally, and hides the reply
		// badge once the menu is used.
		btnMode.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (pop.isShowing()) {
					pop.dismiss();
				} else {
					pop.showAsDropDown(v, 20, 0);
				}
				if (modeBadge != null) {
					if (modeBadge.isShown()) {
						modeBadge.hide();
					}
				}
			}
		});
		btn_search.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MainPage.this, SearchPage.class);
				// Searches with the same typeid as the banner request.
				intent.putExtra("typeid", 31905);
				intent.putExtra("type", "typeid");
				startActivity(intent);
			}
		});
		// The gift row is hidden, but its listener still sends signed-out users to LoginActivity
		// instead of MyGiftActivity.
		window.findViewById(R.id.pop_mygift).setVisibility(View.GONE);
		window.findViewById(R.id.pop_mygift).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						if (preferences.getInt("uid", -1) != -1) {
							startActivity(new Intent(MainPage.this,
									MyGiftActivity.class));
						} else {
							startActivity(new Intent(MainPage.this,
									LoginActivity.class));
						}
					}
				});
		window.findViewById(R.id.pop_collect).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						startActivity(new Intent(MainPage.this,
								CollectListPage.class));
					}
				});
		window.findViewById(R.id.pop_share).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(Intent.ACTION_SEND);
						intent.setType("text/plain");
						intent.putExtra(Intent.EXTRA_SUBJECT, "分享");
						intent.putExtra(
								Intent.EXTRA_TEXT,
								"我在示例站（site.example）发现了列王的纷争攻略助手，觉得很好，推荐一下！http://android.site.example/soft/271371.html");
						startActivity(Intent.createChooser(intent, "列王的纷争攻略助手"));
					}
				});
		// Opening feedback hides the badge on the feedback icon; modeBadge is hidden separately
		// when the menu button is pressed.
		window.findViewById(R.id.pop_feedback).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						if (badge != null) {
							if (badge.isShown()) {
								badge.hide();
							}
						}
						startActivity(new Intent(MainPage.this,
								FeedBackActivity.class));
					}
				});
		window.findViewById(R.id.pop_update).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						pop.dismiss();
						// The manual check passes true, unlike the startup check in onCreate.
						UpdateManager.getUpdateManager().checkAppUpdate(
								MainPage.this, true,getString(R.string.updateurl));
					}
				});
		window.findViewById(R.id.pop_about).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						startActivity(new Intent(MainPage.this,
								AboutActivity.class));
					}
				});
		window.findViewById(R.id.pop_logon).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						// Logout only resets local preferences: uid goes back to -1 and userName
						// to empty, written synchronously with commit before the row is hidden.
						editor.putInt("uid", -1);
						editor.putString("userName", "");
						editor.commit();
						iv_line.setVisibility(View.GONE);
						btn_logon.setVisibility(View.GONE);
						Toast.makeText(MainPage.this, "您已退出登录", Toast.LENGTH_LONG)
								.show();
						pop.dismiss();
					}
				});
	}

	private void initAllItems() {
		// Asks for up to four items (pageSize=4), matching the four radio buttons that initData
		// drives.
		String bannerUrl = "http://api.site.example/index.php?m=Article&a=lists&page=1&typeid=31905&flag=f,p,l&pageSize=4";
		JsonObjectRequest jrequest = new JsonObjectRequest(Request.Method.GET, bannerUrl, null,
				new Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						// The parsed list replaces bannerList; the UI step is posted so initData
						// runs on the main looper and only when the list is non-null and
						// non-empty.
						bannerList = NetAddress.getBannerData(response);
						Message message = Message.obtain();
						message.obj = new HandlerMission() {
							@Override
							public void exec() {
								if (bannerList != null && bannerList.size() > 0) {
									initData();
								}
							}
						};
						messageHandler.sendMessage(message);
					}
				}, new ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// A failure reported after the retries shows a toast on the main looper,
						// and the pager is left without an adapter.
						Message message = Message.obtain();
						message.obj = new HandlerMission() {

							@Override
							public void exec() {
								ToastUtils.show(MainPage.this, "网络连接失败，请检查网络是否正常");
							}
						};
						messageHandler.sendMessage(message);
					}
				}) {
			@Override
			public RetryPolicy getRetryPolicy() {
				// 2000 ms initial timeout, up to 10 retries, backoff multiplier 1.
				return new DefaultRetryPolicy(2000, 10, 1);
			}
		};
		// Lets Volley keep the response in its cache.
		jrequest.setShouldCache(true);
		mQueue.add(jrequest);
	}

	/**
	 * 填充数据
	 */
	private void initData() {

		// Scrolls every 5 s through an infinitely looping adapter, pausing while the user touches
		// the pager.
		pager.startAutoScroll();
		pager.setAdapter(new ImagePagerAdapter(this, bannerList)
				.setInfiniteLoop(true));
		pager.setInterval(5000);
		pager.setStopScrollWhenTouch(true);
		pager.setOnPageChangeListener(new OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// Maps the looping adapter position to a dot: position % size + 1 picks case 1 to
				// 4, so with 4 banners position 6 gives 6 % 4 + 1 = 3 and checks radio2. With more
				// than four items the later ones leave the dots unchanged; size is never zero here
				// because initData needs a non-empty list.
				switch (position % ListUtils.getSize(bannerList) + 1) {
				case 1:
					mGroup.check(R.id.radio0);
					break;
				case 2:
					mGroup.check(R.id.radio1);
					break;
				case 3:
					mGroup.check(R.id.radio2);
					break;
				case 4:
					mGroup.check(R.id.radio3);
					break;
				default:
					break;
				}
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}

		});
	}

	/**
	 * The guide pager holds a single fragment, shown with the zoom-in transition.
	 */
	private void initGuide() {
		ArrayList<Fragment> fragmentList = new ArrayList<Fragment>();
		fragmentList.add(new GuideFragmentOne());
		guidepager.setTransitionEffect(TransitionEffect.ZoomIn);
		guidepager.setAdapter(new MyFragmentPagerAdapter(
				getSupportFragmentManager(), fragmentList));
	}

	private void getAddShortCut() {
		// An empty stored value means the shortcut step has never run.
		String flagString = preferences.getString(cutflag, "");
		if ("".equals(flagString)) {
			// 添加快捷键前先保存
			preferences.edit().putString(cutflag, "kingsdisputeassist")
					.commit();
			new Thread() {
				@Override
				public void run() {
					try {
						// Waits 3 s and queries the launcher off the main thread; only the
						// shortcut broadcast is posted back to the main looper.
						sleep(3000);
					} catch (InterruptedException e) {
						LogUtil.error(e);
					}
					flag = IfaddShortCut();
					Message message = Message.obtain();
					message.obj = new HandlerMission() {
						@Override
						public void exec() {
							if (flag == false) {
								addShortCut();
							}
						}
					};
					messageHandler.sendMessage(message);
				}
			}.start();
		}
	}

	/**
	 * Looks for a launcher favourite titled with app_name and returns true only when the cursor
	 * has rows. A null cursor, as when the provider authority does not exist, counts as not
	 * installed, so the shortcut gets added.
	 */
	public boolean IfaddShortCut() {
		boolean isInstallShortcut = false;
		ContentResolver cr = getContentResolver();
		String AUTHORITY;
		// The launcher settings authority depends on the platform version: below FROYO it is the
		// older one, otherwise launcher2.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO) {
			AUTHORITY = "com.android.launcher.settings";
		} else {
			AUTHORITY = "com.android.launcher2.settings";
		}
		Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY
				+ "/favorites?notify=true");
		Cursor c = cr.query(CONTENT_URI, new String[] { "title",
				"iconResource" }, "title=?",
				new String[] { getString(R.string.app_name) }, null);
		if (c != null && c.getCount() > 0) {
			isInstallShortcut = true;
		}
		if (c != null)
			c.close();
		return isInstallShortcut;
	}

	/**
	 * Asks the launcher, through the INSTALL_SHORTCUT broadcast, to add an icon that starts
	 * StartPage as a launcher entry.
	 */
	public void addShortCut() {
		Intent shortcut = new Intent(
				"com.android.launcher.action.INSTALL_SHORTCUT");
		// 快捷方式名称
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, getResources()
				.getString(R.string.app_name));
		Parcelable icon;
		// A build whose channel meta-data matches the compared value gets its own icon; a missing
		// channel falls through to the default icon.
		if (StringUtils.getMetaValue(this, "UMENG_CHANNEL")!=null&&StringUtils.getMetaValue(this, "UMENG_CHANNEL").equals("anzhi")) {
			icon = Intent.ShortcutIconResource.fromContext(
					getApplicationContext(), R.drawable.icon_anzhi_lwdfz);
		} else {
			icon = Intent.ShortcutIconResource.fromContext(
					getApplicationContext(), R.drawable.icon);
		}
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, icon);
		// Asks the launcher not to add a second copy.
		shortcut.putExtra("duplicate", false);
		// 快捷方式的动作
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
		intent.addFlags(Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		intent.setClass(this, StartPage.class);
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);
		sendBroadcast(shortcut);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Back always stops BTGGservice before DoubleClickExitHelper decides whether the press
			// is consumed.
			stopService(new Intent(this, BTGGservice.class));
			ret = mDoubleClickExitHelper.onKeyDown(keyCode, event);
			break;
		default:
			ret = super.onKeyDown(keyCode, event);
			break;
		}
		return ret;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Persists the shared image cache under the IMAGE_CACHE key before the activity goes away.
		MainApplication.IMAGE_CACHE.saveDataToDb(this, "IMAGE_CACHE");
		localBroadcastManager.unregisterReceiver(mLoginreceive);
		//停止异步请求任务
		interceptFlag = true;
		AppUnionSDK.getInstance(this).quitSdk();
	}

	/**
	 * 登录广播接收器
	 */
	class resultLoginReceive extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// 接受登录后更新界面的广播
			iv_line.setVisibility(View.VISIBLE);
			btn_logon.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The page start and end calls are paired across onResume and onPause so analytics can
		// time the page.
		MobclickAgent.onPageStart("MainPage");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("MainPage");
		MobclickAgent.onPause(this);
	}



	/**
	 * Collapses the notification shade through reflection on the statusbar service: up to
	 * JELLY_BEAN the method is collapse, later collapsePanels. Any exception is printed and
	 * swallowed, so callers see no failure.
	 */
	public static void collapseStatusBar(Context context) {
		try {
			Object statusBarManager = context
					.getSystemService("statusbar");
			Method collapse;
			if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN) {
				collapse = statusBarManager.getClass().getMethod("collapse");
			} else {
				collapse = statusBarManager.getClass()
						.getMethod("collapsePanels");
			}
			collapse.invoke(statusBarManager);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Syncs the default feedback conversation; when developer replies arrive, their count is shown
	 * on both the mode button and the popup's feedback icon. A null or empty reply list changes
	 * nothing.
	 */
	private void showFeedBackNotifi(final Context context) {
		FeedbackAgent agent = new FeedbackAgent(context);
		Conversation defaultConversation = agent.getDefaultConversation();
		defaultConversation.sync(new Conversation.SyncListener() {
			@Override
			public void onSendUserReply(List<Reply> replyList) {
			}

			@Override
			public void onReceiveDevReply(List<DevReply> replyList) {
				if (null == replyList || replyList.size() <= 0)
					return;
				int num = replyList.size();
				if (num > 0) {
					modeBadge = new BadgeView(context, btnMode);
					modeBadge.setText(String.valueOf(num));
					modeBadge.setBadgePosition(1);
					modeBadge.setBadgeBackgroundColor(Color.RED);
					modeBadge.show();
					badge = new BadgeView(context, iv_fb);
					badge.setText(String.valueOf(num));
					badge.setBadgePosition(1);
					badge.setBadgeBackgroundColor(Color.RED);
					badge.show();
				}
			}
		});
	}
	/**
	 * Callback handed to the auto-update SDK in onCreate; completion needs no action here.
	 */
	private class MyUICheckUpdateCallback implements UICheckUpdateCallback {

		@Override
		public void onCheckComplete() {
		}
	}

}
