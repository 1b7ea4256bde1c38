/*
 * Binds TestRecordInfo rows to a list_wrong_item row that shows only each record's exam type and
 * wrong-answer count, both in red. The two text views are found once per inflated row and reused
 * through a holder on later binds. getView attaches no click listeners.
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

public class WrongRecordInfoAdapter extends BaseAdapter {
    private Activity         mActivity;
    private List<TestRecordInfo> mRecordList;
    private String           mModeDate;

    public WrongRecordInfoAdapter(Activity activity, List<TestRecordInfo> list) {
        this.mActivity = activity;
        this.mRecordList = list;
    }

    @Override
    public int getCount() {
        // A null list reports zero rows; the other methods index the list directly.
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
        ViewHolder viewHolder = null;
        // Inflates only when nothing is recycled, and stores the holder as the view's tag so later
        // binds skip the lookups.
        if (convertView == null) {
            convertView = mActivity.getLayoutInflater().inflate(R.layout.list_wrong_item, null);
            viewHolder = new ViewHolder();
            viewHolder.tvType=(TextView) convertView.findViewById(R.id.mview3);
            viewHolder.tvWrong=(TextView) convertView.findViewById(R.id.type_right);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        TestRecordInfo nResultInfo = mRecordList.get(position);
        viewHolder.tvType.setText(nResultInfo.getExamType());
        viewHolder.tvWrong.setText(String.valueOf(nResultInfo.getiWrongCount()));
        // Red is set on every bind and no other color is ever set, so recycled rows stay red.
        viewHolder.tvType.setTextColor(mActivity.getResources().getColor(R.color.red));
        viewHolder.tvWrong.setTextColor(mActivity.getResources().getColor(R.color.red));
        return convertView;
    }

    public class TestRecordItemClickListen implements View.OnClickListener {
        private int mID;
        private int mPos;

        public TestRecordItemClickListen(int id, int position) {
            mID = id;
            mPos = position;
        }

        @Override
        public void onClick(View arg0) {
        }
    }

    class ViewHolder {
        TextView tvType;
        TextView tvWrong;
    }

}
