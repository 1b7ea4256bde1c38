/*
 * Pages through a list of ClassicForm_Detail records with one full-page view per position. Each
 * page shows the record's name, its image or text, an optional answer block, and two buttons that
 * open the linked choice and case questions. The constructor calls checkFormPri; for modes 20, 8,
 * 21 and 13, when CheckUserFormPri() is false, it may start the handler's one-second countdown,
 * which later prompts verification and can close the activity. Each inflated view carries a
 * ViewHolder whose currDataList_Index is rewritten on every bind, so the listeners attached at
 * inflation act on whichever record is currently shown. destroy() releases the dialog builder and
 * the last image task.
 */
package com.ralnebex.view_classic;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnebex.RalneBexApplication;
import com.ralnebex.db.ACache;
import com.ralnebex.db.ProblemService;
import com.ralnebex.itdb.R;
import com.ralnebex.model.ChoiceExamInfo;
import com.ralnebex.model.ClassicForm_Detail;
import com.ralnebex.model.TestModeInfoPar;
import com.ralnebex.tool.ActivityUtils;
import com.ralnebex.tool.BitmapWorkerTask;
import com.ralnebex.tool.DeviceUtility;
import com.ralnebex.tool.StringUtil;
import com.ralnebex.tool.ToolUtils;
import com.ralnebex.tool.WarnUtils;
import com.ralnebex.userctrl.UserCtrlService;
import com.ralnebex.view_question.QuestionTest_ViewFlow;
import com.ralnebex.view_select.SelectQActivity_ViewFlow;
import com.ralnebex.widgt.BabushkaText;

import java.util.List;

public class ClassicDetail_ViewFlow_Adp extends BaseAdapter {
	private Activity mCont = null;
	private TestModeInfoPar m_testModeParInfo = null;
	private int mRecordCount = 0;
	private UserCtrlService userCtrlService=null;
	/**
	 * Ticks counted by the handler since the countdown began; it is only ever incremented in this
	 * class.
	 */
	protected int     mTimeDownCnt=0;
	private BitmapWorkerTask m_bitWorkerTask;
	/**
	 * While this stays false, the handler finishes the activity at the ninth tick.
	 */
	private boolean m_bCheckPriFlag=false;
	
