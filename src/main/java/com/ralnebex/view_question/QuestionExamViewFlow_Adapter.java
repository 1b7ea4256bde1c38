/*
 * Adapter for a page-flipping view of exam questions, where each page shows one master question
 * from a list plus up to six child sub-questions loaded from ProblemService. getView inflates or
 * reuses a page layout and fills a ViewHolder whose seven-slot arrays hold slot 0 for the master
 * and slots 1 to 6 for children. It attaches MybtnFuncClicker listeners that route by view id to
 * expand or collapse a slot, show an answer, toggle the read or collect flag, or edit a note. The
 * child list, the slot expand flags and the parent number are adapter-wide fields, so they always
 * reflect the page loaded most recently. For modes 8, 21, 23, 26 and 40, a failed permission check
 * starts a handler timer that shows a register prompt on its 6th tick and finishes the activity on
 * its 9th.
 */
package com.ralnebex.view_question;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Adapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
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
import com.ralnebex.model.ChoiceExamInfo;
import com.ralnebex.model.TestModeInfoPar;
import com.ralnebex.model.TestRecordInfo;
import com.ralnebex.tool.ActivityUtils;
import com.ralnebex.tool.BitmapCache;
import com.ralnebex.tool.BitmapWorkerTask;
import com.ralnebex.tool.StringUtil;
import com.ralnebex.tool.ToolUtils;
import com.ralnebex.tool.WarnUtils;
import com.ralnebex.userctrl.UserCtrlService;
import com.ralnebex.webview.Plat_web_view;
import com.ralnebex.widgt.BabushkaText;

import java.util.List;

/**
 * The count comes from the master list size captured at construction. getItem and getItemId return
 * fixed values (null and 0), so page data is reached only through getView and the master list
 * itself.
 */
public class QuestionExamViewFlow_Adapter extends BaseAdapter implements Adapter {

	
	//按时间Time
	private static final int msg_timer_test_1S = 10001; //计时消息
	/**
	 * Counts handler ticks upward from 0. On the chain started by one failed check, tick 6 arrives
	 * at about 3 + 5×2 = 13 s and tick 9 at about 3 + 8×2 = 19 s.
	 */
	protected int mTimeDownCnt = 0;     // 跟踪用边变量，不用减计算，用增值模拟时间流逝
		
	/**
	 * Master questions, indexed directly by the adapter position. The list is kept as passed in,
	 * and every click handler reads it by the holder's curr_master_index.
	 */
	private List<ChoiceExamInfo> m_QListData_Master = null;
	
	/**
	 * Children of the master question loaded most recently. getView and slot expansion both
	 * replace it, so it may belong to a neighbouring page rather than the page being tapped.
	 */
	private List<ChoiceExamInfo> probQListData_Child =  null;

	// 获取当前Exam 子信息
	private Activity mCont = null;
	/**
	 * Supplies the numeric test mode, which selects the permission check, the title pieces, the
	 * exam title format and the collect label.
	 */
	private TestModeInfoPar mTestModeParInfo = null;
	/**
	 * Fixed at construction, so items later added to or removed from the master list do not change
	 * getCount.
	 */
	private int mRecordCount = 0;
	
	/**
	 * Master position saved for the clear-note dialog, whose button listener has no access to the
	 * holder.
	 */
	private int m_currPos = 0;
	/**
	 * Number of the master question last shown in slot 0 or expanded. It is stamped onto question
	 * and answer infos before their images are loaded.
	 */
	private int m_curr_parent_bianhao = 0;
	
	/**
	 * Kept between showDiag_MyBeizhu and the button listener, which dismisses the dialog and sets
	 * this back to null.
	 */
	private NiftyDialogBuilder diaNiftyBuilder;
	/**
	 * Created lazily in getView, so the click handlers that use it assume at least one page has
	 * been bound.
	 */
	private ProblemService proService = null;
	private String mAppName = "";
	
	private long mExitTime;
	/**
	 * One flag per slot: true means collapsed, so the next header click expands the slot. The
	 * array is shared by all pages rather than held per holder.
	 */
	private boolean[] isArrowClick = null;
	
	// 客服/注册相关信息 
	String m_CustQQ;
	/**
	 * Support contact values, read from the cache with a fallback to Globe defaults, and used to
	 * build m_reg_foranswer.
	 */
	String m_CustPhone;
	String m_reg_foranswer;
	/**
	 * Created on first need by checkFormPri or btnFuncOnClick_showAns.
	 */
	private UserCtrlService userCtrlService;
	
