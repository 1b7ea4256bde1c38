/*
 * Shows a grid of app entries read from the local problem database, along with a set of function
 * tiles, and sends taps on either to other screens or back to the caller. onCreate opens the
 * database service and fills appUrl_list. It then builds the grid adapter on that same list, so a
 * clicked grid position indexes straight into appUrl_list. Tile handlers are bound only when the
 * version name lacks "TM", and the happy-life section is also hidden for "HW" or "BD" names. The
 * back button returns result code 6011, and onDestroy frees the adapter's resources.
 */
package com.ralnebex.view_func;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralnebex.db.ProblemService;
import com.ralnebex.itdb.R;
import com.ralnebex.mainview.BaseActivity;
import com.ralnebex.model.AppUrlInfo;
import com.ralnebex.professtype_view.ExamProTypeAnimActivity;
import com.ralnebex.tool.ActivityUtils;
import com.ralnebex.tool.StringUtil;
import com.ralnebex.tool.ToolUtils;
import com.ralnebex.view_plat.Plat_ShareActivity;
import com.ralnebex.widgt.FButton;
import com.ralnebex.widgt.MyWin8ImageDownView;

import java.util.ArrayList;
import java.util.List;

public class Func_Main_Activity extends BaseActivity {
	private ProblemService proDBService; // 数据库服务对象
	/**
	 * Shared by the grid adapter and the item-click handler, so it must be filled before
	 * initAppGridView runs.
	 */
	List<AppUrlInfo> appUrl_list = null;
	private GridView app_gridView; // app 网格
	private AppGridAdapter appAdapter = null;
	private Context mActivity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActivity = this;
		setContentView(R.layout.activity_func_main);
		// Must come before initAppGridData, which reads from this service.
		proDBService = ProblemService.createSingleDB(this.mActivity);
		initPubView();
		setBabTitleText(R.string.exam_app_list, R.color.titleColor_main);
		initFuncBtnView();
		// Data loading precedes view setup because the adapter is constructed with appUrl_list.
		initAppGridData();
		initAppGridView();
	}

	/**
	 * Reuses an existing list or creates one, and hands it to the service. The empty-state hint
	 * stays visible unless the list has at least one entry afterwards.
	 */
	private void initAppGridData() {
		if (appUrl_list == null)
			appUrl_list = new ArrayList<AppUrlInfo>();
		proDBService.getAppUrlInfoList(appUrl_list);

		if (appUrl_list != null && appUrl_list.size() > 0) {
			TextView text_hint = (TextView) findViewById(R.id.text_hint);
			text_hint.setVisibility(View.GONE);
		}
	}

	private void initAppGridView() {
		// 网格
		app_gridView = (GridView) findViewById(R.id.appGridView);// 获得网格控件
		appAdapter = new AppGridAdapter(this.mActivity, appUrl_list);// 传入app列表
		app_gridView.setAdapter(appAdapter);// 绑定适配器
		app_gridView.setOnItemClickListener(new AppListClickEvent());
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// The adapter may be null if onCreate stopped before initAppGridView.
		if (appAdapter != null) {
			appAdapter.freeAdpResource();
		}
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	private void initFuncBtnView() {
		TextView labelRuankaoApp = (TextView) findViewById(R.id.label_ruankaoApp);
		// setFlags replaces every paint flag with the underline flag alone, which is why
		// anti-aliasing is switched back on right after.
		labelRuankaoApp.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		labelRuankaoApp.getPaint().setAntiAlias(true);

		TextView labelHappy = (TextView) findViewById(R.id.my_mm_lay);
		labelHappy.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		labelHappy.getPaint().setAntiAlias(true);

		FButton shareBtn = (FButton) findViewById(R.id.plat_share_btn);
		shareBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startPlatShareView();
			}
		});


		FButton select_type_btn = (FButton) findViewById(R.id.label_happy);
		select_type_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setBackRetValue();
				finish();
			}
		});

		// 淘宝店
		String strVerName = ToolUtils.getVersionNameFromXml(this);
		// On "TM" builds none of the tiles below get click handlers.
		if (!strVerName.contains("TM")) { // 非TM版本
			MyWin8ImageDownView myChat = (MyWin8ImageDownView) findViewById(R.id.my_beauty);
			myChat.setOnClickIntent(new MyWin8ImageDownView.OnViewClick() {
				@Override
				public void onClick() {
					startTaobao();
				}
			});
			MyWin8ImageDownView myCard = (MyWin8ImageDownView) findViewById(R.id.hsv_view);
			myCard.setOnClickIntent(new MyWin8ImageDownView.OnViewClick() {
				@Override
				public void onClick() {
					ActivityUtils.to(Func_Main_Activity.this, MindReset_Activity.class, null);
					overridePendingTransition(R.anim.activity_enter,
							R.anim.activity_exit);
				}
			});

			// 快乐人生 华为 BD版本隐藏
			if (strVerName.contains("HW")
					|| strVerName.contains("BD")) {
				labelHappy.setVisibility(View.GONE);
				RelativeLayout relHap = (RelativeLayout) findViewById(R.id.my_mm_lay1);
				relHap.setVisibility(View.GONE);
			}

			// 快乐人生
			MyWin8ImageDownView laughWord = (MyWin8ImageDownView) findViewById(R.id.laughPic);
			laughWord.setOnClickIntent(new MyWin8ImageDownView.OnViewClick() {
				@Override
				public void onClick() {
					ActivityUtils.to(Func_Main_Activity.this, Func_Laugh_Word.class, null);
					overridePendingTransition(R.anim.activity_enter,
							R.anim.activity_exit);
				}
			});

			MyWin8ImageDownView laughPic = (MyWin8ImageDownView) findViewById(R.id.my_mm_rel_hap);
			laughPic.setOnClickIntent(new MyWin8ImageDownView.OnViewClick() {
				@Override
				public void onClick() {
					ActivityUtils.to(Func_Main_Activity.this, Func_Laugh_Pic.class, null);
					overridePendingTransition(R.anim.activity_enter,
							R.anim.activity_exit);
				}
			});
		}
	}

	/**
	 * Uses the shop address cached under CACHE_KEY_APP_CFG_TB_SHOP_ADDR and falls back to a
	 * built-in address when the cached value is empty. The store package id and the cache key are
	 * passed along to ToolUtils.openWeiDianShop.
	 */
	protected void startTaobao() {
		String open_SUID = null;
		open_SUID = "com.taobao.taobao";
		String url = mCache.getAsString("CACHE_KEY_APP_CFG_TB_SHOP_ADDR");

		if (!StringUtil.isNotEmpty(url)) {
			url = "http://shop.example/h";
		}
		ToolUtils.openWeiDianShop(this, url,
				"CACHE_KEY_APP_CFG_TB_SHOP_ADDR", open_SUID);
	}

	protected void startChatActivity() {
		ActivityUtils.to(this, ChatService_Activity.class, null);
		overridePendingTransition(R.anim.activity_enter, R.anim.activity_exit);
	}

	/**
	 * Handles the same two view ids as the listeners set in initFuncBtnView, with identical
	 * actions.
	 */
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.plat_share_btn:
			startPlatShareView();
			break;

		case R.id.label_happy:
			setBackRetValue();
			finish();
			break;

		default:
			break;
		}
	}

	/**
	 * Sets result code 6011 with an intent aimed at ExamProTypeAnimActivity, so the caller can
	 * tell this exit apart. It must run before finish() for the result to be delivered.
	 */
	private void setBackRetValue() {
		Intent intent = new Intent();
		intent.setClass(this, ExamProTypeAnimActivity.class);
		this.setResult(6011, intent);
	}

	private void startPlatShareView() { // 平台推广功能
		Intent shareIntent = new Intent();
		shareIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);

		shareIntent.setClass(this, Plat_ShareActivity.class);
		// If the share screen can't be resolved, a toast is shown instead of crashing.
		try {
			startActivity(shareIntent);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(this,
					"Plat_ShareActivity Package not found!",
					Toast.LENGTH_SHORT).show();
		}
	}

	private class AppListClickEvent implements AdapterView.OnItemClickListener {
		@Override
		// 重写 OnItemClickListener 接口 处理办法
		public void onItemClick(AdapterView<?> parent, // AdapterView
														// 参数是一个发生事件的组件
				View view, int position, long id) {
			// The position lines up with appUrl_list because the adapter was built on this same
			// list.
			AppUrlInfo appListItem = appUrl_list.get(position);
			ToolUtils.startPlatAppView(mActivity,
					appListItem.getPackName(), appListItem.getAppName(),
					appListItem.getAppUrl(), appListItem.getApp_market_date());

		}
	}

}
