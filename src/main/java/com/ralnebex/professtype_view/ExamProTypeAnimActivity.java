package com.ralnebex.professtype_view;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;

import com.ralnebex.RalneBexApplication;
import com.ralnebex.famous_hall.Famous_Hall_Activity;
import com.ralnebex.itdb.R;
import com.ralnebex.mainview.MainActivity;
import com.ralnebex.service.MyExamUpdateService;
import com.ralnebex.service.NetDataService;
import com.ralnebex.tool.ActivityUtils;
import com.ralnebex.tool.WarnUtils;
import com.ralnebex.view_classic.Classic_kaoqian_Act;
import com.ralnebex.view_func.Func_Main_Activity;
import com.ralnebex.view_plat.Plat_Help_Activity;
import com.ralnebex.view_plat.Plat_MainView;

/**
 * 应用首页：选择考试级别进入练习，打开平台、功能等界面；启动题库更新服务并读取网络配置
 */
public class ExamProTypeAnimActivity extends Activity implements View.OnClickListener {

	/** 题库更新服务的回调，更新完成时回传 msg_stop_updateservice */
	public interface ICallbackResult {
		void OnBackResult(Object result);
	}

	private static final int[] BUTTON_IDS = { R.id.home_level_high, R.id.home_level_mid,
			R.id.home_plat, R.id.home_func, R.id.home_famous, R.id.home_kaoqian,
			R.id.home_help, R.id.home_manager };

	private boolean mServiceBound = false;
	private long mExitTime;

	// 服务在工作线程中回调，转到主线程再解绑、停止服务
	private ICallbackResult mUpdateCallback = new ICallbackResult() {
		@Override
		public void OnBackResult(final Object result) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (Integer.valueOf(RalneBexApplication.msg_stop_updateservice).equals(result)) {
						stopUpdateService();
					}
				}
			});
		}
	};

	private ServiceConnection mServiceConn = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			// 没有服务对象可绑定的宿主（如测试环境）传入 null
			if (service instanceof MyExamUpdateService.MyServiceBinder) {
				((MyExamUpdateService.MyServiceBinder) service).addCallback(mUpdateCallback);
			}
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.exam_pro_type_home);
		for (int id : BUTTON_IDS) {
			findViewById(id).setOnClickListener(this);
		}

		startUpdateService();

		NetDataService netService = new NetDataService(this);
		netService.getAppCfgFromNetFile();
		netService.getMessageFromNetFile();
		netService.getAllAppShareListFromNetFile();
	}

	private void startUpdateService() {
		Intent intent = new Intent(this, MyExamUpdateService.class);
		intent.putExtra(RalneBexApplication.APP_SERVICE_MSG_TAG, RalneBexApplication.SERVICE_MSG_UPDATE_EXAM);
		startService(intent);
		// onBind 同样按意图里的消息处理，绑定时不带更新消息，以免更新做两次
		mServiceBound = bindService(new Intent(this, MyExamUpdateService.class), mServiceConn,
				Context.BIND_AUTO_CREATE);
	}

	private void stopUpdateService() {
		if (mServiceBound) {
			unbindService(mServiceConn);
			mServiceBound = false;
		}
		stopService(new Intent(this, MyExamUpdateService.class));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.home_level_high:
			openExamMain(RalneBexApplication.EXAM_TYPE_HIGH_PM_SELECT);
			break;
		case R.id.home_level_mid:
			openExamMain(RalneBexApplication.EXAM_TYPE_MID_PM_SELECT);
			break;
		// 平台与功能界面返回 FROM_FUNK_TO_TYPE，即回到本界面，无需另作处理
		case R.id.home_plat:
			ActivityUtils.to_back(this, Plat_MainView.class, null, RalneBexApplication.FROM_FUNK_TO_TYPE);
			break;
		case R.id.home_func:
			ActivityUtils.to_back(this, Func_Main_Activity.class, null, RalneBexApplication.FROM_FUNK_TO_TYPE);
			break;
		case R.id.home_famous:
			ActivityUtils.to(this, Famous_Hall_Activity.class);
			break;
		case R.id.home_kaoqian:
			ActivityUtils.to(this, Classic_kaoqian_Act.class);
			break;
		case R.id.home_help:
			ActivityUtils.to(this, Plat_Help_Activity.class);
			break;
		case R.id.home_manager:
			ActivityUtils.to(this, ExamProTypeManager_Activity.class);
			break;
		default:
			break;
		}
	}

	private void openExamMain(int examProTypeID) {
		RalneBexApplication.getSingleDBInstance(this).setExamProTypeID(examProTypeID);
		ActivityUtils.to(this, MainActivity.class);
	}

	@Override
	protected void onDestroy() {
		if (mServiceBound) {
			unbindService(mServiceConn);
			mServiceBound = false;
		}
		super.onDestroy();
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)
				&& (event.getRepeatCount() == 0)) {
			if ((System.currentTimeMillis() - mExitTime) > 2000) {
				WarnUtils.toast(this, "再按一次退出程序");
				mExitTime = System.currentTimeMillis();
			} else {
				finish();
			}
			return true;
		}
		return super.dispatchKeyEvent(event);
	}
}
