/*
 * Shows the launcher icon, the app name and the version name, and stores the version in Globe. It
 * then fades the root layout in over three seconds and, when the fade ends, opens
 * TimerDownActivity and finishes itself.
 */
package com.ralnebex.mainview;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnebex.Globe;
import com.ralnebex.itdb.R;
import com.ralnebex.tool.ToolUtils;
import com.ralnebex.widgt.roundImage.RoundedImageView;

import java.util.Random;

public class SplashActivity extends Activity {

	private TextView logo_name, logo_text;

	private Random random;
	private RoundedImageView iv_main_left_head;
	private RelativeLayout splash_id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.activity_splash);
		random = new Random();
		int color = Color.argb(255, random.nextInt(256), random.nextInt(256),
				random.nextInt(256));
		iv_main_left_head = (RoundedImageView) findViewById(R.id.logo_name);
		logo_name = (TextView) findViewById(R.id.txt_title);
		splash_id = (RelativeLayout) findViewById(R.id.iv_main_left_head);
		logo_name.setText(this.getApplicationContext().getResources()
				.getString(com.lid.lib.R.string.app_name));
		iv_main_left_head.setImageResource(R.drawable.ic_launcher);
		logo_text = (TextView) findViewById(R.id.user_req_permiss);
		// Reading the version may throw; in that case the label keeps its layout text and Globe is
		// given no version.
		try {
			String versionName = ToolUtils.getVersionNameFromXml(this);
			logo_text.setText("当前版本号：V" + versionName);
			Globe.createSingle().setAppVerName(versionName);
			String verCode = "当前版本号：V" + versionName;
			Globe.createSingle().setAppVerNameStr(verCode);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Alpha runs from 0.3 to 1.0 over 3000 ms. The next screen is started only in
		// onAnimationEnd, so the splash lasts exactly as long as the animation.
		AlphaAnimation aa = new AlphaAnimation(0.3f, 1.0f);
		aa.setDuration(3000);
		splash_id.startAnimation(aa);
		aa.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationEnd(Animation arg0) {
				Intent intent = new Intent(SplashActivity.this,
						TimerDownActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				SplashActivity.this.startActivity(intent);
				SplashActivity.this.overridePendingTransition(
						R.anim.activity_enter, R.anim.activity_exit);
				// Finishing removes the splash from the back stack, so pressing back does not
				// return to it.
				SplashActivity.this.finish();
			}
			@Override
			public void onAnimationRepeat(Animation arg0) {
			}
			@Override
			public void onAnimationStart(Animation arg0) {
			}
		});
	}

}
