/*
 * Lists per-type exam statistics, one row per ExamType_Info: type name, the type's share of all
 * questions, its question count, the percentage done and the right rate. examTypeID chooses which
 * counters are read: the plain ones for 2 and 4, the "2" variants otherwise. viewLevel 2 shows
 * every row in one colour with no click handling. At other levels, tapping the done or right-rate
 * column opens SelectQActivity_ViewFlow in mode 10 for that row's type, provided the row has done
 * questions.
 */
package com.ralnebex.view_classic;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralnebex.AppInitCfg;
import com.ralnebex.db.ACache;
import com.ralnebex.itdb.R;
import com.ralnebex.model.ExamType_Info;
import com.ralnebex.model.TestModeInfoPar;
import com.ralnebex.tool.ActivityUtils;
import com.ralnebex.tool.ToolUtils;
import com.ralnebex.view_select.SelectQActivity_ViewFlow;

import java.util.List;

public class ClassicTypeRecordAdapter extends BaseAdapter {
	private Activity mActivity;
	private List<ExamType_Info> mRecordList;
	private int mTestMode;
	private String mModeDate;
	private int m_examTypeID;
	private int m_examCount=0;
	
	private boolean mIsOnceTestMode=true;
	
	private int  m_viewLevel=0;

	/**
	 * A non-positive examCount makes getView divide by a count from AppInitCfg for the current
	 * exam DB position instead.
	 */
	public ClassicTypeRecordAdapter(Activity cont,
			List<ExamType_Info> recordList,int examTypeID,int examCount,int viewLevel_mode) {
		mActivity = cont;
		mRecordList = recordList;
		m_examTypeID=examTypeID;
		m_examCount=examCount;
		m_viewLevel=viewLevel_mode;
	}

	@Override
	public int getCount() {
		return mRecordList != null ? mRecordList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return mRecordList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return mRecordList.get(position).getId();
	}

