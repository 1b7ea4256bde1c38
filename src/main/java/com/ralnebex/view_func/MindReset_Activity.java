/*
 * Screen with a swipe-to-refresh list of mind images. It fetches a JSON index from a configurable
 * base URL and caches the entries in a local FinalDb table. onCreate works out the base URL from
 * the cache, or falls back to a default, and appends "mindimgitem.json". initView either starts a
 * short countdown that triggers the network load, or shows the cached rows directly when there is
 * no network. On a successful response the entries are shown and upserted into the database. On a
 * request error the rows are reloaded from the database, and a pull-to-refresh repeats the choice
 * after a delay.
 */
package com.ralnebex.view_func;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.ralnebex.Globe;
import com.ralnebex.base.net.NetWorkUtil;
import com.ralnebex.db.ACache;
import com.ralnebex.itdb.R;
import com.ralnebex.mainview.BaseActivity;
import com.ralnebex.model.MindImageBean;
import com.ralnebex.tool.ToolUtils;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;

import java.lang.reflect.Type;
import java.util.List;

import net.tsz.afinal.FinalDb;

public class MindReset_Activity extends BaseActivity implements
		SwipeRefreshLayout.OnRefreshListener {
	private FinalDb db; // 数据库
	private SwipeRefreshLayout swipe;
	private CountDownTimer timer;
	protected MindImgAdapter adapter;
	private ListView listView;
	private Context mActivity;
	protected String mStrMindUrl = null;
	/**
	 * Built in onCreate after initView, but the network request only starts on a timer tick a
	 * little later, so it is set by then.
	 */
	protected String mStrMindUrl_FullPath = null;
	/**
	 * Holds whichever entries were shown last, from the network or from the database. The offline
	 * and refresh fallbacks reuse it.
	 */
	protected List<MindImageBean> sections;
	private ProgressBar progressbar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE); // 去掉标题栏 是去掉 “应用程序名”，而不是去掉TAB标签页
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		mActivity = this;
		setContentView(R.layout.activity_mind_reset);
		initView();

		initPubView();
		setBabTitleText(R.string.happy_life_pic, R.color.titleColor_main);

		if (mCache == null) {
			// Only used when the base activity has not already set up the cache.
			mCache = ACache.get(this.getApplicationContext());
		}

		mStrMindUrl = mCache.getAsString("CACHE_KEY_MIND_FILE");
		if ((mStrMindUrl == null) || (mStrMindUrl.trim().equals(""))) {
			mStrMindUrl = Globe.NET_PATH_TIM_MAIN_URL + "mindcfg/";
		}

		mStrMindUrl_FullPath = mStrMindUrl + "mindimgitem.json";

	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	private void initView() {
		db = FinalDb.create(mActivity, false);
		progressbar = (ProgressBar) findViewById(R.id.top_view);
		listView = (ListView) findViewById(R.id.progressbar);
		swipe = (SwipeRefreshLayout) findViewById(R.id.listView);
		swipe.setOnRefreshListener(this);
		swipe.setColorSchemeResources(android.R.color.holo_red_light,
				android.R.color.holo_green_light, android.R.color.holo_blue_bright,
				android.R.color.holo_orange_light);
		// The 900 ms countdown ticks about every 100 ms. Ticks with more than 199 ms left show the
		// progress bar. The tick with 100–199 ms left (time/100 == 1) starts the request and
		// installs a fresh adapter.
		this.timer = new CountDownTimer(900, 100) {

			@Override
			public void onTick(long time) {
				if (time / 100 == 1) {
					getData(mStrMindUrl_FullPath);
					// The adapter is assigned right after the asynchronous request starts, and the
					// response callback calls resetData on it.
					adapter = new MindImgAdapter(mActivity, listView, mStrMindUrl);
					listView.setAdapter(adapter);
				} else {
					progressbar.setVisibility(View.VISIBLE);
				}

			}

			@Override
			public void onFinish() {
			}
		};

		// 执行读取数据的操作
		sections = db
				.findAllByWhere(MindImageBean.class, "1=1", "id");

		boolean netIsListen = NetWorkUtil.networkCanUse(mActivity);
		if (netIsListen) {
			this.timer.start();
		} else {
			progressbar.setIndeterminateDrawable(getResources().getDrawable(
					R.drawable.net_error_loading));
			if (sections != null && sections.size() != 0) {
				adapter = new MindImgAdapter(mActivity, listView, mStrMindUrl);
				listView.setAdapter(adapter);
				adapter.resetData(sections);
			}
		}

	}

	private void getData(String jsonurl) {
		try {
			Ion.with(mActivity)
					.load(jsonurl)
					.asJsonObject()
					.setCallback(
							new FutureCallback<JsonObject>() {
								@Override
								public void onCompleted(Exception e, JsonObject result) {
									// A request error falls back to the database rows. Any status
									// other than "200" or "401" is shown as a toast with the
									// server's "msg". "401" is ignored silently.
									if (e == null) {
										JsonElement code = result.get("code");
										String code1 = code.getAsString();
										if ("200".equals(code1)) {
											Type t = new TypeToken<List<MindImageBean>>() {
											}.getType();
											Gson gson = new Gson();
											// The "msg" element is parsed as a JSON array of
											// MindImageBean through the TypeToken's generic list
											// type.
											sections = gson.fromJson(result.get("msg"), t);
											adapter.resetData(sections);// 把sections的信息添加到队列中
											progressbar.setVisibility(View.GONE);
											// Stores the fresh entries so the offline path and
											// request-error fallback can show them later.
											add(sections);
										} else if (!"401".equals(code1)) {
											Toast.makeText(mActivity,
													result.get("msg").getAsString(),
													Toast.LENGTH_LONG).show();
										}
									} else {
										progressbar.setVisibility(View.GONE);
										sections = db.findAllByWhere(MindImageBean.class, "1=1", "id");
										if (adapter != null && sections != null && sections.size() != 0) {
											adapter.resetData(sections);
										}
									}
								}
							});
		} catch (OutOfMemoryError Err) {
			Err.printStackTrace();
			ToolUtils.pub_showDiagMessage_Effect("温馨提醒", "朋友，图片有点大，手机有点吃不消了，歇会再来",
					mActivity);
		}
	}

	// 添加数据信息
	private void add(List<MindImageBean> list) {
		// Checks the sections field rather than the parameter. The only caller passes sections, so
		// both are the same list. Each entry is saved when its id is not yet in the table and
		// updated otherwise.
		if (sections != null && sections.size() > 0) {
			for (MindImageBean tmpSection : list) {
				MindImageBean oldSection = db
						.findById(tmpSection.id, MindImageBean.class);
				if (oldSection == null) {
					db.save(tmpSection);
				} else {
					db.update(tmpSection);
				}
			}
		}
	}

	@Override
	public void onRefresh() {
		// 延时后根据网络状况重新加载数据
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				if (NetWorkUtil.networkCanUse(mActivity)) {
					getData(mStrMindUrl_FullPath);
					adapter = new MindImgAdapter(mActivity, listView, mStrMindUrl);
					listView.setAdapter(adapter);
				} else {
					Toast.makeText(mActivity, "网络连接失败..", Toast.LENGTH_LONG).show();
					progressbar.setVisibility(View.GONE);
					if (sections != null && sections.size() != 0) {
						adapter = new MindImgAdapter(mActivity, listView, mStrMindUrl);
						listView.setAdapter(adapter);
						adapter.resetData(sections);
					}
				}
				swipe.setRefreshing(false);
			}

		}, 1500);
	}
}
