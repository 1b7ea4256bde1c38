/*
 * Adapts a list of test records to a ListView, showing each record's exam type and total count in
 * the two text views of a list_collect_item row. Rows are recycled through a ViewHolder kept in
 * the view tag, so the view lookups run only when a row is first inflated. getCount tolerates a
 * null list, but getItem, getItemId and getView index the list directly.
 */
package com.ralnebex.mainview;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralnebex.itdb.R;
import com.ralnebex.model.TestRecordInfo;

import java.util.List;

public class CollectRecordInfoAdapter  extends BaseAdapter {
    private Activity mActivity;

    private String mModeDate;

    private List<TestRecordInfo> mRecordList;

    public CollectRecordInfoAdapter(Activity activity, List<TestRecordInfo> testRecordList) {
        mActivity = activity;
        mRecordList = testRecordList;
    }

    @Override
    public int getCount() {
        // A null list reports zero rows, so the ListView asks for no items and the index-based
        // methods below are never reached.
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
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        ViewHolder viewHolder = null;
        // A null convertView means the ListView has no row to reuse, so a row is inflated and its
        // holder is attached as the tag; a recycled row gets the holder back from its tag instead.
        if (view == null) {
            view = mActivity.getLayoutInflater().inflate(R.layout.list_collect_item, null);
            viewHolder = new ViewHolder();
            viewHolder.tvType = (TextView)view.findViewById(R.id.mview3);
            viewHolder.tvCount = (TextView)view.findViewById(R.id.mvProcess);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder)view.getTag();
        }

        TestRecordInfo testRecord = mRecordList.get(position);
        viewHolder.tvType.setText(testRecord.getExamType());
        // The int count is turned into a String because TextView.setText(int) would treat the
        // number as a string resource id.
        viewHolder.tvCount.setText(String.valueOf(testRecord.getiAllCount()));
        return view;
    }

    class ViewHolder {
        TextView tvType;
        TextView tvCount;
    }
}
