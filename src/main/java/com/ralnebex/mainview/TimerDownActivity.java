/*
 * Shows the launch screen of an exam countdown app and decides whether the user may pass on to
 * ExamProTypeAnimActivity. Every entry point (onCreate, onResume, onKeyDown and a tap on the
 * layout) first asks isUserPermissReqed; while that returns false, the service-agreement dialog is
 * shown again. Accepting the agreement stores a flag through ProblemService and opens the next
 * screen. Rejecting it kills the process. Once the agreement is accepted, the screen fades in,
 * animates four text views, and leaves either when the fade ends or when the user touches the
 * screen.
 */
package com.ralnebex.mainview;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Layout;
import android.text.SpannableString;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnebex.AppInitCfg;
import com.ralnebex.RalneBexApplication;
import com.ralnebex.Globe;
import com.ralnebex.db.ACache;
import com.ralnebex.db.ProblemService;
import com.ralnebex.dialog.effect.Effectstype;
import com.ralnebex.dialog.effect.NiftyDialogBuilder;
import com.ralnebex.itdb.R;
import com.ralnebex.professtype_view.ExamProTypeAnimActivity;
import com.ralnebex.tool.ActivityUtils;
import com.ralnebex.tool.DateUtils;
import com.ralnebex.tool.StringUtil;
import com.ralnebex.tool.ToolUtils;
import com.ralnebex.webview.Plat_web_view;
import com.ralnebex.widgt.BabushkaText;
import com.ralnebex.widgt.KeywordsFlow;

import java.util.Date;
import java.util.Random;

/**
 * 考试倒计时的启动界面
 */