	List<ClassicForm_Detail> mChartDetail_List;
	public static final int msg_timer_test_1S=10001;
	/**
	 * Each msg_timer_test_1S message advances the countdown and re-posts itself one second later.
	 * The first message is posted 3000 ms after construction, so tick n lands at about 2+n
	 * seconds: the toast and network verification at tick 6 (about 8 s) and the finish check at
	 * tick 9 (about 11 s).
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case msg_timer_test_1S:
				mTimeDownCnt++;
				
				// Reaching 9 stops the re-posting, so the timer ends here whether or not the
				// activity is finished.
				if (mTimeDownCnt >= 9) {
					if(m_bCheckPriFlag==false) mCont.finish();
				} else {
					// Verification runs once, exactly at tick 6, and is given the activity's
					// R.id.selBtn view looked up through mCont.
					if(mTimeDownCnt==6){
						WarnUtils.toast(mCont, "亲，注册用户可以使用考试专区功能，联系群主分分钟完成注册开通噢");
						userCtrlService.startVerifyFromNet(DeviceUtility.getDeviceID(mCont),1002,
								mCont.findViewById(R.id.selBtn));
					}

					handler.sendEmptyMessageDelayed(msg_timer_test_1S, 1000); // set timer clock
				}
				break;
			default:
				break;
			}
		}
	};

	
	/**
	 * The list size is cached once, so getCount stays fixed even if the list changes later;
	 * calling checkFormPri here means the countdown can begin as soon as the adapter is built.
	 */
	public ClassicDetail_ViewFlow_Adp(Classic_Detail_ViewFlow cont,
			TestModeInfoPar mTestRecordMode, List<ClassicForm_Detail> chartDetail_List) {
		mCont = cont;
		mChartDetail_List = chartDetail_List;
		m_testModeParInfo = mTestRecordMode;
		mRecordCount = chartDetail_List != null ? chartDetail_List.size() : 0;
		checkFormPri();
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
	 * Decides whether to start the countdown, and does nothing unless the mode is 20, 8, 21 or 13
	 * and CheckUserFormPri() is false. If the app-show flag for this package is not opened and the
	 * version name contains BD, UC, TM or HW, a getMaxSelTestCount() below 60 returns with no
	 * timer. In every other case that passes the first checks, the first tick is scheduled 3000 ms
	 * later.
	 */
	private void checkFormPri() {
		ProblemService proService = RalneBexApplication
				.getSingleDBInstance(mCont);
		// Created lazily and kept both for the handler's verification call and for destroy().
		if(userCtrlService==null) userCtrlService = new UserCtrlService(mCont);

		if (20 == m_testModeParInfo
						.getTestMode()
				|| 8 == m_testModeParInfo
						.getTestMode()||21==m_testModeParInfo
						.getTestMode()||13==m_testModeParInfo
						.getTestMode()) {
		  if(!userCtrlService.CheckUserFormPri()){
			  String strVerName=ToolUtils.getVersionNameFromXml(mCont);
				if(!proService.isAppShowFlagOpened(mCont.getPackageName())&&
						(strVerName.contains("BD")||
						strVerName.contains("UC")||
						strVerName.contains("TM")||
						strVerName.contains("HW"))){
					 int myTestCnt = proService.getMaxSelTestCount();
					 if(60>myTestCnt){
							return;
					 }
				}
			  handler.sendEmptyMessageDelayed(msg_timer_test_1S, 3000);
		  }

		}
	}

	@Override
	public View getView(int position_pos, View convertView, ViewGroup parent) {
		View view = convertView;
		ViewHolder viewHolder;

		// Listeners and visibility rules are attached only when a view is freshly inflated;
		// recycled views just reuse the holder stored in their tag.
		if (view == null) {
			viewHolder = new ViewHolder();
			view = mCont.getLayoutInflater().inflate(R.layout.classic_form, null);

			view.setTag(viewHolder);

			viewHolder.titleText = (BabushkaText) view.findViewById(R.id.activity_title);
			viewHolder.txtTitle = (TextView) view.findViewById(R.id.examImageView);
			viewHolder.txtFormCont = (TextView) view.findViewById(R.id.selBtn);
			viewHolder.txtFormDetail = (TextView) view.findViewById(R.id.view_exam_rate);
			viewHolder.labFormDetail = (TextView) view.findViewById(R.id.eqBtn);
			viewHolder.labFormDetail2 = (LinearLayout) view.findViewById(R.id.view_type_text);
			viewHolder.examImageView = (ImageView) view.findViewById(R.id.exam_next);
			
			viewHolder.selBtn = (Button) view.findViewById(R.id.view_exam_count);
			viewHolder.eqBtn = (Button) view.findViewById(R.id.view_exam_done);
	
			// Both a click and a long click on the image open the viewer for the record currently
			// bound.
			viewHolder.examImageView.setOnClickListener(new MyImagViewClickEvent(
					viewHolder));
			viewHolder.examImageView.setOnLongClickListener(new MyImagViewClickEvent(
					viewHolder));
			
			viewHolder.selBtn
					.setOnClickListener(new ClassicDetail_LinkExamEvent(viewHolder,
							R.id.view_exam_count));
			
			viewHolder.eqBtn
			.setOnClickListener(new ClassicDetail_LinkExamEvent(viewHolder,
					R.id.view_exam_done));
			
			ACache  mCache=null;
			if(mCache==null)  mCache = ACache.get(mCont);
	        // When the cached exam DB position is 12, the case-question button is hidden on every
	        // view inflated.
	        int currType=mCache.getCurrExamDBPos();
			if(12==currType)
				viewHolder.eqBtn.setVisibility(View.GONE);

			viewHolder.btnBack = (TextView) view.findViewById(R.id.activity_back);
			viewHolder.btnBack.setVisibility(View.VISIBLE);
			viewHolder.btnBack
					.setOnClickListener(new ClassicDetail_LinkExamEvent(viewHolder,
							R.id.activity_back));
			// Mode 13 hides both linked-question buttons; the mode is fixed per adapter, so
			// setting this only at inflation also covers recycled views.
			if(13==m_testModeParInfo
						.getTestMode()){
				viewHolder.selBtn
				   .setVisibility(View.GONE);

               viewHolder.eqBtn
                 .setVisibility(View.GONE);
			}

		} else {
			viewHolder = (ViewHolder) view.getTag();
		}

		// 加入當前執行到的Position
		viewHolder.currDataList_Index = position_pos;
		setExamTextDataView(viewHolder);
		return view;
	}

	/**
	 * Fills a holder from the record at its currDataList_Index; an index past the list end leaves
	 * the view untouched. With an image file name, the image view is loaded by a new
	 * BitmapWorkerTask and txtFormCont shows getExamInfo2() only when it is non-empty. Without
	 * one, the image is hidden and txtFormCont shows getContInfo().
	 */
	private void setExamTextDataView(ViewHolder currViewHolder) {
		int position_pos = currViewHolder.currDataList_Index;

		if (position_pos > mChartDetail_List.size() - 1)
			return;
		ClassicForm_Detail formDetail = mChartDetail_List
				.get(position_pos);

		setTitleText(currViewHolder);
        
		currViewHolder.txtTitle.setText(formDetail.getName());
		
		if(StringUtil.isNotEmpty(formDetail.getImgFileName())){
			currViewHolder.examImageView.setVisibility(View.VISIBLE);
			// Each bind starts a new task and overwrites m_bitWorkerTask, so destroy() can reach
			// only the most recent one.
			m_bitWorkerTask=new BitmapWorkerTask(mCont, currViewHolder.examImageView,
                   1003,8,formDetail.getImgFileName(),0,-1);
             m_bitWorkerTask.execute("");
             if(formDetail.getExamInfo2()!=null&&!formDetail.getExamInfo2().equals("")){
            	 currViewHolder.txtFormCont.setVisibility(View.VISIBLE);
  			     currViewHolder.txtFormCont.setText(formDetail.getExamInfo2());
             }else {
   			     currViewHolder.txtFormCont.setVisibility(View.GONE);
   		     }
             currViewHolder.examImageView.setScaleType(ImageView.ScaleType.FIT_XY);
		}else {
			currViewHolder.txtFormCont.setText(formDetail.getContInfo());
			currViewHolder.txtFormCont.setVisibility(View.VISIBLE);
			
			currViewHolder.examImageView.setVisibility(View.GONE);
		}
		
		// The answer text and both of its label views appear together only when getAnsInfo() is
		// neither null nor empty.
		if(formDetail.getAnsInfo()!=null&&!formDetail.getAnsInfo().equals("")){
			currViewHolder.labFormDetail.setVisibility(View.VISIBLE);
			currViewHolder.labFormDetail2.setVisibility(View.VISIBLE);
			
			currViewHolder.txtFormDetail.setVisibility(View.VISIBLE);
			currViewHolder.txtFormDetail.setText(formDetail.getAnsInfo());	
		}else {
			currViewHolder.labFormDetail.setVisibility(View.GONE);
			currViewHolder.labFormDetail2.setVisibility(View.GONE);
			
			currViewHolder.txtFormDetail.setVisibility(View.GONE);
		}
		
		currViewHolder.selBtn.setText("关联选择题 "+String.valueOf(formDetail.getSelCount())+" 条");
		currViewHolder.eqBtn.setText("关联案例题 "+String.valueOf(formDetail.getEqCount())+" 条");
	}
	
	/**
	 * Rebuilds the title from two coloured pieces: the problem type string and a one-based
	 * position, for example index 4 of 25 records gives ":5/25". reset() first clears the pieces
	 * from a recycled view's previous bind; without it they would keep being appended.
	 */
	private void setTitleText(ViewHolder currViewHolder){
		currViewHolder.titleText.reset();

		currViewHolder.titleText
				.addPiece(new BabushkaText.Piece.Builder(
						m_testModeParInfo.getProbType_str())
						.textColor(
								mCont.getResources().getColor(
										R.color.titleColor_main)).build());

		currViewHolder.titleText
				.addPiece(new BabushkaText.Piece.Builder(":"
						+String.valueOf(currViewHolder.currDataList_Index + 1)+"/"+String.valueOf(mRecordCount))
						.textColor(
								mCont.getResources().getColor(
										R.color.titleColor_second)).build());
	
		currViewHolder.titleText.display();
		
	}

	/**
	 * Per-view cache of child views plus the list index currently bound; listeners keep a
	 * reference to this holder rather than a fixed position.
	 */
	class ViewHolder {
		int currDataList_Index;

		BabushkaText titleText;

		TextView txtTitle;
		TextView txtFormCont;
		TextView txtFormDetail;
		TextView labFormDetail;
		LinearLayout labFormDetail2;
		ImageView  examImageView;
		
		Button selBtn,eqBtn;
		
		TextView btnBack;
	}

	/**
	 * Opens the linked questions for the holder's current record in mode 21, using the record's
	 * getType3() as the problem type and the parent's type string. Mode 1001 opens
	 * SelectQActivity_ViewFlow when getSelCount() > 0; any other mode opens QuestionTest_ViewFlow
	 * when getEqCount() > 0. A zero count opens nothing.
	 */
	private void startExamView(ViewHolder currViewHolder,int examTypeAct_mode) {

		ClassicForm_Detail formDetail = mChartDetail_List
				.get(currViewHolder.currDataList_Index);

		if (formDetail != null) {
			TestModeInfoPar testModePar = new TestModeInfoPar();
			testModePar.setProbType(formDetail.getType3());
			testModePar.setProbType_str(m_testModeParInfo.getProbType_str());
			testModePar.setTestMode(21);

			Bundle mBundle = new Bundle();
			if(examTypeAct_mode==1001){
				if(formDetail.getSelCount()>0){
					mBundle.putParcelable(SelectQActivity_ViewFlow.MODE_KEY,
							testModePar);
					ActivityUtils.to(mCont, SelectQActivity_ViewFlow.class,mBundle);
				}
			}else{
				if(formDetail.getEqCount()>0){
					mBundle.putParcelable(QuestionTest_ViewFlow.MODE_KEY,
							testModePar);
					ActivityUtils.to(mCont, QuestionTest_ViewFlow.class,mBundle);
				}
			}
			
		}

	}

	/**
	 * Opens the image viewer for the current record, passing the image file name as both file name
	 * and year, with info type 1003 and exam type 8, the same two values used when loading the
	 * thumbnail.
	 */
	private class MyImagViewClickEvent implements View.OnClickListener,
			View.OnLongClickListener {
		ViewHolder mCurrViewHold_MyImageView;

		private long mExitTime;

		public MyImagViewClickEvent(ViewHolder currViewHold) {
			mCurrViewHold_MyImageView = currViewHold;
		}

		@Override
		public void onClick(View v) {
			ClassicForm_Detail currformDetail=mChartDetail_List.get(mCurrViewHold_MyImageView.currDataList_Index);
			ChoiceExamInfo examInfo = new ChoiceExamInfo();
			examInfo.setImgFileName(currformDetail.getImgFileName());
			examInfo.setYear(currformDetail.getImgFileName());
			examInfo.setInfo_type(1003);
			examInfo.setTypeExam(8);
			ToolUtils.pub_showImageView_Effect("", mCont, examInfo,null);
		}

		@Override
		public boolean onLongClick(View v) {
			ClassicForm_Detail currformDetail=mChartDetail_List.get(mCurrViewHold_MyImageView.currDataList_Index);
			ChoiceExamInfo examInfo = new ChoiceExamInfo();
			examInfo.setImgFileName(currformDetail.getImgFileName());
			examInfo.setYear(currformDetail.getImgFileName());
			examInfo.setInfo_type(1003);
			examInfo.setTypeExam(8);
			
			ToolUtils.pub_showImageView_Effect("", mCont, examInfo,null);
			// Returning false leaves the long press unconsumed, so Android can still deliver
			// onClick when the finger lifts.
			return false;
		}

	}   //end of class

	/**
	 * Handles clicks from the two question buttons and the back text. mID is fixed at
	 * construction, and a value of 0 would fall back to the clicked view's own id on the first
	 * click.
	 */
	private class ClassicDetail_LinkExamEvent implements
			View.OnClickListener {
		private int mID;
		private ViewHolder m_viewHolder;

		public ClassicDetail_LinkExamEvent(ViewHolder viewHolder_info, int mID_info) {
			mID = mID_info;
			m_viewHolder = viewHolder_info;
		}

		@Override
		public void onClick(View v) {
			if (mID == 0)
				mID = v.getId();

			switch (mID) {
			case R.id.view_exam_count: //选择题
				startExamView(m_viewHolder, 1001);
				break;
			case R.id.view_exam_done: //案例题
				startExamView(m_viewHolder, 1002);
				break;
			case R.id.activity_back:
				mCont.finish();
				break;
			}

		}

	}  //end of ClassicDetail_LinkExamEvent
	
	
	
	/**
	 * Releases the verification dialog builder and cancels the last image task; m_bitWorkerTask is
	 * then null, so a second call skips the cancel.
	 */
	public void destroy(){
		if(userCtrlService!=null){
			userCtrlService.freeNiftyDiaBuilder();
		}
		
		if (m_bitWorkerTask != null) {
			m_bitWorkerTask.cancel(true);
			m_bitWorkerTask = null;
		}
		
	}

	
}  //end of class
