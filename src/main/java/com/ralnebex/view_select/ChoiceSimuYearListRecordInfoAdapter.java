/*
 * Adapter that shows one row per TestRecordInfo, with the year, right count, wrong count and rate
 * as a percent. Every value in a row is colored red when the rate is below 80 and blue otherwise.
 * getView inflates list_result_item_simu once per row view and caches its TextViews in a
 * ViewHolder stored in the view's tag.
 */
package com.ralnebex.view_select;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralnebex.itdb.R;
import com.ralnebex.model.TestRecordInfo;

import java.util.List;

public class ChoiceSimuYearListRecordInfoAdapter extends BaseAdapter {
    private Activity mActivity;
    private List<TestRecordInfo> mRecordList;

    public ChoiceSimuYearListRecordInfoAdapter(Activity activity,
                                               List<TestRecordInfo> testRecordList, String modeDate) {
        mActivity = activity;
        // The list is kept by reference, so changes the caller makes to it appear at the next
        // redraw.
        mRecordList = testRecordList;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows instead of an exception.
        return mRecordList != null ? mRecordList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mRecordList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the record's own id, not its position.
        return mRecordList.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        View view = convertView;
        // A new row is inflated only when no recycled view is passed in; otherwise the holder
        // comes back from the tag.
        if (view == null) {
            view = mActivity.getLayoutInflater().inflate(
                    R.layout.list_result_item_simu, null);
            viewHolder = new ViewHolder();
            // The view ids differ from the field names; this mapping decides which column shows
            // which value.
            viewHolder.tvYear = (TextView) view.findViewById(R.id.tread);
            viewHolder.tvRight = (TextView) view.findViewById(R.id.exam_type);
            viewHolder.tvWrong = (TextView) view.findViewById(R.id.type_right);
            viewHolder.tvRate = (TextView) view.findViewById(R.id.type_wrong);

            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        TestRecordInfo testRecord = mRecordList.get(position);

        viewHolder.tvYear.setText(testRecord.getSimuYearDate());
        viewHolder.tvRight.setText(String.valueOf(testRecord.getiRightCount()));
        viewHolder.tvWrong.setText(String.valueOf(testRecord.getiWrongCount()));
        viewHolder.tvRate.setText(String.valueOf(testRecord.getiRate()) + "%");

        // For example, a rate of 79 is shown in red and a rate of 80 in blue. Both branches set
        // all four colors, because a recycled row still has the color of its last record.
        if (testRecord.getiRate() < 80) {
            viewHolder.tvYear.setTextColor(mActivity.getResources().getColor(R.color.red));
            viewHolder.tvRight.setTextColor(mActivity.getResources().getColor(R.color.red));
            viewHolder.tvWrong.setTextColor(mActivity.getResources().getColor(R.color.red));
            viewHolder.tvRate.setTextColor(mActivity.getResources().getColor(R.color.red));
        } else {
            viewHolder.tvYear.setTextColor(mActivity.getResources().getColor(R.color.blue));
            viewHolder.tvRight.setTextColor(mActivity.getResources().getColor(R.color.blue));
            viewHolder.tvWrong.setTextColor(mActivity.getResources().getColor(R.color.blue));
            viewHolder.tvRate.setTextColor(mActivity.getResources().getColor(R.color.blue));
        }

        return view;
    }

    class ViewHolder {
        TextView tvYear;
        TextView tvRight;
        TextView tvWrong;
        TextView tvRate;
    }
}
