/*
 * Binds a list of TestRecordInfo rows to a list view, showing each record's exam type, right
 * count, wrong count and percentage rate. A row is red when its rate is below 80 and blue
 * otherwise. Tapping the right or wrong count builds a TestModeInfoPar from that record and the
 * adapter's test mode, then opens SelectQActivity_ViewFlow with it in a Bundle under MODE_KEY. The
 * click listener looks the record up by its stored position at tap time, so the list must still
 * hold that index when the tap arrives.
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

import java.util.List;

public class TestRecordInfoAdapter extends BaseAdapter {
    private Activity         mActivity;
    private List<TestRecordInfo>   mRecordList;
    private String           mModeDate;
    private int              mTestMode;
    /**
     * Decides in onClick whether the record's exam id list is copied into the parameters; the
     * constructor sets it from its last argument.
     */
    private boolean          mIsOnceTestMode = true;

    /**
     * @param isOnceTestMode true: pass the record's exam id list on to the test screen
     */
    public TestRecordInfoAdapter(Activity activity, List<TestRecordInfo> list , String mode_title , int nTestMode , boolean isOnceTestMode) {
        this.mActivity = activity;
        this.mRecordList = list;
        this.mModeDate = mode_title;
        this.mTestMode = nTestMode;
        this.mIsOnceTestMode = isOnceTestMode;
    }

    @Override
    public int getCount() {
        // A null list reports zero rows, so the list view asks for no positions; getItem,
        // getItemId and getView index the list with no null check.
        return mRecordList != null ? mRecordList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mRecordList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The record's own id serves as the row id.
        return mRecordList.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // Inflates a row only when there is no recycled view, and keeps the two fixed text views
        // in a holder stored as the view's tag for later binds.
        if (convertView == null) {
            convertView = mActivity.getLayoutInflater().inflate(R.layout.list_result_item_type, null);
            viewHolder = new ViewHolder();
            viewHolder.tvType=(TextView) convertView.findViewById(R.id.ivExEc);
            viewHolder.tvRate=(TextView) convertView.findViewById(R.id.tvText);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // These two views are looked up on every bind, not only at inflate time, so the holder
        // always points at this row's views before listeners are attached.
        viewHolder.tvRight=(TextView) convertView.findViewById(R.id.chbSelect);
        viewHolder.tvWrong=(TextView) convertView.findViewById(R.id.ivIcon);
        
        // New listeners are made on every bind because a recycled row may now show a different
        // position. The exam_type id leads onClick to the right-answer branch (result 2), and
        // type_right leads it to the wrong-answer branch (result 1).
        viewHolder.tvRight.setOnClickListener(new TestRecordItemClickListen(R.id.exam_type , position));
        viewHolder.tvWrong.setOnClickListener(new TestRecordItemClickListen(R.id.type_right, position));
        TestRecordInfo nResultInfo = mRecordList.get(position);
        viewHolder.tvType.setText(nResultInfo.getExamType());
        viewHolder.tvRight.setText(String.valueOf(nResultInfo.getiRightCount()));
        viewHolder.tvWrong.setText(String.valueOf(nResultInfo.getiWrongCount()));
        viewHolder.tvRate.setText(String.valueOf(nResultInfo.getiRate()) + "%");
        // A rate of 79 colors all four texts red, and 80 colors them blue; both branches set every
        // color, so a recycled row never keeps its old color.
        if (nResultInfo.getiRate() < 80) {
            viewHolder.tvType.setTextColor(mActivity.getResources().getColor(R.color.red));
            viewHolder.tvRight.setTextColor(mActivity.getResources().getColor(R.color.red));
            viewHolder.tvWrong.setTextColor(mActivity.getResources().getColor(R.color.red));
            viewHolder.tvRate.setTextColor(mActivity.getResources().getColor(R.color.red));
        } else {
            viewHolder.tvType.setTextColor(mActivity.getResources().getColor(R.color.blue));
            viewHolder.tvRight.setTextColor(mActivity.getResources().getColor(R.color.blue));
            viewHolder.tvWrong.setTextColor(mActivity.getResources().getColor(R.color.blue));
            viewHolder.tvRate.setTextColor(mActivity.getResources().getColor(R.color.blue));
        }
        return convertView;
    }

    /**
     * Carries a view id that picks which answers to practise, plus the row position whose record
     * is read when the tap happens.
     */
    public class TestRecordItemClickListen implements View.OnClickListener {
        private int mID;
        private int mPos;

        public TestRecordItemClickListen(int id, int position) {
            mID = id;
            mPos = position;
        }

        @Override
        public void onClick(View arg0) {
            TestRecordInfo nResultInfo = mRecordList.get(mPos);
            TestModeInfoPar minfo = new TestModeInfoPar();
            minfo.setProbType(nResultInfo.getId());
            minfo.setProbType_str(nResultInfo.getExamType());
            minfo.setProbType1(nResultInfo.getType1());
            minfo.setProbType2(nResultInfo.getType2());
            minfo.setTestMode(mTestMode);
            // Result codes are 0 for all questions, 1 for wrong answers and 2 for right answers.
            if (mID == R.id.mview3) { //答题所有题目
                minfo.setTestResult(0);
            } else if (mID == R.id.type_right) { // 答错
                // With no wrong answers there is nothing to practise, so the tap is ignored and no
                // screen opens.
                if(nResultInfo.getiWrongCount()<=0){
                    return;
                }
                minfo.setTestResult(1);
            } else if (mID == R.id.exam_type) { // 答对
                if(nResultInfo.getiRightCount()<=0){
                    return;
                }
                minfo.setTestResult(2);
            }
            // Only in this mode does the test screen get the record's own exam id list.
            if (mIsOnceTestMode) {
                minfo.setExamID_List(nResultInfo.getExamID_List());
            }
            Bundle mBundle =  new Bundle();
            mBundle.putParcelable(SelectQActivity_ViewFlow.MODE_KEY, minfo);
            ActivityUtils.to(mActivity, SelectQActivity_ViewFlow.class, mBundle);
        }
    }

    class ViewHolder {
        TextView tvType;
        TextView tvRight;
        TextView tvWrong;
        TextView tvRate;
    }

}
