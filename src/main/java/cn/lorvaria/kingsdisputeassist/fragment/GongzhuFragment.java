/*
 * Shows a paged grid of articles loaded as JSON through a Volley queue, filtered by a query key
 * and id taken from the fragment's arguments. onCreateView reads the arguments, finds the views,
 * asks for page 1 and wires item clicks and a scroll listener that asks for each later page. Every
 * response is turned into a HandlerMission posted to a handler on the main looper, so the shared
 * list, the adapter and the views change on the main thread. The flags next and isIdle, pageNo and
 * keyWord are shared by these callbacks and decide when another page may be requested.
 * initData(String) restarts the list as a keyword search.
 */
package cn.lorvaria.kingsdisputeassist.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;

import cn.lorvaria.kingsdisputeassist.MainApplication;
import cn.lorvaria.kingsdisputeassist.NewsDetailActivity;
import cn.lorvaria.kingsdisputeassist.R;
import cn.lorvaria.kingsdisputeassist.adapter.TongYongListAdapter;
import cn.lorvaria.kingsdisputeassist.data.NewsRaiders;
import com.android.volley.toolbox.JsonObjectRequest;
import cn.lorvaria.kingsdisputeassist.util.MessageHandler;
import cn.lorvaria.kingsdisputeassist.util.NetAddress;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * @function 通用fragment公共类
 *
 */
@SuppressLint("ValidFragment")
public class GongzhuFragment extends Fragment {
	private View view;
	private Handler messageHandler;
	private TongYongListAdapter tongyongAdapter;
	private GridView gridView;
	/**
	 * Backs every adapter made here; the first page and search results fill it and later pages are
	 * appended to it.
	 */
	private List<NewsRaiders> tongyongList;
	private RequestQueue mQueue;
	private RelativeLayout loadMoreView;
	/**
	 * False while a later-page request is running, so scrolling starts at most one such request at
	 * a time.
	 */
	private boolean isIdle = true;
	/**
	 * The server's "next" flag from the latest response; it starts true, and while false no
	 * further page is asked for.
	 */
	private boolean next = true;
	/**
	 * Number of the last page requested; the scroll listener raises it before each request.
	 */
	private int pageNo = 1;
	private RelativeLayout noResult;

	private View loadingTishi;

