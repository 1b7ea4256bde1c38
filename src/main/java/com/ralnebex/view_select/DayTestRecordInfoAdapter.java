/*
 * Adapter for per-day result rows, each showing a date, right and wrong counts, a rate and a trend
 * icon. The last row gets no trend icon and is opened with no date when clicked. Rows are recycled
 * through a ViewHolder kept in the view tag. Each bind recolours the row by rate and attaches
 * click listeners to two of its cells, which open SelectQActivity_ViewFlow filtered by day and
 * result.
 */
package com.ralnebex.view_select;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralnebex.itdb.R;
import com.ralnebex.model.TestModeInfoPar;
import com.ralnebex.model.TestRecordInfo;
import com.ralnebex.tool.ActivityUtils;
import com.ralnebex.tool.BitmapUtils;

import java.util.List;

public class DayTestRecordInfoAdapter extends BaseAdapter {
	private List<TestRecordInfo> mRecordList;

	private Activity mActivity;

	public DayTestRecordInfoAdapter(Activity activity,
			List<TestRecordInfo> clsList, String modeDate) {
		this.mActivity  = activity;
		this.mRecordList = clsList;
	}

	@Override
	public int getCount() {
		// A null list shows no rows instead of throwing.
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

	class ViewHolder {
		TextView tvDay, tvRight, tvWrong, tvRate, tvTread;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		ViewHolder viewHolder;
		// Inflates the row and caches its five text views only for a fresh row; a recycled row
		// reuses the holder stored in its tag.
		if (view == null) {
			view = mActivity.getLayoutInflater().inflate(R.layout.list_result_item_tread, null);
			viewHolder = new ViewHolder();

			viewHolder.tvDay = (TextView) view.findViewById(R.id.type_rate);
			viewHolder.tvRight = (TextView) view.findViewById(R.id.exam_type);
			viewHolder.tvWrong = (TextView) view.findViewById(R.id.type_right);
			viewHolder.tvRate = (TextView) view.findViewById(R.id.type_wrong);
			viewHolder.tvTread = (TextView) view.findViewById(R.id.tvPadding);

			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}

		// 复用的行也要绑定当前位置
		viewHolder.tvRight
				.setOnClickListener(new TestRecordItemClickListen(
						R.id.exam_type, position));
		viewHolder.tvWrong
				.setOnClickListener(new TestRecordItemClickListen(
						R.id.type_right, position));

		TestRecordInfo testRecord = mRecordList.get(position);

		viewHolder.tvDay.setText(testRecord.getDate());
		viewHolder.tvRight.setText(String.valueOf(testRecord.getiRightCount()));
		viewHolder.tvWrong.setText(String.valueOf(testRecord.getiWrongCount()));
		viewHolder.tvRate.setText(String.valueOf(testRecord.getiRate()) + "%");

		// Rates under 80 colour the row's four text cells red, and 80 and above colour them blue;
		// for example, 79% is red and 80% is blue.
		if (testRecord.getiRate() < 80) {
			viewHolder.tvDay.setTextColor(mActivity.getResources().getColor(
					R.color.red));
			viewHolder.tvRight.setTextColor(mActivity.getResources().getColor(
					R.color.red));
			viewHolder.tvWrong.setTextColor(mActivity.getResources().getColor(
					R.color.red));
			viewHolder.tvRate.setTextColor(mActivity.getResources().getColor(
					R.color.red));
		} else {
			viewHolder.tvDay.setTextColor(mActivity.getResources().getColor(
					R.color.blue));
			viewHolder.tvRight.setTextColor(mActivity.getResources().getColor(
					R.color.blue));
			viewHolder.tvWrong.setTextColor(mActivity.getResources().getColor(
					R.color.blue));
			viewHolder.tvRate.setTextColor(mActivity.getResources().getColor(
					R.color.blue));
		}

		// The last row gets no trend icon. For the others, TREAD_DOWN shows list_down, and
		// TREAD_UP or any other value shows list_up.
		if (position != mRecordList.size() - 1) {
			if (TestRecordInfo.TREAD_UP == testRecord.getiTread()) {
				BitmapUtils.setTxtBtnDrawables(mActivity,
						viewHolder.tvTread, R.drawable.list_up);
			} else if (TestRecordInfo.TREAD_DOWN == testRecord.getiTread()) {
				BitmapUtils.setTxtBtnDrawables(mActivity,
						viewHolder.tvTread, R.drawable.list_down);
			} else {
				BitmapUtils.setTxtBtnDrawables(mActivity,
						viewHolder.tvTread, R.drawable.list_up);
			}
		}

		return view;
	}

	/**
	 * 试题记录点击事件监听
	 */
	public class TestRecordItemClickListen implements View.OnClickListener {
		/**
		 * The id of the clicked cell decides the result filter, and the position is fixed when the
		 * row is bound.
		 */
		private int mID;
		private int mPos;

		public TestRecordItemClickListen(int id, int position) {
			mID  = id;
			mPos = position;
		}

		@Override
		public void onClick(View v) {
			TestRecordInfo testRecord = mRecordList.get(mPos);

			TestModeInfoPar testModePar = new TestModeInfoPar();

			testModePar.setProbType(888);
			
			// The last row opens with a null date and every other row with its own date; all rows
			// use problem type 888 and mode 3.
			if (mPos == mRecordList.size() - 1) {
				testModePar.setStrTestDate(null);
			} else {
				testModePar.setStrTestDate(testRecord.getDate());
			}
			
			testModePar.setTestMode(3);
			testModePar.setTestMode(3);
		
			// The cell bound with R.id.type_right asks for result 1 and the one bound with
			// R.id.exam_type asks for result 2; any other id sets no result.
			if (mID == R.id.type_right) {
				testModePar.setTestResult(1);
			} else if (mID == R.id.exam_type) {
				testModePar.setTestResult(2);
			}
			
			Bundle mBundle = new Bundle();

			mBundle.putParcelable(SelectQActivity_ViewFlow.MODE_KEY,
					testModePar);

			ActivityUtils.to(mActivity, SelectQActivity_ViewFlow.class,mBundle);
		}
	}

}
