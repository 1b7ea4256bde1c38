/*
 * Shows a set of exam questions as swipeable pages, one per master question, each page holding the
 * master question and up to five child questions in fixed slots. onCreate reads a TestModeInfoPar
 * from the intent, and initData picks the question ids for that mode. initQuestionTestIdx then
 * narrows them into probIndexList_Selected, and initQuestionTestRecord loads the matching master
 * questions. initViewPager inflates one page view per master question, and the adapter binds each
 * page's widgets into shared arrays indexed [page][slot] and fills them. Taps go through
 * MybtnFuncClicker to btnFuncEvent, which expands a slot or shows its answer. The page listener
 * reacts at the first and last pages with a redo dialog or an exit.
 */
package com.ralnebex.view_question;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public class QuestionTest_Activity_ViewPager extends BaseActivity {

	/**
	 * Intent extra key for the TestModeInfoPar; onCreate reads it and reStartAgain writes it when
	 * relaunching.
	 */
	public static String MODE_KEY = "MODE_KEY_PAR_QUESTION";
	private Context mActivity;
	// 拖动显示题目的大小
	private float endY;
	private float endX;
	private float startY;
	private float startX;
	// 是否已显示了菜单
	private boolean areMenusShowing;
	private TextView m_btnSetReadView;
	private TextView m_btnCollectView;
	private PhotoViewAttacher mPhotoAttacher;
	private ProblemService proService;

	private BabushkaText titleText;
	private TextView txtTitle;
	private String m_strTitle;

	/**
	 * Number of questions selected for this session; it sizes the first dimension of every
	 * per-page array, and in modes 1 and 2 it is capped at MAX_ONCE_EXAM_CNT.
	 */
	private int QuestionsCount;
	/**
	 * Candidate question ids from the mode-specific query; initData shows a toast and loads
	 * nothing when this is null or empty.
	 */
	List<Integer> probIndexList_All = null;

	/**
	 * Ids actually used for this session; initQuestionTestIdx clears and refills it, and
	 * initQuestionTestRecord passes it to getQuestions_Master.
	 */
	List<Integer> probIndexList_Selected = new ArrayList<Integer>();
	/**
	 * One master question per page; initViewPager inflates exactly one page view per entry, so
	 * page index and list index match.
	 */
	private List<ChoiceExamInfo> probQListData_Master;
	/**
	 * Children of whichever master was loaded last; it is shared by all pages, so every handler
	 * reloads it for its own page before indexing into it.
	 */
	private List<ChoiceExamInfo> probQListData_Child = null;

	Bitmap bitmap = null;

	/******** 控件数组定义 ************/
	private TextView[][] txtView_array = null;
	/**
	 * These arrays are allocated on the first findView call as [QuestionsCount][array_size] and
	 * indexed [page][slot]. Slot 0 is the master question and slots 1 to array_size-1 are its
	 * children in order; lineLayView, txtAnswerInfo and txtBtnAnswer leave slot 0 unset.
	 */
	private ImageView[][] arrow_array = null;
	private ImageView[][] questionImg_array = null;
	private RelativeLayout[][] relLayView_array = null;
	private LinearLayout[][] lineLayView_array = null;
	private TextView[][] txtAnswerInfo_array = null;
	private Button[][] txtBtnAnswer_array = null;
	/**
	 * True means the slot is collapsed and its next tap expands it; findView resets every slot of
	 * a page to true whenever that page is bound.
	 */
	private boolean[][] isArrowClick = null;

	// ViewPager View
	private View view_slipping;
	private ViewPager viewPager_questi;
	private ArrayList<View> viewList_questi = null;
	/**
	 * Set to 6 in onCreate before any array is built; it must match the six slots wired by hand in
	 * findView.
	 */
	private int array_size;
	private int MAX_ONCE_EXAM_CNT = 10;// 单次练习题目的最多题数
	private boolean isAutoScrolled = false;
	private int iSimuIndex;
	/**
	 * Page the handlers last acted on; showAnsInfoDiag relies on it to choose the row of the
	 * answer widgets.
	 */
	private int nowIndex = 0;

	/**
	 * Mode parameters from the intent; when absent, onCreate finishes without building any UI.
	 */
	private TestModeInfoPar mTestRecordMode = null;

	/**
	 * Created lazily from the current exam database position and used to decrypt3 the stored
	 * question, explanation and answer text.
	 */
	private EptData desptCrt = null;
	private Button[][] btnFuncArray = null;

	/**
	 * Counts repeated scroll callbacks on the same end page; it is cleared whenever the pager
	 * comes to rest on a middle page.
	 */
	private int m_autoExit = 0;
	/**
	 * Time of the first exit attempt once the counter has passed its threshold; a second attempt
	 * within 2000 ms finishes the activity.
	 */
	private long mExitTime = 0;
	protected int m_lastPageIdx = -1;
	
	/**
	 * Exam database position read from the cache in onCreate; setExamTextData uses it to build the
	 * subtitle.
	 */
	private int mCurrType = 0;
	 
	/**
	 * Both dialog buttons share this listener, so it tells them apart by the clicked view's id.
	 * The main id restarts the session, the load_img id closes this activity, and both release the
	 * dialog.
	 */
	private View.OnClickListener redo_listener_nifty = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.main:
				// reStartAgain calls finish, which does not return early, so freeNiftyRes still
				// dismisses the dialog afterwards.
				reStartAgain();
				freeNiftyRes();
				break;
			case R.id.load_img:
				freeNiftyRes();
				finish();
				break;
			default:
				break;
			}
		}
	};
	// 页卡滑动监听
	private ViewPager.OnPageChangeListener pagerChangedAdp = new ViewPager.OnPageChangeListener() {
		// True while the pager rests on the first or last page; it gates the end-of-list handling
		// in onPageScrolled.
		private boolean isScroll;

		@Override
		public void onPageSelected(int arg0) {

			for (int i = 0; i < viewPager_questi.getChildCount(); i++) {
				if (i == arg0) {
					viewPager_questi.getChildAt(i).setSelected(true);
				} else {
					viewPager_questi.getChildAt(i).setSelected(false);
				}
			}
			viewPager_questi.getChildCount();
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {
			switch (arg0) {
			case 0:
				// State 0 is the idle state. Coming to rest on page 0 or on the last page arms the
				// end handling, while any other page disarms it and clears the exit counter.
				boolean isEndScrolled = viewPager_questi.getCurrentItem() == (viewPager_questi
						.getAdapter().getCount() - 1) || viewPager_questi.getCurrentItem() == 0;
				if(isEndScrolled){
					// 停滞的状态
					isScroll = true;
				}else{
					isScroll = false;
					m_autoExit = 0;
				}
				break;

			}
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
			if (isScroll) {
				// Modes 1 and 2 react only at the last page, by offering the redo dialog; all
				// other modes react at either end by counting toward an exit.
				if(1 == mTestRecordMode.getTestMode() || 2 == mTestRecordMode.getTestMode()){
					
					// 单次练习
					if(arg0 == probQListData_Master.size() - 1){
						// 提示是否自动继续下一轮
						showNextExamDiag();
					}
				}else{
					// 其他状态
					if (arg0 == 0 || arg0 == probQListData_Master.size() - 1) {
						// 结束界面后直接退出程序

						if(m_lastPageIdx == arg0){
							// 当前是相同的页面
							m_autoExit += 1;
						}else{
							m_autoExit = 0;
						}
						
						// Worked example: the pager rests on page 0 and the user keeps dragging
						// past the edge. The first callback finds m_lastPageIdx at -1, so the
						// count resets to 0; the next five raise it to 5. At that point
						// do_exitMyself records the time, and a further callback within 2000 ms
						// finishes the activity.
						do_exitMyself();
						m_lastPageIdx = arg0;
					}
				}
				
			} else {
				// Any scroll while the pager is not resting at an end clears the exit count.
				m_autoExit = 0;
			}
		}

	};
	
	// 填充ViewPager页卡
	PagerAdapter pagerAdapter = new PagerAdapter() {

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {

			// instantiateItem returns the page view itself, so identity is the match test.
			return arg0 == arg1;
		}

		@Override
		public int getCount() {

			// Page count is the number of inflated page views, one per master question.
			return viewList_questi.size();
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// The view is detached but kept in viewList_questi, so a later instantiateItem re-adds
			// the same view and binds it again.
			container.removeView(viewList_questi.get(position));
		}

		@Override
		public int getItemPosition(Object object) {
			return super.getItemPosition(object);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// An out-of-range position adds nothing and returns null. Otherwise the page view is
			// attached, then findViewPager binds its widgets into the slot arrays. Only after that
			// does setExamTextData fill them, which is why binding must come first.
			Object objRet= null;
			if (position >= 0 && viewList_questi != null
					&& position < viewList_questi.size()) {

				container.addView(viewList_questi.get(position), 0);

				findViewPager(viewList_questi.get(position), position);
				// 设置显示的文字
				setExamTextData(position);
				
				objRet = viewList_questi.get(position);
			}

			return objRet;
		}
	};

	public UserCtrlService userCtrlService = null;

	private int indexOfTitle = 1;
	/**
	 * Holds the redo dialog while it is shown; freeNiftyRes dismisses and drops it.
	 */
	private  NiftyDialogBuilder diaNiftyBuilder  = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Window features must be requested before setContentView, which is why this comes first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 设置为竖屏
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		mActivity = this;

		Intent intent = this.getIntent();

		if (intent != null) {

			mTestRecordMode = intent.getParcelableExtra(MODE_KEY);

		}

		// Without mode parameters there is nothing to show; the else branch keeps the layout and
		// data setup from running.
		if (mTestRecordMode == null) {
			this.finish();
		} else {

			setContentView(R.layout.question_test_activity_vp);

			// array_size must be set before initData and initViewPager, because both allocate
			// arrays with it.
			array_size = 6;
			indexOfTitle = 1;

			// mCache is not declared in this class; it is filled here on first use and then read
			// for the current exam database position.
			if (mCache == null) {
				mCache = ACache.get(mActivity.getApplicationContext());
			}

			mCurrType = mCache.getCurrExamDBPos();

			// initData must run first, because initViewPager creates one page per entry of
			// probQListData_Master.
			initData();
			initViewPager();
		}
	}
	
	/**
	 * Binds one page: looks up and wires its slot widgets, puts the arrow bitmap in every slot,
	 * then calls initPubView.
	 */
	protected void findViewPager(View viewOfPager, int iPos) {
		findView(viewOfPager, iPos);
		setArrowImage(iPos);

		initPubView();
	}

	private void initViewPager() {
		viewPager_questi = (ViewPager) findViewById(R.id.hours);

		LayoutInflater inflater = getLayoutInflater();

		viewList_questi = new ArrayList<View>();// 将要分页显示的View装入数组中
		// One page view per master question; a null master list leaves the pager with zero pages.
		for (int i = 0; probQListData_Master != null
				&& i < probQListData_Master.size(); i++) {

			try {
				view_slipping = inflater.inflate(
						R.layout.question_test_activity_info, null);

			} catch (OutOfMemoryError ee) {
				ee.printStackTrace();
				this.finish();
			}
			viewList_questi.add(view_slipping);
		}

		// The adapter is attached only after the list is filled, because getCount reads its size.
		viewPager_questi.setAdapter(pagerAdapter);// 设置Adapter
		viewPager_questi.setOnPageChangeListener(pagerChangedAdp);
	}

	/**
	 * Two-step exit. Once m_autoExit exceeds 4, the first call only stores the time, and a later
	 * call within 2000 ms finishes the activity.
	 */
	private void do_exitMyself(){
		if(m_autoExit > 4){
			if ((System.currentTimeMillis() - mExitTime) > 2000) {
	             mExitTime = System.currentTimeMillis();
	         } else {
	             finish();
	         }
			
		}
	}
	
	/**
	 * The read and collect buttons, the title and the subtitle are looked up on the activity, not
	 * on the page. Each page binding therefore rewires the same header buttons with position 0,
	 * which their handlers ignore because they act on the pager's current item.
	 */
	private void findView(View viewOfPager, int iPos) {

		m_btnSetReadView = (TextView) findViewById(R.id.year);
		m_btnSetReadView.setOnClickListener(new MybtnFuncClicker(0, R.id.year, 1));

		m_btnCollectView = (TextView) findViewById(R.id.month);
		m_btnCollectView
				.setOnClickListener(new MybtnFuncClicker(0, R.id.month, 1));

		titleText = (BabushkaText) findViewById(R.id.activity_title);
		txtTitle = (TextView) findViewById(R.id.examImageView);

		isAutoScrolled = false;

		// Allocated once with QuestionsCount rows, so iPos must stay below QuestionsCount.
		if (btnFuncArray == null) {
			btnFuncArray = new Button[QuestionsCount][array_size];
		}

		// Slot 0's header button expands the master question, and the header buttons for slots 1
		// to 5 expand the matching child.
		btnFuncArray[iPos][0] = (Button) viewOfPager
				.findViewById(R.id.ques_view1);
		btnFuncArray[iPos][0].setOnClickListener(new MybtnFuncClicker(iPos, R.id.ques_view1, 1));

		btnFuncArray[iPos][1] = (Button) viewOfPager
				.findViewById(R.id.ques_funbtn1);
		btnFuncArray[iPos][1].setOnClickListener(new MybtnFuncClicker(iPos, R.id.ques_funbtn1, 1));

		btnFuncArray[iPos][2] = (Button) viewOfPager
				.findViewById(R.id.ques_funbtn2);
		btnFuncArray[iPos][2].setOnClickListener(new MybtnFuncClicker(iPos, R.id.ques_funbtn2, 1));

		btnFuncArray[iPos][3] = (Button) viewOfPager
				.findViewById(R.id.ques_funbtn3);
		btnFuncArray[iPos][3].setOnClickListener(new MybtnFuncClicker(iPos, R.id.ques_funbtn3, 1));

		btnFuncArray[iPos][4] = (Button) viewOfPager
				.findViewById(R.id.ques_funbtn4);
		btnFuncArray[iPos][4].setOnClickListener(new MybtnFuncClicker(iPos, R.id.ques_funbtn4, 1));

		btnFuncArray[iPos][5] = (Button) viewOfPager
				.findViewById(R.id.ques_funbtn5);
		btnFuncArray[iPos][5].setOnClickListener(new MybtnFuncClicker(iPos, R.id.ques_funbtn5, 1));

		if (txtView_array == null) {
			txtView_array = new TextView[QuestionsCount][array_size];
		}

		txtView_array[iPos][0] = (TextView) viewOfPager
				.findViewById(R.id.arrow_ques1);
		txtView_array[iPos][1] = (TextView) viewOfPager
				.findViewById(R.id.txtAnsInfo_img1);
		txtView_array[iPos][2] = (TextView) viewOfPager
				.findViewById(R.id.txtAnsInfo_img2);
		txtView_array[iPos][3] = (TextView) viewOfPager
				.findViewById(R.id.txtAnsInfo_img3);
		txtView_array[iPos][4] = (TextView) viewOfPager
				.findViewById(R.id.txtAnsInfo_img4);
		txtView_array[iPos][5] = (TextView) viewOfPager
				.findViewById(R.id.txtAnsInfo_img5);

		if (questionImg_array == null) {
			questionImg_array = new ImageView[QuestionsCount][array_size];// 题目显示图片
		}
		questionImg_array[iPos][0] = (ImageView) viewOfPager
				.findViewById(R.id.txt_ques1);
		questionImg_array[iPos][1] = (ImageView) viewOfPager
				.findViewById(R.id.menu_answer1);
		questionImg_array[iPos][2] = (ImageView) viewOfPager
				.findViewById(R.id.menu_answer2);
		questionImg_array[iPos][3] = (ImageView) viewOfPager
				.findViewById(R.id.menu_answer3);
		questionImg_array[iPos][4] = (ImageView) viewOfPager
				.findViewById(R.id.menu_answer4);
		questionImg_array[iPos][5] = (ImageView) viewOfPager
				.findViewById(R.id.menu_answer5);

		// Long-press listeners carry the slot index i in place of a view id; onLongClick passes it
		// to imageFuncEvent as iViewPos.
		for (int i = 0; i < array_size; i++) {

			questionImg_array[iPos][i]
					.setOnLongClickListener(new MybtnFuncClicker(iPos, i, 2));
		}

		if (relLayView_array == null) {
			relLayView_array = new RelativeLayout[QuestionsCount][array_size];
		}

		relLayView_array[iPos][0] = (RelativeLayout) viewOfPager
				.findViewById(R.id.questi_image);
		relLayView_array[iPos][1] = (RelativeLayout) viewOfPager
				.findViewById(R.id.questi_image1);
		relLayView_array[iPos][2] = (RelativeLayout) viewOfPager
				.findViewById(R.id.questi_image2);
		relLayView_array[iPos][3] = (RelativeLayout) viewOfPager
				.findViewById(R.id.questi_image3);
		relLayView_array[iPos][4] = (RelativeLayout) viewOfPager
				.findViewById(R.id.questi_image4);
		relLayView_array[iPos][5] = (RelativeLayout) viewOfPager
				.findViewById(R.id.questi_image5);

		if (lineLayView_array == null) {
			lineLayView_array = new LinearLayout[QuestionsCount][array_size];
		}
		// Child panels exist only for slots 1 to 5; every caller that touches this array starts
		// from slot 1.
		lineLayView_array[iPos][1] = (LinearLayout) viewOfPager
				.findViewById(R.id.ques_view2);
		lineLayView_array[iPos][2] = (LinearLayout) viewOfPager
				.findViewById(R.id.ques_view3);
		lineLayView_array[iPos][3] = (LinearLayout) viewOfPager
				.findViewById(R.id.ques_view4);
		lineLayView_array[iPos][4] = (LinearLayout) viewOfPager
				.findViewById(R.id.ques_view5);
		lineLayView_array[iPos][5] = (LinearLayout) viewOfPager
				.findViewById(R.id.ques_view6);

		if (txtAnswerInfo_array == null) {
			txtAnswerInfo_array = new TextView[QuestionsCount][array_size];
		}
		// 查看答案
		txtAnswerInfo_array[iPos][1] = (TextView) viewOfPager
				.findViewById(R.id.btn_ques2);
		txtAnswerInfo_array[iPos][1]
				.setOnClickListener(new MybtnFuncClicker(iPos, R.id.btn_ques2, 1));

		txtAnswerInfo_array[iPos][2] = (TextView) viewOfPager
				.findViewById(R.id.btn_ques3);

		txtAnswerInfo_array[iPos][2]
				.setOnClickListener(new MybtnFuncClicker(iPos, R.id.btn_ques3, 1));

		txtAnswerInfo_array[iPos][3] = (TextView) viewOfPager
				.findViewById(R.id.btn_ques4);
		txtAnswerInfo_array[iPos][3]
				.setOnClickListener(new MybtnFuncClicker(iPos, R.id.btn_ques4, 1));

		txtAnswerInfo_array[iPos][4] = (TextView) viewOfPager
				.findViewById(R.id.btn_ques5);
		txtAnswerInfo_array[iPos][4]
				.setOnClickListener(new MybtnFuncClicker(iPos, R.id.btn_ques5, 1));

		txtAnswerInfo_array[iPos][5] = (TextView) viewOfPager
				.findViewById(R.id.btn_ques6);
		txtAnswerInfo_array[iPos][5]
				.setOnClickListener(new MybtnFuncClicker(iPos, R.id.btn_ques6, 1));

		if (txtBtnAnswer_array == null) {
			txtBtnAnswer_array = new Button[QuestionsCount][array_size];
		}

		// Answer toggle buttons for slots 1 to 5; showAnsInfoDiag reads their label to decide
		// whether to show or hide the answer.
		txtBtnAnswer_array[iPos][1] = (Button) viewOfPager
				.findViewById(R.id.txt_ques2);
		txtBtnAnswer_array[iPos][1]
				.setOnClickListener(new MybtnFuncClicker(iPos, R.id.txt_ques2, 1));

		txtBtnAnswer_array[iPos][2] = (Button) viewOfPager
				.findViewById(R.id.txt_ques3);
		txtBtnAnswer_array[iPos][2]
				.setOnClickListener(new MybtnFuncClicker(iPos, R.id.txt_ques3, 1));

		txtBtnAnswer_array[iPos][3] = (Button) viewOfPager
				.findViewById(R.id.txt_ques4);
		txtBtnAnswer_array[iPos][3]
				.setOnClickListener(new MybtnFuncClicker(iPos, R.id.txt_ques4, 1));

		txtBtnAnswer_array[iPos][4] = (Button) viewOfPager
				.findViewById(R.id.txt_ques5);
		txtBtnAnswer_array[iPos][4]
				.setOnClickListener(new MybtnFuncClicker(iPos, R.id.txt_ques5, 1));

		txtBtnAnswer_array[iPos][5] = (Button) viewOfPager
				.findViewById(R.id.txt_ques6);
		txtBtnAnswer_array[iPos][5]
				.setOnClickListener(new MybtnFuncClicker(iPos, R.id.txt_ques6, 1));

		if (arrow_array == null) {
			arrow_array = new ImageView[QuestionsCount][array_size];// 问题箭头
		}
		arrow_array[iPos][0] = (ImageView) viewOfPager
				.findViewById(R.id.btn_ques1);
		arrow_array[iPos][1] = (ImageView) viewOfPager
				.findViewById(R.id.txtAnsInfo1);
		arrow_array[iPos][2] = (ImageView) viewOfPager
				.findViewById(R.id.txtAnsInfo2);
		arrow_array[iPos][3] = (ImageView) viewOfPager
				.findViewById(R.id.txtAnsInfo3);
		arrow_array[iPos][4] = (ImageView) viewOfPager
				.findViewById(R.id.txtAnsInfo4);
		arrow_array[iPos][5] = (ImageView) viewOfPager
				.findViewById(R.id.txtAnsInfo5);

		if (isArrowClick == null) {
			isArrowClick = new boolean[QuestionsCount][array_size];
		}

		// Every slot of the freshly bound page starts collapsed, so its first tap expands it.
		for (int i = 0; i < array_size; i++) {
			isArrowClick[iPos][i] = true;
		}

	}
	
	/**
	 * Both buttons route to redo_listener_nifty. Touching outside does not cancel the dialog, so
	 * the user must pick one of them.
	 */
	protected void showNextExamDiag() {
        diaNiftyBuilder = NiftyDialogBuilder.getInstance(mActivity);

        Effectstype effect = Effectstype.Slidetop;
        
        diaNiftyBuilder
                .withTitle(m_strTitle)
                .withDividerColor("#11000000")
                .withMessage("真棒，已到最后一题，您想再来一次练习嘛")
                .withMessageColor("#575757");
        
         diaNiftyBuilder.isCancelableOnTouchOutside(false)
                .withDuration(500)
                .withEffect(effect)
                .withButton1Text("加油，再来一次!") 
                .withButton1Color("#ffffff")
                .setButton1Click(redo_listener_nifty)
                .setButton2Click(redo_listener_nifty)
                .withButton2Text("闪人，下次再练!")
                .show();
		}
	
	/**
	 * Puts the same cached arrow bitmap into every slot; findView must have filled arrow_array for
	 * this page first.
	 */
	private void setArrowImage(int iPos) {
		BitmapCache cache = BitmapCache.getInstance();
		for(int i = 0; i < array_size; i++){  
			arrow_array[iPos][i]
					.setImageBitmap(cache.getBitmap(R.drawable.arrow_new, this));
		}

	}
	
	/**
	 * The null check makes repeated calls harmless; it runs from the dialog buttons and from
	 * onDestroy.
	 */
	protected void freeNiftyRes(){
		if (diaNiftyBuilder != null) {
			diaNiftyBuilder.dismiss();
			diaNiftyBuilder.freeOldContext();
			diaNiftyBuilder = null;
		}
	}

	/**
	 * Only the test mode, the problem type and its label are copied into the new parameters. A
	 * fresh instance is then started and this one finished, so mode 1 draws a new random set.
	 */
	protected void reStartAgain(){
    	Intent tentOnce = new Intent();
    	tentOnce.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
    	TestModeInfoPar testModePar = new TestModeInfoPar();
    	if(mTestRecordMode != null){
    		testModePar.setTestMode(mTestRecordMode.getTestMode());
    		testModePar.setProbType(mTestRecordMode.getProbType());
    		testModePar.setProbType_str(mTestRecordMode.getProbType_str());
    	}
    	
    	tentOnce.putExtra(QuestionTest_Activity_ViewPager.MODE_KEY, testModePar);
        tentOnce.setClass(this, QuestionTest_Activity_ViewPager.class);
        startActivity(tentOnce);
        
		finish();
	}

	/**
	 * Picks the id source by mode. Mode 1 takes undone questions; modes 2, 8 and 21 take questions
	 * by type, passing true only for mode 2. Mode 7 takes questions by year, 6 collected ones and
	 * 9 read ones. Any other mode leaves the list null and ends with the toast.
	 */
	private void initData() {
		proService = ProblemService.createSingleDB(this);
		if (userCtrlService == null) {
			userCtrlService = new UserCtrlService(mActivity);
		}

		// 获取试卷流水
		proService.getExamProTypeID();

		// 判断是否显示上次我做过的，是否已收藏和我已阅读的
		if (1 == mTestRecordMode.getTestMode()) {

			// 单次练习
			initReUndoOnceTestData();

		} else if (2 == mTestRecordMode.getTestMode() || 8 == mTestRecordMode.getTestMode() || 21 ==  mTestRecordMode.getTestMode()) {

			// 根据专门项目的题目数据显示
			initQAData_ByType(2 == mTestRecordMode.getTestMode() ? true
					: false);
		} else if (7 == mTestRecordMode.getTestMode()) {
			// When no questions exist for that year this finishes the activity and leaves the id
			// list null, so the no-question toast below still appears.
			initSimuTestByYear(mTestRecordMode.getTestType(),
					mTestRecordMode.getStrSimuYear());
		} else if (6 == mTestRecordMode.getTestMode()) {
			// 我已收藏的数据显示
			initMyCollectData();
		} else if (9 == mTestRecordMode.getTestMode()) {
			initMyReadData();
		}

		// With ids present, the ids are selected first and the master records for that selection
		// loaded second; the order matters because loading reads probIndexList_Selected.
		if (probIndexList_All != null && probIndexList_All.size() > 0) {

			initQuestionTestIdx();
			initQuestionTestRecord();
			if (probQListData_Master != null && probQListData_Master.size() > 0) {
				nowIndex = 0;
				if(iSimuIndex != -1){
					nowIndex = iSimuIndex;
				}
			} else {
				WarnUtils.toast(this, "题库没有相应题目内容！");
			}

		} else {
			WarnUtils.toast(this, "题库没有题目信息！");
		}
	}
	
	private void initQAData_ByType(boolean bIsNeedExamTypeFlag) {

		// 根据指定类型获取索引
		probIndexList_All = proService.getQuesIDx_ByType(
				mTestRecordMode.getProbType(),
				bIsNeedExamTypeFlag, true, true);

		// Only a null result triggers the retry with the last two flags false; an empty list is
		// kept as it is.
		if (probIndexList_All == null) {
			// 随机取题目再试
			probIndexList_All = proService.getQuesIDx_ByType(
					mTestRecordMode.getProbType(),
					bIsNeedExamTypeFlag, false, false);
		}
	}
	
	// 显示我收藏的项目相关内容
	private void initMyCollectData() {

		// 根据收藏的内容取题目列表，所有内容
		probIndexList_All = proService.getMyCollectIdx_MQ(mTestRecordMode);
	}
	
	// 显示我已阅读的项目相关内容
	private void initMyReadData() {

		// 根据已读的内容取题目列表，所有内容
		probIndexList_All = proService.getMyReadIdx_MQ(mTestRecordMode);
	}
	

	/**
	 * Clears the title, adds a mode-specific prefix, then appends a counter. For example, position
	 * 2 with QuestionsCount 10 ends in ":3/10". Of these branches, only modes 8 and 21 assign
	 * m_strTitle.
	 */
	private void setTitleText(int position) {
		
		titleText.reset();

		if (1 == mTestRecordMode.getTestMode()) {
			titleText.addPiece(new BabushkaText.Piece.Builder(getResources()
					.getString(R.string.exam_mode_daytest))// 单次测试
					.textColor(getResources().getColor(R.color.titleColor_main))
					.build());

		} else if (2 == mTestRecordMode.getTestMode()) {

			titleText.addPiece(new BabushkaText.Piece.Builder(
					mTestRecordMode.getProbType_str()).textColor(
					getResources().getColor(R.color.titleColor_main)).build());

		} else if (7 == mTestRecordMode.getTestMode()) {
			getTitleWithType(mTestRecordMode.getTestType());
		}else if (6 == mTestRecordMode.getTestMode()) {

			titleText.addPiece(new BabushkaText.Piece.Builder(
					getResources().getString(R.string.exam_mode_collect) + "_")
					.textColor(
							getResources().getColor(R.color.titleColor_first))
					.build());

			titleText.addPiece(new BabushkaText.Piece.Builder(mTestRecordMode
					.getProbType_str()).textColor(
					getResources().getColor(R.color.titleColor_main)).build());

		} else if (9 == mTestRecordMode.getTestMode()) {

			titleText.addPiece(new BabushkaText.Piece.Builder(getResources()
					.getString(R.string.exam_mode_read) + "_")
					.textColor(
							getResources().getColor(R.color.titleColor_first))
					.build());

			titleText.addPiece(new BabushkaText.Piece.Builder(mTestRecordMode
					.getProbType_str()).textColor(
					getResources().getColor(R.color.titleColor_main)).build());

		} else if (8 == mTestRecordMode.getTestMode()) {
			m_strTitle = "公式练习" + "_" + mTestRecordMode.getProbType_str();
			titleText.addPiece(new BabushkaText.Piece.Builder(getResources()
					.getString(R.string.exam_subj_calcu) + "_")// 公式专区
					.textColor(
							getResources().getColor(R.color.titleColor_first))
					.build());

			titleText.addPiece(new BabushkaText.Piece.Builder(mTestRecordMode
					.getProbType_str()).textColor(
					getResources().getColor(R.color.titleColor_main)).build());
		}else if (21 == mTestRecordMode.getTestMode()) {
			m_strTitle = "章节练习" + "_" + mTestRecordMode.getProbType_str();
			titleText.addPiece(new BabushkaText.Piece.Builder("章节重点" + "_")
					.textColor(
							getResources().getColor(R.color.titleColor_first))
					.build());

			titleText.addPiece(new BabushkaText.Piece.Builder(mTestRecordMode
					.getProbType_str()).textColor(
					getResources().getColor(R.color.titleColor_main)).build());
		}
		
		titleText.addPiece(new BabushkaText.Piece.Builder(":" + String.valueOf(position + 1) + "/"
				+ String.valueOf(QuestionsCount))
				.textColor(getResources().getColor(R.color.titleColor_second))
				.build());
		
		titleText.display();
		
	}

	/**
	 * Adds the year piece, then a name chosen by database position: position 2 or above uses the
	 * configured app name, otherwise testType 1 or 4 selects a fixed label. Any other testType
	 * adds no second piece and returns null.
	 */
	private String getTitleWithType(int testType) {
		String strTitle = null;
		
		titleText.addPiece(new BabushkaText.Piece.Builder(mTestRecordMode.getStrSimuYear())
		.textColor(getResources().getColor(R.color.titleColor_first))
		.build());
		
		if(mCache == null){
			mCache = ACache.get(mActivity);
		}
		
		int currType  = mCache.getCurrExamDBPos();
		
		if(currType >= 2){
			strTitle = mTestRecordMode.getStrSimuYear() + "_" + AppInitCfg.getAppName(currType);
			titleText.addPiece(new BabushkaText.Piece.Builder( "_" + AppInitCfg.getAppName(currType))
			.textColor(getResources().getColor(R.color.titleColor_main))
			.build());
			
		}else{
			if (testType == 1) {
				strTitle = mTestRecordMode.getStrSimuYear() + "_" + "信息系统真题";
				titleText.addPiece(new BabushkaText.Piece.Builder( "_" + "信息系统真题")
				.textColor(getResources().getColor(R.color.titleColor_main))
				.build());
				
			} else if (testType == 4) {
				strTitle = mTestRecordMode.getStrSimuYear() + "_" + "系统集成真题";
				titleText.addPiece(new BabushkaText.Piece.Builder( "_" + "系统集成真题")
				.textColor(getResources().getColor(R.color.titleColor_main))
				.build());

			}
		}

		return strTitle;
	}
	
	// 匹配view的id号的文字显示
	private void setExamTextData(int position) {

		// Called for each page the adapter instantiates. It sets nowIndex to that page, refreshes
		// the title and subtitle, fills slot 0 and the child slots, and finally collapses all
		// child panels so the page starts closed.
		nowIndex = position;
		ChoiceExamInfo questin_master = probQListData_Master.get(nowIndex);

		// 题目标题
		setTitleText(position);

		txtTitle.setText(AppInitCfg.getAppName(mCurrType) + "_" + questin_master.getYear() 
				+ "_" + "第" + questin_master.getBianhao() + "题");		
		// Only a stored flag of 1 counts as read; the button then offers to reset the question to
		// unread.
		if(questin_master.getRead_Flag() == 1){
			setReadBtnText(1);
		}else{
			setReadBtnText(0);
		}

		// In mode 6 the collect button is relabelled, because btnFuncOnClick_Collect removes the
		// question from the collection in that mode.
		if (6 == mTestRecordMode.getTestMode()) {
			m_btnCollectView.setText("取消收藏");
		}

		setExamText_Master(position, questin_master);
		setExamText_Children(position, questin_master.getId(), questin_master.getYear());

		for (int i = 1; i < array_size; i++) {
			lineLayView_array[position][i].setVisibility(View.GONE);
		}
	}

	private void setReadBtnText(int read_Flag) {
		
		// Any flag other than 1 is treated as unread.
		if(read_Flag != 1){
			m_btnSetReadView.setText("标记已读");	
		}else{
			m_btnSetReadView.setText("初始化为未读");	
		}
	}

	/**
	 * Reloads the children of one master and fills slots 1 and up. With 2 children and array_size
	 * 6, slots 1 and 2 become visible and the second loop hides slots 3 to 5. A sixth child or
	 * later is clamped by setExamInfo into slot 5. A null child list leaves the slots as they
	 * were.
	 */
	private void setExamText_Children(int iPosition, int master_id,
			String strYear) {

		probQListData_Child = proService.getQuestions_Child(
				false, master_id, strYear);

		if (probQListData_Child != null) {

			int i = 0;
			for(i = 0; i < probQListData_Child.size(); i++){
				ChoiceExamInfo examChildInfo = probQListData_Child.get(i);
				// 显示内容赋值
				setExamInfo(iPosition, examChildInfo, i + 1);
				
				// 显示背景图片
				if(i + 1 < array_size){
					relLayView_array[iPosition][i + 1].setVisibility(View.VISIBLE);
				}
				
			}
			
			for(i = probQListData_Child.size(); i < array_size -1; i++){
				if(i + 1 < array_size){
					relLayView_array[iPosition][i + 1].setVisibility(View.GONE);
				}
			}
			
		}
	}

	private void setExamText_Master(int position,
			ChoiceExamInfo questin_master) {

		// 显示内容赋值
		setExamInfo(position, questin_master, 0);

	}

	private void initQuestionTestRecord() {

		// The second argument is true only in mode 2.
		probQListData_Master = proService.getQuestions_Master(
				probIndexList_Selected,
				2 == mTestRecordMode.getTestMode());
	}

	/**
	 * Modes 1 and 2 cap the count at 10. Mode 1 draws distinct random positions, and all other
	 * modes take ids in list order. With 25 ids, mode 1 takes 10 random distinct positions, mode 2
	 * the first 10, and mode 7 all 25. The redraw loop ends because the count never exceeds the
	 * list size.
	 */
	private void initQuestionTestIdx() {

		QuestionsCount = probIndexList_All.size();

		if (1 == mTestRecordMode.getTestMode()
				|| 2 == mTestRecordMode.getTestMode()) {
			// 如果大于最多的抽取次数，则选取最多抽取次数
			QuestionsCount = QuestionsCount <= MAX_ONCE_EXAM_CNT ? QuestionsCount
					: MAX_ONCE_EXAM_CNT;
		}

		probIndexList_Selected.clear();

		Vector<Integer> vector = new Vector<Integer>();
		for (int i = 0; i < QuestionsCount; i++) {
			int random = i;

			if (mTestRecordMode != null && 1 == mTestRecordMode.getTestMode()) {// 单次随机抽取
				random = (int) (Math.random() * probIndexList_All.size());
				for (; vector.contains(random);) {
					random = (int) (Math.random() * probIndexList_All.size());
				}

				vector.add(Integer.valueOf(random)); // 用于记录随机抽到的题目

			}

			probIndexList_Selected.add(probIndexList_All.get(random));
		}

	}

	/**
	 * 单次练习：获取未做过的题目
	 */
	private void initReUndoOnceTestData() {
		// 根据练习记录取未做过的题目ID
		probIndexList_All = proService.getAllUndoIdx_MQ(true);

		// Only a null result triggers the retry with false; an empty list is kept.
		if (probIndexList_All == null) {
			// 随机取题目再试
			probIndexList_All = proService.getAllUndoIdx_MQ(false);
		}
	}

	private void initSimuTestByYear(int testType, String strSimuYear) {

		// 判断是否有数据
		boolean isExistsRecd = proService.isExistsSimuProbByYear_Question(
				testType, strSimuYear);

		// No questions for this type and year finishes the activity and leaves probIndexList_All
		// unset.
		if (!isExistsRecd) {
			this.finish();
		} else {
			// 显示试题的所有数据
			probIndexList_All = proService.getSimuProbsByYear_Question(
					testType, strSimuYear, false);
		}
	}

	/**
	 * Handles a long-press on a slot image: it tags the question with info type 1002, the same
	 * value setExamInfo gives BitmapWorkerTask, and hands it to ToolUtils for display.
	 */
	public void imageFuncEvent(int iPosition, int iViewPos) {

		ChoiceExamInfo examInfo = getCurrentExamInfo(iPosition, iViewPos);
		if (examInfo != null) {
			examInfo.setInfo_type(1002);

			ToolUtils.pub_showImageView_Effect("", mActivity, examInfo, null);
		}
	}

	private ChoiceExamInfo getCurrentExamInfo(int iPosition, int iViewPos) {

		ChoiceExamInfo examInfo_Out;
		// iViewPos 0 selects the master question of page iPosition; any other slot selects child
		// iViewPos - 1 of that page. Returns null when no child exists at that index.
		if (iViewPos == 0) {
			
			examInfo_Out = probQListData_Master.get(iPosition);
		} else {
			
			ChoiceExamInfo quesMaster = probQListData_Master.get(iPosition);
			// Reloading the children also refills this page's child slots, as a side effect of
			// setExamText_Children.
			setExamText_Children(iPosition, quesMaster.getId(), quesMaster.getYear());
			if(probQListData_Child == null || iViewPos - 1 >= probQListData_Child.size()) {
				return null;
			}
			
			examInfo_Out = probQListData_Child.get(iViewPos - 1);
		}

		return examInfo_Out;
	}


	/**
	 * Fills one slot: it writes the header with the score, cancels any pending image load for the
	 * slot, then either starts an image load plus explanation text or shows the decrypted question
	 * text. A slot index of array_size or more is clamped to the last slot.
	 */
	private void setExamInfo(int position,
			ChoiceExamInfo questin_master, int iPos) {
		
		if(mCache == null){
			mCache = ACache.get(mActivity);
		}
		
		int currType  = mCache.getCurrExamDBPos();
		if (desptCrt == null) {
			desptCrt = new EptData(currType);
		}
		
		if (iPos == 0) {
			btnFuncArray[position][0].setText("【题目信息】 "
					+ questin_master.getScore() + "分");
		} else {
			iPos = iPos >= array_size ? (array_size - 1) : iPos;
			btnFuncArray[position][iPos].setText("【问题" + String.valueOf(iPos)
					+ "】 " + questin_master.getScore() + "分");
		}

		// Filling a slot again cancels the pending load for that same slot only.
		if (m_bitWorkerTasks == null) {
			m_bitWorkerTasks = new BitmapWorkerTask[QuestionsCount][array_size];
		}
		if(m_bitWorkerTasks[position][iPos] != null){
			m_bitWorkerTasks[position][iPos].cancel(true);
			m_bitWorkerTasks[position][iPos] = null;
		}
		// For an image question in a child slot, the year, type and file name come from the parent
		// master, found in the page list by master_id. The child's number is also stored on the
		// master as bianhao2. If no parent matches, strYear stays empty and no image is loaded.
		if (questin_master.getIsBlobFlag() == 1) {

			// 有图片和后续文件显示
			int bh2 = 0;
			int typeExam = 0;
			String strYear = "";
			String strFileName = "";

			ChoiceExamInfo currExamInfo = null;

			if (iPos != 0) {

				for (int i = 0; i < probQListData_Master.size(); i++) {

					ChoiceExamInfo examInfo = probQListData_Master.get(i);

					if (examInfo.getId() == questin_master.getMaster_id()) {
						bh2 = examInfo.getBianhao();
						bh2 = questin_master.getBianhao();
						examInfo.setBianhao2(bh2);
						strYear = examInfo.getYear();
						typeExam = examInfo.getTypeExam();
						strFileName = examInfo.getImgFileName();
						
						currExamInfo = examInfo;
						
						break;
					}
				}

			} else {
				currExamInfo = questin_master;
				bh2 = questin_master.getBianhao();
				strYear = questin_master.getYear();
				typeExam = questin_master.getTypeExam();
				strFileName = questin_master.getImgFileName();

			}
			
			// The image load starts only when the year contains "上" or "下"; otherwise the slot
			// keeps no image.
			if (strYear.contains("上") || strYear.contains("下")) {
				
				// 如果图片类型（上下午）不是图片，不据图片类型判断了
				
				m_bitWorkerTasks[position][iPos] = new BitmapWorkerTask(this,
						questionImg_array[position][iPos],
						strFileName, typeExam, 1002, currExamInfo);
				// Runs asynchronously and writes into this slot's image view; the task is kept so
				// a refill of the same slot can cancel it.
				m_bitWorkerTasks[position][iPos].execute("");

			}
			
			// 释疑内容
			if(questin_master.getExamInfo2() != null && !questin_master.getExamInfo2().equals("")){
				// Explanatory text is decrypted only when present, but the text view is shown in
				// either case.
				txtView_array[position][iPos].setText(desptCrt.decrypt3(questin_master.getExamInfo2()).trim());
			}
			
			txtView_array[position][iPos].setVisibility(View.VISIBLE);

		} else {

			// Text questions are decrypted in place; any exception is printed and the slot keeps
			// its previous text.
			try {
				String strExam = desptCrt.decrypt3(questin_master.getExamInfo()).trim();

				txtView_array[position][iPos].setText(strExam);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	/**
	 * Toggles one slot open or closed. A child slot reloads the page's children first and returns
	 * silently when that slot has no child. Opening a child slot also reveals its panel.
	 */
	private void btnFuncOnClickM(int iPosition, int iPos) {

		if (probQListData_Master != null && probQListData_Master.size() > 0) {

			nowIndex = iPosition;

			ChoiceExamInfo questinInfo;
			int master_id = 0;
			if (iPos == 0) {
				questinInfo = probQListData_Master.get(nowIndex);
			} else {

				
				master_id = probQListData_Master.get(nowIndex).getId();
				setExamText_Children(iPosition, master_id, probQListData_Master.get(nowIndex).getYear());
				if(probQListData_Child == null){
					return;
				}
				else if(iPos - 1 >= probQListData_Child.size()){
					return;
				}
 
				
				questinInfo = probQListData_Child.get(iPos - 1);
				
				lineLayView_array[iPosition][iPos].setVisibility(View.VISIBLE);
				
			}

			// Expanding rotates the arrow clockwise. An image question shows its image, plus text
			// only when examInfo2 is non-empty; a text question shows text and hides the image.
			// Collapsing rotates the arrow back and hides the text, the image and the child panel.
			if (isArrowClick[iPosition][iPos]) {
				isArrowClick[iPosition][iPos] = false;

				showClockwise(arrow_array[iPosition][iPos]);

				if (questinInfo.getIsBlobFlag() == 1) {

					questionImg_array[iPosition][iPos].setVisibility(View.VISIBLE);

					if(questinInfo.getExamInfo2() != null && !questinInfo.getExamInfo2().equals("")){
						txtView_array[iPosition][iPos].setVisibility(View.VISIBLE);
						
					}
					else{
						txtView_array[iPosition][iPos].setVisibility(View.GONE);
					}
					
				} else {
					txtView_array[iPosition][iPos].setVisibility(View.VISIBLE);
					questionImg_array[iPosition][iPos].setVisibility(View.GONE);
				}

				if (iPos == array_size - 1) {
					isAutoScrolled = true;
				}

			} else {

				isArrowClick[iPosition][iPos] = true;

				showAnticlockwise(arrow_array[iPosition][iPos]);

				txtView_array[iPosition][iPos].setVisibility(View.GONE);
				questionImg_array[iPosition][iPos].setVisibility(View.GONE);

				if (iPos > 0) {
					lineLayView_array[iPosition][iPos]
							.setVisibility(View.GONE);
				}

				if (iPos == array_size - 1) {
					isAutoScrolled = false;
				}

			}

		}

	}

	/**
	 * Translates the tapped view id into a slot index. For example, ques_funbtn3 expands slot 3
	 * and txt_ques4 shows the answer for slot 3; the ids year and month act on the current page.
	 */
	private void btnFuncEvent(int iPos, int viewid) {

		// 根据点击的id判断是什么按钮，然后进行相应的函数调用。
		switch (viewid) {

		case R.id.ques_view1:
			btnFuncOnClickM(iPos, 0);
			break;
		case R.id.ques_funbtn1:
			btnFuncOnClickM(iPos, 1);
			break;
		case R.id.btn_ques2:
			btnFuncOnClick_showAns(iPos, 1);
			break;
		case R.id.txt_ques2:
			btnFuncOnClick_showAns(iPos, 1);
			break;
		case R.id.ques_funbtn2:
			btnFuncOnClickM(iPos, 2);
			break;
		case R.id.txt_ques3:
			btnFuncOnClick_showAns(iPos, 2);
			break;
		case R.id.ques_funbtn3:
			btnFuncOnClickM(iPos, 3);
			break;
		case R.id.txt_ques4:
			btnFuncOnClick_showAns(iPos, 3);
			break;
		case R.id.ques_funbtn4:
			btnFuncOnClickM(iPos, 4);
			break;
		case R.id.txt_ques5:
			btnFuncOnClick_showAns(iPos, 4);
			break;
		case R.id.ques_funbtn5:
			btnFuncOnClickM(iPos, 5);
			break;
		case R.id.txt_ques6:
			btnFuncOnClick_showAns(iPos, 5);
			break;

		case R.id.year:
			btnSetReadFlag();

			break;

		case R.id.month:
			btnFuncOnClick_Collect();
			break;

		}
	}
	
	private void btnSetReadFlag() {

		// Acts on the page currently shown in the pager, and flips the stored read
		// flag between 0 and 1.
		ChoiceExamInfo choiceExam_ansInfo = probQListData_Master.get(viewPager_questi.getCurrentItem());
		int exam_id = choiceExam_ansInfo.getId();
		int readFlag = choiceExam_ansInfo.getRead_Flag();
		int type3ID = Integer.valueOf(choiceExam_ansInfo.getType());
		
		if(readFlag == 0){
			// 标志已读
			proService.setEQ_ReadFlag(exam_id, 1, type3ID);
			WarnUtils.toast(this, "标记该题已读成功");
			// The in-memory flag is updated as well, so the next tap flips it back without
			// reloading.
			choiceExam_ansInfo.setRead_Flag(1);
		}else{
			// 标志未读
			proService.setEQ_ReadFlag(exam_id, 0, type3ID);
			WarnUtils.toast(this, "该题已初始化为未读");
			choiceExam_ansInfo.setRead_Flag(0);
		}

	}
	
	private void btnFuncOnClick_Collect() {

		// Acts on the page currently shown. Mode 6 removes the question from the collection and
		// every other mode adds it; no in-memory state changes here.
		ChoiceExamInfo choiceExam_ansInfo = probQListData_Master.get(viewPager_questi.getCurrentItem());
		int exam_id = choiceExam_ansInfo.getId();

		if (6 != mTestRecordMode.getTestMode()) {
			// 标志已收藏
			proService.setIsCollect(exam_id, 1);
			WarnUtils.toast(this, "已添加到我的收藏题库");
		} else {
			// 标志未收藏
			proService.setIsCollect(exam_id, 0);
			WarnUtils.toast(this, "已取消该题收藏");
		}

	}

	/**
	 * Slot 0 has no answer and is ignored. When both user checks fail, a registration prompt is
	 * shown instead. Otherwise the page's children are reloaded, the test count is recorded and
	 * the answer toggled.
	 */
	private void btnFuncOnClick_showAns(int iPosition, int iPos) {

		if (probQListData_Master != null && probQListData_Master.size() > 0) {

			nowIndex = iPosition;

			ChoiceExamInfo quesMaster = probQListData_Master.get(nowIndex);
			int master_id = quesMaster.getId();

			if (iPos != 0) {

				if (userCtrlService == null) {
					userCtrlService = new UserCtrlService(mActivity);
				}

				if (!userCtrlService.CheckQAAnsShowFlag()
						&& !userCtrlService.CheckUserAnsInfoCliPrivate(
								quesMaster.getYear(), 0)) {
					// 提示
					String strShowMsg = "亲，您还没注册，注册用户享受全量题目练习和更多功能。\n\n";
					userCtrlService.showRegStepsInfo(txtTitle, getParent(),
							strShowMsg, true);
					
				} else {
					// 避免页面移动造成的影响
					setExamText_Children(iPosition, master_id, quesMaster.getYear());

					if (probQListData_Child != null && iPos - 1 < probQListData_Child.size()) {
						ChoiceExamInfo questinInfo = probQListData_Child
								.get(iPos - 1);

						proService.UpdateTestCnt(
								TestRecordInfo.COLLECT_TBL_QUESTION, 1, 1);
						showAnsInfoDiag(questinInfo, iPos);
					}

				}
			}
		}

	}

	private void showAnsInfoDiag(ChoiceExamInfo questinInfo, int iPos) {

		// Show-or-hide state is read from the button label. The row comes from nowIndex, which the
		// caller has just set to the tapped page.
		if (txtBtnAnswer_array[nowIndex][iPos].getText().toString()
				.contains("隐藏")) {
			txtBtnAnswer_array[nowIndex][iPos].setText("查看答案");
			txtAnswerInfo_array[nowIndex][iPos].setVisibility(View.GONE);

		} else {
			if(mCache == null){
				mCache = ACache.get(mActivity);
			}
			int currType  = mCache.getCurrExamDBPos();
			if (desptCrt == null) {
				desptCrt = new EptData(currType);
			}
			
			// 显示内容赋值
			String strExam = "参考答案：\n " + desptCrt.decrypt3(questinInfo.getAnswer()) + "\n";

			String ansInfo = questinInfo.getAnswer_info();

			// The explanation is appended only when the raw value is non-empty and not the text
			// "null". If it decrypts to empty or "null", a fixed message is used in its place.
			if (ansInfo != null && !ansInfo.equals("") && !ansInfo.equals("null")) {
				ansInfo = desptCrt.decrypt3(ansInfo);
				if(ansInfo.equals("") || ansInfo.equals("null")){
					strExam += "\n题目解析：\n" + "欢迎您点击APP首页QQ群进行讨论，O(∩_∩)O~";
				}else{
					strExam += "\n题目解析：\n" + ansInfo.trim();
				}
				
			}

			txtBtnAnswer_array[nowIndex][iPos].setText("隐藏答案");

			txtAnswerInfo_array[nowIndex][iPos].setText(strExam);
			
			txtAnswerInfo_array[nowIndex][iPos].setVisibility(View.VISIBLE);
		}
	}

	private void showClockwise(ImageView arrowView) {
		
		Animation operatingAnim = AnimationUtils.loadAnimation(this,
				R.anim.arrow_shun);

		LinearInterpolator lin = new LinearInterpolator();
		operatingAnim.setInterpolator(lin);
		// fillAfter keeps the arrow at its final rotation until the reverse animation runs.
		operatingAnim.setFillAfter(true);
		if (operatingAnim != null) {
			arrowView.startAnimation(operatingAnim);
		}
	}

	private void showAnticlockwise(ImageView arrowView) {

		
		Animation operatingAnim = AnimationUtils.loadAnimation(this,
				R.anim.arrow_ni);
		LinearInterpolator lin = new LinearInterpolator();
		operatingAnim.setInterpolator(lin);
		operatingAnim.setFillAfter(true);
		if (operatingAnim != null) {
			arrowView.startAnimation(operatingAnim);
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
		// The dialog is released before the activity is torn down.
		freeNiftyRes();
		super.onDestroy();
	}
	

	/**
	 * For click listeners btn_id is a layout view id passed to btnFuncEvent; for the long-click
	 * listeners set in findView it is a slot index passed to imageFuncEvent.
	 */
	private class MybtnFuncClicker implements View.OnClickListener, View.OnLongClickListener {

		private int iPosition = 0;
		private int btn_id = 0;
		private int  view_type = 1;
		
		public  MybtnFuncClicker(int iPos, int viewID, int viewType){
			iPosition = iPos;
			btn_id = viewID;
			view_type = viewType;
		}

		@Override
		public void onClick(View v) {

			btnFuncEvent(iPosition, btn_id);			
		}

		@Override
		public boolean onLongClick(View v) {
	
			imageFuncEvent(iPosition, btn_id);	
			// Returning false leaves the long-press unconsumed.
			return false;
		}
		
	}

	/**
	 * Pending image loads per [page][slot], allocated lazily in setExamInfo so a refill of a slot
	 * can cancel its previous load.
	 */
	private BitmapWorkerTask[][] m_bitWorkerTasks = null;
	
	private Effectstype[] m_arrEffectstype = {Effectstype.Fadein, Effectstype.Fall, Effectstype.Fliph, Effectstype.Flipv, Effectstype.Newspager,
			Effectstype.RotateBottom, Effectstype.RotateLeft,
			Effectstype.Sidefill, Effectstype.SlideBottom, Effectstype.Slideleft,
			Effectstype.Slideright,Effectstype.Slidetop, Effectstype.Slit,  Effectstype.Shake};
	
}