	@Override
	public View getView(int position_pos, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		View view = convertView;
		if (view == null) {
			view = mActivity.getLayoutInflater().inflate(
					R.layout.classic_list_count_type_record, null);
			viewHolder = new ViewHolder();

			viewHolder.tvType = (TextView) view.findViewById(R.id.view_exam_done_rate);
			viewHolder.tvRate = (TextView) view.findViewById(R.id.type_group);

			viewHolder.tvExamCount = (TextView) view.findViewById(R.id.contentText);
			viewHolder.tvExamDone = (TextView) view.findViewById(R.id.count);
			viewHolder.tvExamDone_Rate = (TextView) view.findViewById(R.id.typeGo);

			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}

		ExamType_Info recordInfo = mRecordList.get(position_pos);

		viewHolder.tvType.setText(recordInfo.getTypeInfo());
		
		int tmp_examDoneCount = 0,tmp_examCount=0,tmp_WrongRight=0;
		int rate_Prob=0;
		ACache  mCache = ACache.get(mActivity);
        int currType=mCache.getCurrExamDBPos();
		
		// Types other than 4 and 2 read the "2" counters and fall back to getExamCnt_highSelNum; 4
		// and 2 read the plain counters and fall back to getExamCnt_midSelNum. The share uses
		// integer division, so 30 questions out of 200 shows 15%.
		if (m_examTypeID != 4
				&& m_examTypeID != 2) {
			tmp_examDoneCount = recordInfo.getProbCount_done2();
			tmp_examCount = recordInfo.getProbCount2();
			tmp_WrongRight = recordInfo.getiWrongCount2();
			
			if(m_examCount<=0)
				rate_Prob=recordInfo.getProbCount2()*100/AppInitCfg.getExamCnt_highSelNum(currType);
			else rate_Prob=recordInfo.getProbCount2()*100/m_examCount;
		} else {
			tmp_examDoneCount = recordInfo.getProbCount_done();
			tmp_examCount = recordInfo.getProbCount();
			tmp_WrongRight = recordInfo.getiWrongCount();
			
			if(m_examCount<=0)
				rate_Prob=recordInfo.getProbCount()*100/AppInitCfg.getExamCnt_midSelNum(currType);
			else rate_Prob=recordInfo.getProbCount()*100/m_examCount;
		}
		
		// A missing right rate is derived once and written back into the record, so later binds
		// reuse it: 40 done with 10 wrong gives (40-10)*100/40 = 75. A record with nothing done
		// keeps its stored value.
		if(recordInfo.getiRightRate()<=0&&tmp_examDoneCount>0){
			recordInfo.setiRightRate((tmp_examDoneCount  - tmp_WrongRight) * 100
					/ tmp_examDoneCount);
		}
	
	
		//设置类型比例
		viewHolder.tvRate.setText(String.valueOf(rate_Prob)+"%");
		viewHolder.tvExamCount.setText(String.valueOf(tmp_examCount));

		// Guards against division by zero; the result truncates, so 12 done of 48 shows 25%.
		if(tmp_examCount>0)
		  viewHolder.tvExamDone.setText(String.valueOf(tmp_examDoneCount*100/tmp_examCount)+"%");
		else viewHolder.tvExamDone.setText("0%");
		
		viewHolder.tvExamDone_Rate.setText(String.valueOf(recordInfo.getiRightRate()) + "%");

		// A new listener replaces the previous one on every bind and captures this row's position
		// and done count. At level 2 no listener is set, and because the level is fixed per
		// adapter, recycled rows never carry one over from another level.
		if(m_viewLevel!=2){
			viewHolder.tvExamDone.setOnClickListener(new TestRecordItemClickListen(R.id.count,position_pos,tmp_examDoneCount));
			viewHolder.tvExamDone_Rate.setOnClickListener(new TestRecordItemClickListen(R.id.typeGo,position_pos,tmp_examDoneCount));
			
			viewHolder.tvType.setTextColor(mActivity.getResources().getColor(R.color.fbutton_color_alizarin));
			viewHolder.tvExamCount.setTextColor(mActivity.getResources().getColor(R.color.fbutton_color_alizarin));
			viewHolder.tvExamDone.setTextColor(mActivity.getResources().getColor(R.color.fbutton_color_emerald));
			viewHolder.tvExamDone_Rate.setTextColor(mActivity.getResources().getColor(R.color.fbutton_color_emerald));
		}else {
			viewHolder.tvType.setTextColor(mActivity.getResources().getColor(R.color.fbutton_color_carrot));
			viewHolder.tvExamCount.setTextColor(mActivity.getResources().getColor(R.color.fbutton_color_carrot));
			viewHolder.tvExamDone.setTextColor(mActivity.getResources().getColor(R.color.fbutton_color_carrot));
			viewHolder.tvExamDone_Rate.setTextColor(mActivity.getResources().getColor(R.color.fbutton_color_carrot));
		}

		return view;
	}

	/**
	 * Carries the row position and done count taken at bind time. With nothing done it shows a
	 * reminder dialog instead of navigating. Otherwise it builds a mode-10 TestModeInfoPar with
	 * test result 0 from the row's id, type text, type1 and type2.
	 */
	public class TestRecordItemClickListen implements View.OnClickListener {
		private int mPos;
		private int mID;
		private int m_iDoneCount=0;

		public TestRecordItemClickListen(int mID,int mPos_info, int iDoneCount) {
			this.mID = mID;
			this.mPos = mPos_info;
			m_iDoneCount=iDoneCount;
		}

		@Override
		public void onClick(View v) {
			
			if(m_iDoneCount<=0){
				ToolUtils.pub_showDiagMessage_Effect("温馨提醒", "您还没有测试记录，可以点击左边类型，去做题测试一下", mActivity);
				return;
			}
			
			ExamType_Info testRecord = mRecordList.get(mPos);

			TestModeInfoPar testModePar = new TestModeInfoPar();
			testModePar.setProbType(testRecord.getId());
			testModePar.setProbType_str(testRecord.getTypeInfo());
			testModePar.setProbType1(testRecord.getType1());
			testModePar.setProbType2(testRecord.getType2());
			testModePar.setTestMode(10);
			testModePar.setTestResult(0);

			Bundle mBundle = new Bundle();
			mBundle.putParcelable(SelectQActivity_ViewFlow.MODE_KEY,
					testModePar);
			ActivityUtils.to(mActivity, SelectQActivity_ViewFlow.class,mBundle);
		}

	}  //end of class TestRecordItemClickListen
	
	class ViewHolder {
		TextView tvType,tvRate;
		TextView tvExamCount,tvExamDone,tvExamDone_Rate;
	}
}