	private int typeid = 0;
	// The key typeid is asked by: "typeid" or "arcenumid".
	private String type = "typeid";
	// The keyword of the last search; later pages of the search ask for it too.
	private String keyWord = "";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.pop_gunpk_list,container,false);
		messageHandler = new MessageHandler(Looper.getMainLooper());
		mQueue = MainApplication.queue;
		tongyongList = new ArrayList<NewsRaiders>();
		Bundle bundle = getArguments();
		// getArguments() must not be null, so the fragment has to be created with a Bundle. A
		// missing "typeid" key becomes 0, a missing "type" key "typeid".
		typeid = bundle.getInt("typeid", 0);
		type = bundle.getString("type", "typeid");
		// initView has to run before the requests, because their callbacks use the views it finds.
		initView();
		initData();
		initClick();
		gridView.setOnScrollListener(new AbsListView.OnScrollListener() {
			
			@Override
			public void onScrollStateChanged(AbsListView listv, int scrollState) {
				// The last visible position equals count - 1 only at the bottom, e.g. position 19
				// of 20 items, so a page is asked for only when the user reaches the end.
				if (listv.getLastVisiblePosition() == listv.getCount() - 1
						&& isIdle) {
					if (next) {
						isIdle = false;
						pageNo += 1;
						// With type "typeid", typeid 5 and pageNo 2, this asks for
						// "&typeid=5&page=2".
						String url = "http://api.example/index.php?m=Article&a=lists"
								+ "&pageSize=20"
								+ "&"+type+"="+typeid
								+ "&page=" + pageNo
								+ (keyWord.length() > 0 ? "&keyword=" + Uri.encode(keyWord) : "");
						JsonObjectRequest jor = new JsonObjectRequest(url, null,
								new Response.Listener<JSONObject>() {
									@Override
									public void onResponse(
											final JSONObject response) {
										// If "next" is missing or not a boolean, the exception is
										// caught and next keeps its previous value.
										try {
											next = response.getBoolean("next");
										} catch (JSONException e) {
											e.printStackTrace();
										}
										// The UI work goes in the message's obj and is sent to the
										// main-looper handler, so it is handled on the main
										// thread.
										Message message = Message.obtain();
										message.obj = new MessageHandler.HandlerMission() {
											@Override
											public void exec() {
												tongyongList
														.addAll(NetAddress
																.getTujianData(response));
												if (!next) {
													loadMoreView
															.setVisibility(View.GONE);
												}
												tongyongAdapter
														.notifyDataSetChanged();
												// The next page may be asked for once this one is shown.
												isIdle = true;
											}
										};
										messageHandler.sendMessage(message);
									}
								}, new Response.ErrorListener() {
									@Override
									public void onErrorResponse(VolleyError error) {
										// Clearing the busy flag on failure lets the next scroll
										// to the bottom send a new request.
										isIdle = true;
										errorLogView();
									}
								}) {
							@Override
							public RetryPolicy getRetryPolicy() {
								// 2000 ms initial timeout, up to 10 retries, backoff multiplier
								// 1.0.
								return new DefaultRetryPolicy(1000 * 2, 10, 1.0f);
							}
						};
						jor.setShouldCache(true);
						mQueue.add(jor);
					}
				}
			}

			// Left empty; loading is checked only when the scroll state changes.
			@Override
			public void onScroll(AbsListView listv, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

			}
		});
		return view;
	}

	private void initView() {
		loadMoreView = (RelativeLayout) view.findViewById(R.id.layout_loading);
		gridView = (GridView) view.findViewById(R.id.grid_tongyong);
		noResult = (RelativeLayout) view.findViewById(R.id.tongyong_none_result_layout);

		
		loadingTishi = view.findViewById(R.id.loading_tishi);
	}

	private void initClick() {
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position,
					long id) {
				// The item is read back from the grid's adapter, and its aid, title and litpic go
				// to the detail screen as extras.
				NewsRaiders data = (NewsRaiders) gridView
						.getItemAtPosition(position);
				Intent intent = new Intent(getActivity(),
						NewsDetailActivity.class);
				intent.putExtra("aid", data.getAid());
				intent.putExtra("title", data.getTitle());
				intent.putExtra("litpic", data.getLitpic());
				startActivity(intent);
			}
		});
	}
	
	/**
	 * Loads page 1 with no keyword; its response is added to the current list rather than
	 * replacing it.
	 */
	public void initData(){
		String url = "http://api.example/index.php?m=Article&a=lists"
				+ "&pageSize=20"
				+ "&page=1"
				+ "&"+type+"="+typeid;
		JsonObjectRequest jor = new JsonObjectRequest(url, null,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(final JSONObject response) {
						try {
							next = response.getBoolean("next");
						} catch (JSONException e) {
							e.printStackTrace();
						}
						Message message = Message.obtain();
						message.obj = new MessageHandler.HandlerMission() {
							@Override
							public void exec() {
								tongyongList.addAll(NetAddress.getTujianData(response));
								// A new adapter wraps the same list, so later appends become
								// visible through notifyDataSetChanged.
								tongyongAdapter = new TongYongListAdapter(getActivity(),tongyongList);
								// The loading footer is shown only when the server reports more
								// pages.
								if(next){
									loadMoreView.setVisibility(View.VISIBLE);
								}
								
								// An empty result leaves the grid hidden and shows the no-result
								// layout instead.
								if (!tongyongAdapter.isEmpty()) {
									gridView.setAdapter(tongyongAdapter);
									gridView.setVisibility(View.VISIBLE);
									loadingTishi.setVisibility(View.GONE);
									noResult.setVisibility(View.GONE);
								} else {
									noResult.setVisibility(View.VISIBLE);
									loadingTishi.setVisibility(View.GONE);
								}
							}
						};
						messageHandler.sendMessage(message);
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						errorLogView();
					}
				}) {
			@Override
			public RetryPolicy getRetryPolicy() {
				return new DefaultRetryPolicy(1000 * 2, 10, 1.0f);
			}
		};
		jor.setShouldCache(true);
		mQueue.add(jor);
	}
	
	/**
	 * Stores the keyword so that later pages from the scroll listener ask for it too, and resets
	 * pageNo so that scrolling continues from page 2.
	 */
	public void initData(String keyWord){
		this.keyWord = keyWord;
		pageNo = 1;
		String url = "http://api.example/index.php?m=Article&a=lists"
				+ "&pageSize=20"
				+ "&page=1"
				+"&"+type+"="+typeid
				+"&keyword="+Uri.encode(keyWord);
		JsonObjectRequest jor = new JsonObjectRequest(url, null,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(final JSONObject response) {
						try {
							next = response.getBoolean("next");
						} catch (JSONException e) {
							e.printStackTrace();
						}
						Message message = Message.obtain();
						message.obj = new MessageHandler.HandlerMission() {
							@Override
							public void exec() {
								// Clearing first makes the search results replace what was shown,
								// instead of being appended to it.
								tongyongList.clear();
								tongyongList.addAll(NetAddress.getTujianData(response));
								tongyongAdapter = new TongYongListAdapter(getActivity(),tongyongList);
								if(next){
									loadMoreView.setVisibility(View.VISIBLE);
								}
								
								if (!tongyongAdapter.isEmpty()) {
									gridView.setAdapter(tongyongAdapter);
									gridView.setVisibility(View.VISIBLE);
									loadingTishi.setVisibility(View.GONE);
									noResult.setVisibility(View.GONE);
								} else {
									noResult.setVisibility(View.VISIBLE);
									loadingTishi.setVisibility(View.GONE);
								}
							}
						};
						messageHandler.sendMessage(message);
					}
					
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						errorLogView();
					}
				}) {
			@Override
			public RetryPolicy getRetryPolicy() {
				return new DefaultRetryPolicy(1000 * 2, 10, 1.0f);
			}
		};
		jor.setShouldCache(true);
		mQueue.add(jor);
	}
	
	/**
	 * Shared by every error listener here: it hides the loading hint and shows the no-result
	 * layout on the main thread.
	 */
	public void errorLogView() {
		Message message = Message.obtain();
		message.obj = new MessageHandler.HandlerMission() {
			@Override
			public void exec() {
				loadingTishi.setVisibility(View.GONE);
				noResult.setVisibility(View.VISIBLE);
			}
		};
		messageHandler.sendMessage(message);
	}
	
	
	@Override
	public void onPause() {
		super.onPause();
		// Pairs with onPageStart under the same page name, so the analytics agent can time how
		// long this page is visible.
		MobclickAgent.onPageEnd("KZFragment");
	}
	
	@Override
	public void onResume() {
		super.onResume();		
		MobclickAgent.onPageStart("KZFragment");
	}
}
