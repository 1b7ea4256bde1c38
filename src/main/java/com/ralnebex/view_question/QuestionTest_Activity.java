/*
 * Shows a paged case-study exam: a launch parameter picks a test mode, the matching question IDs
 * are loaded from ProblemService, and one master question is shown at a time with up to five child
 * questions below it. onCreate must run initView before initData and setExamTextData, because the
 * later steps write into the six-slot view arrays that findView fills. Slot 0 holds the master
 * question and slots 1 to 5 hold its children. Each slot is collapsed or expanded through its
 * header button and arrow, and child answers are shown or hidden through their own buttons.
 * nowIndex, the master list and the child list are shared by all handlers and change together when
 * the user swipes or pages.
 */
package com.ralnebex.view_question;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnebex.AppInitCfg;
import com.ralnebex.Globe;
import com.ralnebex.db.ACache;
import com.ralnebex.db.ProblemService;
import com.ralnebex.dept.EptData;
import com.ralnebex.dialog.effect.Effectstype;
import com.ralnebex.dialog.effect.NiftyDialogBuilder;
import com.ralnebex.itdb.R;
import com.ralnebex.mainview.BaseActivity;
import com.ralnebex.model.ChoiceExamInfo;
import com.ralnebex.model.TestModeInfoPar;
import com.ralnebex.model.TestRecordInfo;
import com.ralnebex.tool.BitmapCache;
import com.ralnebex.tool.BitmapWorkerTask;
import com.ralnebex.tool.ToolUtils;
import com.ralnebex.tool.WarnUtils;
import com.ralnebex.userctrl.UserCtrlService;
import com.ralnebex.widgt.BabushkaText;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * The activity must be started with a TestModeInfoPar under MODE_KEY, otherwise it closes at once.
 */
public class QuestionTest_Activity extends BaseActivity {

	private Context mActivity;
	private BabushkaText titleText;	
	private String m_strTitle;
	private PhotoViewAttacher mPhotoAttacher;	
	/**
	 * Caps the question count only for test modes 1 and 2; the other modes use every ID they load.
	 */
	private int MAX_ONCE_EXAM_CNT = 10;	
	/**
	 * Intent extra key used both by callers and by reStartAgain to pass the TestModeInfoPar.
	 */
	public static String MODE_KEY = "MODE_KEY_PAR_QUESTION";
	private TestModeInfoPar mTestRecordMode = null;	
	
	private TextView m_btnSetReadView;
	private TextView m_btnCollectView;
	private TextView txtTitle;
	/**
	 * The view arrays below are indexed by slot: 0 is the master question and 1 to array_size-1
	 * are child questions.
	 */
	private TextView[] txtView_array = null; 
	
	private ImageView[] arrow_array = null; 
	private ImageView[] questionImg_array = null;	
	private RelativeLayout[] relLayView_array = null;
	private LinearLayout[] lineLayView_array = null;
	private TextView[] txtAnswerInfo_array = null;
	private Button[] txtBtnAnswer_array = null;
	/**
	 * Per-slot toggle state: true means the slot is collapsed, so the next tap expands it; false
	 * means it is open.
	 */
	private boolean[] isArrowClick = null;
	Bitmap	 bitmap = null;
	
	/**
	 * Zero-based position in probQListData_Master of the question on screen.
	 */
	private int nowIndex = 0;
	
	private int iSimuIndex;
	//当前选定的长度
	private int QuestionsCount;
	/**
	 * The IDs returned by the mode-specific query; probIndexList_Selected holds the subset or
	 * order actually used.
	 */
	List<Integer> probIndexList_All = null;	// 全部问题的ID集合
	List<Integer> probIndexList_Selected = new ArrayList<Integer>();
	private ProblemService proService;	
	private List<ChoiceExamInfo> probQListData_Master; //主问题信息
	private List<ChoiceExamInfo> probQListData_Child=null; // 当前的子问题
	private EptData desptCrt = null;	
	private int array_size;
	private Button[] btnFuncArray = null; 
	
	private float endX;
	private float startX;
	private float startY;
	private float endY;
	
	private int m_autoExit = 0;
	private long mExitTime = 0;
	private boolean areMenusShowing;
	public UserCtrlService userCtrlService = null;
	/**
	 * One-based counter kept next to nowIndex by do_prev and do_next; it is clamped to 1 or
	 * QuestionsCount at the ends.
	 */
	private int indexOfTitle = 1;
	
