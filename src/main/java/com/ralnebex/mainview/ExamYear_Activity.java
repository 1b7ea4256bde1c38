/*
 * Shows a list of exam papers, one row per year, either simulated papers or past papers depending
 * on an intent extra, each with progress and score taken from saved test records. onCreate reads
 * the mode, sets up the title, fills yearList from ProblemService, and binds it through
 * ExamYearInfoAdapter wrapped in a scale-in animation adapter. Tapping a row opens the
 * question-select flow in mode 1 or the test flow in mode 2, passing a TestModeInfoPar. onRestart
 * relaunches the activity so the rows reload after a test.
 */
package com.ralnebex.mainview;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ralnebex.AppInitCfg;
import com.ralnebex.RalneBexApplication;
import com.ralnebex.db.ACache;
import com.ralnebex.db.ProblemService;
import com.ralnebex.itdb.R;
import com.ralnebex.list_anim.ScaleInAnimationAdapter;
import com.ralnebex.model.ExamYear_ListInfo;
import com.ralnebex.model.TestModeInfoPar;
import com.ralnebex.model.TestRecordInfo;
import com.ralnebex.tool.ActivityUtils;
import com.ralnebex.userctrl.UserCtrlService;
import com.ralnebex.view_question.QuestionTest_ViewFlow;
import com.ralnebex.view_select.SelectQActivity_ViewFlow;
import com.ralnebex.widgt.BabushkaText;

import java.util.ArrayList;
import java.util.List;

/**
 * 历年真题（模拟真题）- 年份列表
 */
public class ExamYear_Activity extends BaseActivity implements View.OnClickListener
{
	protected ListView lvExamYear;
	ExamYearInfoAdapter adapter;
	List<ExamYear_ListInfo> yearList = new ArrayList<ExamYear_ListInfo>();

	/**
	 * 1 means simulated papers and 2 means past papers; the branches in this class check only
	 * these two values.
	 */
	private int m_yearType =1;
	
