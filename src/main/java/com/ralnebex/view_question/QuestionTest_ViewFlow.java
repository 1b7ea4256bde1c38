/*
 * Runs a question session. onCreate reads a TestModeInfoPar from the intent and finishes at once
 * if it is absent; initData then turns the mode code into a list of question IDs from the
 * ProblemService database. initQuestionTestIdx copies those IDs into the selected list, either all
 * of them in order or, for daily practice, up to five distinct random picks.
 * initQuestionTestRecord then loads the full question objects for the selected IDs. init_ViewFlow
 * passes that list and the mode to a QuestionExamViewFlow_Adapter shown in a ViewFlow at position
 * 0, and onDestroy releases the adapter.
 */
package com.ralnebex.view_question;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Window;

import com.ralnebex.db.ProblemService;
import com.ralnebex.itdb.R;
import com.ralnebex.mainview.BaseActivity;
import com.ralnebex.model.ChoiceExamInfo;
import com.ralnebex.model.TestModeInfoPar;
import com.ralnebex.tool.WarnUtils;
import com.ralnebex.widgt.viewflow.ViewFlow;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class QuestionTest_ViewFlow extends BaseActivity
{
	private Context mActivity;
	private QuestionExamViewFlow_Adapter m_viewAdapter;
	private List<ChoiceExamInfo> probQListData_Master;
      /**
       * Cap applied only in mode 1. A mode-1 list with fewer IDs uses all of them.
       */
      private int MAX_ONCE_EXAM_CNT =5; // 每日一练最大题数
	/**
	 * Intent extra key under which callers put the parcelable mode object.
	 */
	public static String MODE_KEY = "MODE_KEY_PAR_QUESTION";
	private int QuestionsCount;
	private ProblemService proService;
	private TestModeInfoPar mTestRecordMode = null;
	
	/**
	 * Candidate IDs returned by the mode-specific query. When this is null or empty, nothing is
	 * selected or loaded.
	 */
	List<Integer> probIndexList_All = null;   //有效题目的ID索引列表
	/**
	 * The IDs actually loaded. initQuestionTestIdx clears and refills this list.
	 */
	List<Integer> probIndexList_Selected= new ArrayList<Integer>(); //选取的有效题目的ID索引列表
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Called before setContentView, as the platform requires for window features.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		
		mActivity = this;
		
		Intent getIt = getIntent();
		if ( getIt != null )
			mTestRecordMode = getIt.getParcelableExtra(MODE_KEY);
		
		// Without a mode there is nothing to query, so the activity closes before any layout or
		// data work.
		if (mTestRecordMode == null)
		{
			this.finish();
			return;
		}
		setContentView(R.layout.question_test_viewflow);
		
		initData();
		
		init_ViewFlow(); // 初始化ViewFlow;
	}
	
	
	@Override
	protected void onDestroy() 
	{
		if (m_viewAdapter != null)
			m_viewAdapter.destroy();
		super.onDestroy();
	}


	private void initData()
	{
		int prob_type_id = 0;
		proService = ProblemService.createSingleDB(this);
		// The if chain below maps each mode code to one query that fills probIndexList_All. Mode 2
		// is the only one that passes true as the type flag. An unknown code leaves the list null,
		// which leads to the empty-bank toast.
		prob_type_id = proService.getExamProTypeID();

		// ------------------- 根据模式选取有效的题目的ID列表-------------------------------
		if (1 == mTestRecordMode.getTestMode()) // 每日一练
			initReUndoOnceTestData();
	    else if ((2 == mTestRecordMode.getTestMode()) // 多选题
				|| (8 == mTestRecordMode.getTestMode()) // 判断题
				|| (21 == mTestRecordMode.getTestMode()) // 单选题
		)
			initQAData_ByType(((2 == mTestRecordMode.getTestMode()) ? true
					: false));
		else if ((7 == mTestRecordMode.getTestMode()) // 考试练习
				|| (40 == mTestRecordMode.getTestMode()) // 模拟考试
		)
			initSimuTestByYear(mTestRecordMode.getTestType(),
					mTestRecordMode.getStrSimuYear());
		else if (6 == mTestRecordMode.getTestMode()) // 我的收藏
			initMyCollectData();
		else if (30 == mTestRecordMode.getTestMode()) // 我的批注
			probIndexList_All = proService.getQuesID_MyBeizhu(mTestRecordMode);
		else if (9 == mTestRecordMode.getTestMode()) // 我的已阅
			initMyReadData();
		else if ((26 == mTestRecordMode.getTestMode())) // 经典回顾
		{
			// For classic review, the exam type ID is the key for the existence check, while the
			// ID query itself passes the fixed mode 26.
			prob_type_id = proService.getExamProTypeID();
			initClassicTestByYear(prob_type_id,
					mTestRecordMode.getStrSimuYear());
		}
		// ------------------- 根据模式选取有效的题目的ID列表结束 ---------------------------
		if ((null == probIndexList_All) || (probIndexList_All.size() <= 0))
		{
			WarnUtils.toast(this, "题库没有题目信息！");
			return;
		}
	
		// Selection must come before loading, because initQuestionTestRecord queries by
		// probIndexList_Selected.
		initQuestionTestIdx();

		initQuestionTestRecord();
	}
	
	/**----------------------------- 经典回顾 ----------------------*/
	private void initClassicTestByYear(int id,String testYear)
	{
		boolean isExistsRecd = false;
		// When no classic questions exist for the year, the activity is finished and
		// probIndexList_All stays null.
		isExistsRecd = proService.isExistsClassicProbByYear_Question(id, testYear);
		if (!isExistsRecd) 
		     this.finish();
		else
			this.probIndexList_All = proService.getSimuProbsByYear_Question(26, testYear,false);

    }
	/** ---------------------------初始化ViewFlow -----------------*/
	private void init_ViewFlow()
	{
		ViewFlow viewFlow = (ViewFlow) findViewById(R.id.viewflow);
		
		// The adapter receives the loaded question list and the mode, and onDestroy calls destroy
		// on it.
		m_viewAdapter = new QuestionExamViewFlow_Adapter(this,probQListData_Master,mTestRecordMode);
		viewFlow.setAdapter(m_viewAdapter,0);
	}
	
	private void initQAData_ByType(boolean bIsNeedExamTypeFlag)
	{
		// The first query passes true for both trailing flags. A null result triggers a retry with
		// both set to false.
		probIndexList_All = proService.getQuesIDx_ByType(
				                                     mTestRecordMode.getProbType(), 
				                                     bIsNeedExamTypeFlag,
				                                     true,
				                                     true);
		if ( probIndexList_All == null )
			probIndexList_All = proService.getQuesIDx_ByType(
					                                 mTestRecordMode.getProbType(), 
			                                         bIsNeedExamTypeFlag,
			                                         false,
			                                         false);
	}
	
	private void initMyCollectData()
	{
		probIndexList_All = proService.getMyCollectIdx_MQ(mTestRecordMode);

	}

	private void initMyReadData()
	{
		probIndexList_All = proService.getMyReadIdx_MQ(mTestRecordMode);
	}
	
	// 从数据库获取完整的题目对象列表
	private void initQuestionTestRecord()
	{ 
		// Mode 2 alone requests the master records with the flag set.
		probQListData_Master =
		proService.getQuestions_Master(probIndexList_Selected, 
				                                 ((2 == mTestRecordMode.getTestMode())?true:false));
		
		if ( (null == probQListData_Master) || (probQListData_Master.size() <= 0))
		{
			WarnUtils.toast(this, "题库没有相应题目内容！");
			return;
		}
	}
	
	// 选取题目ID;每日一练的情况，要重新选择题目
	private void initQuestionTestIdx()
	{
		int randIdx;
		
		// Example: 12 candidate IDs in mode 1 give 5 selections and 3 IDs give 3, while any other
		// mode takes all 12 in list order.
		QuestionsCount = probIndexList_All.size();
		if ( 1 == mTestRecordMode.getTestMode() )//每日一练的情况
			QuestionsCount = (QuestionsCount > MAX_ONCE_EXAM_CNT) ? MAX_ONCE_EXAM_CNT : QuestionsCount;
		
		probIndexList_Selected.clear();
		
		Vector<Integer> RandNumVector = new Vector<Integer>();
		for (int index = 0; index < QuestionsCount; index++) 	
		{
			randIdx = index;
			if (null != mTestRecordMode)
			{ // 每日一练
				if (1 == mTestRecordMode.getTestMode())
				{
					// Draws an index in [0, size) and redraws until it finds one not used yet, so
					// the picks are distinct. The loop ends because at most size picks are
					// requested.
					randIdx = (int) (Math.random() * probIndexList_All.size());

					while (RandNumVector.contains(randIdx)) 
					{
						randIdx = (int) (Math.random() * probIndexList_All.size());
					}
					RandNumVector.add(randIdx);
				}
			}

			// In every mode except 1, randIdx equals index, so the list is copied unchanged.
			probIndexList_Selected.add(probIndexList_All.get(randIdx));
		}
	}
	
	// 重温每日一练
	private void initReUndoOnceTestData()
	{
		// The true variant is tried first, with a fallback to false only on null. A non-null empty
		// list is kept and leads to the empty-bank toast.
		probIndexList_All = proService.getAllUndoIdx_MQ(true);

		if (null == probIndexList_All)
		{ // 如果没找到上一次的每日一练或每日一练记录，则开始一次新的每日一练
			probIndexList_All = proService.getAllUndoIdx_MQ(false);
		}
	}
	
	// 根据模拟考试年份，获得数据
	private void initSimuTestByYear(int id, String testYear)
	{
		boolean isExistsRecd = false;
		// A missing year finishes the activity and leaves probIndexList_All null. Unlike classic
		// review, the ID query here passes the caller's test type.
		isExistsRecd = proService.isExistsSimuProbByYear_Question(id, testYear);
		if (!isExistsRecd) 
		     this.finish();
		else
			this.probIndexList_All = proService.getSimuProbsByYear_Question(id,testYear,false);

	}

	@Override
	public void onResume()
	{
		super.onResume();
	}
	@Override
	public void onPause()
	{
		super.onPause();
	}
}