	private NiftyDialogBuilder diaNiftyBuilder = null;
	/**
	 * Shared by both buttons of the end-of-exam dialog, which branches on the clicked view's id;
	 * the dialog is released in both branches.
	 */
	private View.OnClickListener redo_listener_nifty =  new View.OnClickListener() {
	    public void onClick(View v) {
	    	int retID = v.getId();
		    switch (retID) {
		    case R.id.main: {
		    	// Starts a fresh run before releasing the dialog; reStartAgain finishes this
		    	// activity.
		    	reStartAgain();
		    	freeNiftyRes();
		    }
		         break;
		    case R.id.load_img: 
		    {		    	
		    	freeNiftyRes();
		    	finish();
		    }
		         break;		    
		    }
	}};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, which is called further down, or the window feature
		// request has no effect.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 设置当前屏幕方向不会改变
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); 
		mActivity = this;
		Intent getIntent = getIntent();
		if (getIntent != null) {
			mTestRecordMode = getIntent.getParcelableExtra(MODE_KEY);
		}
		// A missing or unreadable extra leaves nothing to show, so the activity closes without
		// inflating a layout.
		if (null == mTestRecordMode) {
			finish();
		} else {
			setContentView(R.layout.question_test_activity_info);
			// Six slots: one master plus five children; findView and every loop over the view
			// arrays depend on this value.
			array_size = 6;
			indexOfTitle = 1;
			initView();
			initData();
			// Shows the first question; if no questions were loaded, the bounds check inside does
			// nothing.
			setExamTextData(nowIndex);
			addScrollHandle();
			setBaseScrollBtnFunc(mActivity, 200);
		}
	}

    /**
     * initPubView comes from the base class; setArrowImage must follow findView because it reads
     * arrow_array.
     */
    protected  void initView() {
    	initPubView();
    	findView();    	
    	setArrowImage();
    }		
	
    /**
     * Hands swipe-style next and previous actions to the base class, which calls back into do_next
     * and do_prev.
     */
    private void addScrollHandle() {
    	
    	ICallback_DoNext callNext = new ICallback_DoNext() {		
    		@Override
    		public void OnDoNext(Object result) {
    			do_next();
    		}
    	};
		addCallNextHandle(callNext);

    	ICallback_DoPrev callPrev = new ICallback_DoPrev() {
    		@Override
    		public void OnDoPrev(Object result) {
    			do_prev();
    		}
    	};
    	addCallPrevHandle(callPrev);    	
	}
    
    /**
     * Each array is created only once, so calling this again rebinds views instead of
     * reallocating. Listeners of type 1 carry a resource ID that is routed through btnFuncEvent,
     * while listeners of type 2 carry a slot index that is routed through imageFuncEvent.
     */
    private void findView() {
    	
    	m_btnSetReadView = (TextView) findViewById(R.id.year);
    	m_btnSetReadView.setOnClickListener(new MybtnFuncClicker(R.id.year, 1));	
    	
        m_btnCollectView = (TextView) findViewById(R.id.month);
        m_btnCollectView.setOnClickListener(new MybtnFuncClicker(R.id.month, 1));	
        titleText = (BabushkaText) findViewById(R.id.activity_title);
        txtTitle = (TextView) findViewById(R.id.examImageView);	        
        
        if (null == btnFuncArray) {
        	btnFuncArray = new Button[array_size]; 
        }
        
		btnFuncArray[0] = (Button) findViewById(R.id.ques_view1);
		btnFuncArray[0].setOnClickListener(new MybtnFuncClicker(R.id.ques_view1, 1));
	
        btnFuncArray[1] = (Button) findViewById(R.id.ques_funbtn1);
        btnFuncArray[1].setOnClickListener(new MybtnFuncClicker(R.id.ques_funbtn1, 1));
    
        btnFuncArray[2] = (Button) findViewById(R.id.ques_funbtn2);
        btnFuncArray[2].setOnClickListener(new MybtnFuncClicker(R.id.ques_funbtn2, 1));
        
        btnFuncArray[3] = (Button) findViewById(R.id.ques_funbtn3);
        btnFuncArray[3].setOnClickListener(new MybtnFuncClicker(R.id.ques_funbtn3, 1));
        
        btnFuncArray[4] = (Button) findViewById(R.id.ques_funbtn4);
        btnFuncArray[4].setOnClickListener(new MybtnFuncClicker(R.id.ques_funbtn4, 1));
        
        btnFuncArray[5] = (Button) findViewById(R.id.ques_funbtn5);
        btnFuncArray[5].setOnClickListener(new MybtnFuncClicker(R.id.ques_funbtn5, 1));
      
        if (txtView_array == null) {
        	txtView_array = new TextView[array_size];
        }
        txtView_array[0] = (TextView) findViewById(R.id.arrow_ques1);
      
        txtView_array[1] = (TextView) findViewById(R.id.txtAnsInfo_img1);
        txtView_array[2] = (TextView) findViewById(R.id.txtAnsInfo_img2);
        txtView_array[3] = (TextView) findViewById(R.id.txtAnsInfo_img3);
        txtView_array[4] = (TextView) findViewById(R.id.txtAnsInfo_img4);
        txtView_array[5] = (TextView) findViewById(R.id.txtAnsInfo_img5);
        
        if (null == questionImg_array) {
        	questionImg_array = new ImageView[array_size];
        }
        questionImg_array[0] = (ImageView) findViewById(R.id.txt_ques1);
        questionImg_array[1] = (ImageView) findViewById(R.id.menu_answer1);
        questionImg_array[2] = (ImageView) findViewById(R.id.menu_answer2);    
        questionImg_array[3] = (ImageView) findViewById(R.id.menu_answer3);
        questionImg_array[4] = (ImageView) findViewById(R.id.menu_answer4);
        questionImg_array[5] = (ImageView) findViewById(R.id.menu_answer5);
    
        // The question images get both a tap listener, which needs a double tap, and a long-press
        // listener, which opens the viewer directly.
        for (int i = 0; i < array_size; i++) {
        	questionImg_array[i].setOnClickListener(new MybtnFuncClicker(i, 2));
        	questionImg_array[i].setOnLongClickListener(new MybtnFuncClicker(i, 2));
        }
          
        if (relLayView_array == null) {
        	relLayView_array = new RelativeLayout[array_size];
        }
        relLayView_array[0] = (RelativeLayout) findViewById(R.id.questi_image);        
        relLayView_array[1] = (RelativeLayout) findViewById(R.id.questi_image1);        
        relLayView_array[2] = (RelativeLayout) findViewById(R.id.questi_image2);        
        relLayView_array[3] = (RelativeLayout) findViewById(R.id.questi_image3);
        relLayView_array[4] = (RelativeLayout) findViewById(R.id.questi_image4);
        relLayView_array[5] = (RelativeLayout) findViewById(R.id.questi_image5);        
        
        if (null == lineLayView_array) {
        	lineLayView_array = new LinearLayout[array_size];
        }
        lineLayView_array[0] = (LinearLayout) findViewById(R.id.ques_view2);
        lineLayView_array[1] = (LinearLayout) findViewById(R.id.ques_view2);
        lineLayView_array[2] = (LinearLayout) findViewById(R.id.ques_view3);        
        lineLayView_array[3] = (LinearLayout) findViewById(R.id.ques_view4);
        lineLayView_array[4] = (LinearLayout) findViewById(R.id.ques_view5);
        lineLayView_array[5] = (LinearLayout) findViewById(R.id.ques_view6);
        
        if (null == txtAnswerInfo_array) {
        	txtAnswerInfo_array = new TextView[array_size];
        }
        // Index 0 of this array and of txtBtnAnswer_array stays null: the master question has no
        // answer panel, and btnFuncOnClick_showAns is only called with slots 1 to 5.
        txtAnswerInfo_array[1] = (TextView) findViewById(R.id.btn_ques2);
        txtAnswerInfo_array[1].setOnClickListener(new MybtnFuncClicker(R.id.btn_ques2, 1));
        txtAnswerInfo_array[2] = (TextView) findViewById(R.id.btn_ques3);
        txtAnswerInfo_array[2].setOnClickListener(new MybtnFuncClicker(R.id.btn_ques3, 1));
        txtAnswerInfo_array[3] = (TextView) findViewById(R.id.btn_ques4);
        txtAnswerInfo_array[3].setOnClickListener(new MybtnFuncClicker(R.id.btn_ques4, 1));
        txtAnswerInfo_array[4] = (TextView) findViewById(R.id.btn_ques5);
        txtAnswerInfo_array[4].setOnClickListener(new MybtnFuncClicker(R.id.btn_ques5, 1));
        txtAnswerInfo_array[5] = (TextView) findViewById(R.id.btn_ques6);
        txtAnswerInfo_array[5].setOnClickListener(new MybtnFuncClicker(R.id.btn_ques6, 1));
        
        if (txtBtnAnswer_array == null) {
        	txtBtnAnswer_array = new Button[array_size];
        }
        txtBtnAnswer_array[1] = (Button) findViewById(R.id.txt_ques2);
        txtBtnAnswer_array[1].setOnClickListener(new MybtnFuncClicker(R.id.txt_ques2, 1));
        txtBtnAnswer_array[2] = (Button) findViewById(R.id.txt_ques3);
        txtBtnAnswer_array[2].setOnClickListener(new MybtnFuncClicker(R.id.txt_ques3, 1));
        txtBtnAnswer_array[3] = (Button) findViewById(R.id.txt_ques4);
        txtBtnAnswer_array[3].setOnClickListener(new MybtnFuncClicker(R.id.txt_ques4, 1));
        txtBtnAnswer_array[4] = (Button) findViewById(R.id.txt_ques5);
        txtBtnAnswer_array[4].setOnClickListener(new MybtnFuncClicker(R.id.txt_ques5, 1));
        txtBtnAnswer_array[5] = (Button) findViewById(R.id.txt_ques6);
        txtBtnAnswer_array[5].setOnClickListener(new MybtnFuncClicker(R.id.txt_ques6, 1));
        
        if (null == arrow_array) {
        	arrow_array = new ImageView[array_size];
        }
        arrow_array[0] = (ImageView) findViewById(R.id.btn_ques1); 
        arrow_array[1] = (ImageView) findViewById(R.id.txtAnsInfo1);
        arrow_array[2] = (ImageView) findViewById(R.id.txtAnsInfo2);        
        arrow_array[3] = (ImageView) findViewById(R.id.txtAnsInfo3);
        arrow_array[4] = (ImageView) findViewById(R.id.txtAnsInfo4);
        arrow_array[5] = (ImageView) findViewById(R.id.txtAnsInfo5);
        
        if (null == isArrowClick) {
        	isArrowClick = new boolean[array_size];
        }
        // All slots start collapsed.
        for (int i = 0; i < array_size; i++) {
        	isArrowClick[i] = true;
        } 
    }
    
	
	/**
	 * Takes effect only once m_autoExit is above 4; a second call within 2000 ms of the first
	 * closes the activity. mExitTime is also used by the image double-tap check, so the two timers
	 * affect each other.
	 */
	private void do_exitMyself() {
		if (m_autoExit > 4) {
		if(System.currentTimeMillis()-mExitTime > 2000){  
            mExitTime = System.currentTimeMillis();   
        } else {
        	finish();
        }
		}
	}

	/**
	 * Builds the end-of-practice prompt; the title is m_strTitle, which setTitleText assigns only
	 * in modes 8 and 21.
	 */
	protected void showNextExamDiag() {
		diaNiftyBuilder = NiftyDialogBuilder.getInstance(mActivity);
		Effectstype effect = Effectstype.Slidetop;
		diaNiftyBuilder.withTitle(m_strTitle)
				.withDividerColor("#11000000")
				.withMessage("真棒，已到最后一题，您想再来一次练习嘛") 
				.withMessageColor("#575757")
				.isCancelableOnTouchOutside(false)
				.withDuration(500) 
				.withEffect(effect)
				.withButton1Text("加油，再来一次!")
				.withButton1Color("#ffffff")
				.setButton1Click(redo_listener_nifty)
				.setButton2Click(redo_listener_nifty)
				.withButton2Text("闪人，下次再练!").show();
	}

	
	/**
	 * Every arrow receives the same bitmap from the shared cache, so it is decoded once.
	 */
	private void setArrowImage() {
		BitmapCache b = BitmapCache.getInstance();
		for (int i = 0; i < array_size; i++) {
			arrow_array[i].setImageBitmap(b.getBitmap(R.drawable.arrow_new, this));
		}
	}
	
	/**
	 * Clears the builder after dismissing, so a second call, for example from onDestroy, does
	 * nothing.
	 */
	protected void freeNiftyRes() {
		if (null != diaNiftyBuilder) {
			diaNiftyBuilder.dismiss();
			diaNiftyBuilder.freeOldContext();
			diaNiftyBuilder = null;
		}
	}
	
	/**
	 * Relaunches this activity with a new parameter that copies only the test mode, the problem
	 * type and its label. In mode 1 this draws a new random set of questions.
	 */
	protected void reStartAgain() {
		Intent tentOnce= new Intent(); 
		tentOnce.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);		
		TestModeInfoPar testModePar = new TestModeInfoPar();
		if (null != mTestRecordMode) {
			testModePar.setTestMode(mTestRecordMode.getTestMode());
			testModePar.setProbType(mTestRecordMode.getProbType());
			testModePar.setProbType_str(mTestRecordMode.getProbType_str());
		}
		tentOnce.putExtra(QuestionTest_Activity.MODE_KEY, testModePar);
		tentOnce.setClass(this, QuestionTest_Activity.class);
		startActivity(tentOnce);
		finish();
		
	}
    
    /**
     * Chooses the ID query by test mode: 1 loads undone questions; 2, 21 and 8 load by problem
     * type, with the exam-type flag set only for mode 2; 7 loads by simulated year; 6 loads
     * collected questions; 9 loads read questions. Any other mode leaves probIndexList_All null,
     * and the user gets the "no questions" toast.
     */
    private void initData() {

		proService = ProblemService.createSingleDB(this);
		if (null == userCtrlService) {
			userCtrlService = new UserCtrlService(mActivity);
		}
		proService.getExamProTypeID();		
		
		if (1 == mTestRecordMode.getTestMode()) { 
			initReUndoOnceTestData();
		} else if ( (2 == mTestRecordMode.getTestMode()) || 
				(21 == mTestRecordMode.getTestMode()) ||
				(8 == mTestRecordMode.getTestMode()) ) {	
			boolean bIsNeedExamTypeFlag = (2 == mTestRecordMode.getTestMode());
			initQAData_ByType(bIsNeedExamTypeFlag);			
		} else if (7 == mTestRecordMode.getTestMode()) { 
			initSimuTestByYear(mTestRecordMode.getTestType(), mTestRecordMode.getStrSimuYear());
		}  else if (6 == mTestRecordMode.getTestMode()) {
			initMyCollectData();
		}  else if (9 == mTestRecordMode.getTestMode()) {
			initMyReadData();
		}
		
		// Selection runs before the master records are loaded because initQuestionTestRecord reads
		// probIndexList_Selected.
		if (probIndexList_All != null && probIndexList_All.size() > 0) {
			initQuestionTestIdx();	
			initQuestionTestRecord();
			if (probQListData_Master != null && probQListData_Master.size() > 0) {
				nowIndex = 0;
				// iSimuIndex is not assigned anywhere in this class, so it keeps its default of 0
				// here.
				if (iSimuIndex != -1)
					nowIndex = iSimuIndex;						
			} else
				WarnUtils.toast(this,"题库没有相应题目内容！");
		} else
			WarnUtils.toast(this,"题库没有题目信息！");
	}
	
	/**
	 * At the first question only the counter is reset and a toast is shown; otherwise both indexes
	 * step back and the slots are redrawn.
	 */
	private void do_prev() {
		if (nowIndex <= 0) {
			indexOfTitle = 1;
			WarnUtils.toast(this,"已经是第一题了！");
		} else {
			--nowIndex;
			--indexOfTitle;
			setExamTextData(nowIndex);
		}
	}
	
	private void do_next() {
		
		// With QuestionsCount 10 and nowIndex 9, the user sees the last-question toast and
		// indexOfTitle is pinned to 10.
		if (nowIndex >= (QuestionsCount - 1)) {	
			indexOfTitle = QuestionsCount;
			WarnUtils.toast(mActivity, "已经是最后一题了！");
		} else {
			++nowIndex;
			++indexOfTitle;
			setExamTextData(nowIndex);
		}
	}	 
    
	/**
	 * The first query passes true for both trailing flags; if it returns null, the query is
	 * retried with both set to false. An empty non-null list is not retried.
	 */
	private void initQAData_ByType(boolean bIsNeedExamTypeFlag) {
		probIndexList_All = proService.getQuesIDx_ByType(
				 mTestRecordMode.getProbType(),bIsNeedExamTypeFlag, true , true); //返回的是一个关于问题的ID链表信息
		if (null == probIndexList_All) {
			probIndexList_All = proService.getQuesIDx_ByType(
					mTestRecordMode.getProbType(), bIsNeedExamTypeFlag, false, false);
		}
	}
	
	private void initMyCollectData() {
		probIndexList_All = proService.getMyCollectIdx_MQ(mTestRecordMode);
	}
	
	private void initMyReadData() {
		probIndexList_All = proService.getMyReadIdx_MQ(mTestRecordMode);
	}
	
	/**
	 * Rebuilds the title from coloured pieces: a mode-specific prefix, then the progress
	 * ":position+1/QuestionsCount". For example, position 2 of 10 shows ":3/10". In modes 8 and 21
	 * this also stores m_strTitle for the end dialog.
	 */
	private void setTitleText(int position) {
		titleText.reset();
		if ( 1 == mTestRecordMode.getTestMode()) {
			titleText.addPiece(new BabushkaText.Piece.Builder(getResources().getString(R.string.exam_mode_daytest))
			.textColor(getResources().getColor(R.color.titleColor_main)).build());
		} else if (2 == mTestRecordMode.getTestMode()){
			titleText.addPiece(new BabushkaText.Piece.Builder(mTestRecordMode.getProbType_str())
			.textColor(getResources().getColor(R.color.titleColor_main)).build());
		} else if (7 == mTestRecordMode.getTestMode()) {
			getTitleWithType(mTestRecordMode.getTestType());
		}else if (6 == mTestRecordMode.getTestMode()) {
			titleText.addPiece(new BabushkaText.Piece.Builder(getResources().getString(
					R.string.exam_mode_collect) + "_")
			.textColor(getResources().getColor(R.color.titleColor_first)).build());
			titleText.addPiece(new BabushkaText.Piece.Builder(mTestRecordMode.getProbType_str())
			.textColor(getResources().getColor(R.color.titleColor_main)).build());
		} else if (9 == mTestRecordMode.getTestMode()) {
			titleText.addPiece(new BabushkaText.Piece.Builder(getResources().getString(
					R.string.exam_mode_read) + "_")
			.textColor(getResources().getColor(R.color.titleColor_first)).build());
			titleText.addPiece(new BabushkaText.Piece.Builder(mTestRecordMode.getProbType_str())
			.textColor(getResources().getColor(R.color.titleColor_main)).build());
		} else if (8 == mTestRecordMode.getTestMode()) {
			m_strTitle = "公式练习_" + mTestRecordMode.getProbType_str();
			titleText.addPiece(new BabushkaText.Piece.Builder(getResources().getString(R.string.exam_subj_calcu)
					 + "_")
			.textColor(getResources().getColor(R.color.titleColor_first)).build());
			titleText.addPiece(new BabushkaText.Piece.Builder(mTestRecordMode.getProbType_str())
			.textColor(getResources().getColor(R.color.titleColor_main)).build());
		} else if (21 == mTestRecordMode.getTestMode()) {
			m_strTitle = "章节练习_" + mTestRecordMode.getProbType_str();
			titleText.addPiece(new BabushkaText.Piece.Builder("章节重点_")
			.textColor(getResources().getColor(R.color.titleColor_first)).build());
			titleText.addPiece(new BabushkaText.Piece.Builder(mTestRecordMode.getProbType_str())
			.textColor(getResources().getColor(R.color.titleColor_main)).build());
		}
		titleText.addPiece(new BabushkaText.Piece.Builder(
				":" + String.valueOf(position + 1) + "/" + String.valueOf(QuestionsCount))
		.textColor(getResources().getColor(R.color.titleColor_second)).build());
		titleText.display();
	}
	
	/**
	 * Appends the simulated year, then a suffix. When the cached exam database position is 2 or
	 * higher, the suffix is the app name. Otherwise testType 1 or 4 picks a fixed label, and any
	 * other type adds only the year. The returned string is not used by setTitleText.
	 */
	private String getTitleWithType(int testType) {
		String strTitle = null;
		titleText.addPiece(new BabushkaText.Piece.Builder(mTestRecordMode.getStrSimuYear()) 
		.textColor(getResources().getColor(R.color.titleColor_first)).build());
		if (null == mCache) {
			mCache = ACache.get(mActivity);
		}
		int currType = mCache.getCurrExamDBPos();		
		if (currType >= 2) {
			strTitle = mTestRecordMode.getStrSimuYear() + "_" + AppInitCfg.getAppName(currType);
			titleText.addPiece(new BabushkaText.Piece.Builder("_" + AppInitCfg.getAppName(currType)) 
			.textColor(getResources().getColor(R.color.titleColor_main)).build());
		} else {
			if (1 == testType) {
				strTitle = mTestRecordMode.getStrSimuYear() + "_信息系统真题";
				titleText.addPiece(new BabushkaText.Piece.Builder("_信息系统真题") 
				.textColor(getResources().getColor(R.color.titleColor_main)).build());
			} else if (4 == testType) {
				strTitle = mTestRecordMode.getStrSimuYear() + "_系统集成真题";
				titleText.addPiece(new BabushkaText.Piece.Builder("_系统集成真题") 
				.textColor(getResources().getColor(R.color.titleColor_main)).build());
			}
		}
		return strTitle;
	}

	/*** <li>
	 * 根据题目序号显示该题的 内容 </li>
	 * @param position : 题目序号
	 */
	
	private void setExamTextData(int position) {
		// 设置为当前选中题目
		int iViewPos;
		// The field is updated before the bounds check, so an out-of-range position is still
		// stored in nowIndex even though nothing is drawn.
		nowIndex = position;// 当前题目置为 nowIndex
		
		if (probQListData_Master != null && nowIndex < probQListData_Master.size()) {

		if (nowIndex >= 0 ) {	
			if (null == mCache) {
				mCache = ACache.get(getApplicationContext());
			}
			int currType = mCache.getCurrExamDBPos();
			ChoiceExamInfo questin_master = probQListData_Master.get(nowIndex);
				setTitleText(position);

			// The secondary header shows the app name, year and question number, for example
			// "name_year_第5题".
			txtTitle.setText(new StringBuilder().append(
					AppInitCfg.getAppName(currType)).append("_")
					.append(questin_master.getYear()).append("_")
					.append("第").append(questin_master.getBianhao()).append("题")
					.toString());
				
				if (questin_master.getRead_Flag() == 1) {
					setReadBtnText(1);
				} else 
					setReadBtnText(0);
				
				// In the collection mode the collect button toggles removal, so its label is
				// switched to match btnFuncOnClick_Collect.
				if (6 == mTestRecordMode.getTestMode()) {
					m_btnCollectView.setText("取消收藏");
				}
				
				int exbianhao = questin_master.getId(); // 主问题的DB中ID号
				
				String casetype = questin_master.getYear();
				
				// The children are fetched again from the database every time a master question is
				// shown, using the master's database ID and year; btnFuncOnClickM and the answer
				// handlers read this list.
				probQListData_Child= proService.getQuestions_Child(
					false, exbianhao,casetype);

				// Stored so setExamInfo can stamp the parent number onto child image requests.
				m_curr_parent_bianhao = questin_master.getBianhao();
				
				// Answer panels and child bodies from the previous question are hidden first, so
				// nothing stale stays visible.
				for (iViewPos = 1; iViewPos < array_size; iViewPos++) {
	    			lineLayView_array[iViewPos].setVisibility(View.GONE);
	    			txtAnswerInfo_array[iViewPos].setVisibility(View.GONE);
				}
				// 有子问题时重置各区域的显示状态
				int childSize = probQListData_Child.size();
				// All slots collapse and their arrows rotate back. A slot container is visible
				// only if a child fills it: with 3 children, slots 0 to 3 are shown and slots 4
				// and 5 are hidden. With no children this block is skipped, and the containers
				// keep their earlier visibility.
				if (childSize > 0) {	
					for (iViewPos = 0; iViewPos < array_size; iViewPos++) {
						isArrowClick[iViewPos] = true;
						showAnticlockwise(arrow_array[iViewPos]);
						if (iViewPos > 0) {
							lineLayView_array[iViewPos].setVisibility(View.GONE);
							txtView_array[iViewPos].setVisibility(View.GONE);
							questionImg_array[iViewPos].setVisibility(View.GONE);
						}
						if (iViewPos <= childSize) {
							relLayView_array[iViewPos].setVisibility(View.VISIBLE);
						} else 
							relLayView_array[iViewPos].setVisibility(View.GONE);
					}
				}
				// 显示主题目
				setExamText_Master(questin_master);
			}
		}
	}
	
	/**
	 * Any flag other than 1 counts as unread.
	 */
	private void setReadBtnText(int read_Flag) {
		if (read_Flag != 1) {
			m_btnSetReadView.setText("标记已读");
		} else
			m_btnSetReadView.setText("初始化为未读");
	}
	/**
	 * bianhao2 is the slot index from 1 to 5; filling the content comes before making the slot's
	 * containers visible.
	 */
	private void setExamText_Children(int bianhao2, ChoiceExamInfo examChildInfo) {
		setExamInfo(examChildInfo, bianhao2);
		relLayView_array[bianhao2].setVisibility(View.VISIBLE);
		lineLayView_array[bianhao2].setVisibility(View.VISIBLE);
	}
	
	private void setExamText_Master(ChoiceExamInfo questin_master) {
		setExamInfo(questin_master, 0);
	}
	
    private void initQuestionTestRecord() {
    	// The boolean is true only for mode 2, matching the exam-type flag used by
    	// initQAData_ByType.
    	probQListData_Master = proService.getQuestions_Master(probIndexList_Selected,
    			2 == mTestRecordMode.getTestMode());	
    }
    
    /**
     * 初始化选题
     */
    private void initQuestionTestIdx() {
    	// Sets the count and the selection. Mode 1 draws QuestionsCount distinct random positions
    	// from the full list, and a Vector rejects repeats. Every other mode takes the first
    	// QuestionsCount IDs in order. For example, 25 IDs in mode 1 give 10 random ones, in mode
    	// 2 the first 10, and in mode 21 all 25.
    	QuestionsCount = probIndexList_All.size();
    	if ( 1 == mTestRecordMode.getTestMode() || 
    			2 == mTestRecordMode.getTestMode()) {
    		QuestionsCount = QuestionsCount>MAX_ONCE_EXAM_CNT ? MAX_ONCE_EXAM_CNT : QuestionsCount; 
    	} 
    	probIndexList_Selected.clear();
    	Vector<Integer> vector = new Vector<Integer>();  
    	for (int i = 0; i < QuestionsCount; i++) {
    		int random = i;
    		if (null != mTestRecordMode) { 
    			if (1 == mTestRecordMode.getTestMode()) {
    				random = (int) (Math.random() * probIndexList_All.size()); 
    				// The retry loop ends because QuestionsCount never exceeds the list size, so
    				// an unused position always remains.
    				while (vector.contains(random)) {  
    					random = (int) (Math.random() * probIndexList_All.size());  
    				} 
    				vector.add(random);  
    			}
    		} 
    		probIndexList_Selected.add(probIndexList_All.get(random)); 
    	}
    	
    }
    
    /**
     * Same null-fallback pattern as initQAData_ByType: the query is retried with false only when
     * the first call returns null.
     */
    private void initReUndoOnceTestData() {
		probIndexList_All = proService.getAllUndoIdx_MQ(true);
		if (null == probIndexList_All) {
			probIndexList_All = proService.getAllUndoIdx_MQ(false);
		}
	}
	
	//模拟考试做题测试接口
	private void initSimuTestByYear(int testType, String strSimuYear) {
		boolean isExistsRecd = proService.isExistsSimuProbByYear_Question(testType,
				strSimuYear);
		// finish() only schedules closing; onCreate still continues with probIndexList_All null,
		// which initData reports with a toast.
		if (!isExistsRecd) {
			finish();
		} else {
			probIndexList_All = proService.getSimuProbsByYear_Question(testType,
					strSimuYear, false);
		}
	}
    
    /**
     * Opens the full-screen image viewer for a slot's question; info type 1002 is the same value
     * setExamInfo gives BitmapWorkerTask.
     */
    public void imageFuncEvent(int iViewPos) {
		ChoiceExamInfo examInfo = getCurrentExamInfo(nowIndex, iViewPos); 
		if (null != examInfo) {
			examInfo.setInfo_type(1002);
			ToolUtils.pub_showImageView_Effect("", mActivity, examInfo, null);
		}
		
    }
    
    /**
     * Slot 0 maps to the master at iPosition and slot n maps to child n-1. A position past the end
     * of the master list returns null, which imageFuncEvent ignores.
     */
    private ChoiceExamInfo getCurrentExamInfo(int iPosition, int iViewPos) {
    	ChoiceExamInfo info = null;
		   if (iPosition < probQListData_Master.size()) {
			   ChoiceExamInfo examInfo_Out = probQListData_Master.get(iPosition);
	 		if (iViewPos == 0) {
	 			info = examInfo_Out;
	 		} else {
	 			if (null != probQListData_Child) {
	 				info = probQListData_Child.get(iViewPos-1);
	 			}	 
	 		} 
	 	}
		   return info;
    }
    
    /**
	 * 显示题目
	 * @param questin_info 该题实例
	 */
    
    private int m_curr_parent_bianhao = 0;
    /**
     * At most one image load is pending, because setExamInfo cancels the previous task before
     * starting another.
     */
    private BitmapWorkerTask m_bitWorkerTask = null;
    private Effectstype[] m_arrEffectstype = {Effectstype.Fadein, Effectstype.Fall, Effectstype.Fliph,
    		Effectstype.Flipv, Effectstype.Newspager, Effectstype.RotateBottom, Effectstype.RotateLeft,
    		Effectstype.Sidefill, Effectstype.SlideBottom, Effectstype.Slideleft, Effectstype.Slideright,
    		Effectstype.Slidetop, Effectstype.Slit, Effectstype.Shake};
    /**
     * Fills one slot's header and body. The header shows the score, and slot numbers past the last
     * slot are clamped to it. Image questions start an async load only when the year contains 上 or
     * 下, and their optional text comes from decrypting getExamInfo2. Text questions decrypt
     * getExamInfo and hide the image view. Decryption errors are caught only on the text path.
     */
    private void setExamInfo(ChoiceExamInfo questin_info, int iViewPos) {
    	
    	if (null == mCache) {
    		mCache = ACache.get(mActivity);
    	}
    	int currType = mCache.getCurrExamDBPos();
    	
    	// The decryptor is created once, from the exam database position at first use, and then
    	// reused.
    	if (null == desptCrt) {
    		desptCrt = new EptData(currType);
    	}
		if (iViewPos == 0) {
			btnFuncArray[0].setText("【题目信息】" + "   "
					+ questin_info.getScore() + "  分");
		} else {
			if (iViewPos >= array_size)
				iViewPos = array_size - 1;
			btnFuncArray[iViewPos].setText("问题" 
					+ String.valueOf(iViewPos) + "  "
					+ questin_info.getScore() + "  分");
		}
		// 取消对图片的异步加载任务
		if (null != m_bitWorkerTask) {
			// Cancelling here means that expanding another slot stops a pending image load for the
			// slot shown before it.
			m_bitWorkerTask.cancel(true);
			m_bitWorkerTask = null;
		}
		if (questin_info.getIsBlobFlag() == 1) {// 加载图片题目
			ChoiceExamInfo currExamInfo = questin_info;
			String strYear = questin_info.getYear();
					int typeExam = questin_info.getTypeExam();
					String strFileName = questin_info.getImgFileName();
					// The shared ChoiceExamInfo object is modified so the worker task and the
					// viewer know the parent number and slot.
					currExamInfo.setBianhao(m_curr_parent_bianhao);
					currExamInfo.setBianhao2(iViewPos);
					if (strYear.contains("上") ||
							strYear.contains("下")) {
					m_bitWorkerTask = new BitmapWorkerTask(this,
							questionImg_array[iViewPos], strFileName, typeExam,
							1002, currExamInfo);	
					m_bitWorkerTask.execute("");
					}
					if (questin_info.getExamInfo2() != null
							 && !questin_info.getExamInfo2().equals("")) {
						txtView_array[iViewPos].setText(
								desptCrt.decrypt3(questin_info.getExamInfo2()).trim());
					}
					txtView_array[iViewPos].setVisibility(View.VISIBLE);
		} else {
			try {	
				String strExam = desptCrt.decrypt3(questin_info.getExamInfo()).trim();
				txtView_array[iViewPos].setText(strExam);
			} catch (Exception e) {
				e.printStackTrace();
			}
			questionImg_array[iViewPos].setVisibility(View.GONE);
		}
	}
    
	/**
	 * Toggles one slot. When collapsed, the slot is filled, its arrow turns clockwise, and the
	 * image or text view is shown; text appears beside an image only when getExamInfo2 is
	 * non-empty. When open, the arrow turns back and the body views and linear layout are hidden.
	 * Child slots with no matching child return early, leaving the toggle unchanged.
	 */
	private void btnFuncOnClickM(int iPos) {
		if (probQListData_Master != null && nowIndex < probQListData_Master.size()
				 && iPos < isArrowClick.length) {
			ChoiceExamInfo questinInfo = probQListData_Master.get(nowIndex); 
			if (isArrowClick[iPos]) {
				if (iPos == 0) {
					setExamText_Master(questinInfo);
				} else {
					if (null == probQListData_Child || iPos - 1 >= probQListData_Child.size())
						return;
					questinInfo = getChildInfoByPos(iPos);
					setExamText_Children(iPos, questinInfo);
				}
				isArrowClick[iPos] = false; 
				showClockwise(arrow_array[iPos]);	
				if (questinInfo.getIsBlobFlag() == 1) {
	    			questionImg_array[iPos].setVisibility(View.VISIBLE);
					if (questinInfo.getExamInfo2() != null
							&& !questinInfo.getExamInfo2().equals("")) {
						txtView_array[iPos].setVisibility(View.VISIBLE);
					} else
						txtView_array[iPos].setVisibility(View.GONE);
				} else {
					txtView_array[iPos].setVisibility(View.VISIBLE);
					questionImg_array[iPos].setVisibility(View.GONE);
				}
				
			}
			else {
				isArrowClick[iPos] = true;
				showAnticlockwise(arrow_array[iPos]);
				txtView_array[iPos].setVisibility(View.GONE);
				questionImg_array[iPos].setVisibility(View.GONE);
				lineLayView_array[iPos].setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * Slot numbers are one-based for children, so slot 1 reads child index 0.
	 */
	private ChoiceExamInfo getChildInfoByPos(int iBinahao2) {
		return null == probQListData_Child
				? null : probQListData_Child.get(iBinahao2-1);
	}
	
	/**
	 * Routes resource IDs from type-1 listeners to their handlers: ques_view1 and ques_funbtn1 to
	 * 5 toggle slots 0 to 5, txt_ques2 to 6 toggle answers for slots 1 to 5, and year and month
	 * handle the read and collect buttons. Nothing runs when no master question is loaded.
	 */
	private void btnFuncEvent(int viewid) {
		if (probQListData_Master != null && nowIndex < probQListData_Master.size()) {
			switch (viewid) {
			case R.id.ques_view1:
				btnFuncOnClickM(0);
				break;
			case R.id.ques_funbtn1:
				btnFuncOnClickM(1);
				break;
			case R.id.txt_ques2:
				btnFuncOnClick_showAns(1);
				break;
			case R.id.ques_funbtn2:
				btnFuncOnClickM(2);
				break; 
			case R.id.txt_ques3:
				btnFuncOnClick_showAns(2);
				break;
			case R.id.ques_funbtn3:
				btnFuncOnClickM(3);
				break; 
			case R.id.txt_ques4:
				btnFuncOnClick_showAns(3);
				break;
			case R.id.ques_funbtn4:
				btnFuncOnClickM(4);
				break; 
			case R.id.txt_ques5:
				btnFuncOnClick_showAns(4);
				break;
			case R.id.ques_funbtn5:
				btnFuncOnClickM(5);
				break; 
			case R.id.txt_ques6:
				btnFuncOnClick_showAns(5);
				break;
			case R.id.year:
				btnSetReadFlag();
				break;
			case R.id.month:
				btnFuncOnClick_Collect();
				break;
			}
		}
	}
	
	/**
	 * Flips the master's read flag in the database and in the cached object. The button label is
	 * updated only the next time setExamTextData runs. getType must parse as an integer.
	 */
	private void btnSetReadFlag() {
		ChoiceExamInfo choiceExam_ansInfo = probQListData_Master.get(nowIndex);
		int exam_id = choiceExam_ansInfo.getId();
		int readFlag =  choiceExam_ansInfo.getRead_Flag(); 
		int type3ID = Integer.valueOf(choiceExam_ansInfo.getType());
		if (readFlag == 0) {
			proService.setEQ_ReadFlag(exam_id, 1, type3ID );
			WarnUtils.toast(this,"标记该题已读成功");
			choiceExam_ansInfo.setRead_Flag(1);
		} else {
			proService.setEQ_ReadFlag(exam_id, 0, type3ID);
			WarnUtils.toast(this,"该题已初始化为未读");
			choiceExam_ansInfo.setRead_Flag(0);
		}
	}
	
	/**
	 * In the collection mode the button removes the question; in every other mode it adds the
	 * question.
	 */
	private void btnFuncOnClick_Collect() {
		ChoiceExamInfo choiceExam_ansInfo = probQListData_Master.get(nowIndex);
		int exam_id = choiceExam_ansInfo.getId();
		if (6 != mTestRecordMode.getTestMode()) {
			proService.setIsCollect(exam_id, 1);
			WarnUtils.toast(this, "已添加到我的收藏题库");
		} else {
			proService.setIsCollect(exam_id, 0);
			WarnUtils.toast(this, "已取消该题收藏");
		}
	}
	
	private void btnFuncOnClick_showAns(int bianhao2) {
		if (probQListData_Master != null && nowIndex < probQListData_Master.size()) {
			ChoiceExamInfo quesMaster = probQListData_Master.get(nowIndex);
			quesMaster.getId();
		if (bianhao2 != 0) { // 显示答案信息
			if (null == userCtrlService) {
				userCtrlService = new UserCtrlService(mActivity);
			}
			// The answer is shown when either the global answer flag or the year-based user check
			// passes; when both fail, the registration message is shown instead.
			if (!userCtrlService.CheckQAAnsShowFlag() && 
					!userCtrlService.CheckUserAnsInfoCliPrivate(quesMaster.getYear(),0)) {
				String m_reg_foranswer = "亲，您还没注册，注册用户享受全量题目练习、答案解析、考试专区等VIP功能。\n\n如需注册，请您"+ 
						"微信或电话联系" + Globe.customSupTelnum + "，或群主QQ："
						 + Globe.customSupQQnum + " 进行注册，以享受优质的VIP服务，谢谢。";
				userCtrlService.showRegStepsInfo(txtTitle, getParent(), m_reg_foranswer, true);
			} else {
				// Nothing happens for a slot that has no child; each shown answer increments the
				// test count through UpdateTestCnt.
				if (bianhao2-1 < probQListData_Child.size()) {
					ChoiceExamInfo questinInfo = getChildInfoByPos(bianhao2);	
					proService.UpdateTestCnt(TestRecordInfo.COLLECT_TBL_QUESTION, 
							1, 1);
					showAnsInfoDiag(questinInfo, bianhao2);
				} 
			}
		}		
	  }
	}
	
	/**
	 * Toggles based on the button's current label: if it contains 隐藏, the panel is hidden.
	 * Otherwise the text is built from the decrypted answer plus an analysis section. That section
	 * is added only when the stored analysis is non-empty and not the literal "null". If it
	 * decrypts to empty or "null", a fixed invitation message is used in its place.
	 */
	private void showAnsInfoDiag(ChoiceExamInfo questinInfo, int bianhao2) {
		int view_idx = bianhao2;
		// 隐藏答案按钮
		if (txtBtnAnswer_array[view_idx].getText().toString().contains("隐藏")) {
			txtBtnAnswer_array[view_idx].setText("查看答案");
			txtAnswerInfo_array[view_idx].setVisibility(View.GONE);
		} else {
			if (null == mCache) {
				mCache = ACache.get(mActivity);
			}
			int currType = mCache.getCurrExamDBPos();
			if (null == desptCrt) {
	    		desptCrt = new EptData(currType);
	    	}	
			String strExam = "参考答案：\n " + desptCrt.decrypt3(questinInfo.getAnswer()) + "\n";
			String ansInfo = questinInfo.getAnswer_info();
			if (ansInfo != null 
					&& !ansInfo.equals("")
					&& !ansInfo.equals("null")) {
				ansInfo = desptCrt.decrypt3(ansInfo);
				if (ansInfo.equals("") || ansInfo.equals("null")) {
					strExam += "\n题目解析：\n" + "欢迎您点击APP首页QQ群进行讨论，O(∩_∩)O~";
				} else
				strExam += "\n题目解析：\n" + ansInfo.trim();
			}
			txtBtnAnswer_array[view_idx].setText("隐藏答案");
			txtAnswerInfo_array[view_idx].setText(strExam);
			txtAnswerInfo_array[view_idx].setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * view_type 2 means btn_id is a slot index for image views; any other value means btn_id is a
	 * resource ID for btnFuncEvent.
	 */
	private class MybtnFuncClicker implements View.OnClickListener, View.OnLongClickListener {

		private int btn_id = 0;
		private int view_type;
		public MybtnFuncClicker(int viewID, int viewType) {
			btn_id = viewID;
			view_type = viewType;
		}
		@Override
		public void onClick(View v) {
			
			if (2 == view_type) {
				
				// Images need two taps within 2000 ms: the first tap only records the time and the
				// second opens the viewer.
				if(System.currentTimeMillis()-mExitTime > 2000){  
		            mExitTime = System.currentTimeMillis();   
		        } else {
					imageFuncEvent(btn_id);
				}
				
			} else {
				btnFuncEvent(btn_id);
			}
		}
		@Override
		public boolean onLongClick(View v) {			
			imageFuncEvent(btn_id);
			// Returning false leaves the long press unconsumed.
			return false;
		}		
	}
	
	/**
	 * setFillAfter keeps the arrow at the end angle of the animation, so the rotation shows the
	 * slot's open or closed state until the next toggle.
	 */
	private void showClockwise(ImageView i) {
		Animation operatingAnim = AnimationUtils.loadAnimation(this, R.anim.arrow_shun);
		LinearInterpolator lin = new LinearInterpolator(); 
		operatingAnim.setInterpolator(lin);
		operatingAnim.setFillAfter(true);
		if (operatingAnim != null) {
			i.startAnimation(operatingAnim);
		}
	}
	private void showAnticlockwise(ImageView i) {
		Animation operatingAnim = AnimationUtils.loadAnimation(this, R.anim.arrow_ni);
		LinearInterpolator lin = new LinearInterpolator(); 
		operatingAnim.setInterpolator(lin);
		operatingAnim.setFillAfter(true);
		if (operatingAnim != null) {
			i.startAnimation(operatingAnim);
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}
	
	@Override
	public void onPause() {
		super.onPause();
	}
		
	@Override
	protected void onDestroy() {
		// Releases any open end-of-exam dialog before the activity is torn down.
		freeNiftyRes();
		super.onDestroy();
	}
	
}
