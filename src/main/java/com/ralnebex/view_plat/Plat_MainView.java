/*
 * Hub screen that shows a title, a message button with an unread badge, and buttons leading to
 * message, about, share, settings, web page, function-centre and registration screens. onCreate
 * finds the views and sets listeners, opens ProblemService, then initAppKeyView decides which
 * entries stay visible and whether the badge appears. onClick dispatches by view id; a
 * FROM_FUNK_TO_TYPE result from the function centre makes this screen return 6011 and close.
 * Repeated taps on the title reach regAppKey through doAppRegFunc, and onRestart rebuilds the
 * screen on return.
 */
package com.ralnebex.view_plat;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.ralnebex.Globe;
import com.ralnebex.RalneBexApplication;
import com.ralnebex.db.ProblemService;
import com.ralnebex.itdb.R;
import com.ralnebex.mainview.BaseActivity;
import com.ralnebex.professtype_view.ExamProTypeAnimActivity;
import com.ralnebex.tool.ActivityUtils;
import com.ralnebex.tool.DeviceUtility;
import com.ralnebex.tool.ToolUtils;
import com.ralnebex.userctrl.UserCtrlService;
import com.ralnebex.userctrl.User_Auth_Activity;
import com.ralnebex.view_func.Func_Main_Activity;
import com.ralnebex.webview.Plat_web_view_ruankao;
import com.ralnebex.widgt.BabushkaText;
import com.ralnebex.widgt.BadgeView;
import com.ralnebex.widgt.FButton;

public class Plat_MainView extends BaseActivity implements View.OnClickListener
{
	private Button msgBtnView = null;

	private ProblemService proDBService = null;

	/**
	 * Number of title taps counted by doAppRegFunc; reset to 0 once registration is triggered.
	 */
	private int m_autoClick = 0;

	/**
	 * Time in milliseconds of the last title tap that fell outside the 100–2000 ms window; starts
	 * at 0.
	 */
	private long mClickTime = 0;

	private EditText editTxt_Key = null;

