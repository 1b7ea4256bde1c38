/*
 * Shows the per-question results of one simulated exam as a grid, with counts of right, wrong and
 * unanswered questions, and hands the chosen question back to the caller. onCreate reads a
 * SimuModeInfoPar from the launching Intent and takes the result array for the exam type stored in
 * ACache; without that parameter the activity closes at once. initView then builds the title,
 * counters and grid, and getUserPrivate decides whether the user is limited. The result goes back
 * through setBackRetValue with code 3001 and the extra "SIMU_RET_INDEX". m_bCheckPriFlag is shared
 * by all of these: while it is false, every index handed back becomes -1.
 */
package com.ralnebex.view_select;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralnebex.AppInitCfg;
import com.ralnebex.Globe;
import com.ralnebex.db.ACache;
import com.ralnebex.db.ProblemService;
import com.ralnebex.dialog.effect.Effectstype;
import com.ralnebex.dialog.effect.NiftyDialogBuilder;
import com.ralnebex.itdb.R;
import com.ralnebex.mainview.BaseActivity;
import com.ralnebex.model.SimuModeInfoPar;
import com.ralnebex.tool.ToolUtils;
import com.ralnebex.userctrl.UserCtrlService;
import com.ralnebex.widgt.BabushkaText;

public class ChoiceSimuLog_Activity extends BaseActivity {
    public static Integer MODE_BY_ALL = 1;

    /**
     * Extra key under which callers put the SimuModeInfoPar; reStartSelf relaunches with the same
     * key.
     */
    public static String SIMU_MODE_KEY = "SIMU_MODE_KEY_PAR";
    ChoiceSimuLogAdapter adapter;
    ListView listView;

    private GridView gridView;
    /**
     * One status code per question for the current exam type; grid taps on -1 entries are ignored.
     */
    private int[] mSimuBianhaoArray;
    private String strDoneMsg;

    private SimuModeInfoPar mTestRecordMode = null;

    private BabushkaText txtTitle;
    /**
     * Message code for the one-second tick that handler posts to itself.
     */
    public static final int msg_timer_test_1S = 10001;

    /**
     * Number of one-second ticks before a limited user gets a -1 result written.
     */
    public static final int MAX_FREE_TIMER = 5;
    protected int mTimeDownCnt = 0;
    /**
     * Set to true only when getUserPrivate lets the user through; while false, setBackRetValue
     * turns any index into -1.
     */
    private boolean m_bCheckPriFlag = false;

    private Context mActivity;
    private UserCtrlService userCtrlService;

    /**
     * Each tick adds one to mTimeDownCnt and posts the next tick a second later, until the count
     * reaches 5 (about five seconds after getUserPrivate starts it). It then stops posting and,
     * for a user still without rights, stores a -1 result without closing the screen.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case msg_timer_test_1S:
                    mTimeDownCnt++;
                    if (mTimeDownCnt >= MAX_FREE_TIMER) {
                        {
                            if (m_bCheckPriFlag == false) {
                                setBackRetValue(-1);
                            }
                        }
                    } else {
                        handler.sendEmptyMessageDelayed(msg_timer_test_1S, 1000);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Set by initTextView once no question is left unanswered.
     */
    private boolean mDone = false;
    private NiftyDialogBuilder diaNiftyBuilder = null;