	/**
	 * 无权限时计时：第6次提示注册，第9次关闭页面
	 */
	Handler handler = new Handler() {
		// Each tick first increments the counter and then acts, so the first tick processed sees
		// 1.
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case msg_timer_test_1S:
				mTimeDownCnt++;
				try {
					// At 9 or more the activity is finished and no new tick is posted, which ends
					// this chain.
					if(mTimeDownCnt >= 9){
						// mCont can be null after destroy, and finishing or prompting an already
						// destroyed activity is skipped.
						if(mCont != null && !mCont.isDestroyed()){
							mCont.finish();
						}
						break;
					}
					// The test is equality, so the register prompt is shown once per chain, on
					// tick 6 only.
					if(mTimeDownCnt == 6){
						if(mCont != null && !mCont.isDestroyed()){
						    userCtrlService.startUserAuthReqDiag(null, "亲，注册用户可以使用考试专区功能，联系群主分分钟完成注册开通噢");
						}
					}
					// Reposting here keeps the chain alive until tick 9, whether or not the
					// activity is still showing.
					handler.sendEmptyMessageDelayed(msg_timer_test_1S, 2*1000);
				} catch (NullPointerException e) {
					e.printStackTrace();
				}
				break;
			}
		}
	};
	
	public QuestionExamViewFlow_Adapter(QuestionTest_ViewFlow questionTest_ViewFlow,
			List<ChoiceExamInfo> probQListData_Master,
			TestModeInfoPar testRecordMode) {
		super();
		// Fields are assigned before checkFormPri because that method reads mTestModeParInfo and
		// may build a UserCtrlService from mCont.
		this.m_QListData_Master = probQListData_Master;
		this.mCont = questionTest_ViewFlow;
		this.mTestModeParInfo = testRecordMode;
		// A null master list gives a count of 0, so getView is never asked to index it.
		this.mRecordCount = (m_QListData_Master == null ? 0 : m_QListData_Master.size());
		
		// Field initializers run before the constructor body, so array_size is already 7 here even
		// though it is declared further down.
		if (null == this.isArrowClick) {
			this.isArrowClick = new boolean[array_size];
		}
		// The return value is ignored. The only lasting effect is the timer queued when permission
		// is missing.
		checkFormPri();
		
		// getCustInfo also initializes mCache from the activity, so the check below normally finds
		// it already set.
		getCustInfo();
		if (mCache == null) {
			mCache = ACache.get(mCont.getApplicationContext());
		}
		// The app name used in exam titles is chosen by the current exam database position stored
		// in the cache.
		mAppName = AppInitCfg.getAppName(mCache.getCurrExamDBPos());
	}
	
	/**
	 * Only modes 8, 21, 23, 40 and 26 are checked. When the user lacks the permission, a first
	 * timer tick is queued and false is returned. Every other mode returns true without touching
	 * userCtrlService.
	 */
	private boolean checkFormPri() {
		boolean ret = true;

		// 以下模式要判断用户权限
		if ((8 == mTestModeParInfo.getTestMode() || 21 == mTestModeParInfo
				.getTestMode())
				|| mTestModeParInfo.getTestMode() == 23 

				|| mTestModeParInfo.getTestMode() == 40
				|| mTestModeParInfo.getTestMode() == 26) {
			if (userCtrlService == null) {
				userCtrlService = new UserCtrlService(mCont);
			}
			if (!userCtrlService.CheckUserFormPri()) {
				// Each failing call queues another message, and that message starts its own
				// 2-second chain on the same counter.
				handler.sendEmptyMessageDelayed(msg_timer_test_1S, 3000);
				ret = false;
			}
		}

		return ret;
	}

	@Override
	public int getCount() {
		return mRecordCount;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}
	
	/**
	 * Fetched lazily by the constructor, getCustInfo, setExamInfo, showAnsInfoDiag and
	 * getTitleWithType. Whichever runs first creates it.
	 */
	ACache mCache = null;
	
	/**
	 * Only the task held in m_bitWorkerTask, the one started most recently, is cancelled. mCont is
	 * cleared inside the same branch, and the handler checks mCont for null before using it.
	 */
	public void destroy() {
		if(m_bitWorkerTask != null){
			m_bitWorkerTask.cancel(true);
			m_bitWorkerTask = null;
			mCont = null;
		}
	}
	
	/**
	 * Created once per inflated page and reused with it. All arrays use slot 0 for the master and
	 * slots 1 to 6 for children. curr_master_index is rewritten on every bind so that listeners
	 * read the page currently shown.
	 */
	class ViewHolder {
		// 当前总目录对应的记录号
		int curr_master_index;
		
		TextView btnBack;
		BabushkaText titleText;
		TextView examTitle;
		
		TextView btnSetReadView;	//标记为已读按钮
		TextView btnCollectView;	//添加收藏和取消收藏按钮
		
		Button btnBeizhu_dis;
		Button btnBeizhu_submit;
		EditText edtBeizhu;
		
		ImageView[] answerImg_array;	// 答案图片标记
		ImageView[] questionImg_array;	// 题目图片标记
		/**
		 * Slot header buttons. A click toggles that slot's expansion through btnFuncOnClickM.
		 */
		Button[] btnFuncArray = null;
		/**
		 * Question text per slot, filled by setExamInfo from the decrypted exam text.
		 */
		TextView[] txtView_array = null;
		/**
		 * Slot containers. A container is visible when its slot index is at most the child count.
		 */
		RelativeLayout[] relLayView_array = null;
		LinearLayout[] lineLayView_array = null; 		// 主键的布局背景
		
		ImageView[] arrow_array = null; // 箭头显示数组
		TextView[] txtAnswerInfo_array = null; 		// 1-6 答案的显示
		Button[] txtBtnAnswer_array = null;			// 1-6 查看/隐藏答案按钮
	}
	
	/**
	 * Seven slots: the master plus up to six children. Every holder array and isArrowClick is
	 * sized by this, and the 1-to-6 loops in getView assume the value 7.
	 */
	private int array_size = 7;
	
	/**
	 * Handles taps on answer text. The tap point becomes a layout position: padding is subtracted
	 * and scroll is added, then the line and character offset are found. A URL page opens only if
	 * a ClickableSpan covers that offset and the text contains "http".
	 */
	private View.OnTouchListener ansTextUrlOnClick = new View.OnTouchListener(){

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			int action = event.getAction();    
	        TextView tv = (TextView)v;    
	        CharSequence text = tv.getText();    
	        // Only a finger lift on SpannableString text is examined. showAnsInfoDiag sets the
	        // answer text as a SpannableString.
	        if(text instanceof SpannableString && action == MotionEvent.ACTION_UP){    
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
	            ClickableSpan[] link = stext.getSpans(off, off, ClickableSpan.class);   

	            String strAnsText = tv.getText().toString();
	            // The URL runs from the first "http" to the end of the whole text, not just the
	            // tapped span. For example, in a 40-character text with "http" at index 20, the
	            // last 20 characters are passed on.
	            int starPos = strAnsText.indexOf("http");
	            if (link.length != 0 && starPos >= 0) {
	            	// 点击后到URL解析窗口
	            	startUrlMessage(strAnsText.substring(starPos));
	            }
		    }
	        // Returning true consumes every touch event, so the TextView's own touch handling does
	        // not run for these views.
	        return true;
		}
		
		/**
		 *  根据点击事件，把解析Url信息通过Intent方式传递给进度渲染页面
		 *  
		 */
		private void startUrlMessage(String urlStr) {
			Bundle mBundle = new Bundle();
			mBundle.putString(Plat_web_view.INTENT_PARAM_STRING_WEBURL, urlStr);
			mBundle.putString(Plat_web_view.INTENT_PARAM_STRING_TITLE_TXT, "深度解析");
			ActivityUtils.to(mCont, Plat_web_view.class, mBundle);
		}
	};
	
	/**
	 * Created once from the exam database position current at first use, and reused for every
	 * decrypt3 call after that.
	 */
	private EptData desptCrt = null;
	/**
	 * Holds only the latest image load. Each new load replaces the reference, which is what
	 * destroy cancels.
	 */
	private BitmapWorkerTask m_bitWorkerTask = null;
	
	/**
	 * Builds or reuses the page view, then binds it to the master question at position. Binding
	 * resets every slot to collapsed, hides the answer panels, reloads the children and fills slot
	 * 0 with the master's text.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ViewHolder viewHolder = null;
		// The first bind creates the service that the click handlers later depend on.
		if (proService == null)
			proService = ProblemService.createSingleDB(mCont);

		// The listeners below capture this holder. They read curr_master_index when clicked, so
		// they stay correct after the view is reused for another position.
		if (convertView == null) {
			convertView = mCont.getLayoutInflater().inflate(
					R.layout.question_activity_viewflow_info, null);
			viewHolder = new ViewHolder();
			convertView.setTag(viewHolder);

			viewHolder.btnBack = (TextView) convertView
					.findViewById(R.id.activity_back);
			viewHolder.titleText = (BabushkaText) convertView
					.findViewById(R.id.activity_title);
			viewHolder.examTitle = (TextView) convertView.findViewById(R.id.examImageView);
			
			//标记已读按钮
			viewHolder.btnSetReadView = (TextView) convertView.findViewById(R.id.year);

			//标记收藏按钮
			viewHolder.btnCollectView = (TextView) convertView.findViewById(R.id.month);
			
			// 题目图片
			viewHolder.questionImg_array = new ImageView[array_size];
			// Slot 0 of questionImg_array and slot 0 of answerImg_array are the same txt_ques1
			// view.
			viewHolder.questionImg_array[0] = (ImageView) convertView.findViewById(R.id.txt_ques1);
			viewHolder.questionImg_array[1] = (ImageView) convertView.findViewById(R.id.menu_answer1);
			viewHolder.questionImg_array[2] = (ImageView) convertView.findViewById(R.id.menu_answer2);
			viewHolder.questionImg_array[3] = (ImageView) convertView.findViewById(R.id.menu_answer3);
			viewHolder.questionImg_array[4] = (ImageView) convertView.findViewById(R.id.menu_answer4);
			viewHolder.questionImg_array[5] = (ImageView) convertView.findViewById(R.id.menu_answer5);
			viewHolder.questionImg_array[6] = (ImageView) convertView.findViewById(R.id.menu_answer6);

			viewHolder.answerImg_array = new ImageView[array_size];
			viewHolder.answerImg_array[0] = (ImageView) convertView.findViewById(R.id.txt_ques1);
			viewHolder.answerImg_array[1] = (ImageView) convertView.findViewById(R.id.arrow_ques2);
			viewHolder.answerImg_array[2] = (ImageView) convertView.findViewById(R.id.arrow_ques3);
			viewHolder.answerImg_array[3] = (ImageView) convertView.findViewById(R.id.arrow_ques4);
			viewHolder.answerImg_array[4] = (ImageView) convertView.findViewById(R.id.arrow_ques5);
			viewHolder.answerImg_array[5] = (ImageView) convertView.findViewById(R.id.arrow_ques6);
			viewHolder.answerImg_array[6] = (ImageView) convertView.findViewById(R.id.viewpager_questi);

			// For image listeners, the second argument is the slot index, not a view id. View type
			// 2 shows the question image and view type 3 shows the answer image, on both click and
			// long click.
			for (int i = 0; i < array_size; i++) {
				viewHolder.questionImg_array[i].setOnClickListener(new MybtnFuncClicker(viewHolder, i, 2, position));
				viewHolder.questionImg_array[i].setOnLongClickListener(new MybtnFuncClicker(viewHolder, i, 2, position));
				
				viewHolder.answerImg_array[i].setOnClickListener(new MybtnFuncClicker(viewHolder, i, 3, position));
				viewHolder.answerImg_array[i].setOnLongClickListener(new MybtnFuncClicker(viewHolder, i, 3, position));
			}

			viewHolder.txtView_array = new TextView[array_size];
			viewHolder.txtView_array[0] = (TextView) convertView.findViewById(R.id.arrow_ques1);
			viewHolder.txtView_array[1] = (TextView) convertView.findViewById(R.id.txtAnsInfo_img1);
			viewHolder.txtView_array[2] = (TextView) convertView.findViewById(R.id.txtAnsInfo_img2);
			viewHolder.txtView_array[3] = (TextView) convertView.findViewById(R.id.txtAnsInfo_img3);
			viewHolder.txtView_array[4] = (TextView) convertView.findViewById(R.id.txtAnsInfo_img4);
			viewHolder.txtView_array[5] = (TextView) convertView.findViewById(R.id.txtAnsInfo_img5);
			viewHolder.txtView_array[6] = (TextView) convertView.findViewById(R.id.txtAnsInfo_img6);

			// Header buttons use view type 1 with their view id, which btnFuncEvent maps to a slot
			// number.
			viewHolder.btnFuncArray = new Button[array_size];
			viewHolder.btnFuncArray[0] = (Button) convertView.findViewById(R.id.ques_view1);
			viewHolder.btnFuncArray[0].setOnClickListener(new MybtnFuncClicker(viewHolder, R.id.ques_view1, 1, position));
			
			viewHolder.btnFuncArray[1] = (Button) convertView.findViewById(R.id.ques_funbtn1);
			viewHolder.btnFuncArray[1].setOnClickListener(new MybtnFuncClicker(viewHolder, R.id.ques_funbtn1, 1, position));
			viewHolder.btnFuncArray[2] = (Button) convertView.findViewById(R.id.ques_funbtn2);
			viewHolder.btnFuncArray[2].setOnClickListener(new MybtnFuncClicker(viewHolder, R.id.ques_funbtn2, 1, position));
			viewHolder.btnFuncArray[3] = (Button) convertView.findViewById(R.id.ques_funbtn3);
			viewHolder.btnFuncArray[3].setOnClickListener(new MybtnFuncClicker(viewHolder, R.id.ques_funbtn3, 1, position));
			viewHolder.btnFuncArray[4] = (Button) convertView.findViewById(R.id.ques_funbtn4);
			viewHolder.btnFuncArray[4].setOnClickListener(new MybtnFuncClicker(viewHolder, R.id.ques_funbtn4, 1, position));
			viewHolder.btnFuncArray[5] = (Button) convertView.findViewById(R.id.ques_funbtn5);
			viewHolder.btnFuncArray[5].setOnClickListener(new MybtnFuncClicker(viewHolder, R.id.ques_funbtn5, 1, position));
			viewHolder.btnFuncArray[6] = (Button) convertView.findViewById(R.id.ques_funbtn6);
			viewHolder.btnFuncArray[6].setOnClickListener(new MybtnFuncClicker(viewHolder, R.id.ques_funbtn6, 1, position));
			
			viewHolder.relLayView_array = new RelativeLayout[array_size];
			viewHolder.relLayView_array[0] = (RelativeLayout) convertView.findViewById(R.id.questi_image);
			viewHolder.relLayView_array[1] = (RelativeLayout) convertView.findViewById(R.id.questi_image1);
			viewHolder.relLayView_array[2] = (RelativeLayout) convertView.findViewById(R.id.questi_image2);
			viewHolder.relLayView_array[3] = (RelativeLayout) convertView.findViewById(R.id.questi_image3);
			viewHolder.relLayView_array[4] = (RelativeLayout) convertView.findViewById(R.id.questi_image4);
			viewHolder.relLayView_array[5] = (RelativeLayout) convertView.findViewById(R.id.questi_image5);
			viewHolder.relLayView_array[6] = (RelativeLayout) convertView.findViewById(R.id.questi_image6);

			viewHolder.lineLayView_array = new LinearLayout[array_size];
			// Slots 0 and 1 both resolve to ques_view2, so any visibility change on slot 1 also
			// changes slot 0's entry.
			viewHolder.lineLayView_array[0] = (LinearLayout) convertView.findViewById(R.id.ques_view2);			// 无具体含义
			viewHolder.lineLayView_array[1] = (LinearLayout) convertView.findViewById(R.id.ques_view2);
			viewHolder.lineLayView_array[2] = (LinearLayout) convertView.findViewById(R.id.ques_view3);
			viewHolder.lineLayView_array[3] = (LinearLayout) convertView.findViewById(R.id.ques_view4);
			viewHolder.lineLayView_array[4] = (LinearLayout) convertView.findViewById(R.id.ques_view5);
			viewHolder.lineLayView_array[5] = (LinearLayout) convertView.findViewById(R.id.ques_view6);
			viewHolder.lineLayView_array[6] = (LinearLayout) convertView.findViewById(R.id.btn_func_read);
			
			viewHolder.arrow_array = new ImageView[array_size];
			viewHolder.arrow_array[0] = (ImageView) convertView.findViewById(R.id.btn_ques1);			// 无具体含义
			viewHolder.arrow_array[1] = (ImageView) convertView.findViewById(R.id.txtAnsInfo1);
			viewHolder.arrow_array[2] = (ImageView) convertView.findViewById(R.id.txtAnsInfo2);
			viewHolder.arrow_array[3] = (ImageView) convertView.findViewById(R.id.txtAnsInfo3);
			viewHolder.arrow_array[4] = (ImageView) convertView.findViewById(R.id.txtAnsInfo4);
			viewHolder.arrow_array[5] = (ImageView) convertView.findViewById(R.id.txtAnsInfo5);
			viewHolder.arrow_array[6] = (ImageView) convertView.findViewById(R.id.txtAnsInfo6);
			
			// Must run after arrow_array is filled, because it sets a bitmap on all seven entries.
			setArrowImage(viewHolder);

			// Slot 0 is left null in this array and in txtBtnAnswer_array, so every loop over them
			// starts at 1.
			viewHolder.txtAnswerInfo_array = new TextView[array_size];
			viewHolder.txtAnswerInfo_array[1] = (TextView) convertView.findViewById(R.id.btn_ques2);
			viewHolder.txtAnswerInfo_array[1].setOnClickListener(new MybtnFuncClicker(viewHolder, R.id.btn_ques2, 1, position));
			
			viewHolder.txtAnswerInfo_array[2] = (TextView) convertView.findViewById(R.id.btn_ques3);
			viewHolder.txtAnswerInfo_array[2].setOnClickListener(new MybtnFuncClicker(viewHolder, R.id.btn_ques3, 1, position));
			
			viewHolder.txtAnswerInfo_array[3] = (TextView) convertView.findViewById(R.id.btn_ques4);
			viewHolder.txtAnswerInfo_array[3].setOnClickListener(new MybtnFuncClicker(viewHolder, R.id.btn_ques4, 1, position));
			
			viewHolder.txtAnswerInfo_array[4] = (TextView) convertView.findViewById(R.id.btn_ques5);
			viewHolder.txtAnswerInfo_array[4].setOnClickListener(new MybtnFuncClicker(viewHolder, R.id.btn_ques5, 1, position));
			
			viewHolder.txtAnswerInfo_array[5] = (TextView) convertView.findViewById(R.id.btn_ques6);
			viewHolder.txtAnswerInfo_array[5].setOnClickListener(new MybtnFuncClicker(viewHolder, R.id.btn_ques6, 1, position));
			
			viewHolder.txtAnswerInfo_array[6] = (TextView) convertView.findViewById(R.id.btn_func_collect);
			viewHolder.txtAnswerInfo_array[6].setOnClickListener(new MybtnFuncClicker(viewHolder, R.id.btn_func_collect, 1, position));

			// The touch listener is added to views that already have a click listener. Their ids
			// (btn_ques2 to btn_ques6 and btn_func_collect) have no case in btnFuncEvent.
			for(int iLoop=1; iLoop<=6; iLoop++){
				viewHolder.txtAnswerInfo_array[iLoop].setOnTouchListener(ansTextUrlOnClick);
			}

			viewHolder.txtBtnAnswer_array = new Button[array_size];
			viewHolder.txtBtnAnswer_array[1] = (Button) convertView.findViewById(R.id.txt_ques2);
			viewHolder.txtBtnAnswer_array[1].setOnClickListener(new MybtnFuncClicker(viewHolder, R.id.txt_ques2, 1, position));
			
			viewHolder.txtBtnAnswer_array[2] = (Button) convertView.findViewById(R.id.txt_ques3);
			viewHolder.txtBtnAnswer_array[2].setOnClickListener(new MybtnFuncClicker(viewHolder, R.id.txt_ques3, 1, position));
			viewHolder.txtBtnAnswer_array[3] = (Button) convertView.findViewById(R.id.txt_ques4);
			viewHolder.txtBtnAnswer_array[3].setOnClickListener(new MybtnFuncClicker(viewHolder, R.id.txt_ques4, 1, position));
			viewHolder.txtBtnAnswer_array[4] = (Button) convertView.findViewById(R.id.txt_ques5);
			viewHolder.txtBtnAnswer_array[4].setOnClickListener(new MybtnFuncClicker(viewHolder, R.id.txt_ques5, 1, position));
			viewHolder.txtBtnAnswer_array[5] = (Button) convertView.findViewById(R.id.txt_ques6);
			viewHolder.txtBtnAnswer_array[5].setOnClickListener(new MybtnFuncClicker(viewHolder, R.id.txt_ques6, 1, position));
			viewHolder.txtBtnAnswer_array[6] = (Button) convertView.findViewById(R.id.datepicker);
			viewHolder.txtBtnAnswer_array[6].setOnClickListener(new MybtnFuncClicker(viewHolder, R.id.datepicker, 1, position));

			//standlone array
			viewHolder.btnSetReadView.setOnClickListener(new MybtnFuncClicker(viewHolder, R.id.year, 1, position));
			
			viewHolder.btnCollectView.setOnClickListener(new MybtnFuncClicker(viewHolder, R.id.month, 1, position));
			
			//添加批注功能
			viewHolder.btnBeizhu_dis = (Button) convertView.findViewById(R.id.menu_beizhu_submit);
			viewHolder.btnBeizhu_submit = (Button) convertView.findViewById(R.id.txtFillContent);
			viewHolder.edtBeizhu = (EditText) convertView.findViewById(R.id.txtExamTitle);
			
			viewHolder.btnBeizhu_dis.setOnClickListener(new MybtnFuncClicker(viewHolder, R.id.menu_beizhu_submit, 1, position));
			viewHolder.btnBeizhu_submit.setOnClickListener(new MybtnFuncClicker(viewHolder, R.id.txtFillContent, 1, position));
							
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
			
		}

		// Set on every bind, because every listener created at inflation time reads it when
		// clicked.
		viewHolder.curr_master_index = position;
		
		ChoiceExamInfo questin_master = m_QListData_Master.get(position);
		setTitleText(viewHolder.titleText,position);
		// A new listener is attached on every bind. It only finishes the activity.
		viewHolder.btnBack.setOnClickListener(new QuestionItem_ViewFlow_ClickListen(R.id.activity_back, position));
		
		
		
		String strExamTitle = "";
		// Mode 40 leaves out the app name. For a year string Y and question number 3, it gives
		// "Y_第3题" instead of "<app name>_Y_第3题".
		if(40 == mTestModeParInfo.getTestMode()){ 
			strExamTitle = String.valueOf(questin_master.getYear()) + "_" + "第" + questin_master.getBianhao() + "题";
		}else{
			strExamTitle = String.valueOf(mAppName) + "_" + questin_master.getYear() + "_" + "第" + questin_master.getBianhao() + "题";
		}

		viewHolder.examTitle.setText(strExamTitle);
		
		if (26 == mTestModeParInfo.getTestMode()) {
			viewHolder.examTitle.setVisibility(View.GONE);
		}
		
		if(questin_master.getRead_Flag() == 1){
			setReadBtnText(viewHolder.btnSetReadView, 1);
		}else{
			setReadBtnText(viewHolder.btnSetReadView, 0);
		}
		// In mode 6 the button always offers removal, whatever the item's collect flag. In other
		// modes it follows the flag.
		if(6 == mTestModeParInfo.getTestMode() || questin_master.getIsCollect_flag() == 1){
			viewHolder.btnCollectView.setText("取消收藏");
		} else {
			viewHolder.btnCollectView.setText("添加收藏");
		}

		// A reused view may still show answers expanded on an earlier page, so every answer panel
		// is hidden first.
		for (int i = 1; i < array_size; i++) {
			viewHolder.lineLayView_array[i].setVisibility(View.GONE);
			viewHolder.txtAnswerInfo_array[i].setVisibility(View.GONE);
		}

		// The children are reloaded for this master, and their count decides which slot containers
		// appear.
		probQListData_Child = proService.getQuestions_Child(false, questin_master.getId(), questin_master.getYear());
		int iChildCount = 0;
		if (probQListData_Child == null) {
			iChildCount = 0;
		} else {
			iChildCount = probQListData_Child.size();
		}

		// All seven slots are marked collapsed and their arrows rotated back. Child text and
		// images are hidden, while slot 0 is refilled by setExamInfo below.
		for (int iPos = 0; iPos < array_size; iPos++) {
			isArrowClick[iPos] = true;
			showAnticlockwise(viewHolder.arrow_array[iPos]);
			if (iPos > 0) {
				viewHolder.lineLayView_array[iPos].setVisibility(View.GONE);
				viewHolder.txtView_array[iPos].setVisibility(View.GONE);
				
				viewHolder.questionImg_array[iPos].setVisibility(View.GONE);
				viewHolder.answerImg_array[iPos].setVisibility(View.GONE);
			}

			// Slot 0 is always visible. With 3 children, slots 0 to 3 are shown and slots 4 to 6
			// are hidden.
			if (iPos <= iChildCount) {
				viewHolder.relLayView_array[iPos].setVisibility(View.VISIBLE);
			} else {
				viewHolder.relLayView_array[iPos].setVisibility(View.GONE);
			}
		}

		setExamInfo(viewHolder, questin_master, 0);

		return convertView;
	}
	
	/**
	 * @param viewHolderData
	 * @param questin_info
	 * @param iViewPos
	 */
	private void setExamInfo(ViewHolder viewHolderData, ChoiceExamInfo questin_info, int iViewPos) {
		
		// Fills one slot from the given info: the header label, the decrypted question text, and
		// an async image when the info has an image. It also closes the note editor. getView calls
		// it for slot 0, and setExamText_Children calls it for slots 1 to 6.
		if (mCache == null) {
			mCache = ACache.get(mCont);
		}
		
		int currType = mCache.getCurrExamDBPos();
		if(desptCrt == null){
			desptCrt = new EptData(currType);
		}
		
		// Slot 0 gets a question-info header and records the parent number. Child slots get a
		// question header, with the score appended when it is positive.
		if(iViewPos == 0){
			String strExamTitle = "【题目信息】 "; 
			if(questin_info.getScore() > 0){
				strExamTitle += "  " + String.valueOf(questin_info.getScore()) + "  分";
			}
			viewHolderData.btnFuncArray[0].setText(strExamTitle);
			
			m_curr_parent_bianhao = questin_info.getBianhao();
		} else {
			// Clamps any slot index above 6 to 6, so the array writes below stay in range.
			if(iViewPos >= array_size){
				iViewPos = array_size - 1;
			}
			String strExamTitle = "问题 "; 
			if(questin_info.getScore() > 0){
				strExamTitle += "  " + String.valueOf(questin_info.getScore()) + "  分";
			}
			viewHolderData.btnFuncArray[iViewPos].setText(strExamTitle);
		}
		
		// Tracks whether ExamInfo produced text. The ExamInfo2 fallback is tried only inside the
		// image branch.
		boolean examInfoText_isSet = false;
		try {
			
			// If decryption throws or gives empty text, the TextView keeps whatever text it held
			// from an earlier bind.
			if(StringUtil.isNotEmpty(questin_info.getExamInfo())){
				String strExam = desptCrt.decrypt3(questin_info.getExamInfo()).trim();
				if(StringUtil.isNotEmpty(strExam)){
					viewHolderData.txtView_array[iViewPos].setText(strExam);
					examInfoText_isSet = true;
				}
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}	

		// The image is hidden only when there is no file name and the blob flag is not 1.
		// Otherwise the image branch runs.
		if (!StringUtil.isNotEmpty(questin_info.getImgFileName())
				&& 1 != questin_info.getIsBlobFlag()) {
			viewHolderData.questionImg_array[iViewPos].setVisibility(View.GONE);
		} else { 
			// currExamInfo is the same object as questin_info, so the two setters below change the
			// stored list item. A master keeps its own number and gets slot 0, while a child takes
			// its parent's number.
			ChoiceExamInfo currExamInfo = questin_info;

			String strYear = questin_info.getYear();
			int typeExam = questin_info.getTypeExam();
			String strFileName = questin_info.getImgFileName();

			currExamInfo.setBianhao(m_curr_parent_bianhao);
			currExamInfo.setBianhao2(iViewPos);

			// The image is requested only when the year string contains 上 or 下. Otherwise the
			// ImageView's visibility is left as it was.
			if (strYear.contains("上") || strYear.contains("下")) {
				// 异步方式获取图片
				m_bitWorkerTask = new 
						 BitmapWorkerTask(
								mCont, viewHolderData.questionImg_array[iViewPos], strFileName, typeExam, 
								1002, currExamInfo);
				m_bitWorkerTask.execute("");
			}

			// When ExamInfo gave no text, the decrypted ExamInfo2 is used instead.
			if(!examInfoText_isSet) {
				if(StringUtil.isNotEmpty(questin_info.getExamInfo2())){
					
					String strExam = desptCrt.decrypt3(questin_info.getExamInfo2()).trim(); 
					
					if(StringUtil.isNotEmpty(strExam)){

						viewHolderData.txtView_array[iViewPos].setText(strExam.trim());
					}
				}
			}
			
			// In the image branch, the text view is made visible even if neither text field
			// produced anything.
			viewHolderData.txtView_array[iViewPos].setVisibility(View.VISIBLE);
		}

		// Passing false always hides the note editor and its submit button when a slot is
		// refilled.
		display_beizhu(viewHolderData, questin_info, false);
	}
	
	/**
	 * With isShowSwitch false, the editor is simply hidden. With true, the editor is toggled, and
	 * when opened it is prefilled with the saved note. An empty saved note leaves the editor text
	 * unchanged.
	 */
	private void display_beizhu(ViewHolder m_viewHolder, ChoiceExamInfo questin_info, boolean isShowSwitch){
		if(isShowSwitch){
			if(m_viewHolder.edtBeizhu.getVisibility() != View.VISIBLE){
				m_viewHolder.edtBeizhu.setVisibility(View.VISIBLE);
				m_viewHolder.btnBeizhu_submit.setVisibility(View.VISIBLE);
				String myBeizhu = questin_info.getMyBeizhuInfo();
				if(StringUtil.isNotEmpty(myBeizhu)){
					m_viewHolder.edtBeizhu.setText(myBeizhu);
				}
			}else{
				m_viewHolder.edtBeizhu.setVisibility(View.GONE);
				m_viewHolder.btnBeizhu_submit.setVisibility(View.GONE);
			}			
		}else{
			m_viewHolder.edtBeizhu.setVisibility(View.GONE);
			m_viewHolder.btnBeizhu_submit.setVisibility(View.GONE);
		}
	}
	
	/**
	 * iViewPos is the slot and iCurrPos is the master position. imgType 2 shows the question
	 * image, and any other value shows the answer image. Child infos come from the adapter-wide
	 * child list, and nothing happens when getCurrentExamInfo returns null.
	 */
	public void imageFuncEvent(int iViewPos, int iCurrPos, int imgType) { 
		
		ChoiceExamInfo examInfo = getCurrentExamInfo(iCurrPos, iViewPos);
		
		if (null != examInfo) {
			examInfo.setInfo_type(1002);
			if(2 == imgType){
				ToolUtils.pub_showImageView_Effect("",
					mCont, examInfo, examInfo.getImgFileName());
			} else {
				ToolUtils.pub_showImageView_Effect("",
						mCont, examInfo, examInfo.getImgAnswerFileName());
			}
		}
	}

	/**
	 * Toggles the read flag: it is persisted first, then stored in memory, then shown on the
	 * label. Any flag other than 0 is treated as read and reset to 0. Integer.valueOf throws
	 * NumberFormatException if getType is not numeric.
	 */
	private void btnSetReadFlag(ViewHolder viewHolderData, int iCurrPos) {

		ChoiceExamInfo choiceExam_ansInfo = m_QListData_Master.get(iCurrPos);
		int exam_id = choiceExam_ansInfo.getId();
		int readFlag = choiceExam_ansInfo.getRead_Flag();
		int type3ID = Integer.valueOf(choiceExam_ansInfo.getType());
		/* 0为未读 1为已读 */
		if (readFlag == 0) {
			proService.setEQ_ReadFlag(exam_id, 1,type3ID); //更新状态为已读
			WarnUtils.toast(mCont, "标记该题已读成功");
			choiceExam_ansInfo.setRead_Flag(1);
			setReadBtnText(viewHolderData.btnSetReadView, 1);
		} else {
			proService.setEQ_ReadFlag(exam_id, 0,type3ID);  //更新状态为未读
			WarnUtils.toast(mCont, "该题已初始化为未读");
			choiceExam_ansInfo.setRead_Flag(0);
			setReadBtnText(viewHolderData.btnSetReadView, 0);
		}

	}

	/**
	 * Same toggle pattern for the collect flag. Any nonzero flag counts as collected and is
	 * cleared.
	 */
	private void btnFuncOnClick_Collect(ViewHolder viewHolderData, int iCurrPos){
		ChoiceExamInfo choiceExam_ansInfo = m_QListData_Master.get(iCurrPos);
		int exam_id = choiceExam_ansInfo.getId();
		int collectFlag = choiceExam_ansInfo.getIsCollect_flag();

		if (collectFlag == 0) {
			proService.setIsCollect(exam_id,1);
			choiceExam_ansInfo.setIsCollect_flag(1);
			WarnUtils.toast(mCont, "已添加到我的收藏题库");
			viewHolderData.btnCollectView.setText("取消收藏");
		} else {
			proService.setIsCollect(exam_id,0);
			choiceExam_ansInfo.setIsCollect_flag(0);
			viewHolderData.btnCollectView.setText("添加收藏");
			WarnUtils.toast(mCont, "已取消该题收藏");
		}

	}
	
	/**
	 * ques_view1 and ques_funbtn1 to ques_funbtn6 expand slots 0 to 6. txt_ques2 to txt_ques6 and
	 * datepicker show the answers for slots 1 to 6. year and month toggle read and collect, and
	 * the note buttons open or submit the editor. Other ids do nothing.
	 */
	private void btnFuncEvent(ViewHolder viewHolderData, int viewid) {

		switch (viewid) {
		case R.id.menu_beizhu_submit:
			ChoiceExamInfo choiceExam_ansInfo = m_QListData_Master
					.get(viewHolderData.curr_master_index);
			display_beizhu(viewHolderData, choiceExam_ansInfo, true);
			break;
		case R.id.txtFillContent:
			submit_beizhu(viewHolderData);
			break;
		case R.id.ques_view1:
			btnFuncOnClickM(viewHolderData, 0);
			break;
		case R.id.ques_funbtn1:
			btnFuncOnClickM(viewHolderData, 1);
			break;
		case R.id.txt_ques2:
			btnFuncOnClick_showAns(viewHolderData, 1);
			break;
		case R.id.ques_funbtn2:
			btnFuncOnClickM(viewHolderData, 2);
			break;
		case R.id.txt_ques3:
			btnFuncOnClick_showAns(viewHolderData, 2);
			break;
		case R.id.ques_funbtn3:
			btnFuncOnClickM(viewHolderData, 3);
			break;
		case R.id.txt_ques4:
			btnFuncOnClick_showAns(viewHolderData, 3);
			break;
		case R.id.ques_funbtn4:
			btnFuncOnClickM(viewHolderData, 4);
			break;
		case R.id.txt_ques5:
			btnFuncOnClick_showAns(viewHolderData, 4);
			break;
		case R.id.ques_funbtn5:
			btnFuncOnClickM(viewHolderData, 5);
			break;
		case R.id.txt_ques6:
			btnFuncOnClick_showAns(viewHolderData, 5);
			break;
		case R.id.ques_funbtn6:
			btnFuncOnClickM(viewHolderData, 6);
			break;
		case R.id.datepicker:
			btnFuncOnClick_showAns(viewHolderData, 6);
			break;
		case R.id.year:
			btnSetReadFlag(viewHolderData,viewHolderData.curr_master_index);
			break;
		case R.id.month:
			btnFuncOnClick_Collect(viewHolderData, viewHolderData.curr_master_index);
			break;
		default:
			break;
		}

	}
	
	/**
	 * Non-empty text is saved, and memory is updated only when updateExamBeizhu returns 1. Empty
	 * text does not clear the note directly: it saves the position and asks for confirmation.
	 */
	private void submit_beizhu(ViewHolder m_viewHolder) {
		
		String myBeizhu = m_viewHolder.edtBeizhu.getText().toString();
		ChoiceExamInfo examInfoTmp = m_QListData_Master.get(m_viewHolder.curr_master_index);
		
		if(StringUtil.isNotEmpty(myBeizhu)){
			if(proService.updateExamBeizhu(examInfoTmp.getId(), myBeizhu, 1002) == 1){
				WarnUtils.toast(mCont, "您的批注提交成功！");
				examInfoTmp.setMyBeizhuInfo(myBeizhu);
			}
		} else {
			m_currPos = m_viewHolder.curr_master_index;
			showDiag_MyBeizhu("批注信息为空，提交后将清除该题的批注，您确认清除该题批注嘛");
		}
		
	}
	
	/**
	 * Both dialog buttons share one listener, which tells them apart by view id.
	 */
	private void showDiag_MyBeizhu(String strHint){
		diaNiftyBuilder = NiftyDialogBuilder.getInstance(mCont);
		Effectstype effect = Effectstype.Slidetop;
		diaNiftyBuilder.withTitle("我的批注").withDividerColor("#11000000")
				.withMessage(strHint).withMessageColor("#575757")
				.isCancelableOnTouchOutside(false).withDuration(500)
				.withEffect(effect).withButton1Text("确认，清除批注")
				.setButton2Click(clear_pizhu_listener_nifty).withButton2Text("放弃修改批注").withButton1Color("#ffffff")
				.setButton1Click(clear_pizhu_listener_nifty).show();
	}

	/**
	 * Only the button whose id is R.id.main clears the note, using the position saved in
	 * m_currPos. Every button closes the dialog, frees its context and drops the builder.
	 */
	private View.OnClickListener clear_pizhu_listener_nifty = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.main:
				ChoiceExamInfo examInfoTmp = m_QListData_Master.get(m_currPos);
				if(proService.updateExamBeizhu(examInfoTmp.getId(), "", 1002) == 1){
					WarnUtils.toast(mCont, "您的批注清除成功！");
					examInfoTmp.setMyBeizhuInfo("");
				}
				break;
			}

			diaNiftyBuilder.dismiss();
			diaNiftyBuilder.freeOldContext();
			diaNiftyBuilder = null;
		}
	};
	
	/**
	 * The message is first built from Globe defaults and then rebuilt with the cached contact
	 * values. A missing or blank cache entry falls back to the matching Globe value.
	 */
	@SuppressWarnings("unused")
	void getCustInfo(){
		m_reg_foranswer = "亲，您还没注册，注册用户享受全量题目练习、答案解析、考试专区等VIP功能。\n\n如需注册，请您微信或电话联系"
		           + Globe.customSupTelnum 
		           + "，或群主QQ：" + Globe.customSupQQnum 
		           + " 进行注册，以享受优质的VIP服务，谢谢。";
		
		if(mCache == null){
			mCache = ACache.get(mCont);
		}
		
		String strInfo = mCache.getAsString("CACHE_KEY_customSupQQnum");
		if(strInfo == null || strInfo.trim().equals("")){
			m_CustQQ = Globe.customSupQQnum;
		}else{
			m_CustQQ = strInfo;
		}
		
		strInfo = mCache.getAsString("CACHE_KEY_customSupTelnum");
		if(strInfo == null || strInfo.trim().equals("")){
			m_CustPhone = Globe.customSupTelnum;
		}else{
			m_CustPhone = strInfo;
		}
		
		m_reg_foranswer = "亲，您还没注册，注册用户享受全量题目练习、答案解析、考试专区等VIP功能。\n\n如需注册，请您微信或电话联系"
		           + m_CustPhone
		           + "，或群主QQ：" + m_CustQQ
		           + " 进行注册，以享受优质的VIP服务，谢谢。";
	}

	/**
	 * bianhao2 is the child slot, from 1 to 6. The registration info is shown only when both
	 * permission checks fail. Otherwise the answer is shown if the child exists in the
	 * adapter-wide list, and a usage counter is incremented first.
	 */
	private void btnFuncOnClick_showAns(ViewHolder viewHolderData, int bianhao2) {

		// 查看答案时要分配不同的权限
		int iCurrPos = viewHolderData.curr_master_index;
		ChoiceExamInfo quesMaster = m_QListData_Master.get(iCurrPos);
		
		if(bianhao2 != 0) {
			if (userCtrlService == null) {
				userCtrlService = new UserCtrlService(mCont);
			}
			if (!userCtrlService.CheckQAAnsShowFlag() && !userCtrlService.CheckUserAnsInfoCliPrivate(quesMaster.getYear(), 0)) {
				userCtrlService.showRegStepsInfo(viewHolderData.examTitle, mCont.getParent(), m_reg_foranswer, true);
			}else{
				if(probQListData_Child != null && bianhao2 -1 < probQListData_Child.size()){
					ChoiceExamInfo questinInfo = getChildInfoByPos(bianhao2);
					proService.UpdateTestCnt(TestRecordInfo.COLLECT_TBL_QUESTION, 1, 1);
					showAnsInfoDiag(viewHolderData,questinInfo,bianhao2);
				}
			}
		}
		
	}
	
	/**
	 * Toggles an answer panel, and the button label holds the state. A label containing 隐藏 means
	 * the answer is showing, so it is hidden again. Otherwise the decrypted answer, any analysis
	 * and any answer image are shown.
	 */
	private void showAnsInfoDiag(ViewHolder viewHolderData,
			ChoiceExamInfo questinInfo, int bianhao2) {
		// 再次点击隐藏当前题目对应的答案
		int view_idx = bianhao2;

		if (viewHolderData.txtBtnAnswer_array[view_idx].getText().toString()
				.contains("隐藏")) {
			viewHolderData.txtBtnAnswer_array[view_idx].setText("查看答案");
			viewHolderData.txtAnswerInfo_array[view_idx].setVisibility(View.GONE);
			viewHolderData.answerImg_array[bianhao2].setVisibility(View.GONE);
			return;
		}
		
		// userCtrlService is non-null here because the only caller creates it before calling this
		// method.
		if(proService.isBlackUser()){
			userCtrlService.showRegStepsInfo(viewHolderData.examTitle, mCont.getParent(), "", false);
			return;
		}
		
		if (mCache == null) {
			mCache = ACache.get(mCont);
		}
		
		int currType = mCache.getCurrExamDBPos();
		if(desptCrt == null){
			desptCrt = new EptData(currType);
		}
		
		String strExam = "参考答案：\n "
				+ desptCrt.decrypt3(questinInfo.getAnswer()) + "\n";
		
		String ansInfo = questinInfo.getAnswer_info();
		// The analysis section is added only when the raw field is non-null and is neither "" nor
		// "null". If it decrypts to empty text, a default discussion prompt is shown instead.
		if (ansInfo != null && !ansInfo.equals("") && !ansInfo.equals("null")) {
			ansInfo = desptCrt.decrypt3(ansInfo);
			if(!ansInfo.equals("") && !ansInfo.equals("null")){
				strExam += "\n题目解析：\n" + ansInfo.trim();
			} else {
				strExam += "\n题目解析：\n" + "欢迎您点击APP首页QQ群进行讨论，O(∩_∩)O~";
			}
		}
		
		SpannableString strMessage = new SpannableString(strExam);
		int starPos = strExam.indexOf("http");
		if(starPos >= 0){
			// The span stops one character before the end. For a 50-character text with "http" at
			// 30, it covers indices 30 to 48.
			int endPos = strExam.length();
			strMessage.setSpan(new URLSpan("解析URL"), starPos, endPos-1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}

		viewHolderData.txtBtnAnswer_array[view_idx].setText("隐藏答案");
		viewHolderData.txtAnswerInfo_array[view_idx].setText(strMessage);
		viewHolderData.txtAnswerInfo_array[view_idx].setVisibility(View.VISIBLE);
		
		/***answer image***/
		if(StringUtil.isNotEmpty(questinInfo.getImgAnswerFileName())){
			// 异步方式获取图片
			questinInfo.setBianhao(m_curr_parent_bianhao);
			// The parent number is stamped on the child before loading, and this task replaces any
			// earlier reference in m_bitWorkerTask.
			m_bitWorkerTask = 
					new BitmapWorkerTask(mCont,
							viewHolderData.answerImg_array[bianhao2],
							questinInfo.getImgAnswerFileName(),
							questinInfo.getTypeExam(),
							1002,
							questinInfo);			
			m_bitWorkerTask.execute("");
		} else {
			viewHolderData.answerImg_array[bianhao2].setVisibility(View.GONE);
		}
	}

	/**
	 * Slots are 1-based and the list is 0-based, so slot 3 reads index 2. Callers check the bound
	 * before calling.
	 */
	private ChoiceExamInfo getChildInfoByPos(int iBinahao2) {

		if(probQListData_Child == null){
			return null;
		}
		ChoiceExamInfo examChildInfo = probQListData_Child.get(iBinahao2-1);
		return examChildInfo;
	}

	/**
	 * Fills the child slot and then forces its container and inner layout visible, so the slot
	 * shows even if getView hid it.
	 */
	private void setExamText_Children(ViewHolder viewHolderData, int bianhao2, ChoiceExamInfo examChildInfo) {

		setExamInfo(viewHolderData, examChildInfo, bianhao2);

		viewHolderData.relLayView_array[bianhao2].setVisibility(View.VISIBLE); // 这里不用setVisibility(View.GONE)
		viewHolderData.lineLayView_array[bianhao2].setVisibility(View.VISIBLE);
	}

	/**
	 * Toggles one slot using the shared isArrowClick flag. Expanding slot 0 refills the master.
	 * Expanding a child reloads the children and returns with no change if that child does not
	 * exist. Collapsing hides the slot's text and both images, and for children also the inner
	 * layout.
	 */
	private void btnFuncOnClickM(ViewHolder viewHolderData, int iPos) {

		if (iPos < isArrowClick.length) {
			int iCurrPos = viewHolderData.curr_master_index;
			ChoiceExamInfo questinInfo = m_QListData_Master.get(iCurrPos);

			if (isArrowClick[iPos]) {
				
				if( iPos == 0) {
					setExamInfo(viewHolderData, questinInfo, iPos);
				}
				else {
					probQListData_Child = proService.getQuestions_Child(false,
							questinInfo.getId(), questinInfo.getYear());
					m_curr_parent_bianhao = questinInfo.getBianhao();
					if (probQListData_Child != null && iPos - 1 < probQListData_Child.size()) {
						questinInfo = getChildInfoByPos(iPos);
						setExamText_Children(viewHolderData, iPos, questinInfo);
					} else {
						return;
					}
				}
				
				isArrowClick[iPos] = false;
				showClockwise(viewHolderData.arrow_array[iPos]);
				// For blob questions the image is shown, and the text only when ExamInfo2 is
				// non-empty. Other questions show the text and hide the image.
				if(questinInfo.getIsBlobFlag() == 1){
					
					viewHolderData.questionImg_array[iPos].setVisibility(View.VISIBLE);
					if(questinInfo.getExamInfo2() != null && !questinInfo.getExamInfo2().equals("")){
						viewHolderData.txtView_array[iPos].setVisibility(View.VISIBLE);
					}else{
						viewHolderData.txtView_array[iPos].setVisibility(View.GONE);
					}
				} else {
					viewHolderData.txtView_array[iPos].setVisibility(View.VISIBLE);
					viewHolderData.questionImg_array[iPos].setVisibility(View.GONE);
				}
			} else {
				isArrowClick[iPos] = true;
				showAnticlockwise(viewHolderData.arrow_array[iPos]);
				viewHolderData.txtView_array[iPos].setVisibility(View.GONE);
				viewHolderData.questionImg_array[iPos].setVisibility(View.GONE);
				viewHolderData.answerImg_array[iPos].setVisibility(View.GONE);
				if (iPos > 0)
					viewHolderData.lineLayView_array[iPos].setVisibility(View.GONE);
			}
		}

	}

	/**
	 * All seven arrows get the same bitmap from the shared BitmapCache.
	 */
	private void setArrowImage(ViewHolder viewHolder) {
		BitmapCache bitmapCache = BitmapCache.getInstance();
		for(int i=0;i<array_size;i++){
			viewHolder.arrow_array[i].setImageBitmap(bitmapCache.getBitmap(R.drawable.arrow_new, mCont));
		}
	}

	/**
	 * setFillAfter keeps the arrow at its rotated end position after the animation finishes.
	 */
	private void showClockwise(ImageView arrowView) {
		Animation operatingAnim = AnimationUtils.loadAnimation(mCont, R.anim.arrow_shun);
		LinearInterpolator lin = new LinearInterpolator();
		operatingAnim.setInterpolator(lin);
		operatingAnim.setFillAfter(true);
		if (operatingAnim != null) {
			arrowView.startAnimation(operatingAnim);
		}
	}

	/**
	 * Reverse rotation with the same settings, used when a slot collapses or is reset on bind.
	 */
	private void showAnticlockwise(ImageView arrowView) {
		Animation operatingAnim = AnimationUtils.loadAnimation(mCont, R.anim.arrow_ni);
		LinearInterpolator lin = new LinearInterpolator();
		operatingAnim.setInterpolator(lin);
		operatingAnim.setFillAfter(true);
		if (operatingAnim != null) {
			arrowView.startAnimation(operatingAnim);
		}
	}
	
	/**
	 * Only R.id.activity_back is handled, and it finishes the activity. The stored position is not
	 * read.
	 */
	private class QuestionItem_ViewFlow_ClickListen implements
			View.OnClickListener {
		private int mID;
		private int mPos;

		public QuestionItem_ViewFlow_ClickListen(int id, int position) {
			mID = id;
			mPos = position;
		}

		@Override
		public void onClick(View v) {
			switch (mID) {
			case R.id.activity_back:
				mCont.finish();
				break;
			default:
				break;

			}
		}
	}

	/**
	 * View type 1 sends a view id to btnFuncEvent. Types 2 and 3 send a slot index to
	 * imageFuncEvent. Handlers read viewHoldTmp.curr_master_index at click time, not the
	 * iRecordPos captured when the listener was built.
	 */
	private class MybtnFuncClicker implements View.OnClickListener,
			View.OnLongClickListener {
		private int btn_id = 0;
		private int view_type;
		int iRecordPos;
		ViewHolder viewHoldTmp; // 暂不做其他应用，只在此方法中使用即时生效。

		public MybtnFuncClicker(ViewHolder viewHolderData, int viewID,
				int viewType, int iCurrPos) {

			btn_id = viewID;
			view_type = viewType;
			viewHoldTmp = viewHolderData;
			iRecordPos = viewHolderData.curr_master_index;
		}

		@Override
		public void onClick(View v) {
			// The permission check runs on every click. Each failing check starts another timer
			// chain, so repeated clicks bring the counter to 6 and 9 sooner.
			checkFormPri();
			if(1 == view_type){
			   btnFuncEvent(viewHoldTmp, btn_id);
			}else{
			   imageFuncEvent(btn_id, viewHoldTmp.curr_master_index, view_type);
			}
		}
		
		@Override
		public boolean onLongClick(View v) {
		
			// Returning false leaves the long press unconsumed, so the framework may also deliver
			// a click when the finger lifts.
			imageFuncEvent(btn_id, viewHoldTmp.curr_master_index,view_type);
			return false;
		}

	}

	/**
	 * Returns the master for slot 0, or the child for slot N from the adapter-wide list. It
	 * returns null when the position or slot is out of range. For example, with 2 children, slot 3
	 * gives null.
	 */
	private ChoiceExamInfo getCurrentExamInfo(int iPosition, int iViewPos) {

		ChoiceExamInfo info = null;
		if (iPosition < m_QListData_Master.size()) {

			ChoiceExamInfo examInfo_Out = m_QListData_Master.get(iPosition);

			if (iViewPos == 0) {
				info = examInfo_Out;
			} else {
				if(probQListData_Child != null){
					if (iViewPos <= probQListData_Child.size()) {
						info = probQListData_Child.get(iViewPos - 1);
					}
				}
			}
		}
		return info;
	}

	/**
	 * Clears the title and adds mode-specific prefix pieces, then appends a counter. Position 4 of
	 * 20 gives ":5/20". Modes not listed get only the counter.
	 */
	private void setTitleText(BabushkaText titleText, int position) {
		titleText.reset();

		if(1 == mTestModeParInfo.getTestMode()){		
			titleText.addPiece(new BabushkaText.Piece.Builder(mCont.getResources().getString(R.string.exam_mode_daytest))
			.textColor(mCont.getResources().getColor(R.color.titleColor_main)).build());
		}else if(2 == mTestModeParInfo.getTestMode()) {
			titleText.addPiece(new BabushkaText.Piece.Builder(mTestModeParInfo.getProbType_str())
			.textColor(mCont.getResources().getColor(R.color.titleColor_main)).build());
		} else if(7 == mTestModeParInfo.getTestMode() || 40 == mTestModeParInfo.getTestMode() || 26 == mTestModeParInfo.getTestMode()){		
			titleText.addPiece(new BabushkaText.Piece.Builder("案例分析_")
			.textColor(mCont.getResources().getColor(R.color.titleColor_first)).build());
			titleText.addPiece(new BabushkaText.Piece.Builder(mTestModeParInfo.getStrSimuYear())
			.textColor(mCont.getResources().getColor(R.color.titleColor_first)).build());
		} else if(6 == mTestModeParInfo.getTestMode()){		
			titleText.addPiece(new BabushkaText.Piece.Builder(mCont.getResources().getString(R.string.exam_mode_collect)+"_")
			.textColor(mCont.getResources().getColor(R.color.titleColor_first)).build());
			titleText.addPiece(new BabushkaText.Piece.Builder(mTestModeParInfo.getProbType_str())
			.textColor(mCont.getResources().getColor(R.color.titleColor_main)).build());
		} else if(9 == mTestModeParInfo.getTestMode()){		
			titleText.addPiece(new BabushkaText.Piece.Builder(mCont.getResources().getString(R.string.exam_mode_read)+"_")
			.textColor(mCont.getResources().getColor(R.color.titleColor_first)).build());
			titleText.addPiece(new BabushkaText.Piece.Builder(mTestModeParInfo.getProbType_str())
			.textColor(mCont.getResources().getColor(R.color.titleColor_main)).build());
		} else if(8 == mTestModeParInfo.getTestMode()){		
			titleText.addPiece(new BabushkaText.Piece.Builder(mCont.getResources().getString(R.string.exam_subj_calcu)+"_")
			.textColor(mCont.getResources().getColor(R.color.titleColor_first)).build());
			titleText.addPiece(new BabushkaText.Piece.Builder(mTestModeParInfo.getProbType_str())
			.textColor(mCont.getResources().getColor(R.color.titleColor_main)).build());
		} else if(21 == mTestModeParInfo.getTestMode()){		
			titleText.addPiece(new BabushkaText.Piece.Builder("章节重点_")
			.textColor(mCont.getResources().getColor(R.color.titleColor_first)).build());
			titleText.addPiece(new BabushkaText.Piece.Builder(mTestModeParInfo.getProbType_str())
			.textColor(mCont.getResources().getColor(R.color.titleColor_main)).build());
		} else if(30 == mTestModeParInfo.getTestMode()){		
			titleText.addPiece(new BabushkaText.Piece.Builder(mCont.getResources().getString(R.string.exam_mode_beizhu)+"_")
			.textColor(mCont.getResources().getColor(R.color.titleColor_first)).build());
			titleText.addPiece(new BabushkaText.Piece.Builder(mTestModeParInfo.getProbType_str())
			.textColor(mCont.getResources().getColor(R.color.titleColor_main)).build());
		}
		titleText.addPiece(new BabushkaText.Piece.Builder(":" + String.valueOf(position+1) + "/"+ String.valueOf(mRecordCount))
		.textColor(mCont.getResources().getColor(R.color.titleColor_second)).build());
		titleText.display();
	
	}

	
	
	/**
	 * @param testType
	 * @return
	 */
	private String getTitleWithType(int testType) {
		
		// Exam database positions 2 and above use the app name. Below 2, test types 1 and 4 get
		// fixed labels, and any other type leaves the title null.
		String strTitle = null;
		if (mCache == null) {
			mCache = ACache.get(mCont);
		}
		
		int currType = mCache.getCurrExamDBPos();
		if(currType >= 2){
			strTitle = mTestModeParInfo.getStrSimuYear() + "_" +
					   AppInitCfg.getAppName(currType);
		}else{
			if(testType == 1){
				strTitle = mTestModeParInfo.getStrSimuYear() + "_" + "信息系统真题";
			}else if(testType == 4){
				strTitle = mTestModeParInfo.getStrSimuYear() + "_" + "系统集成真题";
			}
		}
		return strTitle;
	}

	/**
	 * Only a flag of 1 shows the read label. Every other value shows the unread label.
	 */
	private void setReadBtnText(TextView btnSetReadView, int read_Flag) {

		if (read_Flag != 1) {
			btnSetReadView.setText("尚未批阅");
		} else {
			btnSetReadView.setText("我已批阅");
		}

	}

}