	private UserCtrlService userCtrlService = null;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.plat_main_view);

		if (userCtrlService == null)
			userCtrlService = new UserCtrlService(this);
		initView();
		// ProblemService has to exist before initAppKeyView queries it, and initView must already
		// have set msgBtnView, which initAppKeyView may hide or badge.
		proDBService = ProblemService.createSingleDB(this);
		initAppKeyView();
	}

	private void initMessageData()
	{
		// The badge is shown only for a count above zero; with zero or less the button stays
		// plain.
		int iCnt = proDBService.getAllNewNetMessage();

		if (iCnt > 0)
		{
			BadgeView badge = new BadgeView(this, msgBtnView);
			badge.setText(String.valueOf(iCnt));
			badge.setTextColor(Color.WHITE);
			badge.setTextSize(13.0f);
			badge.setBadgePosition(1);
			badge.setBadgeBackgroundColor(Color.RED);
			badge.show();
		}
	}

	private void initAppKeyView()
	{
		editTxt_Key = (EditText)findViewById(R.id.arrow_faq1);
		// When the show flag for this package is open, every entry stays visible and only the
		// badge is decided.
		if (proDBService.isAppShowFlagOpened(getPackageName()))
		{
			initMessageData();
		}
		else
		{
			String strVerName = ToolUtils.getVersionNameFromXml(this);
			if (userCtrlService == null)
				userCtrlService = new UserCtrlService(this);
			// Channel builds hide some entries until the user has done enough tests
			if (!userCtrlService.CheckUserFormPri()
			        && (strVerName.contains("BD") || strVerName.contains("UC") || strVerName.contains("TM") || strVerName.contains("HW") || strVerName.contains("MI"))
			        && !proDBService.isAppShowFlagOpened(getPackageName()))
			{
				int myTestCnt = proDBService.getMaxSelTestCount();

				// Example: a maximum test count of 59 hides the entries, while 60 or more falls
				// through to the badge at the end.
				if (60 > myTestCnt)
				{
					RelativeLayout mAppKeyLayout = (RelativeLayout)findViewById(R.id.plat_share);
					mAppKeyLayout.setVisibility(View.GONE);
					RelativeLayout mUpdateLayout = (RelativeLayout)findViewById(R.id.plat_webview);
					mUpdateLayout.setVisibility(View.GONE);
					msgBtnView.setVisibility(View.GONE);

					FButton goodsBtn = (FButton)findViewById(R.id.txtMsgTitle1);
					if (strVerName.contains("HW"))
					{
						goodsBtn.setVisibility(View.GONE);
					}
					// Returning here also skips initMessageData, so the hidden message button
					// never gets a badge.
					return;
				}
			}
			initMessageData();
		}
	}

	private void initView()
	{
		initPubView();

		BabushkaText baku_title_text = (BabushkaText)findViewById(R.id.activity_title);
		baku_title_text.addPiece(new BabushkaText.Piece.Builder(getResources().getString(R.string.nav_title_plat)).textColor(getResources().getColor(R.color.titleColor_main))
		        .textSizeRelative(1.2f).build());
		baku_title_text.display();
		// The title is made clickable so that repeated taps reach doAppRegFunc.
		baku_title_text.setOnClickListener(this);

		msgBtnView = (Button)findViewById(R.id.plat_setting);
		msgBtnView.setOnClickListener(this);

		FButton shareBtn = (FButton)findViewById(R.id.message_line_image_0);
		shareBtn.setOnClickListener(this);
		FButton goodsBtn = (FButton)findViewById(R.id.txtMsgTitle1);
		goodsBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View view)
	{
		// plat_goods, plat_app, txtMsgInfo1, msg_img1 and message_line_image_1 come here through
		// the layout's android:onClick; the others through the listeners set in initView.
		switch (view.getId())
		{
		case R.id.activity_title:
			doAppRegFunc();
			break;
		case R.id.plat_goods:
			regAppKey();
			break;
		case R.id.plat_setting:
			startPlatMessageView();
			break;
		case R.id.plat_app:
			startPlatAboutView();
			break;
		case R.id.message_line_image_0:
			startPlatShareView();
			break;
		case R.id.txtMsgTitle1:
			ActivityUtils.to_back(this, Func_Main_Activity.class, null, RalneBexApplication.FROM_FUNK_TO_TYPE);
			break;
		case R.id.txtMsgInfo1:
			startPlatSettingView();
			break;
		case R.id.msg_img1:
			ToolUtils.startActivity(this, Plat_web_view_ruankao.class);
			break;
		case R.id.message_line_image_1:
			// The result must be set before finish so the caller receives code 6011.
			setBackRetValue();
			finish();
			break;
		default:
			break;
		}
	}

	// 功能中心以 6011 返回（切换考试）时，本界面也带 6011 返回
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RalneBexApplication.FROM_FUNK_TO_TYPE)
		{
			setBackRetValue();
			finish();
		}
	}

	private void setBackRetValue()
	{
		Intent intent = new Intent();
		intent.setClass(this, ExamProTypeAnimActivity.class);
		// The result code is 6011 and the intent names ExamProTypeAnimActivity as its class.
		this.setResult(6011, intent);
	}

	private void doAppRegFunc()
	{
		m_autoClick++;
		// The counter keeps growing until a trigger, so the timing check only starts from the
		// seventh tap.
		if (m_autoClick > 6)
		{
			long nCurr = System.currentTimeMillis();
			long diffTimes = (nCurr - mClickTime);
			// Example: with mClickTime at 0 the seventh tap sees a huge gap and only records its
			// time; an eighth tap 500 ms later lies in the window, resets the counter and calls
			// regAppKey.
			if (diffTimes > 2000.0f || diffTimes < 100.0f)
				mClickTime = System.currentTimeMillis();
			else
			{
				m_autoClick = 0;
				regAppKey();
			}
		}
	}

	private void startPlatMessageView()
	{
		Intent share_intent = new Intent();
		share_intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		share_intent.setClass(this, Plat_MessageActivity.class);
		try
		{
			startActivity(share_intent);
		}
		catch (ActivityNotFoundException e)
		{
			Toast.makeText(this, "Plat_MessageActivity Package not found!", Toast.LENGTH_SHORT).show();
		}
	}

	private void startPlatAboutView()
	{
		Intent share_intent = new Intent();
		share_intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		share_intent.setClass(this, Plat_MainAbout.class);
		try
		{
			startActivity(share_intent);
		}
		catch (ActivityNotFoundException e)
		{
			Toast.makeText(this, "Plat_MainAbout Package not found!", Toast.LENGTH_SHORT).show();
		}
	}

	private void startPlatSettingView()
	{
		Intent share_intent = new Intent();
		share_intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		share_intent.setClass(this, Plat_Settings_Activity.class);
		try
		{
			startActivity(share_intent);
		}
		catch (ActivityNotFoundException e)
		{
			Toast.makeText(this, "Plat_Settings_Activity Package not found!", Toast.LENGTH_SHORT).show();
		}
	}

	private void startPlatShareView()
	{
		Intent share_intent = new Intent();
		share_intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		share_intent.setClass(this, Plat_ShareActivity.class);
		try
		{
			startActivity(share_intent);
		}
		catch (ActivityNotFoundException e)
		{
			Toast.makeText(this, "Plat_ShareActivity Package not found!", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Relaunching itself and finishing rebuilds the screen, so visibility and badge state are
	 * recomputed whenever the activity comes back to the foreground. The copy takes over this
	 * screen's caller; a screen already closing (the function centre's 6011 result) is not rebuilt.
	 */
	@Override
	protected void onRestart()
	{
		super.onRestart();
		if (isFinishing())
			return;
		Intent intent = new Intent(this, Plat_MainView.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
		startActivity(intent);
		finish();
	}

	protected void regAppKey()
	{
		String strVerName = ToolUtils.getVersionNameFromXml(this);
		// For version names containing TM, HW or MI, registration is only explained in a dialog
		// listing the support contacts from Globe, and no verification is started.
		if (strVerName.contains("TM") || strVerName.contains("HW") || strVerName.contains("MI"))
		{
			String strShowMessage = "1、首先感谢大家对这个APP的使用，并热烈欢迎大家提出任何需求和意见，您提得需求和问题越多，我们的APP就会变得更强大。\n\n2、软件注册客服联系方式：\n客服微信  " + Globe.customSupTelnum + "\n客服QQ    "
			        + Globe.customSupQQnum;
			ToolUtils.pub_showDiagMessage_Effect("软件注册说明", strShowMessage, this);
		}
		else
		{
			if (userCtrlService == null)
				userCtrlService = new UserCtrlService(this);
			// The device id, the value 1002 and the plat_goods view are handed to the network
			// verification.
			userCtrlService.startVerifyFromNet(DeviceUtility.getDeviceID(this), 1002, this.findViewById(R.id.plat_goods));
			startRegDialog();
		}
	}

	private void startRegDialog()
	{
		// The auth screen opens only when isNormalCheckOK reports true, which is read right after
		// verification was started.
		if (userCtrlService.isNormalCheckOK())
		{
			Intent userAuthActy = new Intent();
			userAuthActy.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			userAuthActy.setClass(this, User_Auth_Activity.class);
			startActivity(userAuthActy);
			overridePendingTransition(R.anim.activity_enter, R.anim.activity_exit);
		}
	}
}