    /**
     * Shared by both buttons of the redo dialog. The load_img id clears the stored records, stores
     * a -1 result and closes the screen; a click on any button also dismisses and releases the
     * dialog.
     */
    private View.OnClickListener RedoTestBtnEvent = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.main:
                    freeNiftyBuilder();
                    break;
                case R.id.load_img:
                    freeNiftyBuilder();
                    redoTestExamFunc();
                    // The -1 result is written before finish so that the caller receives it when
                    // this screen closes.
                    setBackRetValue(-1);
                    finish();
                    break;
                default:
                    break;
            }
            freeNiftyBuilder();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);// 继承父类方法
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        mActivity = this;

        Intent intent = getIntent();
        if (intent != null) {
            mTestRecordMode = intent.getParcelableExtra(SIMU_MODE_KEY);
            if (mTestRecordMode != null) {
                // The cache is created lazily, because BaseActivity may already hold one.
                if (mCache == null)
                    mCache = ACache.get(mActivity);
                int currType = mCache.getCurrExamDBPos();
                // The array depends on the exam type currently selected in the cache, so the same
                // parameter can show different results for different types.
                mSimuBianhaoArray = mTestRecordMode.getSimuResultArray(currType);
            }
        }

        // With no mode parameter there is nothing to show, so the screen closes before any view is
        // built.
        if (mTestRecordMode == null) {
            finish();
        } else {
            initView();
            // Runs after initView because it anchors the registration prompt on the grid, which
            // only exists after setContentView.
            getUserPrivate();
        }
    }

    /**
     * Reuses diaNiftyBuilder if one is still alive and routes both buttons to RedoTestBtnEvent.
     */
    private void showRedoDialog(String strMessageInfo) {
        if (mActivity == null)
            mActivity = this;
        if (diaNiftyBuilder == null)
            diaNiftyBuilder = NiftyDialogBuilder.getInstance(mActivity);

        // Math.random() is in [0,1), so scaling it by the length and truncating gives an index
        // from 0 to length-1.
        Effectstype effect = Globe.m_arrEffectstype[(int) (Math.random() * Globe.m_arrEffectstype.length)];
        diaNiftyBuilder.withTitle("题库重新练习提醒").withDividerColor("#11000000")
                .withMessage(strMessageInfo).withMessageColor("#575757").isCancelableOnTouchOutside(false)
                .withDuration(500).withEffect(effect).withButton2Text("是,重新练习")
                .withButton2Color("#95de05").withButton1Text("否,保留记录")
                .withButton1Color("#ffffff").setButton1Click(RedoTestBtnEvent).setButton2Click(RedoTestBtnEvent).show();
    }

    /**
     * Opens a new copy of this screen with the same test type, mode and year, but with every
     * question marked unanswered (0). The array has m_per_exam_num entries, which is 200 or 75
     * depending on the exam type.
     */
    protected void reStartSelf() {
        Intent tentOnce = new Intent(this, ChoiceSimuLog_Activity.class);
        int[] simuResult = new int[m_per_exam_num];
        for (int i = 0; i < m_per_exam_num; i++) {
            simuResult[i] = 0;
        }
        if (mCache == null)
            mCache = ACache.get(mActivity);
        int currType = mCache.getCurrExamDBPos();

        //重新开始时使用一份全部清空的模拟结果
        SimuModeInfoPar simuPar = new SimuModeInfoPar();
        simuPar.setTestType(mTestRecordMode.getTestType());
        simuPar.setTestMode(mTestRecordMode.getTestMode());
        simuPar.setStrSimuYear(mTestRecordMode.getStrSimuYear());
        simuPar.setSimuArrarLen(m_per_exam_num);
        simuPar.setCurrExamType(currType);
        simuPar.setSimuResultArray(simuResult, currType);
        Bundle mBundle = new Bundle();
        mBundle.putParcelable(SIMU_MODE_KEY, simuPar);
        tentOnce.putExtras(mBundle);
        startActivity(tentOnce);
        // Build.VERSION.SDK is parsed as a number; this instance closes itself only on API level
        // 16 and above.
        if (Integer.valueOf(Build.VERSION.SDK).intValue() >= 16)
            finish();
    }

    protected void redoTestExamFunc() {
        ProblemService proService = ProblemService.createSingleDB(this);
        proService.redoPrevExamTest(mTestRecordMode.getStrSimuYear());
    }

    /**
     * After dismissing and releasing its context, the field is set to null so that showRedoDialog
     * builds a fresh dialog next time.
     */
    protected void freeNiftyBuilder() {
        if (diaNiftyBuilder != null) {
            diaNiftyBuilder.dismiss();
            diaNiftyBuilder.freeOldContext();
            diaNiftyBuilder = null;
        }
    }

    /**
     * For test modes other than 20 the user gets full rights and no timer runs. For mode 20,
     * rights come from UserCtrlService.CheckUserFormPri.
     */
    private void getUserPrivate() {
        boolean bLimitedModeFlag = true;
        //只有模拟练习获取题目权限,才进行分析,其他不进行限制
        if (mTestRecordMode.getTestMode() != 20)
            bLimitedModeFlag = false;
        else {
            if (userCtrlService == null)
                userCtrlService = new UserCtrlService(mActivity);
            ProblemService proService = ProblemService.createSingleDB(this);

            String strVerName = ToolUtils.getVersionNameFromXml(mActivity);
            // If the show flag is closed, the version name contains one of the listed markers and
            // fewer than 60 tests are available, the method returns here. In that case
            // m_bCheckPriFlag stays false and no timer or prompt is started.
            if (proService.isAppShowFlagOpened(mActivity.getPackageName()) == false) {         //定向打包提前判断

                if (strVerName.contains("BD") || strVerName.contains("UC") || strVerName.contains("TM") ||
                        strVerName.contains("HW") || strVerName.contains("MI")) {
                    int myTestCnt = proService.getMaxSelTestCount();      //取出当前用户无账户用户拥有的考试次数
                    if (60 > myTestCnt) {
                        return;
                    }
                }
            }

            bLimitedModeFlag = !userCtrlService.CheckUserFormPri();
        }

        // A limited user sees the registration steps anchored on the grid, and the countdown
        // starts.
        if (bLimitedModeFlag == true) {
            userCtrlService.showRegStepsInfo(findViewById(R.id.txtTestRecord), this, "", false);
            m_bCheckPriFlag = false;
            handler.sendEmptyMessageDelayed(msg_timer_test_1S, 1000);
        } else {
            m_bCheckPriFlag = true;
        }
    }

    private void initView() {
        setContentView(R.layout.choice_simu_log);
        initPubView();
        initTitleBar();
        initTextView();

        gridView = (GridView) findViewById(R.id.txtTestRecord);
        adapter = new ChoiceSimuLogAdapter(this, mSimuBianhaoArray);
        gridView.setAdapter(adapter);

        // Position p is returned as question number p+1, e.g. a tap on cell 0 returns 1, unless
        // setBackRetValue forces -1.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                if (mSimuBianhaoArray[position] != -1) {
                    setBackRetValue(position + 1);
                    finish();
                }
            }
        });
    }

    /**
     * Values other than 2, 1 and 0 (such as -1) fall into none of the three counters.
     */
    private void initTextView() {
        int iRight = 0;
        int iWrong = 0;
        int iUndo = 0;
        //2 为答对，1 为答错，0 为未答
        for (int i = 0; i < mSimuBianhaoArray.length; i++) {
            if (mSimuBianhaoArray[i] == 2) {
                iRight++;
            } else if (mSimuBianhaoArray[i] == 1) {
                iWrong++;
            } else if (mSimuBianhaoArray[i] == 0) {
                iUndo++;
            }
        }

        TextView txtRight = (TextView) findViewById(R.id.txtRightRate);
        txtRight.setText(String.valueOf(iRight));

        TextView txtWrong = (TextView) findViewById(R.id.txtWrongRate);
        txtWrong.setText(String.valueOf(iWrong));

        TextView txtUndo = (TextView) findViewById(R.id.txtUndoRate);
        txtUndo.setText(String.valueOf(iUndo));

        ProblemService.createSingleDB(this);
        if (mCache == null)
            mCache = ACache.get(this);
        int currType = mCache.getCurrExamDBPos();
        // Exam type 12 has 200 questions per exam; every other type has 75.
        if (12 == currType)
            m_per_exam_num = 200;
        else
            m_per_exam_num = 75;
        if (iUndo == 0) {
            // The rate uses the fixed question count, not the array length, with integer division:
            // 60 right out of 75 gives 6000/75 = 80%.
            strDoneMsg = "真棒，你已完成“" + mTestRecordMode.getStrSimuYear() + "”模拟测试，正确率为 " + String.valueOf(iRight * 100 / m_per_exam_num) + "%";
            strDoneMsg += "\n\n您可以选择重新练习：将清除当前的练习记录，并重新进行模拟练习。\n";
            strDoneMsg += "\n您也可以选择查看练习记录。\n\n重新进行模拟练习请选择是；\n查看练习记录，请选择否。\n\n";

            mDone = true;
        }
    }

    /**
     * Default question count, overwritten by initTextView for the current exam type.
     */
    private int m_per_exam_num = 75;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first BACK event, not repeats, writes a -1 result; the super call still handles
        // the key as usual.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            setBackRetValue(-1);
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Each call replaces the previous result, so the last call before the activity closes decides
     * what the caller sees.
     */
    private void setBackRetValue(int index) {
        if (m_bCheckPriFlag == false)
            index = -1;
        Intent intent = new Intent();
        intent.setClass(ChoiceSimuLog_Activity.this, SelectQActivity_ViewFlow.class);
        intent.putExtra("SIMU_RET_INDEX", index);
        setResult(3001, intent);
    }

    /**
     * The title starts with the year in the first color. A suffix in the main color follows: the
     * app name for exam types 2 and above, otherwise a fixed label for test type 1 or 4. For any
     * other case only the year is shown.
     */
    private void initTitleBar() {
        txtTitle = (BabushkaText) findViewById(R.id.activity_title);

        txtTitle.addPiece(new BabushkaText.Piece.Builder(mTestRecordMode.getStrSimuYear())
                .textColor(getResources().getColor(R.color.titleColor_first)).build());


        if (mCache == null)
            mCache = ACache.get(this);
        int currType = mCache.getCurrExamDBPos();
        if (currType >= 2) {
            String strTitle = mTestRecordMode.getStrSimuYear() + "_" + AppInitCfg.getAppName(currType);
            txtTitle.addPiece(new BabushkaText.Piece.Builder("_" + AppInitCfg.getAppName(currType))
                    .textColor(getResources().getColor(R.color.titleColor_main)).build());
        }
        else if (mTestRecordMode.getTestType() == 1) {
            String strTitle = mTestRecordMode.getStrSimuYear() + "_信息系统真题";
            txtTitle.addPiece(new BabushkaText.Piece.Builder("_信息系统真题")
                    .textColor(getResources().getColor(R.color.titleColor_main)).build());
        } else if (mTestRecordMode.getTestType() == 4) {
            String strTitle = mTestRecordMode.getStrSimuYear() + "_系统集成真题";
            txtTitle.addPiece(new BabushkaText.Piece.Builder("_系统集成真题")
                    .textColor(getResources().getColor(R.color.titleColor_main)).build());
        } else {
            String strTitle = mTestRecordMode.getStrSimuYear();
        }
        txtTitle.display();
    }
}
