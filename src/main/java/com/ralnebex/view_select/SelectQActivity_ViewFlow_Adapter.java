/*
 * Runs a paged multiple-choice question screen. getView inflates one page per question, keeps its
 * widgets in a ViewHolder, and showExamText fills the page from the ChoiceExamInfo at the holder's
 * current index, decrypting the stem and options through EptData. Every tap goes to one shared
 * listener class, which routes by view id to answering, paging, answer display, notes, favourites
 * and the report screens. answerProblem_btn grades a pick, stores it on the question object and,
 * in test modes, saves it at once through ProblemService; addTestRecords and
 * getLocalTestRecordList turn graded answers into counts and per-category rates for the report
 * activity. The numeric mode in TestModeInfoPar drives titles, gating, the echo of earlier answers
 * and what gets saved. UserCtrlService and cached flags decide whether answers are shown or a
 * registration prompt appears.
 */
package com.ralnebex.view_select;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Layout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnebex.AppInitCfg;
import com.ralnebex.Globe;
import com.ralnebex.db.ACache;
import com.ralnebex.db.ProblemService;
import com.ralnebex.dept.EptData;
import com.ralnebex.dialog.effect.Effectstype;
import com.ralnebex.dialog.effect.NiftyDialogBuilder;
import com.ralnebex.itdb.R;
import com.ralnebex.menu_anim.ShrinkRelativeLayout;
import com.ralnebex.model.ChoiceExamInfo;
import com.ralnebex.model.ExamType_Info;
import com.ralnebex.model.SimuModeInfoPar;
import com.ralnebex.model.TestModeInfoPar;
import com.ralnebex.model.TestRecordInfo;
import com.ralnebex.model.TestRecordPar;
import com.ralnebex.model.TestReportInfoPar;
import com.ralnebex.tool.ActivityUtils;
import com.ralnebex.tool.BitmapUtils;
import com.ralnebex.tool.BitmapWorkerTask;
import com.ralnebex.tool.DateUtils;
import com.ralnebex.tool.DeviceUtility;
import com.ralnebex.tool.StringUtil;
import com.ralnebex.tool.ToolUtils;
import com.ralnebex.tool.WarnUtils;
import com.ralnebex.userctrl.UserCtrlService;
import com.ralnebex.webview.Plat_web_view;
import com.ralnebex.widgt.BabushkaText;

import java.util.ArrayList;
import java.util.List;

public class SelectQActivity_ViewFlow_Adapter extends BaseAdapter {
	
	/**
	 * Hosting activity. It is used to inflate pages, read resources, show toasts, start other
	 * activities and finish the screen.
	 */
	private Activity mCont = null;
	/**
	 * Shared mode holder, read on almost every render and click. reSetTestMode changes its mode in
	 * place.
	 */
	private TestModeInfoPar mSelect_testModeParInfo = null;
	/**
	 * Fixed at construction from the list size. getCount, the title suffix and do_next's bounds
	 * use it, so a later change to the list's size is not seen by them.
	 */
	private int mRecordCount = 0;
	
	/**
	 * Set true when an explanation is shown. It is reset to false whenever a page is re-rendered
	 * or paged.
	 */
	protected boolean m_IsShowAnswerFlag=false;
	
	/**
	 * True when the user may only look at questions, in which case answerProblem_btn opens the
	 * registration steps instead of grading. It is set in checkUserTestPrivate, and a cached share
	 * type of 188 clears it.
	 */
	private boolean m_bJustViewModeFlag=false;
	
	/**
	 * In modes 7, 11 and 12 this starts as the right-plus-wrong total of the stored simulation
	 * counts. answerProblem_btn raises it while it is under 60; from 60 on, gating applies.
	 */
	private int m_simuTestCount=0;
	
	/**
	 * Created lazily from the cached exam position on first use and then reused for every
	 * question, so a later change of cached position does not reach it.
	 */
	private EptData desptCrt;
	
	/**
	 * 是否答过题
	 */
	private boolean mAnswerFlag=false;
	
	/**
	 * Computed once by isTestMode in the constructor. It decides whether answers are saved
	 * immediately and what happens at the last question.
	 */
	boolean m_isTestMode=false;
	
	/**
	 * 是否已经添加了考试记录
	 */
	private boolean m_bIsAdded=false;
	
	/**
	 * Set back to zero after each test-mode answer and on every page change.
	 */
	protected int m_timeDownAutoCnt=0;
	
	/**
	 * Set by the thread that auto_next starts and cleared when msg_do_next arrives 100 ms later.
	 * auto_next does nothing while the flag is set.
	 */
	private boolean is_auto_nexting=false;
	
	private ProblemService proService;
	
	/**
	 * msg_add_record is posted by the saving thread in showTestResultDialog. msg_do_next closes
	 * the auto_next window.
	 */
	public static final int msg_add_record = 1;
	public static final int msg_do_next = 2;
	/**
	 * 定时器处理
	 */
	private static final int msg_timer_test_1S = 10001; // 定时器消息，每2秒触发一次
	
	/**
	 * Recomputed from scratch by every addTestRecords call. The report rate divides by their sum,
	 * which callers check is above zero.
	 */
	private int m_errorNum = 0;
	private int m_rightNum = 0;
	
	private List<ChoiceExamInfo> m_choiceInfo_List = null;
	
	/**
	 * Test-mode answers waiting to be saved. answerProblem_btn keeps at most one entry per
	 * question id and flushes the list right away; lastAddRecord saves anything left.
	 */
	List<ChoiceExamInfo> probListSimu = new ArrayList<ChoiceExamInfo>();
	
	/**
	 * Stays null when ProgressDialog.show ran out of memory, which the handler checks before
	 * dismissing.
	 */
	private ProgressDialog proDialog = null;

	private  UserCtrlService userCtrlService;
	
    /**
     * 客服联系方式
     */
    String m_CustPhone ;
    String m_CustQQ ;
    String m_reg_foranswer ;
    
    /**
     * Shared between submit_beizhu and the clear-note listener, and overwritten by paging. The
     * clear action uses whatever index it holds when the dialog button is pressed.
     */
    private int m_currPos;
    private int mTimeDownCnt = 0;
    
    private ACache mCache;
    private String m_strVerName;
    
    /**
     * Set in the constructor to the stored countdown value minus 10.
     */
    private int m_iTimerDownCount = 10;
    
    /**
     * Only the most recently started image load is kept here, and destroy cancels only that one.
     */
    private BitmapWorkerTask m_bitWorkerTask;
    
    /**
     * Index 0..3 of the last picked option, shared by all pages and starting at 0.
     * answerProblem_btn uses it to reset the previous pick's icon and colour on the page being
     * answered.
     */
    int last_selBtn;
    int last_selIndex;
    int last_selTxt;
	