	private ProblemService m_proService = null;
	protected UserCtrlService userCtrlService= null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.exam_year_list);

		Intent intent = getIntent();
		if (intent != null)
		{
			// The mode must be read before initView and initExamYearData, because both branch on
			// it; it defaults to 1 when the extra is missing.
			m_yearType = intent.getIntExtra("ACTIVITY_YEAR_VIEW_TYPE",1);
		}

		initView();
		initExamYearData();
		initPubView();

	}

	/* **************
	 * 
	 * 方法:initView 
	 * 功能:初始化view
	 * 参数: 
	 * 返回值:无 
	 **************** */
	private void initView()
	{
		BabushkaText titleText = (BabushkaText) findViewById(R.id.activity_title);
		titleText.addPiece(new BabushkaText.Piece.Builder(getResources().getString(R.string.exam_mode_simu)).textColor(getResources().getColor(R.color.titleColor_first)).build());
		titleText.display();
		
		TextView message_back = (TextView) findViewById(R.id.activity_back);
		message_back.setOnClickListener(this);
		// Past papers have no score column, so the header for it is hidden to match the rows.
		if (m_yearType == 2) //历年真题
		{
			TextView tv_rate = (TextView) findViewById(R.id.tv_rate);
			tv_rate.setVisibility(View.GONE);
		}
	}

	/* **************
	 * 
	 * 方法:onClick 
	 * 功能:处理点击消息
	 * 参数:v
	 * 返回值:无 
	 **************** */
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.activity_back:
			{
				finish();
			}
			break;
		}
	}
	
	/* **************
	 * 
	 * 方法:initExamYearData 
	 * 功能:初始化年份信息
	 * 参数: 
	 * 返回值:无 
	 **************** */
	private void initExamYearData()
	{
		// The adapter is attached before yearList is filled below; it reads yearList lazily, so
		// rows appear once the list lays out.
		lvExamYear = (ListView) findViewById(R.id.result_score);
		if (adapter == null)
		{
			adapter = new ExamYearInfoAdapter();
		}
		else
		{
			adapter.notifyDataSetChanged();
		}
		lvExamYear.setAdapter(adapter);
		// This call replaces the adapter just set with an animated wrapper around it, so the
		// ListView ends up showing the wrapper.
		setListSpecAnimView();
		lvExamYear.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long rowid)
			{
				// Only the part before the first underscore is passed on as the year; for example
				// "2015_A" becomes "2015".
				String[] strSplit = yearList.get(pos).getYear().split("_");
				if (userCtrlService == null)
				{
					userCtrlService = new UserCtrlService(ExamYear_Activity.this);			
				}
				
				TestModeInfoPar testModePar = new TestModeInfoPar();
				// Mode 7 is the same mode used below to look up simulated test records.
				testModePar.setTestMode(7);
				testModePar.setStrSimuYear(strSplit[0]);
				testModePar.setTestType(yearList.get(pos).getTestType());
				Bundle mBundle = new Bundle();  
				if (m_yearType == 1) //模拟真题
				{
					mBundle.putParcelable(SelectQActivity_ViewFlow.MODE_KEY, testModePar);	
					ActivityUtils.to(ExamYear_Activity.this, SelectQActivity_ViewFlow.class, mBundle);
				}////历年真题		
				else if (m_yearType == 2) 
				{
					mBundle.putParcelable(QuestionTest_ViewFlow.MODE_KEY, testModePar);	
					ActivityUtils.to(ExamYear_Activity.this, QuestionTest_ViewFlow.class, mBundle);
				}
			}
		});
		
		if (m_proService == null)
		{
			m_proService = RalneBexApplication.getSingleDBInstance(ExamYear_Activity.this);
		}
		
		List<ProblemService.ST_SelectExamYear> listYear = null;
		if (m_yearType == 1) //模拟真题
		{
			// The year source and the record source both depend on the mode, so mode 1 and mode 2
			// show different papers and different progress.
			listYear = m_proService.getSelExamYearByProType();
		}
		else ////历年真题
		{
			listYear = m_proService.getQuestionExamYearByProType();
		}
		if(listYear != null)
		{
			List<TestRecordInfo> mListSimuRecord = null;
			if (m_yearType == 1) //模拟真题
			{
				mListSimuRecord = m_proService.getSimuTestRecord(null,7);
			}
			else ////历年真题
			{
				mListSimuRecord = m_proService.getSimuEQReadRecord(null);
			}

			if (mCache == null)
				mCache = ACache.get(getApplicationContext());
			int currType = mCache.getCurrExamDBPos();
			// The loop stops before the last entry of listYear, so that entry never becomes a row.
			for (int i = 0; i < listYear.size() - 1; i++)
			{
				// 综合试题的第1~4项在后面单独追加
				if ((currType == 12) //!综合试题
						&& (i > 0) && (i < 5))
				{
					continue;
				}
				ExamYear_ListInfo year = new ExamYear_ListInfo();
				ProblemService.ST_SelectExamYear pYear =listYear.get(i);
				year.setDoneCount_Right(0);
				year.setDoneCount_Error(0);
				// Each row starts at zero and keeps those values unless a matching record is
				// found.
				year.setiDoneRate(0);
				if (m_yearType == 1) //模拟卷
				{
					// Simulated papers have a fixed total of 200 questions for position 12 and 75
					// otherwise; past papers take their total from the matching record instead.
					if (currType == 12) //!综合试题
						year.setAllExamCount(200);
					else
						year.setAllExamCount(75);
				}
				//归属库
				
				if (mListSimuRecord != null)
				{			
					for (int j = 0; j < mListSimuRecord.size(); j++)
					{
						TestRecordInfo testRecdInfoSimu = mListSimuRecord.get(j);
						boolean bIsOK = false;
						// Position 12 needs an exact, case-insensitive year match, while other
						// positions accept any record whose date contains the year string.
						if (currType == 12) //!综合试题
						{
							bIsOK = testRecdInfoSimu.getSimuYearDate().equalsIgnoreCase(pYear.strYear);
						}
						else
						{
							bIsOK = testRecdInfoSimu.getSimuYearDate().contains(pYear.strYear);
						}

						if (bIsOK)
						{
							year.setDoneCount_Right(testRecdInfoSimu.getiRightCount());
							year.setDoneCount_Error(testRecdInfoSimu.getiWrongCount());
							year.setiDoneRate(testRecdInfoSimu.getiRate());
							if (m_yearType == 2) //历年卷
							{
								year.setAllExamCount(testRecdInfoSimu.getiAllCount());
							}
							break;
						}
					}
				}

				year.setYear(pYear.strYear);
				year.setTestType(pYear.examType);
				yearList.add(year);
			}
			if (currType == 12)
			for (int i = 1; i < 5; i++) //!综合试题
			{
				ExamYear_ListInfo year = new ExamYear_ListInfo();
				ProblemService.ST_SelectExamYear pYear =listYear.get(i);
				year.setDoneCount_Right(0);
				year.setDoneCount_Error(0);
				year.setiDoneRate(0);
				if (m_yearType == 1) //模拟卷
				{
					if (currType == 12) //!综合试题
						year.setAllExamCount(200);
					else
						year.setAllExamCount(75);
				}
				
				//归属库
				if (mListSimuRecord != null)
				{			
					for (int j = 0; j < mListSimuRecord.size(); j++)
					{
						TestRecordInfo testRecdInfoSimu = mListSimuRecord.get(j);
						// The rows appended here match by substring even for position 12, unlike
						// the exact match used in the main loop.
						boolean bIsOK = testRecdInfoSimu.getSimuYearDate().contains(pYear.strYear);
						if (bIsOK)
						{
							year.setDoneCount_Right(testRecdInfoSimu.getiRightCount());
							year.setDoneCount_Error(testRecdInfoSimu.getiWrongCount());
							year.setiDoneRate(testRecdInfoSimu.getiRate());
							if (m_yearType == 2) //历年卷
							{
								year.setAllExamCount(testRecdInfoSimu.getiAllCount());
							}
							break;
						}
					}
				}

				year.setYear(pYear.strYear);
				year.setTestType(pYear.examType);
				yearList.add(year);
			}
		}
	}
	
	@Override
	public void onResume()
	{
		super.onResume();
	}
	@Override
	protected void onRestart() {
		super.onRestart();	

		// The activity restarts itself with the same mode and closes the old instance, so coming
		// back from a test rebuilds yearList with fresh record counts.
		Intent intent =new Intent(ExamYear_Activity.this,ExamYear_Activity.class);
		intent.putExtra("ACTIVITY_YEAR_VIEW_TYPE",m_yearType);
		startActivity(intent);
		finish();
	}
	@Override
	public void onPause()
	{
		super.onPause();
	}
	
	/**
	 * 方法:setListSpecAnimView
	 * 功能:设置动画目标列表
	 */
	private void setListSpecAnimView() {
		BaseAdapter mAdapter = adapter;

		// The 0.0f argument is passed straight to the animation adapter, which wraps the row
		// adapter without copying its data.
		ScaleInAnimationAdapter scaleInAnimationAdapter = new ScaleInAnimationAdapter(mAdapter, 0.0f);
		scaleInAnimationAdapter.setListView(lvExamYear);
		lvExamYear.setAdapter(scaleInAnimationAdapter);
	}

	class ExamYearInfoAdapter extends BaseAdapter
	{

		@Override
		public int getCount()
		{
			return yearList.size();
		}

		@Override
		public Object getItem(int position)
		{
			return yearList.get(position);
		}

		@Override
		public long getItemId(int position)
		{
			// The row id comes from the model, not from the position.
			return yearList.get(position).getId();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			ViewHolder viewHolder;
			View view = convertView;
			// A new row is inflated only when no recycled view is available; the ViewHolder stored
			// as the tag saves looking up the three TextViews again.
			if (view == null)
			{
				//opt View Optimize
				view = getLayoutInflater().inflate(R.layout.exam_year_list_item, null);
				viewHolder = new ViewHolder();
				viewHolder.tvYear = (TextView) view.findViewById(R.id.kecheng_jieshao);
				viewHolder.tvProcess = (TextView) view.findViewById(R.id.baoming_way);
				viewHolder.tv_rate = (TextView) view.findViewById(R.id.tuandui_jieshao);
				view.setTag(viewHolder);

			}
			else
			{
				viewHolder = (ViewHolder) view.getTag();
			}
			ExamYear_ListInfo year = yearList.get(position);
			String strYearTxt = year.getYear();
			if (mCache == null)
				mCache = ACache.get(getApplicationContext());
			int currType = mCache.getCurrExamDBPos();
			// Outside position 12, the label gets the app name for that position added, joined
			// with an underscore.
			if (currType != 12) //非!综合试题
			{
				strYearTxt += "_"+ AppInitCfg.getAppName(currType);
			}
			viewHolder.tvYear.setText(strYearTxt);
			// The score shown is capped at 100%, and anything above 70 is drawn in blue.
			if (100 < year.getiDoneRate())
				viewHolder.tv_rate.setText(String.valueOf("100%"));
			else
				viewHolder.tv_rate.setText(String.valueOf(year.getiDoneRate() + "%"));

			if (year.getiDoneRate() > 70)
			{
				viewHolder.tv_rate.setTextColor(getResources().getColor(R.color.blue));
			}
			else
			{
				viewHolder.tv_rate.setTextColor(getResources().getColor(R.color.purple1));
			}

			// Progress is the number of questions answered as a share of the total, in integer
			// percent. For example, 30 right and 15 wrong out of 75 gives 4500/75 = 60%, which is
			// not above 60, so it stays purple.
			int iProcessRate =  (( year.getDoneCount_Error() + year.getDoneCount_Right())*100)/year.getAllExamCount();
			iProcessRate = iProcessRate <=100?iProcessRate:100;
			viewHolder.tvProcess.setText(String.valueOf(String.valueOf(iProcessRate) + "%"));
			if (iProcessRate > 60)
			{
				viewHolder.tvProcess.setTextColor(getResources().getColor(R.color.blue));
			}
			else
			{
				viewHolder.tvProcess.setTextColor(getResources().getColor(R.color.purple1));
			}
			viewHolder.tvYear.setTextColor(getResources().getColor(R.color.fbutton_color_green_sea));
			if (m_yearType == 2) //历年真题
			{
				// Each row hides its own score view in past-paper mode, because recycled rows keep
				// their earlier visibility.
				viewHolder.tv_rate.setVisibility(View.GONE);
			}
			return view;
		}

		/**
		 * Holds the three views of one row between getView calls so they are looked up only once.
		 */
		class ViewHolder
		{
			TextView tvYear;
			TextView tvProcess;
			TextView tv_rate;
		}

	}
	
}