public class TimerDownActivity extends Activity {
  /**
   * Delay in milliseconds between the two keyword-flow messages, so the flow switches between show
   * modes 1 and 2 every 100 ms once the loop starts.
   */
  public static final int splush_start_timer = 100;
  public static final int splush_play_timer = 1000;
  public static final int msg_in_splush = 1001;
  public static final int msg_out_splush = 1002;
  public static final int msg_quit_countdown = 1000;
  private KeywordsFlow keywordsFlow;
  /**
   * Runs on the main thread, so the view calls below are made on the UI thread. msg_in_splush and
   * msg_out_splush each post the other, which forms an endless loop once either one is sent.
   */
  Handler handler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      super.handleMessage(msg);
      switch (msg.what) {
        // Leaving through here and leaving through startMainActivity both open the same next
        // screen; this path skips the custom transition and the NEW_TASK flag.
        case msg_quit_countdown:
          ActivityUtils.to(TimerDownActivity.this, ExamProTypeAnimActivity.class);
          TimerDownActivity.this.finish();
          break;
        case msg_in_splush:
          // Clears the old words and refills the flow from the keywords array before each show, so
          // every cycle shows a fresh random pick.
          keywordsFlow.rubKeywords();
          feedKeywordsFlow(keywordsFlow, keywords);
          keywordsFlow.go2Show(1);
          handler.sendEmptyMessageDelayed(msg_out_splush, splush_start_timer);
          break;
        case msg_out_splush:
          keywordsFlow.rubKeywords();
          feedKeywordsFlow(keywordsFlow, keywords);
          keywordsFlow.go2Show(2);
          handler.sendEmptyMessageDelayed(msg_in_splush, splush_start_timer);
          break;
        default:
          break;
      }
    }
  };
  /**
   * Holds the two texts fed to the keyword flow; initTextFlow and initTitleBarText overwrite slot
   * 1 in place.
   */
  public String[] keywords = {
    "1", "2"
  };

  private Animation animtvLeft, animtvRight;
  private TextView txtview_1, txtview_2, txtview_3, txtview_4;

  private Context mCont;
  private int mClickCount;

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    requestWindowFeature(Window.FEATURE_NO_TITLE);

    setContentView(R.layout.timer_down_view);

    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    mCont = this;
    // Installs clickListener first; the else branch below then replaces it with a listener that
    // leaves the screen, because a view keeps only its last click listener.
    setViewEvent();
    if (false == isUserPermissReqed()) {
      // 1. 弹出版权协议提示
      startReqPermiss();
    } else {
      RelativeLayout home = (RelativeLayout) findViewById(R.id.list_view_layout);
      home.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View v) {
          handler.sendEmptyMessage(msg_quit_countdown);
        }
      });

      setTxtAnimView();
      startSplashView();
    }

  }

  private void setViewEvent() {
    RelativeLayout relView = (RelativeLayout) findViewById(R.id.list_view_layout);
    relView.setOnClickListener(clickListener);
  }

  /**
   * Returns true without reading the database when the app index is 1 and the stored exam-library
   * position is above 1. Otherwise it reads the stored agreement flag. As a side effect it assigns
   * the proService field.
   */
  private boolean isUserPermissReqed() {
    boolean bReq = false;
    // 应用序号为1且当前考试库序号大于1时，视为已同意，不再弹出协议
    int appIndex = AppInitCfg.getAppIndexByAppPackName(getPackageName());
    if (appIndex == 1) {
      ACache mCache = ACache.get(getApplicationContext());
      int currType = mCache.getCurrExamDBPos();
      if (currType > 1) {
        return true;
      }
    }
    proService = ProblemService.createSingleDB(this);
    bReq = proService.isUserPermissYes();

    return bReq;
  }

  /**
   * Stores 1 as the agreement setting, which isUserPermissReqed later reads back through
   * isUserPermissYes.
   */
  private void setUserPermissReqed() {
    proService = ProblemService.createSingleDB(this);
    proService.updateUserPermissSettings(1);
  }

  private void startReqPermiss() {
    diaNiftyBuilder = NiftyDialogBuilder.getInstance(this);

    Effectstype effect = Effectstype.Slidetop;
    // The message is built as a SpannableString so that part of it can carry a clickable span;
    // messTxtOnClick only reacts to touches that land on that span.
    SpannableString strMessage = new SpannableString("欢迎使用" + super.getResources().getString(com.lid.lib.R.string.app_name) + "\n"
        + "在您使用前请务必审阅、充分理解《" + super.getResources().getString(com.lid.lib.R.string.app_name)
        + "服务协议及隐私政策》。你可以在\"设置\"中查看、变更、删除个人信息并管理你的授权。" + "\n"
        + "如你同意，请点击\"同意\"开始接受我们的服务。" + "\n");
    // Marks characters 25 to 42 of the message as a link. These offsets are fixed, so changing the
    // text before them moves the link away from the agreement title.
    strMessage.setSpan(new URLSpan("隐私:4155551212"), 25, 42, 0x21);
    // Button 1 (agree) and button 2 (disagree) share one listener, which tells them apart by view
    // id. Touches outside the dialog do not close it, so the user must choose one.
    diaNiftyBuilder.withTitle(getResources().getString(R.string.exam_app_permison)).withDividerColor("#11000000")
        .withMessage(strMessage)
        .setMessageClick(messTxtOnClick)
        .withMessageColor("#575757").isCancelableOnTouchOutside(false)
        .withDuration(500).withEffect(effect).withButton1Text("同意").setButton2Click(req_permiss_listener_nifty)
        .withButton2Text("不同意").withButton1Color("#ffffff").setButton1Click(req_permiss_listener_nifty).show();

  }

  private static String strRegID = "";
  private NiftyDialogBuilder diaNiftyBuilder;
  private Button btnIn, btnOut;

  /**
   * Maps the touch point to a character offset by removing the padding, adding the scroll, then
   * asking the layout for the line at y and the offset at x on that line. It returns true for
   * every event, so the message view consumes all touches, including ones off the link.
   */
  private View.OnTouchListener messTxtOnClick = new View.OnTouchListener() {

    @Override
    public boolean onTouch(View v, MotionEvent event) {
      int action = event.getAction();
      TextView tv = (TextView) v;
      CharSequence text = tv.getText();
      // Only a finger lift on a SpannableString is handled, so a press and drag does not trigger
      // the link twice.
      if ((text instanceof SpannableString) && (action == MotionEvent.ACTION_UP)) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        x -= tv.getTotalPaddingLeft();
        y -= tv.getTotalPaddingTop();
        x += tv.getScrollX();
        y += tv.getScrollY();
        Layout layout = tv.getLayout();
        int line = layout.getLineForVertical(y);
        int off = layout.getOffsetForHorizontal(line, x);
        SpannableString stext = (SpannableString) text;
        ClickableSpan[] link = (ClickableSpan[]) stext.getSpans(off, off, ClickableSpan.class);
        if (link.length != 0) {
          String strVerName = ToolUtils.getVersionNameFromXml(mCont);
          // Builds whose version name contains "TM", "HW" or "MI" show the policy through
          // ToolUtils.showYssm. All other builds load it from the web.
          if (strVerName.contains("TM") || strVerName.contains("HW") || strVerName.contains("MI")) {
            ToolUtils.showYssm(TimerDownActivity.this);
          } else {
            startPermissUrlMessage();
          }
        }
      }
      return true;
    }

    // Chooses yssm2.txt when the stored exam-library position is above 1, and yssm.txt otherwise.
    // It then opens it in Plat_web_view with the agreement title.
    private void startPermissUrlMessage() {
      ACache mCache = ACache.get(getApplicationContext());
      String urlStr = Globe.NET_PATH_TIM_MAIN_URL;
      if (mCache.getCurrExamDBPos() > 1) {
        // Appends the current time in milliseconds as a query value, so each request uses a
        // different URL.
        urlStr = urlStr + "appcfg/yssm2.txt" + "?=" + String.valueOf((new Date()).getTime());
      } else {
        urlStr = urlStr + "appcfg/yssm.txt" + "?=" + String.valueOf((new Date()).getTime());
      }
      Bundle mBundle = new Bundle();
      mBundle.putString(Plat_web_view.INTENT_PARAM_STRING_WEBURL, urlStr);
      mBundle.putString(Plat_web_view.INTENT_PARAM_STRING_TITLE_TXT,
          mCont.getResources().getString(R.string.exam_app_permison));
      ActivityUtils.to(TimerDownActivity.this, Plat_web_view.class, mBundle);
    }
  };

  /**
   * The id mapping is R.id.main to 1 (agree) and R.id.load_img to 2 (disagree); any other id
   * leaves retVal at -1 and only closes the dialog.
   */
  private View.OnClickListener req_permiss_listener_nifty = new View.OnClickListener() {

    @Override
    public void onClick(View v) {
      int retVal = -1;
      switch (v.getId()) {
        case R.id.main:
          retVal = 1;
          break;
        case R.id.load_img:
          retVal = 2;
          break;
        default:
          break;
      }
      // The dialog is dismissed and its context released before the result is acted on. The field
      // is set to null so that startReqPermiss builds a fresh instance next time.
      if (null != diaNiftyBuilder) {
        diaNiftyBuilder.dismiss();
        diaNiftyBuilder.freeOldContext();
        diaNiftyBuilder = null;
      }

      if (1 == retVal) {
        setUserPermissReqed();
        updateAppService();
        // 8. 进入主界面
        ActivityUtils.to(TimerDownActivity.this, ExamProTypeAnimActivity.class);
        finish();
      } else if (2 == retVal) {
        // Disagreeing ends the whole process, not just this activity.
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
      }
    }
  };
  protected int m_isPermissFlag;
  /**
   * Reopens the agreement dialog when the layout is tapped before the agreement is accepted; once
   * it is accepted, a tap does nothing here.
   */
  View.OnClickListener clickListener = new View.OnClickListener() {

    @Override
    public void onClick(View view) {
      if (!isUserPermissReqed()) {
        startReqPermiss();
      }
    }
  };

  /**
   * Starts a new instance of this screen without a transition animation, then closes the current
   * one.
   */
  protected void reStartSelf() {
    Intent tentOnce = new Intent(this, TimerDownActivity.class);
    tentOnce.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
    startActivity(tentOnce);
    finish();
  }

  /**
   * Only warns the user: on SDK levels below 14 it shows a notice, and the caller continues to the
   * next screen either way.
   */
  private void updateAppService() {
    if (Build.VERSION.SDK_INT < 14) {
      ToolUtils.pub_showDiagMessage_Effect("温馨提醒", "亲，您的手机操作系统太古老了，为了确保应用效果，" + "建议您升级手机操作系统噢；或者联系群主提供定制版本，谢谢支持", this);
    }
  }

  private void startSplashView() {
    // 渐变展示启动屏
    RelativeLayout splash_id = (RelativeLayout) findViewById(R.id.list_view_layout);
    // Fades the layout from 30 % to full opacity over 1000 ms. When the animation ends, it goes
    // straight on to the next screen.
    AlphaAnimation aa = new AlphaAnimation(0.3f, 1.0f);

    aa.setDuration(1000);
    splash_id.startAnimation(aa);
    aa.setAnimationListener(new Animation.AnimationListener() {

      @Override
      public void onAnimationEnd(Animation arg0) {
        startMainActivity();
      }

      @Override
      public void onAnimationRepeat(Animation animation) {
      }

      @Override
      public void onAnimationStart(Animation animation) {
      }
    });
  }

  /**
   * Both left-hand views share one Animation instance, and so do both right-hand views, so each
   * pair moves in step.
   */
  private void setTxtAnimView() {
    txtview_1 = (TextView) findViewById(R.id.txt_cancel);
    txtview_2 = (TextView) findViewById(R.id.umeng_socialize_switcher);
    txtview_3 = (TextView) findViewById(R.id.umeng_socialize_list_recently_fds_root);
    txtview_4 = (TextView) findViewById(R.id.umeng_socialize_list_fds);
    animtvLeft = AnimationUtils.loadAnimation(this, R.anim.txtwelcome_left);
    animtvRight = AnimationUtils.loadAnimation(this, R.anim.txtwelcome_right);
    txtview_1.startAnimation(animtvLeft);
    txtview_2.startAnimation(animtvLeft);
    txtview_3.startAnimation(animtvRight);
    txtview_4.startAnimation(animtvRight);
  }

  /**
   * NEW_TASK plus the custom enter/exit animations apply only on this path; finish removes the
   * launch screen from the back stack.
   */
  protected void startMainActivity() {
    Intent intent = new Intent(this, ExamProTypeAnimActivity.class);
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    startActivity(intent);
    overridePendingTransition(R.anim.activity_enter, R.anim.activity_exit);
    finish();
  }

  private long m_DiffDays = 0;
  private ProblemService proService;

  /**
   * Depends on m_DiffDays having been set by initTitleBarText first; while it is still 0, slot 1
   * shows the reminder to set an exam date.
   */
  private void initTextFlow(String strExamDate) {
    keywordsFlow = (KeywordsFlow) findViewById(R.id.grid_item_ck);

    keywords[0] = "    加油，加油，加油";
    if (m_DiffDays > 0) {
      keywords[1] = "    距离考试日期" + strExamDate + "还有" + String.valueOf(m_DiffDays) + "天";
    } else {
      keywords[1] = "亲，记得设置考试日期";
    }
    feedKeywordsFlow(keywordsFlow, keywords);
    keywordsFlow.go2Show(1);
  }

  /**
   * Falls back to Globe.m_exam_date when the database has no exam date. A date with zero or fewer
   * days left is treated as no date at all.
   */
  private void initTitleBarText() {
    String strExamDate = RalneBexApplication.getSingleDBInstance(this).getExamDateFromRunningTbl();
    if (strExamDate == null) {
      strExamDate = Globe.m_exam_date;
    }
    if (strExamDate != null) {
      m_DiffDays = DateUtils.getDisDays(DateUtils.getCurrentDayStr(), strExamDate);
    }
    if (m_DiffDays <= 0) {
      strExamDate = null;
    }
    BabushkaText titleText = (BabushkaText) findViewById(R.id.activity_title);
    if (strExamDate == null) {
      keywords[1] = "软考题库，祝您成功 ^_^";
    } else {
      // Needs at least three "-"-separated parts, placed in order into the three slots; for
      // example "a-b-c" gives "a距离考试日期b还有c天_".
      String[] examDate = StringUtil.split(strExamDate, "-");
      String titleFirst =
          String
              .format("%s距离考试日期%s还有%s天", new Object[] {
                  examDate[0], examDate[1], examDate[2]
              })
              + "_";
      titleText.addPiece(new BabushkaText.Piece.Builder(titleFirst)
          .textColor(getResources().getColor(R.color.btnAnswer)).build());
    }
    titleText.addPiece(new BabushkaText.Piece.Builder("考试倒计时")
        .textColor(getResources().getColor(R.color.btnAnswer)).build());
    titleText.display();
    TextView logo_text = (TextView) findViewById(R.id.user_req_permiss);
    // A failure while reading the version name is only logged, so the title set above still shows.
    try {
      String str = ToolUtils.getVersionNameFromXml(this);
      logo_text.setText("当前版本号：V" + str);
      new Globe();
      Globe.createSingle().setAppVerName(str);
      new Globe();
      Globe.createSingle().setAppVerNameStr("当前版本号：V" + str);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Feeds six picks drawn at random with replacement, so the same text can appear several times.
   * An empty array makes nextInt throw.
   */
  private static void feedKeywordsFlow(KeywordsFlow keywordsFlow, String[] arr) {
    Random random = new Random();
    for (int i = 0; i < 6; ++i) {
      int ran = random.nextInt(arr.length);
      String tmp = arr[ran];
      keywordsFlow.feedKeyword(tmp);
    }
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    // Any touch the views do not consume leaves the screen through the handler, even while the
    // fade is still running.
    handler.sendEmptyMessage(msg_quit_countdown);
    return super.onTouchEvent(event);
  }

  @Override
  public void onResume() {
    super.onResume();
    // Shows the agreement dialog again each time the screen returns to the foreground without the
    // agreement, for example after the policy web page is closed.
    if (false == isUserPermissReqed()) {
      // 1. 弹出版权协议提示
      startReqPermiss();
    }
  }

  @Override
  public void onPause() {
    super.onPause();
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
  }

  /**
   * Before the agreement is accepted, every key, including back, only reopens the dialog and is
   * consumed. After acceptance, back asks for confirmation, and other keys keep their default
   * handling.
   */
  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    boolean out = true;
    if (false == isUserPermissReqed()) {
      // 1. 弹出版权协议提示
      startReqPermiss();
    } else {
      if (keyCode == KeyEvent.KEYCODE_BACK) {
        new AlertDialog.Builder(this).setMessage("确定退出系统吗？")
            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
              public void onClick(DialogInterface dialog, int which) {
              }
            })
            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
              public void onClick(DialogInterface dialog, int whichButton) {
                finish();
              }
            })
            .show();
      } else {
        out = super.onKeyDown(keyCode, event);
      }
    }

    return out;
  }
}