	/**
	 * Bound to the looper of the thread that builds the adapter. Background threads post here so
	 * dialog and screen changes happen on that thread.
	 */
	Handler handler = new Handler() {
		
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			
			switch (msg.what) {
				case msg_add_record:
					// The dialog can be null if showing it ran out of memory.
					if (proDialog != null) {
						proDialog.dismiss();
					}
					// Nothing graded means no report. This also keeps startTestReportLogActivity
					// from dividing by zero.
					if ((m_errorNum + m_rightNum) > 0) {
						showTestRecord(false);
					}
					break;
				case msg_do_next: // 延时处理
					is_auto_nexting = false;
					break;
				case msg_timer_test_1S:
					// checkFormPri posts the first tick 3 s ahead, and each later tick follows 2 s
					// after the one before. Tick 6 arrives at 13 s and shows the toast and starts
					// verification; tick 9 arrives at 19 s, finishes the activity and posts
					// nothing more.
					mTimeDownCnt++;
					try {
						if (mTimeDownCnt >= 9) {
							// Only an activity that is still alive is finished. In both cases the
							// chain ends here because no new tick is queued.
							if ((mCont != null) && !mCont.isDestroyed()) {
								mCont.finish();
							}
						} else {
							if (mTimeDownCnt == 6) {
								WarnUtils.toast(mCont, "亲，注册用户可以使用考试专区功能，联系群主分分钟完成注册开通噢");
								userCtrlService.startVerifyFromNet(DeviceUtility.getDeviceID(mCont), 1002, mCont.findViewById(R.id.ansTextC));
							}
							handler.sendEmptyMessageDelayed(msg_timer_test_1S, 2000);
						}
					} catch (NullPointerException e) {
						e.printStackTrace();
					}
					break;
				default:
					break;
			}
		}
	};

	/**
	 * Latch that lets the result dialog and its save thread start at most once per adapter.
	 */
	private boolean mShowTestResultDialog = false;
	
	/**
	 * When true, checkFormPri applies the privilege check even in modes that are not in its paid
	 * list.
	 */
	private boolean m_bIsNeedVipFlag=false;
	// 1：显示上一题/下一题按钮
	private int m_btnSwitchFlag=0;
	
	/**
	 * Set by checkFormPri for channel builds with fewer than 60 stored answers. It opens answers
	 * and explanations without the privilege checks.
	 */
	private boolean m_appAllOpenFlag=false;
	
	/**
	 * Auto-advance setting, read once: 1004 always moves on, 1002 only after a right answer, 1003
	 * only after a wrong one; any other value stays put.
	 */
	private int m_AutoNextValue;
	
	private NiftyDialogBuilder diaNiftyBuilder;
    
	/**
	 * Order matters here. mCache and the mode holder must be set before isTestMode and
	 * checkUserTestPrivate read them, and checkUserTestPrivate must run before checkFormPri
	 * because it sets m_isAppShareType, which checkFormPri tests.
	 */
	public SelectQActivity_ViewFlow_Adapter(SelectQActivity_ViewFlow choiceQActivity_ViewFlow,
			List<ChoiceExamInfo> probList,
			TestModeInfoPar testRecordMode,
			boolean bIsNeedVipFlag,
			ACache cache) {
		
		if (proService == null) {
			proService = ProblemService.createSingleDB(mCont);
		}
		
		mCache = cache;
		
		m_choiceInfo_List = probList;
		
		mCont = choiceQActivity_ViewFlow;
        
		mSelect_testModeParInfo = testRecordMode;
		
		// A null list gives an empty adapter with a count of 0.
		mRecordCount = (probList != null) ? probList.size() : 0;
		
		m_isTestMode = isTestMode();
		
		m_iTimerDownCount = proService.getTimeDownCountFromRunningTbl()-10;
		
		m_bIsNeedVipFlag = bIsNeedVipFlag;
		
		//跳转模式
		m_AutoNextValue = proService.getTestAutoNextValFromRunningTbl();

		// checkFormPri searches the version name for channel markers.
		m_strVerName = ToolUtils.getVersionNameFromXml(mCont);
		
		// 检测用户答案解析特权
		checkUserTestPrivate();
		
		checkFormPri();
		
		// 显示答案设置
		m_showAnswer = proService.getShowAnsFlagFromRunningTbl();
		
		// 确定是否显示上一题/下一题按钮
		String strModeValue = mCache.getAsString("CACHE_INDEX_SETTING_NEXT_MODE");
		// Either of the two cached next-mode values makes new pages show the previous/next
		// buttons. A missing or different value leaves them at their layout default.
		if ((strModeValue != null) 
				&& (strModeValue.equalsIgnoreCase("TEST_AUTO_NEXT_MODE_BTN") 
						|| strModeValue.equalsIgnoreCase("TEST_AUTO_NEXT_MODE_ALL"))) {
			m_btnSwitchFlag = 1;
		}
	}

	private int m_autoExit = 0;
	private long mExitTime = 0;
	
	/**
	 * Double-press exit. With m_autoExit above 1, a call more than 2 s after the last recorded
	 * time only records the time, and a second call within 2 s finishes the activity.
	 */
	private void do_exitMyself() {
        if (m_autoExit > 1) {
        	if((System.currentTimeMillis() - mExitTime) > 2000) {
        		mExitTime = System.currentTimeMillis();
        	} else {
        		mCont.finish();
        	}
        }
    }   
	
	/**
	 * Cancels only the last image task started and drops the reference to it.
	 */
	public void destroy() {
		
		if (m_bitWorkerTask != null) {
			m_bitWorkerTask.cancel(true);
			m_bitWorkerTask = null;
		}
	}
	
	/**
	 * Later renders and clicks see the new mode. Values fixed in the constructor, such as
	 * m_isTestMode and the gating flags, keep their old results.
	 */
	public void reSetTestMode(int testMode_New) {
		mSelect_testModeParInfo.setTestMode(testMode_New);
	}
	
	@Override
	public int getCount() {
		return mRecordCount;
	}

	/**
	 * Questions are read straight from m_choiceInfo_List by index, so no item object or id is
	 * exposed through the adapter.
	 */
	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}
	
	/**
	 * A new view gets all its widgets and listeners once, while a recycled view only gets a new
	 * index. Listeners read the holder's index at click time, so they follow whatever question a
	 * recycled view now shows.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;

        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mCont.getLayoutInflater().inflate(R.layout.choice_viewflow_info, null);
           
            viewHolder.txtSimuBtn = (TextView) convertView.findViewById(R.id.btnSimuFun);
            // 仅在模拟考试模式 或者 快速模拟考试模式等情况下才显示统计按钮
            if ((mSelect_testModeParInfo.getTestMode() == 7)
            		|| (mSelect_testModeParInfo.getTestMode() == 12)
            		|| (20 == mSelect_testModeParInfo.getTestMode())
            		|| (mSelect_testModeParInfo.getTestMode() == 23)
            		|| (40 == mSelect_testModeParInfo.getTestMode())
            		|| (41 == mSelect_testModeParInfo.getTestMode()))
            {
            	viewHolder.txtSimuBtn.setOnClickListener(new ChoiceInfoItem_ViewFlow_ClickListen(viewHolder, R.id.btnSimuFun, position));
            }
            else
            {
            	viewHolder.txtSimuBtn.setVisibility(View.GONE);
            }

            convertView.setTag(viewHolder);

            viewHolder.view_ChoiceBtn = (LinearLayout) convertView.findViewById(R.id.txtUndoCount);
            
            viewHolder.btnBack = (TextView) convertView.findViewById(R.id.activity_back);
            
            viewHolder.titleText = (BabushkaText) convertView.findViewById(R.id.activity_title);
            viewHolder.examTitle = (BabushkaText) convertView.findViewById(R.id.examImageView);
            viewHolder.txtContent = (TextView) convertView.findViewById(R.id.exam_prev);
            
            viewHolder.examImageView = (ImageView) convertView.findViewById(R.id.exam_next);
            viewHolder.examImageView.setOnClickListener(new MyImagViewClickEvent(viewHolder, 1));
            viewHolder.examImageView.setOnLongClickListener(new MyImagViewClickEvent(viewHolder, 1));
            
            viewHolder.examImageAnswerView = (ImageView) convertView.findViewById(R.id.gridview_simu);
            viewHolder.examImageAnswerView.setOnClickListener(new MyImagViewClickEvent(viewHolder, 2));
            viewHolder.examImageAnswerView.setOnLongClickListener(new MyImagViewClickEvent(viewHolder, 2));
            
            viewHolder.txtAnswer = (TextView) convertView.findViewById(R.id.txtFillAnswer);
            viewHolder.txtShowAnswer = (TextView) convertView.findViewById(R.id.evalu_lay_head_title);
            viewHolder.txtAnswerA = (TextView) convertView.findViewById(R.id.ansTextC);
	        viewHolder.txtAnswerB = (TextView) convertView.findViewById(R.id.ansTextD);
	        viewHolder.txtAnswerC = (TextView) convertView.findViewById(R.id.id_timerdown);
	        viewHolder.txtAnswerD = (TextView) convertView.findViewById(R.id.txt_btnA);
	        
	        // Index 0..3 in arr_txtView and arr_txtBtn means option A..D. showExamText and
	        // answerProblem_btn index both arrays with the 0-based pick.
	        viewHolder.arr_txtView = new TextView[4];
	        viewHolder.arr_txtView[0] = viewHolder.txtAnswerA;
	        viewHolder.arr_txtView[1] = viewHolder.txtAnswerB;
	        viewHolder.arr_txtView[2] = viewHolder.txtAnswerC;
	        viewHolder.arr_txtView[3] = viewHolder.txtAnswerD;
	        
	        viewHolder.txt_btnA = (TextView) convertView.findViewById(R.id.txt_btnC);
	        viewHolder.txt_btnB = (TextView) convertView.findViewById(R.id.txt_btnD);
	        viewHolder.txt_btnC = (TextView) convertView.findViewById(R.id.examImageAnswerView);
	        viewHolder.txt_btnD = (TextView) convertView.findViewById(R.id.tv_name);
	        
	        // Each option button answers with the letter and index chosen in the listener's
	        // switch: txt_btnC gives A/0, txt_btnD gives B/1, examImageAnswerView gives C/2,
	        // tv_name gives D/3.
	        viewHolder.txt_btnA.setOnClickListener(new ChoiceInfoItem_ViewFlow_ClickListen(viewHolder, R.id.txt_btnC, position));
	        viewHolder.txt_btnB.setOnClickListener(new ChoiceInfoItem_ViewFlow_ClickListen(viewHolder, R.id.txt_btnD, position));
	        viewHolder.txt_btnC.setOnClickListener(new ChoiceInfoItem_ViewFlow_ClickListen(viewHolder, R.id.examImageAnswerView, position));
	        viewHolder.txt_btnD.setOnClickListener(new ChoiceInfoItem_ViewFlow_ClickListen(viewHolder, R.id.tv_name, position));
	        
	        viewHolder.arr_txtBtn = new TextView[4];
	        viewHolder.arr_txtBtn[0] = viewHolder.txt_btnA;
	        viewHolder.arr_txtBtn[1] = viewHolder.txt_btnB;
	        viewHolder.arr_txtBtn[2] = viewHolder.txt_btnC;
	        viewHolder.arr_txtBtn[3] = viewHolder.txt_btnD;
	        
	        viewHolder.btnBack.setOnClickListener(new ChoiceInfoItem_ViewFlow_ClickListen(viewHolder, R.id.activity_back, position));
	        
	        // Must run after txtAnswer is looked up, because it attaches the link touch listener
	        // to that view.
	        initMenuAnim(viewHolder, convertView, position);
	        
	        viewHolder.areMenusShowing=false;
	        
	        viewHolder.btnBeizhu_dis = (Button) convertView.findViewById(R.id.menu_beizhu_submit);
	        viewHolder.btnBeizhu_submit = (Button) convertView.findViewById(R.id.txtFillContent);
	        
	        viewHolder.edtBeizhu = (EditText) convertView.findViewById(R.id.txtExamTitle);
	        
	        viewHolder.btnBeizhu_dis.setOnClickListener(new ChoiceInfoItem_ViewFlow_ClickListen(viewHolder, R.id.menu_beizhu_submit, position));
	        viewHolder.btnBeizhu_submit.setOnClickListener(new ChoiceInfoItem_ViewFlow_ClickListen(viewHolder, R.id.txtFillContent, position));
	        
	        viewHolder.btnTestPre = (ImageView) convertView.findViewById(R.id.ansTextA);
	        viewHolder.btnTestNext = (ImageView) convertView.findViewById(R.id.ansTextB);
	        
	        viewHolder.btnTestPre.setOnClickListener(new ChoiceInfoItem_ViewFlow_ClickListen(viewHolder, R.id.ansTextA, position));
	        viewHolder.btnTestNext.setOnClickListener(new ChoiceInfoItem_ViewFlow_ClickListen(viewHolder, R.id.ansTextB, position));
	        
	        //-----上一题/下一题按钮显示开关
	        if(1 == m_btnSwitchFlag)
	        {
	        	viewHolder.btnTestPre.setVisibility(View.VISIBLE);
	            viewHolder.btnTestNext.setVisibility(View.VISIBLE);
	        }
	        
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        
        // Every handler reads this index to find the question the view shows.
        viewHolder.currDataList_Index = position;

        showExamText(viewHolder);

        return convertView;
    }

	/**
	 * 端级控制支持方法
	 */
	private boolean checkFormPri(){
		
		if (userCtrlService == null) {
			userCtrlService = new UserCtrlService(mCont);
		}
		
		if (!proService.isAppShowFlagOpened(mCont.getPackageName())) {
			// 若是BD/UC/TM/MI/HW渠道版本，且做题数少于60，就直接全开
			if (m_strVerName.contains("BD") 
					|| m_strVerName.contains("UC") 
					|| m_strVerName.contains("TM") 
					|| m_strVerName.contains("MI") 
					|| m_strVerName.contains("HW")) {
				int myTestCnt = proService.getMaxSelTestCount();
				if (60 > myTestCnt) {
					m_appAllOpenFlag = true;
					return true;
				}
			}
		}
		
		getCustInfo();
		
		// 需要付费的模式下检查用户权限
		if ((20 == mSelect_testModeParInfo.getTestMode()) 
				|| (8 == mSelect_testModeParInfo.getTestMode()) 
				|| (21 == mSelect_testModeParInfo.getTestMode()) 
				|| (mSelect_testModeParInfo.getTestMode() == 23) 
				|| (40 == mSelect_testModeParInfo.getTestMode())
				|| (41 == mSelect_testModeParInfo.getTestMode())
				|| m_bIsNeedVipFlag) {
			// The countdown is scheduled only for users without the form privilege who did not
			// come in through a share link.
			if (!userCtrlService.CheckUserFormPri() && !m_isAppShareType) {
				handler.sendEmptyMessageDelayed(msg_timer_test_1S, 3 * 1000);
				return false;
	        }
		}

		return true;
	}
	
	/**
	 * Repaints a page for the holder's index and resets everything a previous question could have
	 * left behind: answer label, choice row, colours, icons and the note editor. A null holder or
	 * list, or an index out of range, leaves the view untouched.
	 */
	private void showExamText(ViewHolder viewHolder_info) {
		
		if (viewHolder_info == null) {
			return;
		}
		
		int currPos = viewHolder_info.currDataList_Index;
		
		if (m_choiceInfo_List == null) {
			return;
		}
		
		if (currPos >= m_choiceInfo_List.size()) {
			return;
		}
		
		if ((currPos < 0)) {
			return;
		}
		
		m_IsShowAnswerFlag = false;
		
		ChoiceExamInfo pro = m_choiceInfo_List.get(currPos);
		
		if (pro != null) {
			
			viewHolder_info.txtBtnShowAns.setText("查看答案");
			viewHolder_info.view_ChoiceBtn.setVisibility(View.VISIBLE);
			viewHolder_info.yourChoiceStr = "";
			
			// 仅在模拟考试模式 或者 快速模拟考试模式时才显示统计按钮
			if ((mSelect_testModeParInfo.getTestMode() == 7)
					|| (mSelect_testModeParInfo.getTestMode() == 12)
					|| (mSelect_testModeParInfo.getTestMode() == 20)
					|| (mSelect_testModeParInfo.getTestMode() == 23)
					|| (mSelect_testModeParInfo.getTestMode() == 40)
					|| (mSelect_testModeParInfo.getTestMode() == 41)) {
				viewHolder_info.txtSimuBtn.setVisibility(View.VISIBLE);
			}
			
			// Collapses any open answer area. closeMenuAnim's performClick also toggles the shrink
			// menu.
			if (viewHolder_info.txtBtnShowAns.getVisibility() == View.VISIBLE) {
				closeMenuAnim(viewHolder_info);
			}

			/**
			 * 显示标题信息
			 */
			setTitleText(viewHolder_info);

			/**
			 * 显示考试信息
			 */
			if (mCache == null) {
				mCache = ACache.get(mCont);
			}
			// The cached exam position chooses the title prefix and the key used to build EptData.
			int currType = mCache.getCurrExamDBPos();
			
			viewHolder_info.examTitle.reset();
			
			if ((20 == mSelect_testModeParInfo.getTestMode()) 
					|| (mSelect_testModeParInfo.getTestMode() == 23) 
					|| (22 == mSelect_testModeParInfo.getTestMode())
					|| (mSelect_testModeParInfo.getTestMode() == 40)
					|| (mSelect_testModeParInfo.getTestMode() == 41)) {
				// 如果是中高级考试，需要先显示前缀名称
				String strLevel = "高级_";
				// An exam type id of 1 gives the "高级_" prefix; any other gives "中级_".
				if (1 != proService.getExamProTypeID()) {
					strLevel = "中级_";
				}
				
				viewHolder_info.examTitle.addPiece(new BabushkaText.Piece.Builder(strLevel + pro.getYear()
						+ "_第" + pro.getBianhao() + "题")
						.textColor(mCont.getResources().getColor(R.color.black))
						.build());
			}
			else {
				if (12 == currType) {
					viewHolder_info.examTitle.addPiece(new BabushkaText.Piece.Builder(pro.getYear()+"_")
							.textColor(mCont.getResources().getColor(R.color.black))
							.build());
				}
				else { // 其他归一
					viewHolder_info.examTitle.addPiece(new BabushkaText.Piece.Builder(AppInitCfg.getAppName(currType)
							+"_"+pro.getYear()+"_")
							.textColor(mCont.getResources().getColor(R.color.black))
							.build());
				}
				viewHolder_info.examTitle.addPiece(new BabushkaText.Piece.Builder("第"+pro.getBianhao()+"题")
						.textColor(mCont.getResources().getColor(R.color.red))
						.build());
			}
			
			// 刷新显示
			viewHolder_info.examTitle.display();
			
			if (desptCrt == null) {
				desptCrt = new EptData(currType);
			}
			
			// If decryption throws or yields nothing, txtContent keeps the text it already had,
			// which on a recycled view belongs to another question.
			try {
				if (StringUtil.isNotEmpty(pro.getExamInfo())) {
					String strExam = desptCrt.decrypt3(pro.getExamInfo());
					if (StringUtil.isNotEmpty(strExam)) {
						strExam = strExam.trim();
						viewHolder_info.txtContent.setText(strExam);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			// 显示图片
			if (StringUtil.isNotEmpty(pro.getImgFileName()) || (1 == pro.getIsBlobFlag())) {
				m_bitWorkerTask = new BitmapWorkerTask(mCont, viewHolder_info.examImageView, null, mSelect_testModeParInfo.getTestMode(), 1001, pro);
				m_bitWorkerTask.execute("");
				
				if (StringUtil.isNotEmpty(pro.getExamInfo2())) {
					
					String strExam = desptCrt.decrypt3(pro.getExamInfo2());
					
					if (StringUtil.isNotEmpty(strExam)) {
						strExam = strExam.trim();
						viewHolder_info.txtContent.setText(strExam);
					}
				}
				
				viewHolder_info.examImageView.setScaleType(ImageView.ScaleType.FIT_XY);
				
			} else {
				viewHolder_info.examImageView.setVisibility(View.GONE);
			}
			
			// 图片题和解释题
			viewHolder_info.examImageAnswerView.setVisibility(View.GONE);
			viewHolder_info.txtAnswer.setVisibility(View.GONE);
			viewHolder_info.txtShowAnswer.setVisibility(View.GONE);
			
			viewHolder_info.examImageAnswerView.setVisibility(View.GONE);
			
			// Option texts are decrypted on each render, trimmed and prefixed with their letter.
			viewHolder_info.txtAnswerA.setText("A、"+desptCrt.decrypt3(pro.getA()).trim());
	        viewHolder_info.txtAnswerB.setText("B、"+desptCrt.decrypt3(pro.getB()).trim());
	        viewHolder_info.txtAnswerC.setText("C、"+desptCrt.decrypt3(pro.getC()).trim());
	        viewHolder_info.txtAnswerD.setText("D、"+desptCrt.decrypt3(pro.getD()).trim());
			
	        //设置答案分布颜色
	        viewHolder_info.txtAnswerA.setTextColor(mCont.getResources().getColor(R.color.examtext));
	        viewHolder_info.txtAnswerB.setTextColor(mCont.getResources().getColor(R.color.examtext));
	        viewHolder_info.txtAnswerC.setTextColor(mCont.getResources().getColor(R.color.examtext));
	        viewHolder_info.txtAnswerD.setTextColor(mCont.getResources().getColor(R.color.examtext));
	        
	        // yourAnsResult, yourChoiceStr and yourAnsPos restore an earlier answer; yourAnsPos
	        // stays -1 when no icon should be drawn.
	        viewHolder_info.yourAnsResult = 0;
			
			int yourAnsPos=-1;
			
			String[] yourAnsStrArr = {"A", "B", "C", "D"};
			
			// These modes echo the stored 1-based your_answer with simu_result. For example,
			// your_answer 3 with simu_result 1 turns option C red, records result 1 and index 2
			// for the cross icon. A right answer only turns blue and gets no check icon, and
			// values outside 1..4 echo nothing.
			if ((7 == mSelect_testModeParInfo.getTestMode())
					|| (11 == mSelect_testModeParInfo.getTestMode())
					|| (12 == mSelect_testModeParInfo.getTestMode())
					|| (20 == mSelect_testModeParInfo.getTestMode())
					|| (23 == mSelect_testModeParInfo.getTestMode())
					|| (40 == mSelect_testModeParInfo.getTestMode())
					|| (41 == mSelect_testModeParInfo.getTestMode())) {
				// 模拟考试类模式按模拟结果回显
				if ((pro.getYour_answer() > 4) || (pro.getYour_answer() <= 0)) {
					//
				} else {
					if (1 == pro.getSimu_result()) // 若当前为错题，则设置为红色
					{
						viewHolder_info.arr_txtView[pro.getYour_answer() - 1].setTextColor(mCont.getResources().getColor(R.color.red));
						
						viewHolder_info.yourAnsResult = 1;
						
						yourAnsPos = pro.getYour_answer() - 1;
						
					} else if (2 == pro.getSimu_result()) {
						viewHolder_info.arr_txtView[pro.getYour_answer() - 1].setTextColor(mCont.getResources().getColor(R.color.blue));
						
						viewHolder_info.yourAnsResult = 2;
					}

					viewHolder_info.yourChoiceStr = yourAnsStrArr[pro.getYour_answer() - 1];
				}
			} else if ((6 != mSelect_testModeParInfo.getTestMode())
					&& (((5 != mSelect_testModeParInfo.getTestMode()) && (22 != mSelect_testModeParInfo.getTestMode()))
							|| (1 != mSelect_testModeParInfo.getWrongSwitchOn_show()))) {
				// Modes 21 and 8 use the 1-based your_answer with flag_result, and only a wrong
				// answer records its index for an icon.
				if ((21 == mSelect_testModeParInfo.getTestMode()) 
						|| (8 == mSelect_testModeParInfo.getTestMode())) {
					if ((pro.getYour_answer() > 4) || (pro.getYour_answer() < 1)) {
						//
					} else {
						if (2 == pro.getFlag_result()) {
							viewHolder_info.arr_txtView[pro.getYour_answer() - 1].setTextColor(mCont.getResources().getColor(R.color.blue));
							
							viewHolder_info.yourAnsResult = 2;
							
							viewHolder_info.yourChoiceStr = yourAnsStrArr[pro.getYour_answer() - 1];
							
						} else if (1 == pro.getFlag_result()) {
							viewHolder_info.arr_txtView[pro.getYour_answer() - 1].setTextColor(mCont.getResources().getColor(R.color.red));
							
							viewHolder_info.yourAnsResult = 1;
							
							yourAnsPos = pro.getYour_answer() - 1;
							
							viewHolder_info.yourChoiceStr = yourAnsStrArr[yourAnsPos];
						}
					}
				}
				else {
					// Other modes use the 0-based sel_answer (0..3) with flag_result. Both
					// outcomes record the index, so right answers get the check icon too.
					if ((pro.getSel_answer() > 3) || (pro.getSel_answer() < 0)) {
						//
					} else {
						if (2 == pro.getFlag_result()) {
							viewHolder_info.arr_txtView[pro.getSel_answer()].setTextColor(mCont.getResources().getColor(R.color.blue));
							
							viewHolder_info.yourAnsResult = 2;
							
							viewHolder_info.yourChoiceStr = yourAnsStrArr[pro.getSel_answer()];
							
							yourAnsPos = pro.getSel_answer();
							
						} else if (1 == pro.getFlag_result()) {
							viewHolder_info.arr_txtView[pro.getSel_answer()].setTextColor(mCont.getResources().getColor(R.color.red));
							
							viewHolder_info.yourAnsResult = 1;
							
							yourAnsPos = pro.getSel_answer();
							
							viewHolder_info.yourChoiceStr = yourAnsStrArr[yourAnsPos];
						}
					}
				}
			}
			
			// All four icons are reset first because a recycled view may still carry marks from
			// another question.
			BitmapUtils.setTxtBtnDrawables(mCont, viewHolder_info.arr_txtBtn[0], R.drawable.payeco_plugin_radiobt_bg);
			BitmapUtils.setTxtBtnDrawables(mCont, viewHolder_info.arr_txtBtn[1], R.drawable.payeco_plugin_radiobt_bg);
			BitmapUtils.setTxtBtnDrawables(mCont, viewHolder_info.arr_txtBtn[2], R.drawable.payeco_plugin_radiobt_bg);
			BitmapUtils.setTxtBtnDrawables(mCont, viewHolder_info.arr_txtBtn[3], R.drawable.payeco_plugin_radiobt_bg);
			
			if (-1 != yourAnsPos) {
				if (2 == viewHolder_info.yourAnsResult) {
					BitmapUtils.setTxtBtnDrawables(mCont, viewHolder_info.arr_txtBtn[yourAnsPos], R.drawable.payeco_plugin_checkbox_checked);
				} else if (1 == viewHolder_info.yourAnsResult) {
					BitmapUtils.setTxtBtnDrawables(mCont, viewHolder_info.arr_txtBtn[yourAnsPos], R.drawable.umeng_socialize_x_button);
				}
			}
			
			// 显示/隐藏批注编辑
			display_beizhu(viewHolder_info, false);
		}
	}
	
	private void initTimer10SDown() {
		if (!m_isTestMode) {
		}
	}
	
	/**
	 * Shows a progress dialog, saves a copy of the pending answers (or of the whole list when none
	 * are pending) on a background thread, and lets msg_add_record close the dialog and open the
	 * report.
	 */
	private void showTestResultDialog() {
		
		if (mShowTestResultDialog) {
			return;
		}
		
		mShowTestResultDialog = true;
		
		try {
			proDialog = ProgressDialog.show(mCont,"练习结果评估分析报告", "加载中，请稍后……");
		}
		catch (OutOfMemoryError e){
			proDialog = null;
			e.printStackTrace();
		}

		List<ChoiceExamInfo> probListTmp = null;
		
		if (probListSimu.size() > 0) {
			probListTmp = probListSimu;
		} else {
			probListTmp = m_choiceInfo_List;
		}
		
		// The copy matters because addTestRecords clears whatever list it is given. Passing
		// probList_AddProc leaves m_choiceInfo_List and probListSimu as they were.
		probList_AddProc.clear();
		
		for (int i = 0; i < probListTmp.size(); i++) {
			ChoiceExamInfo pro = probListTmp.get(i);
			probList_AddProc.add(pro);
		}
		
		// The thread writes m_errorNum and m_rightNum before posting, and the handler reads them
		// once the message arrives.
		new Thread(new Runnable() {
			@Override
			public void run() {
				addTestRecords(probList_AddProc);
				handler.sendEmptyMessage(msg_add_record);
			}
		}).start();
	}
	
	List<ChoiceExamInfo> probList_AddProc = new ArrayList<ChoiceExamInfo>();
	
	private boolean mShowTestRecord = false;
	
	/**
	 * Opens the report only in modes 1 and 2, and only once. In other modes the dialog just
	 * closes.
	 */
	protected void showTestRecord(boolean isUserCanceled) {
		if ((1 == mSelect_testModeParInfo.getTestMode()) 
				|| (2 == mSelect_testModeParInfo.getTestMode())){
			if (!mShowTestRecord) {
				mShowTestRecord = true;
				startTestReportLogActivity(isUserCanceled);
			}
		}
	}
	
	/**
	 * 打开练习报告
	 */
	private void startTestReportLogActivity(boolean isUserCanceled) {
		if ((1 == mSelect_testModeParInfo.getTestMode()) 
				|| (2 == mSelect_testModeParInfo.getTestMode())){
            if ((m_errorNum +m_rightNum) > 0) {
            	ArrayList<TestRecordPar> testRecordList = getLocalTestRecordList();
            	
            	TestReportInfoPar testRptInfo = new TestReportInfoPar();
            	
            	testRptInfo.setStrDate(DateUtils.getCurrentDayStr());
            	testRptInfo.setListSize(testRecordList.size());
            	testRptInfo.setTestMode(mSelect_testModeParInfo.getTestMode());
            	// Integer percentage. For example, 7 right and 3 wrong give 700 / 10 = 70, and 2
            	// right and 1 wrong give 66 after truncation.
            	testRptInfo.setiRate(m_rightNum*100 / (m_errorNum + m_rightNum));
            	
            	if (isUserCanceled) {
            		testRptInfo.setIsUserCanceled(1);
            	}
            	else {
            		testRptInfo.setIsUserCanceled(-1);
            	}
            	
            	testRptInfo.setTestRecordList(testRecordList);
            	
				Bundle mBundle = new Bundle();
				mBundle.putParcelable(ChoiceTestReport_Activity.REPORT_MODE_KEY, testRptInfo);
				mBundle.putInt(ChoiceTestReport_Activity.REPORT_FLAG_AGAIN_KEY, 1);
				
				// Request code 5011 routes the report's result back to the hosting activity.
				ActivityUtils.to_back(mCont, ChoiceTestReport_Activity.class, mBundle, 5011);
            }
		}
	}
	
	/**
	 * Groups graded questions by first- and second-level type into TestRecordInfo rows with
	 * counts, ids and rates, sorts the rows, then appends a summary row and copies everything into
	 * parcelable TestRecordPar objects.
	 */
	private ArrayList<TestRecordPar> getLocalTestRecordList() {
		
		ArrayList<TestRecordInfo> testRecordList = new ArrayList<TestRecordInfo>();
		TestRecordInfo resultRecord = null;
		
		int iRightCount = 0;
		int iWrongCount = 0;
		
		ChoiceExamInfo choiceInfo;
		ArrayList<Integer> examID_list = null;
		
		ArrayList<Integer> examID_list_all = null;
		
		boolean isFound = false;
		
		for (int i=0; i<mRecordCount; i++)
		{
			choiceInfo = m_choiceInfo_List.get(i);

			// Only graded questions count: flag 1 means wrong and flag 2 means right.
			if ((choiceInfo.getFlag_result() == 1) 
					|| (choiceInfo.getFlag_result() == 2))
			{
                
				int typeID = Integer.valueOf(choiceInfo.getType());
				
				ExamType_Info typeInfo = proService.getTypeInfoByID(typeID);
				
				// A question whose type id has no type info is skipped and counts nowhere, not
				// even in the summary.
				if (null == typeInfo) {
					continue;
				}
				
				if (examID_list_all == null) {
					examID_list_all = new ArrayList<Integer>();
				}
				
				isFound = false;
				
				// Linear search by the (type1, type2) pair, so questions with different type ids
				// but the same pair share one row, which keeps the id of the first.
				for (int j=0; j<testRecordList.size(); j++) {
					
					resultRecord = testRecordList.get(j);
					
					if ((resultRecord.getType1() == typeInfo.getType1()) 
							&& (resultRecord.getType2() == typeInfo.getType2())) {
						isFound = true;
						examID_list = resultRecord.getExamID_List();
						break;
					}
				}
				
				/***
				 * 为新项则创建新列表
				 */
				if (!isFound)
				{
					resultRecord = new TestRecordInfo();
					resultRecord.setId(Integer.valueOf(typeID));
					
					examID_list = new ArrayList<Integer>();
					
					// A new row needs second-level info for its label. Without it the question is
					// skipped and left out of both the row and the summary totals.
					ExamType_Info type2Info = proService.getType2InfoByID(typeID);
					
					if (null == type2Info) {
						continue;
					}
					
					resultRecord.setExamType(type2Info.getTypeInfo());
					resultRecord.setType1(typeInfo.getType1());
					resultRecord.setType2(typeInfo.getType2());
					resultRecord.setExamID_List(examID_list);
				}
				
				// Ids go both to the row's list and to the overall list that the summary row
				// carries.
				examID_list.add(Integer.valueOf(choiceInfo.getId()));
				examID_list_all.add(Integer.valueOf(choiceInfo.getId()));
				
				int iRate=0;
				
				if (choiceInfo.getFlag_result() == 1)
				{
					resultRecord.setiWrongCount(resultRecord.getiWrongCount() + 1);
					iWrongCount++;
				} 
                else if (choiceInfo.getFlag_result() == 2)
				{
                    resultRecord.setiRightCount(resultRecord.getiRightCount() + 1);
                    iRightCount++;
				}
				else
				{
					continue;
				}

				// The row's rate is recomputed after each question. After 2 right and 1 wrong it
				// is 200 / 3 = 66.
				iRate = (resultRecord.getiRightCount() * 100) / (resultRecord.getiRightCount() + resultRecord.getiWrongCount());
				
				resultRecord.setiRate(iRate);
				
				// Only a new row is appended. An existing row was updated in place through the
				// reference found by the search.
				if (!isFound) {
					testRecordList.add(resultRecord);
				}
			}
		}
		
		// 排序，按种类进行分类
		proService.sortTestRecordList(testRecordList);

		// The summary row is added after sorting so it stays last. Id 888 and the "统计汇总" label
		// mark it, and its id list stays null when nothing qualified.
		resultRecord = new TestRecordInfo();
		resultRecord.setExamType("统计汇总");
		resultRecord.setId(888);
		resultRecord.setiRightCount(iRightCount);
		resultRecord.setiWrongCount(iWrongCount);
		
		if (iWrongCount+iRightCount <= 0) {
			resultRecord.setiRate(0);
		}
		else{
			resultRecord.setiRate(iRightCount * 100 / (iWrongCount + iRightCount));
		}
		
		resultRecord.setExamID_List(examID_list_all);
		
		testRecordList.add(resultRecord);
		
		// Type, id, counts, rate and ids are copied into the parcelable type; type1 and type2 are
		// not carried over.
		ArrayList<TestRecordPar> allPoiInfo = new ArrayList<TestRecordPar>();
		for (int i = 0; i < testRecordList.size(); i++) {
			TestRecordInfo testRecord = testRecordList.get(i);
			TestRecordPar testPar = new TestRecordPar();
			
			testPar.setExamType(testRecord.getExamType());
			testPar.setId(testRecord.getId());
			testPar.setiRightCount(testRecord.getiRightCount());
			testPar.setiWrongCount(testRecord.getiWrongCount());
			testPar.setiRate(testRecord.getiRate());
			testPar.setExamID_List(testRecord.getExamID_List());
			
			allPoiInfo.add(testPar);
		}

		return allPoiInfo;
	}
	
	
	/**
	 * In test mode the handler tick counter restarts; the started flag is set in every mode and
	 * cleared again by answerProblem_btn.
	 */
	private void initTestTimerDown(ViewHolder currViewHolder) {
		if (m_isTestMode) {
			mTimeDownCnt = 0;
		}
		
		m_timerDown_isStarted = true;
	}
	
	/**
	 * 设定标题信息
	 */
	private void setTitleText(ViewHolder currViewHolder) {
		
		int currPos = currViewHolder.currDataList_Index;
		
		currViewHolder.titleText.reset();
		if (1 == mSelect_testModeParInfo.getTestMode()) {

			currViewHolder.titleText.addPiece(new BabushkaText.Piece.Builder(DateUtils.getCurrentDayStr()+"_")
					.textColor(mCont.getResources().getColor(R.color.titleColor_first))
					.build());
			currViewHolder.titleText.addPiece(new BabushkaText.Piece.Builder("每日一练")
					.textColor(mCont.getResources().getColor(R.color.titleColor_main))
					.build());
		} 
		else if (3 == mSelect_testModeParInfo.getTestMode()) {
			if (mSelect_testModeParInfo.getStrTestDate() == null) {
				currViewHolder.titleText.addPiece(new BabushkaText.Piece.Builder("统计汇总_")
						.textColor(mCont.getResources().getColor(R.color.titleColor_first))
						.build());
			}
			else {
				currViewHolder.titleText.addPiece(new BabushkaText.Piece.Builder(mSelect_testModeParInfo.getStrTestDate()+"_")
						.textColor(mCont.getResources().getColor(R.color.titleColor_first))
						.build());
			}
			currViewHolder.titleText.addPiece(new BabushkaText.Piece.Builder("学习报告")
					.textColor(mCont.getResources().getColor(R.color.titleColor_main))
					.build());
		}
		else if (4 == mSelect_testModeParInfo.getTestMode()) {
			currViewHolder.titleText.addPiece(new BabushkaText.Piece.Builder("学习报告_")
					.textColor(mCont.getResources().getColor(R.color.titleColor_first))
					.build());
			currViewHolder.titleText.addPiece(new BabushkaText.Piece.Builder(mSelect_testModeParInfo.getProbType_str())
					.textColor(mCont.getResources().getColor(R.color.titleColor_main))
					.build());
		} 
		else if (2 == mSelect_testModeParInfo.getTestMode()) {
			currViewHolder.titleText.addPiece(new BabushkaText.Piece.Builder(mSelect_testModeParInfo.getProbType_str())
					.textColor(mCont.getResources().getColor(R.color.titleColor_main))
					.build());
		}
		else if (8 == mSelect_testModeParInfo.getTestMode()) {
			
			currViewHolder.titleText.addPiece(new BabushkaText.Piece.Builder(mCont.getResources().getString(R.string.exam_subj_calcu) + "_")
					.textColor(mCont.getResources().getColor(R.color.titleColor_first))
					.build());
			
			currViewHolder.titleText.addPiece(new BabushkaText.Piece.Builder(mSelect_testModeParInfo.getProbType_str())
					.textColor(mCont.getResources().getColor(R.color.titleColor_main))
					.build());
		}
		else if (21 == mSelect_testModeParInfo.getTestMode()) {
			currViewHolder.titleText.addPiece(new BabushkaText.Piece.Builder("章节重点_")
					.textColor(mCont.getResources().getColor(R.color.titleColor_first))
					.build());
			
			currViewHolder.titleText.addPiece(new BabushkaText.Piece.Builder(mSelect_testModeParInfo.getProbType_str())
					.textColor(mCont.getResources().getColor(R.color.titleColor_main))
					.build());
		}
		else if ((5 == mSelect_testModeParInfo.getTestMode()) ||
				(22 == mSelect_testModeParInfo.getTestMode())) {
			currViewHolder.titleText.addPiece(new BabushkaText.Piece.Builder("错题_")
					.textColor(mCont.getResources().getColor(R.color.titleColor_first))
					.build());
			currViewHolder.titleText.addPiece(new BabushkaText.Piece.Builder(mSelect_testModeParInfo.getProbType_str())
					.textColor(mCont.getResources().getColor(R.color.titleColor_main))
					.build());
		} 
		else if (6 == mSelect_testModeParInfo.getTestMode()) {
			currViewHolder.titleText.addPiece(new BabushkaText.Piece.Builder("收藏_")
					.textColor(mCont.getResources().getColor(R.color.titleColor_first))
					.build());
			currViewHolder.titleText.addPiece(new BabushkaText.Piece.Builder(mSelect_testModeParInfo.getProbType_str())
					.textColor(mCont.getResources().getColor(R.color.titleColor_main))
					.build());
		} 
		else if ((7 == mSelect_testModeParInfo.getTestMode())
			|| (20 == mSelect_testModeParInfo.getTestMode())
			|| (40 == mSelect_testModeParInfo.getTestMode())){
			
			String strLevel = "高级_";
			if (1 != proService.getExamProTypeID()) {
				strLevel = "中级_";
			}
			
			currViewHolder.titleText.addPiece(new BabushkaText.Piece.Builder(strLevel 
					+ getSimuType_TitleWithType(mSelect_testModeParInfo.getTestType()))
					.textColor(mCont.getResources().getColor(R.color.titleColor_main))
					.build());
		}
		else if ((11 == mSelect_testModeParInfo.getTestMode()) 
				|| (12 == mSelect_testModeParInfo.getTestMode())
				|| (23 == mSelect_testModeParInfo.getTestMode())) {
			// Mode 11 is handled here, ahead of the separate branch for 11 further down. A null
			// type string gives the simulation-year title; otherwise the title is "考试报告_" plus the
			// type.
			currViewHolder.titleText.reset();
			if (mSelect_testModeParInfo.getProbType_str() == null) {
				currViewHolder.titleText.addPiece(new BabushkaText.Piece.Builder(getSimuType_TitleWithType(mSelect_testModeParInfo.getTestType()))
						.textColor(mCont.getResources().getColor(R.color.titleColor_main))
						.build());
			}
			else {
				currViewHolder.titleText.addPiece(new BabushkaText.Piece.Builder("考试报告_")
						.textColor(mCont.getResources().getColor(R.color.titleColor_first))
						.build());
				
				currViewHolder.titleText.addPiece(new BabushkaText.Piece.Builder(mSelect_testModeParInfo.getProbType_str())
						.textColor(mCont.getResources().getColor(R.color.titleColor_main))
						.build());
			}
		}
		else if (10 == mSelect_testModeParInfo.getTestMode()) {
			currViewHolder.titleText.addPiece(new BabushkaText.Piece.Builder("学习报告_")
					.textColor(mCont.getResources().getColor(R.color.titleColor_first))
					.build());
			
			currViewHolder.titleText.addPiece(new BabushkaText.Piece.Builder(mSelect_testModeParInfo.getProbType_str())
					.textColor(mCont.getResources().getColor(R.color.titleColor_main))
					.build());
		}
		else if (11 == mSelect_testModeParInfo.getTestMode()) {
			currViewHolder.titleText.addPiece(new BabushkaText.Piece.Builder("考试报告_")
					.textColor(mCont.getResources().getColor(R.color.titleColor_first))
					.build());
			
			currViewHolder.titleText.addPiece(new BabushkaText.Piece.Builder(mSelect_testModeParInfo.getProbType_str())
					.textColor(mCont.getResources().getColor(R.color.titleColor_main))
					.build());
		}
		else if (30 == mSelect_testModeParInfo.getTestMode()) {
			currViewHolder.titleText.addPiece(new BabushkaText.Piece.Builder(mCont.getResources().getString(R.string.exam_mode_beizhu) + "_")
					.textColor(mCont.getResources().getColor(R.color.titleColor_first))
					.build());
			
			currViewHolder.titleText.addPiece(new BabushkaText.Piece.Builder(mSelect_testModeParInfo.getProbType_str())
					.textColor(mCont.getResources().getColor(R.color.titleColor_main))
					.build());
		}
		else {
			currViewHolder.titleText.addPiece(new BabushkaText.Piece.Builder(DateUtils.getCurrentDayStr()+"_")
					.textColor(mCont.getResources().getColor(R.color.titleColor_first))
					.build());
			currViewHolder.titleText.addPiece(new BabushkaText.Piece.Builder(mCont.getResources().getString(R.string.exam_mode_daytest))
					.textColor(mCont.getResources().getColor(R.color.titleColor_main))
					.build());
		}
		
		// The suffix is 1-based: index 4 of 20 questions shows ":5/20".
		currViewHolder.titleText.addPiece(new BabushkaText.Piece.Builder(":"+String.valueOf(currPos+1)+"/"+String.valueOf(mRecordCount))
				.textColor(mCont.getResources().getColor(R.color.titleColor_second))
				.build());
		
		// 刷新显示
		currViewHolder.titleText.display();
	}
	
	/**
	 * 模拟统计报告表
	 */
	public void startSimuLogActivity() {
		
		if (mCache == null) {
			mCache = ACache.get(mCont);
		}
		int currType = mCache.getCurrExamDBPos();
		
		// 列表长度
		int m_per_exam_num = 0;
		
		// Cached position 12 gets 200 slots; any other position gets 75.
		if (12 == currType) {
			m_per_exam_num = 200;
		}
		else {
			m_per_exam_num = 75;
		}
		
		int simuResult[] = new int[m_per_exam_num];
		
		// -1 表示未做
		for (int i=0; i<m_per_exam_num; i++)
		{
			simuResult[i] = -1;
		}
		
		int index;
		
		for (int i = 0; i < m_choiceInfo_List.size(); i++) {
			
			ChoiceExamInfo examInfo = m_choiceInfo_List.get(i);
			
			// The slot is bianhao minus 1, so bianhao 1 fills slot 0. A bianhao of 0, or one
			// larger than the slot count, throws ArrayIndexOutOfBoundsException, and when two
			// questions share a bianhao the later one wins.
			index = Integer.valueOf(examInfo.getBianhao()).intValue() - 1;
			simuResult[index] = examInfo.getSimu_result();
		}
		
		SimuModeInfoPar simuPar = new SimuModeInfoPar();
		
		simuPar.setTestType(mSelect_testModeParInfo.getTestType());
		simuPar.setTestMode(mSelect_testModeParInfo.getTestMode());
		simuPar.setStrSimuYear(mSelect_testModeParInfo.getStrSimuYear());
		simuPar.setSimuArrarLen(m_per_exam_num);
		simuPar.setCurrExamType(currType);
		simuPar.setSimuResultArray(simuResult, currType);
		
		Bundle mBundle = new Bundle();
		mBundle.putParcelable(ChoiceSimuLog_Activity.SIMU_MODE_KEY, simuPar);
		
		// Request code 3001 routes the log screen's result back to the activity.
		ActivityUtils.to_back(mCont, ChoiceSimuLog_Activity.class, mBundle, 3001);
	}
	
	/**
	 * 提交批注信息
	 * @param m_viewHolder
	 */
	private void submit_beizhu(ViewHolder m_viewHolder) {

		String myBeizhu = m_viewHolder.edtBeizhu.getText().toString();
		
		ChoiceExamInfo examInfoTmp = m_choiceInfo_List.get(m_viewHolder.currDataList_Index);
		
		// 空批注等同于清除批注
		if (StringUtil.isNotEmpty(myBeizhu)) {
			// The in-memory note changes only when the store reports exactly one updated row,
			// which keeps memory and database matching.
			if (proService.updateExamBeizhu(examInfoTmp.getId(), myBeizhu, 1001) == 1) {
				WarnUtils.toast(mCont, "您的批注提交成功！");
				examInfoTmp.setMyBeizhuInfo(myBeizhu);
			}
		}
		else {
			// 提示用户是否要删除当前批注
			m_currPos = m_viewHolder.currDataList_Index;
			showDiag_MyBeizhu("批注信息为空，提交后将清除该题的批注，您确认清除该题批注嘛");
		}
	}
	
	private void showDiag_MyBeizhu(String strHint) {
		// The builder is kept in a field so the listener can dismiss and release it.
		diaNiftyBuilder = NiftyDialogBuilder.getInstance(mCont);

        Effectstype effect = Effectstype.Slidetop;
        
        diaNiftyBuilder
                .withTitle("我的批注")
                .withDividerColor("#11000000")
                .withMessage(strHint)
                .withMessageColor("#575757")
                .isCancelableOnTouchOutside(false)
                .withDuration(500)
                .withEffect(effect)
                .withButton1Text("确认，清除批注")
                .setButton2Click(clear_pizhu_listener_nifty)
                .withButton2Text("放弃修改批注")
                .withButton1Color("#ffffff")
                .setButton1Click(clear_pizhu_listener_nifty)
                .show();
                
	}
	
	/**
	 * Both dialog buttons share this listener. Only a click whose view id is R.id.main clears the
	 * note; every click dismisses the dialog, frees its old context and drops the builder.
	 */
	private View.OnClickListener clear_pizhu_listener_nifty = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
            
			switch (v.getId()) {
				case R.id.main:
					ChoiceExamInfo examInfoTmp = m_choiceInfo_List.get(m_currPos);
					if (proService.updateExamBeizhu(examInfoTmp.getId(), "", 1001) == 1) {
						WarnUtils.toast(mCont, "您的批注清除成功！");
						examInfoTmp.setMyBeizhuInfo("");
					}
					break;
	
				default:
					break;
			}
			
			diaNiftyBuilder.dismiss();
			diaNiftyBuilder.freeOldContext();
			diaNiftyBuilder = null;
		}
		
	};
	
	/**
	 * 显示/隐藏批注编辑
	 * @param m_viewHolder
	 */
	private void display_beizhu(ViewHolder m_viewHolder, boolean isShowSwitch) {
		
		if (isShowSwitch && (m_viewHolder.edtBeizhu.getVisibility() != View.VISIBLE)) {
			
			m_viewHolder.edtBeizhu.setVisibility(View.VISIBLE);
			m_viewHolder.btnBeizhu_submit.setVisibility(View.VISIBLE);
			
			String myBeizhu = m_choiceInfo_List.get(m_viewHolder.currDataList_Index).getMyBeizhuInfo();
			
			if (StringUtil.isNotEmpty(myBeizhu)) {
				m_viewHolder.edtBeizhu.setText(myBeizhu);
			}
		}
		else {
			m_viewHolder.edtBeizhu.setVisibility(View.GONE);
			m_viewHolder.btnBeizhu_submit.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Decides m_bJustViewModeFlag and, in simulation modes, loads the stored counts behind the
	 * 60-answer limit.
	 */
	private void checkUserTestPrivate() {
		
		if (userCtrlService == null) {
			userCtrlService = new UserCtrlService(mCont);
		}
		
		if ((mSelect_testModeParInfo.getTestMode() == 7) 
				|| (mSelect_testModeParInfo.getTestMode() == 12)
				|| (mSelect_testModeParInfo.getTestMode() == 11)) {

			m_bJustViewModeFlag = !userCtrlService.isSimuYearValid(mSelect_testModeParInfo.getStrSimuYear());
			
			m_testCountList = proService.getFragSelectTestCount_FromTestTbl();
			
			// With a null list the method returns before the share-type check, so in these modes
			// m_isAppShareType stays false and the view-only flag keeps its value.
			if (null == m_testCountList) {
				return;
			}
			
			// Entry 1 supplies the simulation counts used for the 60-answer limit; entry 0 is kept
			// in testCount. A list with fewer than two entries throws.
			testCount = m_testCountList.get(0);
			testCount_Simu = m_testCountList.get(1);
			
			m_simuTestCount = testCount_Simu.rightNum + testCount_Simu.errNum;
		}
		else {
			m_bJustViewModeFlag = !userCtrlService.CheckUserTestPri();
		}
		
		// 第三方分享用户不受浏览限制
		String myAppShareType = mCache.getAsString("CACHE_KEY_APP_URL_SHARE_TYPE");
		// A cached share type that is not numeric makes Integer.valueOf throw
		// NumberFormatException.
		if (StringUtil.isNotEmpty(myAppShareType) && (Integer.valueOf(myAppShareType).intValue() == 188)) {
			m_bJustViewModeFlag = false;
			m_isAppShareType = true;
		}
	}

	
	private List<ProblemService.ST_TestCount> m_testCountList = null;
	private ProblemService.ST_TestCount testCount = null;
	private ProblemService.ST_TestCount testCount_Simu = null;
	
	/**
	 * 获取题目解析信息
	 * @param yourAnsRst
	 * @param currChoiceInfo
	 * @return
	 */
	private String getAnsExplainInfo(int yourAnsRst, ChoiceExamInfo currChoiceInfo) {

		if (desptCrt == null) {
			if (mCache == null) {
				mCache = ACache.get(mCont);
			}
			int currType = mCache.getCurrExamDBPos();
			desptCrt = new EptData(currType);
		}
		String strExam = "";

		String ansInfo = currChoiceInfo.getAnswer_info();
		if ((ansInfo == null) 
				|| (ansInfo.equals("")) 
				|| (ansInfo.equals("null"))) {
			strExam += ("\n" + "欢迎您点击APP首页QQ群进行讨论，O(∩_∩)O~");
		} else {

			ansInfo = desptCrt.decrypt3(ansInfo);

			if ((ansInfo.equals("")) 
					|| (ansInfo.equals("null"))) {
				strExam += ("\n" + "欢迎您点击APP首页QQ群进行讨论，O(∩_∩)O~");
			} else {
				strExam += ("\n题目解析：" + "\n" + ansInfo.trim());
			}
		}
		
		// 更新做题次数
		if (proService.isNeedUpdTestCnt(currChoiceInfo)) {
			proService.UpdateTestCnt(TestRecordInfo.COLLECT_TBL_SELECT, mSelect_testModeParInfo.getTestMode(), 1);
		}
		
		return strExam;
	}
	
	/**
	 * 显示题目解析信息
	 * @param currView
	 * @param strExam
	 */
	private void showAnswer(ViewHolder currView, String strExam, boolean bIsBtnClicked) {

		m_IsShowAnswerFlag = true;
		
		if(currView.txtAnswer.getVisibility() == View.VISIBLE) {
			
			closeMenuAnim(currView);
		}
		else {
			
        	// The verdict is added only for answered questions, e.g. a wrong pick of B gives
        	// "本题答错，您的答案是：B" and red text.
        	if (!currView.yourChoiceStr.equalsIgnoreCase("")) {
        		
        		if (currView.yourAnsResult == 1) {
        			strExam = "本题答错，您的答案是：" + currView.yourChoiceStr + "\n\n" + strExam;
        			currView.txtAnswer.setTextColor(mCont.getResources().getColor(R.color.red));
        		}
        		else if (currView.yourAnsResult == 2) {
        			strExam = "恭喜您答对了！\n\n" + strExam;
        			currView.txtAnswer.setTextColor(mCont.getResources().getColor(R.color.blue));
        		}
        	}
        	
			SpannableString strMessage  =  new  SpannableString(strExam);
			
			int starPos = strExam.indexOf("http");
			
			if (starPos >= 0) {
				int endPos = strExam.length();
				
				// The span runs from the first "http" to one character before the end; for 50
				// characters with "http" at 30, characters 30 to 48 are linked. ansTextUrlOnClick
				// opens the text itself, not the span's fixed label.
				strMessage.setSpan(new URLSpan("解析URL"), starPos, (endPos-1), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
            
			currView.txtAnswer.setText(strMessage);
			currView.txtAnswer.setVisibility(View.VISIBLE);
			currView.txtBtnShowAns.setText("收回解析");
			
			// When opened from the button, the choice row hides; otherwise the answer and collect
			// buttons are made visible.
			if (bIsBtnClicked) {
				currView.view_ChoiceBtn.setVisibility(View.GONE);
			}
			else {
				currView.txtBtnShowAns.setVisibility(View.VISIBLE);
				currView.txtBtnCollect.setVisibility(View.VISIBLE);
			}
			
			currView.shrinkRelativeLayout.setVisibility(View.GONE);
			
			// 显示解析时隐藏统计按钮
			if ((mSelect_testModeParInfo.getTestMode() == 7) 
					|| (mSelect_testModeParInfo.getTestMode() == 12)
					|| (mSelect_testModeParInfo.getTestMode() == 20)
					|| (mSelect_testModeParInfo.getTestMode() == 23)
					|| (mSelect_testModeParInfo.getTestMode() == 40)
					|| (mSelect_testModeParInfo.getTestMode() == 41)){
				currView.txtSimuBtn.setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * Fills the support phone, the QQ number and the registration message, preferring non-blank
	 * cached values over the Globe defaults.
	 */
	void getCustInfo() {
		//设定默认信息
        m_reg_foranswer = "亲，您还没注册，注册用户享受全量题目练习、答案解析、考试专区等VIP功能。\n\n如需注册，请您微信或电话联系"
                +Globe.customSupTelnum+"，或群主QQ："+Globe.customSupQQnum+" 进行注册，以享受优质的VIP服务，谢谢。";
		
		// Replaces the cache passed to the constructor with ACache.get for the activity.
		mCache = ACache.get(mCont);
        
        String strInfo = mCache.getAsString("CACHE_KEY_customSupQQnum");
        
        if ((strInfo != null) && !strInfo.trim().equals("")) {
        	m_CustQQ = strInfo;
        }
        else {
        	m_CustQQ = Globe.customSupQQnum;
        }
        
        strInfo = mCache.getAsString("CACHE_KEY_customSupTelnum");
        
        if ((strInfo != null) && !strInfo.trim().equals("")) {
        	m_CustPhone = strInfo;
        }
        else {
        	m_CustPhone = Globe.customSupTelnum;
        }
        
        m_reg_foranswer = "亲，您还没注册，注册用户享受全量题目练习、答案解析、考试专区等VIP功能。\n\n如需注册，请您微信或电话联系"
                +m_CustPhone+"，或群主QQ："+m_CustQQ+" 进行注册，以享受优质的VIP服务，谢谢。";
	}
	
	/**
	 * 是否为第三方分享
	 */
	private boolean m_isAppShareType=false;
	
	/**
	 * 显示参考答案
	 * @param currView
	 * @param bIsBtnClicked
	 */
	public void showAnswerSpecEvent(ViewHolder currView, boolean bIsBtnClicked) {
		
		if ((m_choiceInfo_List == null) || (m_choiceInfo_List.size() <= 0)) {
			return;
		}
		
		if (userCtrlService == null) {
			userCtrlService = new UserCtrlService(mCont);
		}
		
		// Listed users get the registration prompt with empty text and see nothing else.
		if (proService.isBlackUser()) {
			// 黑名单用户处理
			userCtrlService.showRegStepsInfo(currView.examTitle, mCont.getParent(), "", false);
			return;
		}
		
		ChoiceExamInfo currChoiceInfo = m_choiceInfo_List.get(currView.currDataList_Index);
		
		String strAnswerExam = "参考答案是: " + currChoiceInfo.getAnswer() + "\n";
		
		// 付费用户判定
		if (userCtrlService.CheckUserAnsInfoCliPrivate(currChoiceInfo.getYear(), mSelect_testModeParInfo.getTestMode()) 
				|| m_isAppShareType 
				|| m_appAllOpenFlag)
			showAnswerSpec(currView, strAnswerExam, bIsBtnClicked);
		else {
			strAnswerExam += m_reg_foranswer;
			// In modes 7, 11 and 12, users with fewer than 60 simulated answers still see the
			// answer, with the registration text appended, on the page; from 60 on it appears in
			// the prompt. In other modes the prompt opens whichever way m_bJustViewModeFlag is
			// set.
			if ((7 == mSelect_testModeParInfo.getTestMode()) 
					|| (11 == mSelect_testModeParInfo.getTestMode()) 
					|| (12 == mSelect_testModeParInfo.getTestMode())){
				if (60 <= m_simuTestCount) {
					userCtrlService.showRegStepsInfo(currView.examTitle, mCont.getParent(), strAnswerExam, true);
				}
				else {
					showAnswerSpec(currView, strAnswerExam, bIsBtnClicked);
				}
			} 
			else {
				if (m_bJustViewModeFlag) {
					userCtrlService.showRegStepsInfo(currView.examTitle, mCont.getParent(), strAnswerExam, true);
				}
				else {
					userCtrlService.showRegStepsInfo(currView.examTitle, mCont.getParent(), strAnswerExam, true);
				}
			}
		}
	}
	
	/**
	 * bIsBtnClicked does not affect this display.
	 */
	private void showAnswerSpec(ViewHolder currView, String strExam, boolean bIsBtnClicked) {
		currView.txtShowAnswer.setText(strExam);
		currView.txtShowAnswer.setVisibility(View.VISIBLE);
	}
	
	/**
	 * 显示答案和解析信息
	 * @param currView
	 */
	public void showAnswerEvent(ViewHolder currView, boolean bIsBtnClicked) {
		
		if ((m_choiceInfo_List == null) || (m_choiceInfo_List.size() <= 0)) {
			return;
		}
		
		if (userCtrlService == null) {
			userCtrlService = new UserCtrlService(mCont);
		}
		
		if (proService.isBlackUser()) {
			// 黑名单用户处理
			userCtrlService.showRegStepsInfo(currView.examTitle, mCont.getParent(), "", false);
			return;
		}

		ChoiceExamInfo currChoiceInfo = m_choiceInfo_List.get(currView.currDataList_Index);
		
		// The answer image loads before gating, so it can appear even when the explanation is
		// withheld.
		if (StringUtil.isNotEmpty(currChoiceInfo.getImgAnswerFileName())) {
			m_bitWorkerTask = new BitmapWorkerTask(mCont, currView.examImageAnswerView, currChoiceInfo.getImgAnswerFileName(), mSelect_testModeParInfo.getTestMode(), 1001, currChoiceInfo);
			m_bitWorkerTask.execute("");
		}
		else {
			currView.examImageAnswerView.setVisibility(View.GONE);
		}
		
		// 付费用户判定
		if (userCtrlService.CheckUserAnsInfoCliPrivate(currChoiceInfo.getYear(), mSelect_testModeParInfo.getTestMode()) 
				|| m_isAppShareType 
				|| m_appAllOpenFlag) {
			
			String strExam = getAnsExplainInfo(currView.yourAnsResult, currChoiceInfo);
			
			showAnswer(currView, strExam, bIsBtnClicked);
		}
		else {
			String strAnswerExam = "";
			
			// 若为禁止用户，则永远不能显示答案
			if (userCtrlService.CheckUserSelAnsShowFlag()) {
				strAnswerExam = "参考答案是: " + currChoiceInfo.getAnswer() + "\n\n";
			}
			
			strAnswerExam += m_reg_foranswer;
			
			if ((7 == mSelect_testModeParInfo.getTestMode()) 
					|| (11 == mSelect_testModeParInfo.getTestMode()) 
					|| (12 == mSelect_testModeParInfo.getTestMode())) {
				if (60 <= m_simuTestCount) {
					userCtrlService.showRegStepsInfo(currView.examTitle, mCont.getParent(), strAnswerExam, true);
				}
				else {
					// 前5题可免费查看解析
					if (currChoiceInfo.getBianhao() < 6) {
						strAnswerExam = getAnsExplainInfo(currView.yourAnsResult, currChoiceInfo);
					}
					
					showAnswer(currView, strAnswerExam, bIsBtnClicked);
				}
			}
			else {
				if (m_bJustViewModeFlag) {
					userCtrlService.showRegStepsInfo(currView.examTitle, mCont.getParent(), strAnswerExam, true);
				}
				else {
					userCtrlService.showRegStepsInfo(currView.examTitle, mCont.getParent(), strAnswerExam, true);
				}
			}
		}
	}

	private boolean m_timerDown_isStarted = false;
	
	/**
	 * Grades a pick, stores it on the question, redraws icons and colours, saves it in test mode,
	 * and then either opens the explanation or advances according to the settings.
	 */
	private void answerProblem_btn(ViewHolder m_viewHolder, String choice, int iAnsPos) {
		
		m_timerDown_isStarted = false;
		
		int currPos = m_viewHolder.currDataList_Index;
		
		m_viewHolder.yourChoiceStr = "";
		m_viewHolder.yourAnsResult = 0;
		
		/**
		 * 模拟题目在此处做注册判定，不屏蔽选择答案功能
		 */
		if ((mSelect_testModeParInfo.getTestMode() == 7) 
				|| (mSelect_testModeParInfo.getTestMode() == 12)
				|| (mSelect_testModeParInfo.getTestMode() == 11)) {
			// With a count of 59, the pick is allowed and the count becomes 60. From then on a
			// view-only user gets the prompt and the pick is not recorded.
			if (60 <= m_simuTestCount) {
				if (m_bJustViewModeFlag) {
					userCtrlService.showRegStepsInfo(mCont.getCurrentFocus(), mCont.getParent(), "", true);
					return;
				}
			}
			else {
				m_simuTestCount++;
			}
		}
		else {
			if (m_bJustViewModeFlag) {
				userCtrlService.showRegStepsInfo(mCont.getCurrentFocus(), mCont.getParent(), "", true);
				return;
			}
		}
		
		mAnswerFlag = true;
		
		ChoiceExamInfo choiceExam_ansInfo = m_choiceInfo_List.get(currPos);
		// Both forms are stored: picking C sets sel_answer 2 and your_answer 3. showExamText reads
		// one or the other depending on the mode.
		choiceExam_ansInfo.setSel_answer(iAnsPos);

		String answer = choiceExam_ansInfo.getAnswer();
		answer = answer.trim();

		// 记录答案
		choiceExam_ansInfo.setYour_answer(iAnsPos+1);
		
		// Modes 5 and 22 reset the option just picked, which is redrawn below. Other modes reset
		// the previous pick when it differs; since last_selBtn is shared and starts at 0, the
		// first answer on a page may reset option A there.
		if ((5 == mSelect_testModeParInfo.getTestMode()) 
				|| (22 == mSelect_testModeParInfo.getTestMode())) {
			BitmapUtils.setTxtBtnDrawables(mCont, m_viewHolder.arr_txtBtn[choiceExam_ansInfo.getSel_answer()], R.drawable.payeco_plugin_radiobt_bg);
			m_viewHolder.arr_txtView[choiceExam_ansInfo.getSel_answer()].setTextColor(mCont.getResources().getColor(R.color.examtext));
		} else {
			if ((last_selBtn != -1) && (last_selBtn != iAnsPos)) {
				BitmapUtils.setTxtBtnDrawables(mCont, m_viewHolder.arr_txtBtn[last_selBtn], R.drawable.payeco_plugin_radiobt_bg);
				m_viewHolder.arr_txtView[last_selBtn].setTextColor(mCont.getResources().getColor(R.color.examtext));
			}
		}
		
		// The stored answer is trimmed and upper-cased, then checked for the letter: "b" matches
		// B, and an answer listing several letters accepts any of them.
		if (answer.toUpperCase().contains(choice)) { // IGNORE CASE
			
			choiceExam_ansInfo.setFlag_result(2);
			
			BitmapUtils.setTxtBtnDrawables(mCont, m_viewHolder.arr_txtBtn[iAnsPos], R.drawable.payeco_plugin_checkbox_checked);
			
			m_viewHolder.yourAnsResult = 2;
			
		} else {

			choiceExam_ansInfo.setFlag_result(1);
			
			BitmapUtils.setTxtBtnDrawables(mCont, m_viewHolder.arr_txtBtn[iAnsPos], R.drawable.umeng_socialize_x_button);
			
			m_viewHolder.yourAnsResult = 1;
		}
		
		// simu_result mirrors the grade in modes 7, 20 and 40, so showExamText's echo in those
		// modes sees it.
		if ((mSelect_testModeParInfo != null) 
				&& ((mSelect_testModeParInfo.getTestMode() == 7) 
				|| (mSelect_testModeParInfo.getTestMode() == 20)
				|| (40 == mSelect_testModeParInfo.getTestMode()))){
			choiceExam_ansInfo.setSimu_result(choiceExam_ansInfo.getFlag_result());
		}
		
		m_viewHolder.yourChoiceStr = choice;
		
		if (m_isTestMode) {
			
			// Cleared so the addTestRecords call below saves instead of only recounting.
			m_bIsAdded = false;
			
			// 同一题只保留最新一次作答
			for (int j = 0; j < probListSimu.size(); j++) {
				ChoiceExamInfo exam = probListSimu.get(j);
				if (exam.getId() == choiceExam_ansInfo.getId()) {
					probListSimu.remove(j);
					break;
				}
			}
			
			probListSimu.add(choiceExam_ansInfo);
			
			// After the add the size is at least 1, so each answer is saved at once and the
			// pending list emptied.
			if (probListSimu.size() >= 1) {
				
				addTestRecords(probListSimu);
				
				probListSimu.clear();
			}
			
			m_timeDownAutoCnt = 0;
		}
		
		last_selBtn = iAnsPos;
		last_selIndex = currPos;
		
		/**
		 * 答案跳转逻辑
		 */
		// 答错时自动展开解析
		if ((1 == m_showAnswer) && (1 == choiceExam_ansInfo.getFlag_result())) {
			m_viewHolder.shrinkRelativeLayout.performClick();
		}
		else {
			if (1004 == m_AutoNextValue) {
				m_viewHolder.btnTestNext.performClick();
			}
			else if (1002 == m_AutoNextValue) {
				if (2 == choiceExam_ansInfo.getFlag_result()) {
					m_viewHolder.btnTestNext.performClick();
				}
			}
			else if (1003 == m_AutoNextValue) {
				if (1 == choiceExam_ansInfo.getFlag_result()) {
					m_viewHolder.btnTestNext.performClick();
				}
			}
		}
    }
	
	/**
	 * Opens a 100 ms window through msg_do_next; the flag is set inside the thread, not at the
	 * call.
	 */
	private void auto_next() {
		
		if (!is_auto_nexting) {
			
			new Thread(new Runnable() {
				
				@Override
				public void run() {
					
					is_auto_nexting = true;
					handler.sendEmptyMessageDelayed(msg_do_next, 100);
				}
			}).start();
		}
	}
	
	/**
	 * 添加考试记录
	 */
	private void addTestRecords(List<ChoiceExamInfo> probList_Result) {
		
		m_errorNum = 0;
		m_rightNum = 0;
		
		List<ChoiceExamInfo> probListTmp = null;
		
		// With null, pending answers are used if there are any, otherwise the whole question list.
		if (probList_Result == null) {
			if (probListSimu.size() > 0) {
				probListTmp = probListSimu;
			} else {
				probListTmp = m_choiceInfo_List;
			}
		} else {
			probListTmp = probList_Result;
		}
		
		for (int i = 0; i < probListTmp.size(); i++) {
			
			ChoiceExamInfo pro = probListTmp.get(i);
			
			if (1 == pro.getFlag_result()) {
				m_errorNum ++;
			} else if (2 == pro.getFlag_result()) {
				m_rightNum ++;
			}
		}
		
		// 若已添加，则只重新统计对错数，不再重复保存
		if (m_bIsAdded) {
			return;
		}
		
		if ((m_errorNum + m_rightNum) > 0) {
			// Outside test mode nothing is written, but the list is still cleared and m_bIsAdded
			// set.
			if (m_isTestMode) {
				if (userCtrlService == null) {
    				userCtrlService = new UserCtrlService(mCont);
    			}
				if ((20 == mSelect_testModeParInfo.getTestMode())
						|| (22 == mSelect_testModeParInfo.getTestMode())) {
					// Modes 20 and 22 update classic records; all other test modes add a record
					// tagged with the mode.
					proService.UpdateClassicTestRcd(probListTmp);
				}
				else {
					proService.AddTestRecord(probListTmp, mSelect_testModeParInfo.getTestMode());
				}
			}
			
			// Clears the list that was counted, whichever it is. Called with null and no pending
			// answers, that is m_choiceInfo_List itself.
			probListTmp.clear();
			
			m_bIsAdded = true;
		} 
	}
	
	/**
	 * Adds one to the practice count of the first list entry with the same id and copies the new
	 * count onto the given object. With no match, nothing changes.
	 */
	private void updateTestCnt_Local(ChoiceExamInfo choiceExam_ansInfo) {
		
		int examID = choiceExam_ansInfo.getId();
		
		for (int iPos = 0; iPos < m_choiceInfo_List.size(); iPos++)
		{
			ChoiceExamInfo examInfo = m_choiceInfo_List.get(iPos);
			
			if (examInfo.getId() == examID)
			{
				int testCnt = examInfo.getTestCnt() + 1;
				
				examInfo.setTestCnt(testCnt);
				
				choiceExam_ansInfo.setTestCnt(testCnt);
				
				break;
			}
		}
	}
	
	/**
	 * && binds tighter than ||, so modes 5 and 22 count only with getWrongSwitchOn at 1, while 1,
	 * 20, 2, 21, 8, 7 and 40 always count. For example, mode 22 with the switch at 0 gives false.
	 */
	private boolean isTestMode() {

		return ((mSelect_testModeParInfo != null) 
				&& (((5 == mSelect_testModeParInfo.getTestMode()) 
							|| (22 == mSelect_testModeParInfo.getTestMode()))
						&& (mSelect_testModeParInfo.getWrongSwitchOn() == 1)
						|| (1 == mSelect_testModeParInfo.getTestMode()) 
						|| (20 == mSelect_testModeParInfo.getTestMode()) 
						|| (2 == mSelect_testModeParInfo.getTestMode()) 
						|| (21 == mSelect_testModeParInfo.getTestMode()) 
						|| (8 == mSelect_testModeParInfo.getTestMode()) 
						|| (7 == mSelect_testModeParInfo.getTestMode())
						|| (40 == mSelect_testModeParInfo.getTestMode()))
				);
	}
	
	/**
	 * 需要更新做题次数
	 * @return
	 */
	private boolean isUpdateTestCount() {
		
		return ((mSelect_testModeParInfo != null) 
				&& ((1 == mSelect_testModeParInfo.getTestMode()) 
						|| (2 == mSelect_testModeParInfo.getTestMode()) 
						|| (7 == mSelect_testModeParInfo.getTestMode()))
				);
	}
	
	/**
	 * In mode 6 the collect button removes the favourite; in every other mode it adds one.
	 */
	public void collectEvent(int currPos) {
		if (mSelect_testModeParInfo.getTestMode() == 6) {
			deleteCollect(currPos);
		} else {
			addCollect(currPos);
		}
	}
	
	/**
	 * 删除一条收藏
	 */
	public void deleteCollect(int currPos) {
		
		ChoiceExamInfo examInfoTmp = m_choiceInfo_List.get(currPos);
		
		// 同步为底表的收藏信息
		proService.SetCollectRecord_selTbl(examInfoTmp.getId(), 0);
		
		if (proService.deleteCollectRecord_collecTbl(examInfoTmp.getId(), 1001) > 0) {
			WarnUtils.toast(mCont, "取消收藏成功");
		}
	}

	/**
	 * 添加收藏
	 */
	public void addCollect(int currPos) {
		
		ChoiceExamInfo examInfoTmp = m_choiceInfo_List.get(currPos);
		
		// The toast appears only when the store reports rows added.
		if (proService.AddCollectRecord_toCollectTbl(examInfoTmp.getId(), examInfoTmp.getType(), 1001) > 0) {
		
			WarnUtils.toast(mCont, "已添加到我的收藏题库");
		}
	}
	
	/**
	 * Builds a key from the first four characters of the year, "_上" when the year contains "上" and
	 * "_下" otherwise, the bianhao and the exam type. A year shorter than four characters throws.
	 */
	public static String getMobUpdateInfo(ChoiceExamInfo choiceExam_ansInfo) {
		String strMobInfo;
		
		if (choiceExam_ansInfo.getYear().contains("上")) {
			strMobInfo = choiceExam_ansInfo.getYear().substring(0, 4) + "_上" 
					+ "_bh_" + String.valueOf(choiceExam_ansInfo.getBianhao())
					+ "_level_" + String.valueOf(choiceExam_ansInfo.getTypeExam());
		}
		else {
			strMobInfo = choiceExam_ansInfo.getYear().substring(0, 4) + "_下" 
					+ "_bh_" + String.valueOf(choiceExam_ansInfo.getBianhao())
					+ "_level_" + String.valueOf(choiceExam_ansInfo.getTypeExam());
		}
		
		return strMobInfo;
	}
	
	/**
	 * Returns the simulation year string for every cached position; testType is not read.
	 */
	private String getSimuType_TitleWithType(int testType) {
		
		if (mCache == null) {
			mCache = ACache.get(mCont);
		}
		int currType = mCache.getCurrExamDBPos();
		int appPos = currType;
		
		String strTitle;

		if (appPos >= 2) {
			
			if (12 == currType) {
				strTitle = mSelect_testModeParInfo.getStrSimuYear();
			}
			else {
				strTitle = mSelect_testModeParInfo.getStrSimuYear();
			}
			
		}
		else {
			strTitle = mSelect_testModeParInfo.getStrSimuYear();
		}
		
		return strTitle;
	}
	
	/**
	 * Hides the explanation, reference answer and answer image and resets the button label.
	 * performClick on the shrink layout then runs showLinearMenus, which flips areMenusShowing.
	 */
	private void closeMenuAnim(ViewHolder viewHolder_info) {
		viewHolder_info.txtAnswer.setVisibility(View.GONE);
		viewHolder_info.txtShowAnswer.setVisibility(View.GONE); // 关闭详细解析
		
		viewHolder_info.examImageAnswerView.setVisibility(View.GONE);

		viewHolder_info.txtBtnShowAns.setText("查看答案");

		viewHolder_info.shrinkRelativeLayout.performClick();

		// 仅在模拟考试类模式才显示统计按钮
		if ((mSelect_testModeParInfo.getTestMode() == 7) 
				|| (mSelect_testModeParInfo.getTestMode() == 12)
				|| (mSelect_testModeParInfo.getTestMode() == 20)
				|| (mSelect_testModeParInfo.getTestMode() == 23)
				|| (mSelect_testModeParInfo.getTestMode() == 40)
				|| (mSelect_testModeParInfo.getTestMode() == 41)){
			viewHolder_info.txtSimuBtn.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Opens the image viewer for a question image (type 1) or an answer image (type 2). Type 2
	 * reads the answer file name on each click, while type 1 leaves the name null; info_type is
	 * set to 1001 before the viewer opens.
	 */
	private class MyImagViewClickEvent implements View.OnClickListener, View.OnLongClickListener {

		String mCurrImgFileName;
		ViewHolder mCurrViewHold_MyImageView;
		// 1：题目图片 2：答案图片
		int mCurrImgViewType;
		
		private long mExitTime;

		public MyImagViewClickEvent(ViewHolder viewHolder, int imgFileType) {
			mCurrViewHold_MyImageView = viewHolder;
			mCurrImgViewType = imgFileType;
		}
		
		@Override
	    public void onClick(View v) {
			
			ChoiceExamInfo choiceExam_ansInfo = m_choiceInfo_List.get(mCurrViewHold_MyImageView.currDataList_Index);

			choiceExam_ansInfo.setInfo_type(1001);

			if (2 == mCurrImgViewType) {
				mCurrImgFileName = choiceExam_ansInfo.getImgAnswerFileName();
			}
			
			ToolUtils.pub_showImageView_Effect("", mCont, choiceExam_ansInfo, mCurrImgFileName);
		}

		@Override
		public boolean onLongClick(View v) {
			ChoiceExamInfo choiceExam_ansInfo = m_choiceInfo_List.get(mCurrViewHold_MyImageView.currDataList_Index);
			
			choiceExam_ansInfo.setInfo_type(1001);
			
			if (2 == mCurrImgViewType) {
				mCurrImgFileName = choiceExam_ansInfo.getImgAnswerFileName();
			}
			
			ToolUtils.pub_showImageView_Effect("", mCont, choiceExam_ansInfo, mCurrImgFileName);
			
			// Returning false leaves the long press unconsumed.
			return false;
		}
	}

	/**
	 * Widgets of one page, plus the per-page state that showExamText resets and the answer
	 * handlers update.
	 */
	class ViewHolder {
		BabushkaText titleText;  // 标题、次数显示
		BabushkaText examTitle;  // 题目信息显示
		
		Animation animRotateClockwise;
		Animation animRotateAntiClockwise;
		
		TextView txtShowAnswer;
	    TextView txtAnswer;
		
		Button btnBeizhu_dis;
	    Button btnBeizhu_submit;
	    ImageView btnTestPre;
	    ImageView btnTestNext;
	    EditText  edtBeizhu;

        ShrinkRelativeLayout shrinkRelativeLayout;
		
		Button txtBtnCollect;
        Button txtBtnShowAns;
        Button txtBtnShowJiexi;
		
		TextView btnBack;
		
	    View imageViewPlus;
	    boolean areMenusShowing = false;
		
		/**
		 * The question index this page shows. Paging changes it, and every listener reads it at
		 * click time.
		 */
		int currDataList_Index;
		
	    LinearLayout view_ChoiceBtn;
	    TextView txtSimuBtn;
	    
	    TextView txtAnswerA;
	    TextView txtAnswerB;
	    TextView txtAnswerC;
	    TextView txtAnswerD;
	    
	    TextView[] arr_txtView;
	    
	    TextView txt_btnA;
	    TextView txt_btnB;
	    TextView txt_btnC;
	    TextView txt_btnD;
	    
	    TextView[] arr_txtBtn;

		TextView txtContent; // 题目内容
		
		ImageView examImageView;
	    ImageView examImageAnswerView;
	    
	    /**
	     * 1：答错
	     * 2：答对
	     */
	    int yourAnsResult;
	    String yourChoiceStr;
	}
	
	/**
	 * Looks up the menu widgets, loads the two rotation animations and wires the menu buttons to
	 * the shared listener. txtAnswer must already be set, because its link touch listener is
	 * attached here.
	 */
	private void initMenuAnim(final ViewHolder viewHolder_info, final View convertView,final int currPos) {
		viewHolder_info.imageViewPlus  = convertView.findViewById(R.id.imageview_plus);
		viewHolder_info.shrinkRelativeLayout = (ShrinkRelativeLayout) convertView.findViewById(R.id.relativelayout_shrink);
		// 旋转（Rotate）
		viewHolder_info.animRotateClockwise = AnimationUtils.loadAnimation(mCont, R.anim.rotate_clockwise);
		viewHolder_info.animRotateAntiClockwise = AnimationUtils.loadAnimation(mCont, R.anim.rotate_anticlockwise);
		
		viewHolder_info.shrinkRelativeLayout.setOnClickListener(new ChoiceInfoItem_ViewFlow_ClickListen(viewHolder_info, R.id.relativelayout_shrink, currPos));
		
		viewHolder_info.txtBtnShowAns = (Button) convertView.findViewById(R.id.menu_answer);
		viewHolder_info.txtBtnShowAns.setOnClickListener(new ChoiceInfoItem_ViewFlow_ClickListen(viewHolder_info, R.id.menu_answer, currPos));

		viewHolder_info.txtBtnShowJiexi = (Button) convertView.findViewById(R.id.beizhu_edit_view);
		viewHolder_info.txtBtnShowJiexi.setOnClickListener(new ChoiceInfoItem_ViewFlow_ClickListen(viewHolder_info, R.id.beizhu_edit_view, currPos));
        viewHolder_info.txtAnswer.setOnTouchListener(ansTextUrlOnClick); // 解析文本中的链接点击处理
        
        viewHolder_info.txtBtnCollect = (Button) convertView.findViewById(R.id.menu_collect);
        viewHolder_info.txtBtnCollect.setOnClickListener(new ChoiceInfoItem_ViewFlow_ClickListen(viewHolder_info, R.id.menu_collect, currPos));

        // In favourites mode the collect button is relabelled to remove the favourite.
        if (mSelect_testModeParInfo.getTestMode() == 6) {
        	viewHolder_info.txtBtnCollect.setText("取消收藏");
        }
	}
	
	/**
	 * Turns taps on a link in the explanation into a web-view screen.
	 */
	private View.OnTouchListener ansTextUrlOnClick = new View.OnTouchListener(){

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			int action = event.getAction();
			TextView tv = (TextView) v;
			CharSequence text = tv.getText();
			if (text instanceof SpannableString)
			{
				if (action== MotionEvent.ACTION_UP) 
				{
					// Touch coordinates are moved into text space by removing padding and adding
					// scroll, then mapped to a line and a character offset.
					int x = (int) event.getX();
			         int y = (int) event.getY();

			         x -= tv.getTotalPaddingLeft();
			         y -= tv.getTotalPaddingTop();

			         x += tv.getScrollX();
			         y += tv.getScrollY();

			         Layout layout = tv.getLayout();
			         int line = layout.getLineForVertical(y);
			         int off = layout.getOffsetForHorizontal(line, x);

			         SpannableString spa = (SpannableString) text;
			         ClickableSpan[] link = spa.getSpans(off, off,
			                 ClickableSpan.class);
			         
			         String strAnsText = tv.getText().toString();
			         int starPos = strAnsText.indexOf("http");
						
					// Opens only when the tap lands on a clickable span and the text contains
					// "http". The address passed is the text from the first "http" to the very
					// end.
					if ((link.length != 0) && (starPos >= 0)){
			         	startUrlMessage(strAnsText.substring(starPos));
			         	return true;
			        }
				}
			}
			// Every touch is consumed, so the TextView's own handling of the event does not run.
			return true;
		}
		
		private void startUrlMessage(String urlStr) {
			Bundle mBundle = new Bundle();
			mBundle.putString(Plat_web_view.INTENT_PARAM_STRING_WEBURL, urlStr);
			mBundle.putString(Plat_web_view.INTENT_PARAM_STRING_TITLE_TXT, "深度解析");
			ActivityUtils.to(mCont, Plat_web_view.class, mBundle);
		}
	};
	
	/**
	 * Toggles the answer menu. Opening rotates the plus icon clockwise and shows the menu buttons;
	 * closing rotates it back and hides the answer views, the note button and the editor.
	 */
	private void showLinearMenus(ViewHolder viewHolder_info){
		
		if (!viewHolder_info.areMenusShowing) {
            viewHolder_info.imageViewPlus.startAnimation(viewHolder_info.animRotateClockwise);
            
            // Both branches press the answer button first, so showAnswerEvent runs and may open
            // prompts; the visibility lines after it then override what it set.
            viewHolder_info.txtBtnShowAns.performClick();
            viewHolder_info.txtAnswer.setVisibility(View.VISIBLE);
            viewHolder_info.txtBtnShowAns.setVisibility(View.VISIBLE);
            viewHolder_info.txtBtnShowJiexi.setVisibility(View.VISIBLE);
            viewHolder_info.txtBtnCollect.setVisibility(View.VISIBLE);
            
            viewHolder_info.shrinkRelativeLayout.setVisibility(View.GONE);
            
            viewHolder_info.btnBeizhu_dis.setVisibility(View.VISIBLE);
        } else {
            viewHolder_info.imageViewPlus.startAnimation(viewHolder_info.animRotateAntiClockwise);
            
            viewHolder_info.txtBtnShowAns.performClick();
            viewHolder_info.txtBtnShowAns.setVisibility(View.GONE);
            viewHolder_info.txtBtnShowJiexi.setVisibility(View.GONE);
            viewHolder_info.txtBtnCollect.setVisibility(View.GONE);
            
            viewHolder_info.txtAnswer.setVisibility(View.GONE);
            viewHolder_info.txtShowAnswer.setVisibility(View.GONE); // 关闭详细解析
            
            viewHolder_info.examImageAnswerView.setVisibility(View.GONE);
            viewHolder_info.shrinkRelativeLayout.setVisibility(View.VISIBLE);
            viewHolder_info.imageViewPlus.setVisibility(View.VISIBLE);
            viewHolder_info.view_ChoiceBtn.setVisibility(View.VISIBLE);
            
            viewHolder_info.examImageAnswerView.setVisibility(View.GONE);
            
            viewHolder_info.btnBeizhu_dis.setVisibility(View.GONE);
            
            display_beizhu(viewHolder_info, false);
        }
        // The flag flips only after the branch, so each call reverses the state of the one before
        // it.
        viewHolder_info.areMenusShowing = !viewHolder_info.areMenusShowing;
    }
	
	// 显示答案设置：1 表示答错时自动展开解析
	private int m_showAnswer = 0;
	
	/**
	 * In modes 1, 2, 21 and 8, once something has been answered, going back saves and shows the
	 * result dialog; otherwise the activity just finishes.
	 */
	public void onMyKeyBackDown() {
		if ((mSelect_testModeParInfo != null) 
				&& ((1 == mSelect_testModeParInfo.getTestMode()) 
					|| (2 == mSelect_testModeParInfo.getTestMode())
					|| (21 == mSelect_testModeParInfo.getTestMode())
					|| (8 == mSelect_testModeParInfo.getTestMode()))
				&& mAnswerFlag) {
			
			showTestResultDialog();
		} else {
			mCont.finish();
		}
	}
	
	/**
	 * 保存尚未写入的答题记录
	 */
	public void lastAddRecord() {
		if (probListSimu.size() > 0) {
			addTestRecords(probListSimu);
			probListSimu.clear();
		}
	}
	
	/**
	 * Advances the same view to the next index. For example, with 10 questions and index 9, the
	 * new index 10 is clamped to 9; then in test mode with answers (and not mode 5 or 22) the
	 * result dialog opens, and otherwise a last-question toast shows.
	 */
	private void do_next(ViewHolder vh) {
		m_timeDownAutoCnt = 0;
		
		m_IsShowAnswerFlag = false;
		
		m_currPos = vh.currDataList_Index;
		m_currPos++;
		
		if (m_currPos > mRecordCount - 1)
		{
			m_currPos = (mRecordCount-1);
			
			if (m_isTestMode) {
				if (mAnswerFlag) {
					if ((5 != mSelect_testModeParInfo.getTestMode())
							&& (22 != mSelect_testModeParInfo.getTestMode())) {
						showTestResultDialog();
					}
				} else {
					WarnUtils.toast(mCont, "已经是最后一题了！");
				}
			} else {
				WarnUtils.toast(mCont, "已经是最后一题了！");
			}
		} else {
			if (m_currPos >= mRecordCount) {
				WarnUtils.toast(mCont, "已经是最后一题了！");

			} else {
				vh.currDataList_Index = m_currPos;
				
				showExamText(vh);
			}
		}
	}
	
	/**
	 * Moves the same view back one index. At index 0 it shows a first-question toast and leaves
	 * the page as it is.
	 */
	private void do_prev(ViewHolder vh) {
		m_timeDownAutoCnt = 0;
		
		m_IsShowAnswerFlag = false;
		
		m_currPos = vh.currDataList_Index;
		
		m_currPos--;
					
		if (m_currPos < 0) {
			WarnUtils.toast(mCont, "已经是第一题了！");
			m_currPos = 0;
			
		} else {
			if ((m_choiceInfo_List != null) && (m_currPos < m_choiceInfo_List.size())) {
				vh.currDataList_Index = m_currPos;
				
				showExamText(vh);
			} else {
				WarnUtils.toast(mCont, "已经到最后啦！");
			}
		}
	}
	
	/**
	 * One instance per button. It holds the holder and a fixed id; an id of 0 falls back to the
	 * clicked view's id.
	 */
	private class ChoiceInfoItem_ViewFlow_ClickListen implements View.OnClickListener {

		private int mID;
		private ViewHolder m_viewHolder;
		private int mPos;
		
		public ChoiceInfoItem_ViewFlow_ClickListen(ViewHolder viewHolder_info, int id, int position) {
			mID = id;
			m_viewHolder = viewHolder_info;
			mPos = viewHolder_info.currDataList_Index;
		}

		@Override
		public void onClick(View v) {

			if (mID == 0) {
				mID = v.getId();
			}

			// Routes by id to the answer, favourite, menu, back, statistics, reference answer,
			// note, paging and option handlers.
			switch (mID) {
			case R.id.menu_answer:
				showAnswerEvent(m_viewHolder, true);
				break;
				
			case R.id.menu_collect:
				collectEvent(m_viewHolder.currDataList_Index);
				break;
				
			case R.id.relativelayout_shrink:
				showLinearMenus(m_viewHolder);
				break;
				
			case R.id.activity_back:  // 后退键操作
				onMyKeyBackDown();
				break;
				
			case R.id.btnSimuFun:
				startSimuLogActivity();
				break;
				
			case R.id.beizhu_edit_view:
				showAnswerSpecEvent(m_viewHolder, true);
				break;
				
			case R.id.menu_beizhu_submit:
				display_beizhu(m_viewHolder, true);
				break;
				
			case R.id.txtFillContent:
				submit_beizhu(m_viewHolder);
				break;
				
			case R.id.ansTextA:
				do_prev(m_viewHolder);
				break;
				
			case R.id.ansTextB:
				do_next(m_viewHolder);
				break;

			case R.id.txt_btnC:
				answerProblem_btn(m_viewHolder, "A", 0);
				break;

			case R.id.txt_btnD:
				answerProblem_btn(m_viewHolder, "B", 1);
				break;
				
			case R.id.examImageAnswerView:
				answerProblem_btn(m_viewHolder, "C", 2);
				break;

			case R.id.tv_name:
				answerProblem_btn(m_viewHolder, "D", 3);
				break;
				
			default:
				break;
			}
		}
	}
}
