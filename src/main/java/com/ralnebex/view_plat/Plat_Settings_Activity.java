/*
 * Settings screen for an exam-practice app: it loads the per-question countdown, the daily
 * practice count, the exam date and the show-answer flag from ProblemService's running table into
 * its widgets, and writes each change back when the matching control is tapped. One shared click
 * listener routes every tap by view id to a save routine, a choice dialog or a reset prompt. The
 * question-switch mode is kept in ACache, while the auto-next, countdown, count and show-answer
 * settings go through proService.UpdateRunningCfgTbl. Resets run on a worker thread and report
 * back through mSettingHandler, which closes the progress dialog on the UI thread. onCreate must
 * call viewInit before getSettingData, and getSettingData before initSwitchBtn_Show.
 */
package com.ralnebex.view_plat;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.ralnebex.Globe;
import com.ralnebex.base.net.NetWorkUtil;
import com.ralnebex.db.ACache;
import com.ralnebex.db.ProblemService;
import com.ralnebex.dialog.effect.Effectstype;
import com.ralnebex.dialog.effect.NiftyDialogBuilder;
import com.ralnebex.itdb.R;
import com.ralnebex.tool.DateUtils;
import com.ralnebex.tool.DeviceUtility;
import com.ralnebex.tool.ToolUtils;
import com.ralnebex.tool.WarnUtils;
import com.ralnebex.userctrl.UserCtrlService;
import com.ralnebex.wheel_view.ScreenInfo;
import com.ralnebex.wheel_view.WheelMain;
import com.ralnebex.widgt.BabushkaText;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public class Plat_Settings_Activity extends Activity {

	private TextView tv_title;
	private Button btn_EditType, btn_ShowDate;
	private EditText editTxt_TimeDown, editTxt_OnceTestCnt, editTxt_Key;
	private TextView txtBtn_SaveDate, txtBtn_SaveTimeDown,
			txtBtn_SaveOnceTestCnt, txtBtn_AutoNextSet, txtBtn_SetAppKey,
			txtSwitchWrong_show;
	private ToggleButton btnSwitchWrong_show;

	private boolean[] cks_exam_type; // 选择做题时选择的题目类型
	private TextView btn_Back;

	/**
	 * Labels of the question-switch mode dialog; index 0 pairs with m_autoNextModeFlags[0] and
	 * index 1 with m_autoNextModeFlags[1].
	 */
	private static String[] m_autoNextModeSettings = {"点击左右按钮，切换下一题","直接左右滑动，切换下一题"};
	/**
	 * Checked states for that dialog; being static they outlive this instance and are shared by
	 * all instances, so setAutoNextModeSwitch reloads them from the cache before each showing.
	 */
	private static boolean[] m_autoNextModeFlags = { false, true };

	/**
	 * Labels of the auto-next dialog, paired by index with m_autoNextFlags.
	 */
	private static String[] m_autoNextSettings = { "题目做对，自动切换下一题",
			"题目做错，自动切换下一题" };

	/**
	 * Static checked states reloaded from the stored code in setAutoNextSwitch; a stored code
	 * outside 1001-1004 leaves whatever the last dialog set.
	 */
	private static boolean[] m_autoNextFlags = { false, true };
	private ProblemService proService;
	/**
	 * Modal dialog shown while a reset runs and dismissed by mSettingHandler on message 10002.
	 */
	protected ProgressDialog progressDiaSetting;
	/**
	 * View id of the reset control last tapped; showReInitTestRecd picks its message from it and
	 * the worker thread picks the reset action from it, so it must be set before the prompt opens.
	 */
	protected int m_reinit_type;
	/**
	 * Shared by the two choice dialogs and the date picker; each new dialog overwrites it, and the
	 * picker's confirm button dismisses whatever it holds at that moment.
	 */
	private AlertDialog dialog;
	private WheelMain wheelMain;
	private LinearLayout layout;
	private Context mContext = this;
	DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	/**
	 * Starts as the placeholder shown on btn_ShowDate; getSettingData replaces it with the stored
	 * exam date when one exists, so afterwards it holds the last saved date.
	 */
	private String strNullExamDate = "点击设置考试日期";

	/**
	 * 1 when the answer is shown after a wrong answer, 0 otherwise; loaded in getSettingData and
	 * rewritten on each toggle.
	 */
	private int mSwitchOn_Show;

	/**
	 * Taken from the application context when needed; it holds the switch-mode setting and is
	 * wholly cleared by the cache reset.
	 */
	private ACache mCache;
	private Button btn_save;
	private Button btn_setExamDate;

    
	/**
	 * Values loaded at startup; the save routines refuse a new value equal to these, and since
	 * only getSettingData assigns them, the comparison is against the value read in onCreate even
	 * after a save.
	 */
	private int mTimeDownCount_init = 0;
	private int mOnceTestCount_init = 0;
	/**
	 * Created with the activity on the main thread, so the reset worker posts 10002 here to have
	 * the progress dialog dismissed and the success message shown on the UI thread.
	 */
	private Handler mSettingHandler = new Handler() {
		private int mCfgTblListIndex = 0;

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 10002: // 题库初始化完成
				progressDiaSetting.dismiss();
				ToolUtils
						.pub_showDiagMessage_Effect("操作成功", "亲，题库初始化成功，欢迎您重头再来！",
								mContext);
				break;
			}
		}

	};

	View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.plat_goods:
                regAppKey(v);
				break;
			// This id belongs to the back control set up in viewInit, so the case just closes the
			// screen.
			case R.id.labOnceExamCnt:
				finish();
				break;
			case R.id.exam_type_btn: // 案例分析
				m_reinit_type = R.id.exam_type_btn;
				showReInitTestRecd(v);
				break;
			// Clears the database-update flag on the Globe singleton before asking whether to
			// clear the app cache.
			case R.id.faq_view1: // 清除应用缓存
				new Globe();
				Globe.createSingle();
				Globe.setmIsDbUpdateFlag(false);
				m_reinit_type = R.id.faq_view1;
				showReInitTestRecd(v);
				break;
			case R.id.exam_type_view: // 选择题部分
				m_reinit_type = R.id.exam_type_view;
				showReInitTestRecd(v);
				break;
			case R.id.btn_faq1:
				Intent thankIntent = new Intent();
				thankIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
				thankIntent
						.setClass(Plat_Settings_Activity.this, Plat_Settings_Faq_Activity.class);
				try {
					startActivity(thankIntent);
				} catch (ActivityNotFoundException e) {
					Toast.makeText(Plat_Settings_Activity.this,
							"Plat_Settings_Faq_Activity Package not found!", Toast.LENGTH_SHORT)
							.show();
				}
				break;
			case R.id.once_test_cnt: // 保存考试日期
				// The button still shows strNullExamDate when no date was picked yet or, once a
				// stored date was loaded, when the shown date equals the stored one; both cases
				// are refused.
				if(strNullExamDate.equals(btn_ShowDate.getText())){
					WarnUtils.toast(Plat_Settings_Activity.this,
							"请点击设置新的考试日期");
					break;	
				}
	        	String newExamDate = btn_ShowDate.getText().toString();
	        	String strBegDate = DateUtils.getCurrentDayStr();
	        	// A chosen date that DateUtils.getDisDays puts zero or fewer days after today is
	        	// refused as already passed.
	        	if(DateUtils.getDisDays(strBegDate, newExamDate)<=0){
					WarnUtils.toast(Plat_Settings_Activity.this,
							"亲，您设置的考试时间 "+ newExamDate + " 已过期了，您是逗我玩吧，请重新设置新的考试时间噢");	
					break;
	        	}

				// strNullExamDate still equals the placeholder only when no exam date was loaded,
				// so that case inserts the date and a loaded date is updated instead.
				if (strNullExamDate.equals("点击设置考试日期")) {
		        	proService.initExamTestDate(newExamDate);
				} else {
		        	proService.updateExamTestDate(newExamDate);
				}
				WarnUtils.toast(Plat_Settings_Activity.this, "设置考试日期成功");
				break;
			case R.id.image_faq1: // 修改题目类型
				setExamType();
				break;
			// NumberFormatException from parsing the countdown text is caught here and turned into
			// a digits-only hint.
			case R.id.lab_AutoNextSet: // 每道题目答题时间
			{
				try {
					saveTimeDownCount();
				} catch (NumberFormatException nfe) {
					nfe.printStackTrace();
					WarnUtils.showDialog(mContext, "请输入数字0-9，不要输入字符，谢谢");
				}
				break;
			}
			case R.id.imgOnceExamCnt: // 选择考试日期
				showDateTimePicker();
				break;
			case R.id.app_key_txt:
				setAutoNextModeSwitch();
				break;
			// Same parse-error handling as the countdown save.
			case R.id.re_init_select: // 设置每日一练的题目数量
				try {
					setOnceTestCount();
				} catch (NumberFormatException nfe) {
					nfe.printStackTrace();
					WarnUtils.showDialog(mContext, "请输入数字0-9，不要输入字符，谢谢");
				}
				break;
			case R.id.re_init_cache: // 答题自动跳转设置
				setAutoNextSwitch();
				break;
			}
		}
	};
    

	/**
	 * Handles both buttons of the reset prompt: the confirm id starts the reset and the cancel id
	 * only closes the prompt.
	 */
	private View.OnClickListener RedoTestBtnEvent = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.main: // 确定重做
				freeNiftyBuilder();
				// The builder is freed first so the prompt is gone before the modal progress
				// dialog appears.
				progressDiaSetting = ProgressDialog.show(Plat_Settings_Activity.this,
						"题库初始化", "正在进行题库初始化,大约需要数秒，请稍候！");
				// The reset runs on a background thread so the database or cache work does not
				// block the UI while the progress dialog is up.
				new Thread() {
					public void run() {
						try {
							if (m_reinit_type == R.id.exam_type_view) {
								proService.reInitTestRec_Select();
							} else if (m_reinit_type == R.id.exam_type_btn) {
								proService.reInitTestRec_Question();
							} else if (m_reinit_type == R.id.faq_view1) {
								mCache = ACache
										.get(getApplicationContext());
								mCache.clear();
							}
						} catch (Exception e) {
						}
						// Any Exception from the reset is swallowed in the catch above, so this
						// message is still sent and the progress dialog still closes after a
						// failure.
						mSettingHandler.sendEmptyMessage(10002);
					}
				}.start();
				break;
			case R.id.load_img: // 取消重做
				freeNiftyBuilder();
				break;
			}
		}
	};
	/**
	 * Obtained lazily in showReInitTestRecd and set back to null by freeNiftyBuilder, so a prompt
	 * after a free gets a fresh builder.
	 */
	private NiftyDialogBuilder diaNiftyBuilder = null;
	private int[] m_selTypeArr = { 4, 1 };

	/**
	 * Created on first need by either the reset prompt or key registration, then reused.
	 */
	private UserCtrlService userCtrlService = null;

	/**
	 * The positive button routes to updateTestExamTypeSettings; other buttons do nothing.
	 */
	private DialogInterface.OnClickListener alert_listener = new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			switch (which) {
			case DialogInterface.BUTTON_POSITIVE:
				updateTestExamTypeSettings();
				break;
			}
		}
	};

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Window feature and orientation are set before setContentView, since requestWindowFeature
		// must come before content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.plat_setting);

		// Order matters: viewInit finds the widgets that getSettingData fills, and
		// initSwitchBtn_Show reads the mSwitchOn_Show that getSettingData loads.
		viewInit();

		getSettingData();

		initSwitchBtn_Show();

	}

	private void getSettingData() {
		// proService is created here and every save path uses it, so this must run in onCreate
		// before any click is handled.
		proService = new ProblemService(this);
		int timeDownCount = proService.getTimeDownCountFromRunningTbl();
		editTxt_TimeDown.setText(String.valueOf(timeDownCount));
		mTimeDownCount_init = timeDownCount;
		
		int onceTestCnt = proService.getOnceTestCountFromRunningTbl();
		editTxt_OnceTestCnt.setText(String.valueOf(onceTestCnt));
		mOnceTestCount_init = onceTestCnt;
		
		String examDate  = proService.getExamDateFromRunningTbl();
		// A null exam date keeps the placeholder in both the button and strNullExamDate, which the
		// save case checks against.
		if(examDate == null){
			btn_ShowDate.setText(strNullExamDate);
		}else {
			btn_ShowDate.setText(examDate);
			strNullExamDate = examDate;
		}
		
		mSwitchOn_Show = proService.getShowAnsFlagFromRunningTbl();
		
	}

	/*
	 * 初始化开关控件：答题错误时是否自动显示答案
	 */
	private void initSwitchBtn_Show() {
		this.txtSwitchWrong_show = (TextView) this.findViewById(R.id.txtClassicWrong);
		this.btnSwitchWrong_show = (ToggleButton) this.findViewById(R.id.pop_grid);
        
		// The checked state is restored before the listener is attached, so restoring it neither
		// writes it back nor shows a toast.
		if(this.mSwitchOn_Show == 1){
			btnSwitchWrong_show.setChecked(true);
			this.txtSwitchWrong_show.setText("答题错误时，自动显示答案");
		}else{
			btnSwitchWrong_show.setChecked(false);
			this.txtSwitchWrong_show.setText("答题错误时，不自动显示答案");
		}
		
		this.btnSwitchWrong_show
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (isChecked) {
							mSwitchOn_Show = 1;
							txtSwitchWrong_show.setText("答题错误时，自动显示答案");
							WarnUtils.toast(Plat_Settings_Activity.this,
									"答题错误时，自动显示答案");
						} else {
							mSwitchOn_Show = 0;
							
							txtSwitchWrong_show.setText("答题错误时，不自动显示答案");
							WarnUtils.toast(Plat_Settings_Activity.this,
									"答题错误时，不自动显示答案，您可以点击按钮查看答案");
						}
                        // Each toggle is written at once as "1" or "0", with no separate save
                        // step.
                        proService.UpdateRunningCfgTbl("RUNNING_KEY_SHOW_ANSWER_FLAG", String.valueOf(mSwitchOn_Show));
					}
				});

	}

	public void viewInit() {
		BabushkaText titleText = (BabushkaText) findViewById(R.id.activity_title);
		titleText.addPiece(new BabushkaText.Piece.Builder(getResources()
				.getString(R.string.exam_plat_setting)).textColor(
				getResources().getColor(R.color.titleColor_main)).build());
		titleText.display();


		// The date button opens the picker, while the separate save text commits the shown date.
		btn_ShowDate = (Button) this.findViewById(R.id.imgOnceExamCnt);
		txtBtn_SaveDate = (TextView) this.findViewById(R.id.once_test_cnt);
		btn_ShowDate.setOnClickListener(onClickListener);
		txtBtn_SaveDate.setOnClickListener(onClickListener);

		editTxt_TimeDown = (EditText) this.findViewById(R.id.btn_once_test);
		txtBtn_SaveTimeDown = (TextView) this.findViewById(R.id.lab_AutoNextSet);
		txtBtn_SaveTimeDown.setOnClickListener(onClickListener);
    
		editTxt_OnceTestCnt = (EditText) this
				.findViewById(R.id.btn_autoNextModeSet);
		txtBtn_SaveOnceTestCnt = (TextView) this
				.findViewById(R.id.re_init_select);
		txtBtn_SaveOnceTestCnt.setOnClickListener(onClickListener);

		txtBtn_AutoNextSet = (TextView) this.findViewById(R.id.re_init_cache);
		txtBtn_AutoNextSet.setOnClickListener(onClickListener);
    
		TextView txtBtn_AutoNextModeSet = (TextView) this
				.findViewById(R.id.app_key_txt);
		txtBtn_AutoNextModeSet.setOnClickListener(onClickListener);
   
		editTxt_Key = (EditText) this.findViewById(R.id.arrow_faq1);
		txtBtn_SetAppKey = (TextView) this
				.findViewById(R.id.plat_goods);
		txtBtn_SetAppKey.setOnClickListener(onClickListener);

		TextView txtBtn_ReSetTestRec = (TextView) this
				.findViewById(R.id.exam_type_view);
		txtBtn_ReSetTestRec.setOnClickListener(onClickListener);

		btn_EditType = (Button) this.findViewById(R.id.image_faq1);
		btn_EditType.setOnClickListener(onClickListener);

		btn_Back = (TextView) this
				.findViewById(R.id.labOnceExamCnt);
		btn_Back.setOnClickListener(onClickListener);

		TextView txtBtn_ReSetQuestion = (TextView) this
				.findViewById(R.id.exam_type_btn);
		txtBtn_ReSetQuestion.setOnClickListener(onClickListener);

		TextView txtBtn_ReSetCache = (TextView) this.findViewById(R.id.faq_view1);
		txtBtn_ReSetCache.setOnClickListener(onClickListener);

		TextView txtBtn_Faq = (TextView) this.findViewById(R.id.btn_faq1);
		txtBtn_Faq.setOnClickListener(onClickListener);
		 

	}

	//
	// 处理题库重置相关操作
	//
	// 更新db重置基本操作
	private void showReInitTestRecd(View view) {
		// Both helpers are created once and reused on later prompts.
		if (userCtrlService == null) {
			userCtrlService = new UserCtrlService(mContext);
		}

		if (diaNiftyBuilder == null) {
			diaNiftyBuilder = NiftyDialogBuilder.getInstance(mContext);
		}

		// Math.random() is below 1, so the index runs from 0 to length-1; e.g. with 5 effects,
		// 0.97 * 5 = 4.85 truncates to 4.
		Effectstype effect = Globe.m_arrEffectstype[(int) (Math
				.random() * Globe.m_arrEffectstype.length)];

		// m_reinit_type must be one of the three reset ids; any other value leaves the message
		// empty.
		String strShowMessage = "";
		// 根据重置类型选择提示信息
		if (m_reinit_type == R.id.exam_type_view) {
			strShowMessage = "选择题的记录（包括每日一练、模拟测试、收藏及错题记录），即将被清除，您确认要清除嘛";
		} else if (m_reinit_type == R.id.exam_type_btn) {
			strShowMessage = "案例题的记录（包括已读记录，收藏记录），即将被清除，，您确认要清除嘛";
		} else if (m_reinit_type == R.id.faq_view1) {
			strShowMessage = "重新初始化软考题库APP的应用缓存，您确定重新恢复嘛";
		}
		// Both buttons share RedoTestBtnEvent, which tells them apart by view id; touching outside
		// does not close the prompt.
		diaNiftyBuilder.withTitle("题库重新初始化提醒").withDividerColor("#11000000")
				.withMessage(strShowMessage).withMessageColor("#575757")
				.isCancelableOnTouchOutside(false).withDuration(500).withEffect(
						effect).withButton1Text("是,清除重来").withButton1Color("#ffffff")
				.withButton2Text("否,保留记录").withButton2Color("#ffffff")
				.setButton1Click(RedoTestBtnEvent).setButton2Click(
						RedoTestBtnEvent).show();
	}

	/**
	 * 设置切换题目的方式
	 */
	protected void setAutoNextModeSwitch() {
		// A missing or unknown cached mode is replaced by the slide mode and written back, so the
		// cache holds a known value from here on.
		mCache = ACache.get(getApplicationContext());
		String strModeValue = mCache.getAsString("CACHE_INDEX_SETTING_NEXT_MODE");
		if (strModeValue != null && (strModeValue.equalsIgnoreCase("TEST_AUTO_NEXT_MODE_SPLASH") || 
				strModeValue.equalsIgnoreCase("TEST_AUTO_NEXT_MODE_BTN") || 
				strModeValue.equalsIgnoreCase("TEST_AUTO_NEXT_MODE_ALL"))){
		}else {
			//缺省设置为滑动
			strModeValue = "TEST_AUTO_NEXT_MODE_SPLASH";
			mCache.put("CACHE_INDEX_SETTING_NEXT_MODE",strModeValue);
			m_autoNextModeFlags[0] = false; 
			m_autoNextModeFlags[1] = true;  
		}
		
		// Turns the stored code into the two boxes: ALL checks both, SPLASH only the slide option,
		// BTN only the button option.
		if("TEST_AUTO_NEXT_MODE_ALL".equalsIgnoreCase(strModeValue)){
			m_autoNextModeFlags[0] = true; 
			m_autoNextModeFlags[1] = true;  
		}else if("TEST_AUTO_NEXT_MODE_SPLASH".equalsIgnoreCase(strModeValue)){
			m_autoNextModeFlags[0] = false; 
			m_autoNextModeFlags[1] = true;  
		}else if("TEST_AUTO_NEXT_MODE_BTN".equalsIgnoreCase(strModeValue)){
			m_autoNextModeFlags[0] = true; 
			m_autoNextModeFlags[1] = false;  
		}
		
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setIcon(R.drawable.plat_setting);
		builder.setTitle("切换题目方式设置");
        
		builder.setMultiChoiceItems(m_autoNextModeSettings, m_autoNextModeFlags,
				new DialogInterface.OnMultiChoiceClickListener() {
					public void onClick(DialogInterface dialog, int which,
							boolean isChecked) {
						// Only the static flags change while the dialog is open; nothing is stored
						// until the confirm button.
						m_autoNextModeFlags[which] = isChecked;
						WarnUtils.toast(mContext, getAutoNextModeSettingValue());
					}
				});
		// 设置确定按钮
		builder.setPositiveButton(" 确 定 ",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						String codeValue = "TEST_AUTO_NEXT_MODE_SPLASH";
						// Maps the boxes back to a code; with neither box checked the slide mode
						// is stored, matching the default note in getAutoNextModeSettingValue.
						// E.g. button option only gives TEST_AUTO_NEXT_MODE_BTN.
						if (m_autoNextModeFlags[0] == false
								&& m_autoNextModeFlags[1] == false) {
							codeValue = "TEST_AUTO_NEXT_MODE_SPLASH";
						} else if (m_autoNextModeFlags[0] == false
								&& m_autoNextModeFlags[1] == true) {
							codeValue = "TEST_AUTO_NEXT_MODE_SPLASH";
						} else if (m_autoNextModeFlags[0] == true
								&& m_autoNextModeFlags[1] == false) {
							codeValue = "TEST_AUTO_NEXT_MODE_BTN";
						}else if (m_autoNextModeFlags[0] == true
								&& m_autoNextModeFlags[1] == true) {
							codeValue = "TEST_AUTO_NEXT_MODE_ALL";
						}
                        mCache.put("CACHE_INDEX_SETTING_NEXT_MODE",
								codeValue);
						ToolUtils.pub_showDiagMessage_Effect("设置成功",
								getAutoNextModeSettingValue(),
								mContext);
					}
				});
		// 设置反面按钮
		builder.setNegativeButton(" 取 消 ", null);
		dialog = builder.create();
		dialog.show();
	}

	/**
	 * 设置答题后是否自动跳转下一题
	 */
	protected void setAutoNextSwitch() {
		// Stored codes: 1001 neither option, 1002 only the first, 1003 only the second, 1004 both,
		// matching m_autoNextFlags by index.
		int autoSetVal = proService.getTestAutoNextValFromRunningTbl();
		if(1001 == autoSetVal){
			m_autoNextFlags[0] = false; 
			m_autoNextFlags[1] = false;  
		}else if(1002 == autoSetVal){
			m_autoNextFlags[0] = true; 
			m_autoNextFlags[1] = false;  
		}else if(1003 == autoSetVal){
			m_autoNextFlags[0] = false; 
			m_autoNextFlags[1] = true;  
		}else if(1004 == autoSetVal){
			m_autoNextFlags[0] = true; 
			m_autoNextFlags[1] = true;  
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setIcon(R.drawable.plat_setting);
		builder.setTitle("答题自动跳转开关设置");
        
		builder.setMultiChoiceItems(m_autoNextSettings, m_autoNextFlags,
				new DialogInterface.OnMultiChoiceClickListener() {
					public void onClick(DialogInterface dialog, int which,
							boolean isChecked) {
						m_autoNextFlags[which] = isChecked;
						WarnUtils.toast(mContext, getAutoNextSettingValue());
					}
				});
		// 设置确定按钮
		builder.setPositiveButton(" 确 定 ",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Inverse of the mapping above; e.g. only the first box checked stores
						// 1002 and both checked store 1004.
						int codeValue = 1003;
						if (m_autoNextFlags[0] == false
								&& m_autoNextFlags[1] == false) {
							codeValue = 1001;
						} else if (m_autoNextFlags[0] == false
								&& m_autoNextFlags[1] == true) {
							codeValue = 1003;
						} else if (m_autoNextFlags[0] == true
								&& m_autoNextFlags[1] == false) {
							codeValue = 1002;
						}else if (m_autoNextFlags[0] == true
								&& m_autoNextFlags[1] == true) {
							codeValue = 1004;
						}
						proService.UpdateRunningCfgTbl(ProblemService.RUNNING_TBL_KEY_TEST_AUTO_NEXT_VAL, String.valueOf(codeValue));
						ToolUtils.pub_showDiagMessage_Effect("设置成功", getAutoNextSettingValue(),
								mContext);
					}
				});
		// 设置反面按钮
		builder.setNegativeButton(" 取 消 ", null);
		dialog = builder.create();
		dialog.show();
	}

	/**
	 * Appends each checked mode's label followed by "; " to the prefix; with none checked the text
	 * is replaced by a note that sliding is the default.
	 */
	protected String getAutoNextModeSettingValue() {
		String result = "您设置了：";

		for (int i = 0; i < m_autoNextModeFlags.length; i++) {
			if (m_autoNextModeFlags[i]) {
				result += m_autoNextModeSettings[i] + "; ";
			}
		}
		if (m_autoNextModeFlags[0] == false
				&& m_autoNextModeFlags[1] == false) {
			result = "您没有设置切换题目方式，系统默认滑动进行题目切换";
		}
		return result;
	}
	
	/**
	 * Same joining for the auto-next labels; with none checked the text says auto-jumping is off.
	 */
	protected String getAutoNextSettingValue() {
		String result = "您设置了：";

		for (int i = 0; i < m_autoNextFlags.length; i++) {
			if (m_autoNextFlags[i]) {
				result += m_autoNextSettings[i] + "; ";
			}
		}
		if (m_autoNextFlags[0] == false
				&& m_autoNextFlags[1] == false) {
			result = "您选择了：做题自动跳转功能关闭";
		}
		return result;
	}

	/**
	 * 设置每日答题数量
	 */
	protected void setOnceTestCount() {
		String strOnceTestCnt = editTxt_OnceTestCnt.getText().toString();
		if(strOnceTestCnt.equals("")){
			WarnUtils.toast(this,"您没有设置，请设置新的题目数量");
		}else{
			// Integer.valueOf throws NumberFormatException on non-digit input, which the click
			// handler catches.
			int newCount = Integer.valueOf(strOnceTestCnt);
			// Accepted values run from 1 to 50 and must differ from the one loaded at start; e.g.
			// with 20 loaded, 20 and 60 are refused and 30 is stored as typed.
			if(mOnceTestCount_init == newCount){
				WarnUtils.toast(this,"请设置新的题目数量");
			}else if(newCount <= 0){
				WarnUtils.toast(this,"亲，您还没设置有效的题目练习数量  ");
			}else if(newCount > 50){
				WarnUtils.toast(this,"亲，建议您每次练习的题目数量在50以下 ");
			}else{
				proService.UpdateRunningCfgTbl(ProblemService.RUNNING_TBL_KEY_TEST_ONCE_COUNT, strOnceTestCnt);
				WarnUtils.toast(this,"亲，您成功设置每日一练的题目数量为" + strOnceTestCnt);
			}
		}
    }

	/**
	 * Does nothing when no builder is held; otherwise dismisses it, releases its context and
	 * clears the field, so both onDestroy and the reset buttons can call it.
	 */
	protected void freeNiftyBuilder() {
		if (diaNiftyBuilder != null) {
			diaNiftyBuilder.dismiss();
			diaNiftyBuilder.freeOldContext();
			diaNiftyBuilder = null;
		}
	}

	@Override
	protected void onDestroy() {
		// Releases the dialog builder and its context before the activity goes away.
		freeNiftyBuilder();
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();

	}

	/**
	 * 输入用户token信息;
	 * 
	 * @param vid
	 */
	protected void regAppKey(View vid) {
		if (userCtrlService == null) {
			userCtrlService = new UserCtrlService(this);
		}
		String strAppKey = editTxt_Key.getText().toString();
		boolean bRegResult = false;
		// An empty key skips input registration and falls straight to the fallback below.
		if ((strAppKey != null) && (!strAppKey.equals(""))) {
			bRegResult = userCtrlService.dealUserAuthInfoFromInput(findViewById(R.id.arrow_faq1),this,strAppKey);
		}
		// When registration did not succeed: offline, the registration steps are shown; online,
		// verification starts with the device_id from DeviceUtility, and a missing device_id ends
		// the method with only a stack trace.
		if (!bRegResult) {
			if (!NetWorkUtil.networkCanUse(Plat_Settings_Activity.this)) {
				userCtrlService.showRegStepsInfo(vid, getParent(),"",false);
			} else {
				JSONObject deviceInfo = DeviceUtility.getDeviceInfo(this);
				String strAuthReqSeq;
				try {
					strAuthReqSeq = deviceInfo.getString("device_id");
				} catch (JSONException e1) {
					e1.printStackTrace();
					return;
				}
				userCtrlService.startVerifyFromNet(strAuthReqSeq,1001,vid);
			}
		}
	}

	/**
	 * 记录每道题目的答题时间
	 */
	protected void saveTimeDownCount() {
		String strTimeInt = editTxt_TimeDown.getText().toString();
		
		if (strTimeInt != "") {
			// Integer.valueOf may throw NumberFormatException, caught by the click handler.
			int newTimeDownCount = Integer.valueOf(strTimeInt);
			// Values under 30 are refused and values over 100 are saved after a warning; e.g. 20
			// is refused, 120 is saved with a warning, 60 is saved with only the success toast.
			if(mTimeDownCount_init == newTimeDownCount){
				WarnUtils.toast(this,"请设置新的答题倒计时");	
			} else if(newTimeDownCount < 30 ){
				WarnUtils.toast(this,
						"亲，每道题目的答题时间设置为  " + String.valueOf(newTimeDownCount)+ "秒 ，太神速，建议50-100秒以内");				
			} else {
				// The value is stored by reading the field's text again rather than the parsed
				// number, so it is saved exactly as typed.
				if (newTimeDownCount > 100) {
					WarnUtils.toast(this,"亲，每道题目的答题时间设置为  " + String.valueOf(newTimeDownCount)+ "秒 ，时间太长会影响答题时间，建议50-100秒以内");
				}
				// 设置每道题的答题时间
				proService.UpdateRunningCfgTbl(ProblemService.RUNNING_TBL_KEY_TEST_TIME_DOWN, editTxt_TimeDown.getText().toString());
				WarnUtils.toast(this,"设置答题倒计时成功");
			}
		}
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	protected void setExamType() {

	}

	private void getTestExamTypeSettings() {

	}

	/**
	 * 更新选择的题目类型设置
	 */
	protected void updateTestExamTypeSettings() {
		if (!cks_exam_type[0] && !cks_exam_type[1]) {
			setExamType();
		} else {
			String strMessage = null;
			strMessage += "】，练习阶段将显示您选择的类型题目";

		}
	}
	
	// 显示日期控件
	public void showDateTimePicker() {
		// The picker view is given at least the screen width.
		View timepickerview = LayoutInflater.from(this).inflate(
				R.layout.select_date, null);
		timepickerview.setMinimumWidth(getWindowManager().getDefaultDisplay()
				.getWidth());
		ScreenInfo screenInfo = new ScreenInfo(Plat_Settings_Activity.this);
		wheelMain = new WheelMain(timepickerview);
		wheelMain.screenheight = screenInfo.getHeight();
		Calendar calendar = Calendar.getInstance();
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH);
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		// The wheels start at today's date; Calendar.MONTH is zero-based and is passed unchanged.
		wheelMain.setTime(year, month, day);
		dialog = new AlertDialog.Builder(Plat_Settings_Activity.this)
				.setView(timepickerview).show();
		Window window = dialog.getWindow();
		window.setGravity(Gravity.CENTER);
		window.setWindowAnimations(R.style.mydate_style);// 添加动画
		// Confirming only copies the wheel's text to btn_ShowDate; the date is stored and
		// validated later by the save control.
		Button btn = (Button) timepickerview.findViewById(R.id.share_weixin1);
		btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				btn_ShowDate.setText(wheelMain.getTime());
				dialog.dismiss();
			}
		});
	}
}
