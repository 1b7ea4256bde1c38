/*
 * Shows the invite-friends screen. onCreate takes the shared database instance and looks up the
 * app's share URL by package name. It then binds the views, loads the QR image and attaches click
 * handlers, in that order because the handlers and the image load use the bound views. Each share
 * button appends a channel digit to appUrl: 1 for WeChat friends, 2 for Moments, 3 for Weibo and 5
 * for copying.
 */
package com.ralnebex.tool;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnebex.RalneBexApplication;
import com.ralnebex.db.ProblemService;
import com.ralnebex.itdb.R;
import com.ralnebex.mainview.BaseActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 分享界面
 * 
 *
 */
public class ShareInfoActivity extends BaseActivity {

	/**
	 * 二维码图片
	 */
	private ImageView share_qr_code;
	
	/**
	 * 微信好友
	 */
	private ImageView share_weixin1;
	/**
	 * 微信朋友圈
	 */
	private ImageView share_weixin2;
	/**
	 * 微博
	 */
	private ImageView share_weibo;
	/**
	 * 发送短信
	 */
	private ImageView share_sendmsg;
	/**
	 * 复制链接
	 */
	private ImageView share_copy;
	
	private LinearLayout ll_cancel, ll_more;
	/**
	 * 标题
	 */
	private TextView txt_title;

	/**
	 * Taken from the application's single database instance in onCreate unless it is already set.
	 */
	protected ProblemService proService = null;
	/**
	 * 分享地址
	 */
	String appUrl = "";

	// 自定义的常量
	public static final String APP_ID = "YOUR_WECHAT_APP_ID";

	// 微博授权范围
	public static final String SCOPE = "email,direct_messages_read,direct_messages_write,"
			+ "friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
			+ "follow_app_official_microblog,invitation_write";
	Context ctx = this;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.share_info_activity);
		initImageLoader();

		if( proService == null) {
			proService = RalneBexApplication.getSingleDBInstance(this);
		}

		// The click handlers read this field at click time and append their channel digit to it.
		appUrl = proService.getAppUrlByPackName(getPackageName());    	

		initView();
		initData();
		initListener();

	}

	private void initData() {
		// Loads a drawable resource URI into the QR view through the shared ImageLoader, so it
		// must run after initView assigns share_qr_code.
		String imageUri = "drawable://2130837744";
		ImageLoader.getInstance().displayImage(imageUri, share_qr_code,
				m_Loadoptions, null);
	}

	private void initView() {
		share_qr_code = (ImageView) findViewById(R.id.share_copy);
		share_weixin1 = (ImageView) findViewById(R.id.share_weibo);
		share_weixin2 = (ImageView) findViewById(R.id.rl_top);
		share_weibo = (ImageView) findViewById(R.id.ll_more);
		share_sendmsg = (ImageView) findViewById(R.id.ll_show_left);
		share_copy = (ImageView) findViewById(R.id.ll_cancel);
		ll_cancel = (LinearLayout) findViewById(R.id.promoter_frame);
		ll_more = (LinearLayout) findViewById(R.id.progress_frame);
		// The more area is hidden on this screen, and the title is fixed text.
		ll_more.setVisibility(View.GONE);
		txt_title = (TextView) findViewById(R.id.txt_main_tip);
		txt_title.setText("邀请好友");
	}

	private void initListener() {

		ll_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Cancel just closes the screen.
				finish();
			}
		});

		share_weixin1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// 微信分享好友
				wechatShare( 0, appUrl+"1");

			}

		});

		share_weixin2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 微信分享朋友圈
				wechatShare( 1, appUrl+"2");

			}
		});

		share_weibo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//微博分享
				sendMultiMessage(appUrl+"3");
			}
		});
		share_copy.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 复制地址
				copyMethod(appUrl+"5");
			}
		});
	}

	/***
	 * 微信分享，当前为空实现
	 * 
	 * @param flag
	 * @param url
	 */
	private void wechatShare(int flag, String url) {
	}

	/***
	 * 微博分享，当前为空实现
	 * 
	 */
	private void sendMultiMessage(String url) {
	}

	public void sendSmsWithBody(String body) {
		// Opens the SMS composer with the body prefilled through the sms_body extra and the
		// mms-sms MIME type.
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.putExtra("sms_body", body);
		intent.setType("vnd.android-dir/mms-sms");
		startActivity(intent);
	}

	void copyMethod(String value) {
		// Puts the link, with channel digit 5 appended, on the system clipboard and confirms with
		// a toast.
		ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);// 获取系统剪贴板
		clipboard.setText(value);
		showToast("复制成功");
	}
}
