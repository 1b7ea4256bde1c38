/*
 * Screen and static helpers for lists of simulated-exam records. onCreate only removes the title
 * bar and locks portrait orientation. initLayoutView builds a vertical container holding one of
 * two header layouts, and prepareData loads the records from ProblemService. The item listener
 * turns a tapped record into a TestModeInfoPar and opens SelectQActivity_ViewFlow with it.
 */
package com.ralnebex.view_select;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.ralnebex.db.ProblemService;
import com.ralnebex.itdb.R;
import com.ralnebex.model.TestModeInfoPar;
import com.ralnebex.model.TestRecordInfo;
import com.ralnebex.tool.ActivityUtils;

import java.util.List;

public class ChoiceSimuYearRecord_Activity extends Activity {

    public static String SIMULIST_MODE_KEY = "SIMULIST_MODE_KEY_PAR";
    ListView listView;

    /**
     * Indexed by list position in the click listener, so it must match the rows shown in listView.
     */
    List<TestRecordInfo> testRecordList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);// 继承父类方法
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }


    private void initListClickListener() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The tapped position selects the record, whose year and test type are copied into
                // the new mode parameter.
                TestRecordInfo testRecord = testRecordList.get(position);
                TestModeInfoPar testModePar = new TestModeInfoPar();
                testModePar.setStrSimuYear(testRecord.getSimuYearDate());
                testModePar.setTestType(testRecord.getTestType());
                testModePar.setTestMode(12);
                Bundle mBundle = new Bundle();
                mBundle.putParcelable(SelectQActivity_ViewFlow.MODE_KEY, testModePar);
                // The mode goes under SelectQActivity_ViewFlow.MODE_KEY, the key that screen uses
                // for its parameter.
                ActivityUtils.to(ChoiceSimuYearRecord_Activity.this, SelectQActivity_ViewFlow.class, mBundle);

            }
        });
    }

    /**
     * Returns a container that holds only the header: the type header when showHeadTitle is true,
     * the simulation header otherwise. Callers add the rest of the content.
     */
    public static LinearLayout initLayoutView(Context cont, boolean showHeadTitle) {
        LinearLayout layout = new LinearLayout(cont);
        layout.setOrientation(LinearLayout.VERTICAL);
        LayoutInflater inflater = LayoutInflater.from(cont);
        LinearLayout head;
        if (showHeadTitle) {
            head = (LinearLayout) inflater.inflate(R.layout.list_result_head_type, null);
        } else {
            head = (LinearLayout) inflater.inflate(R.layout.list_result_head_simu, null);
        }
        layout.addView(head);
        return layout;
    }

    /**
     * Returns the list exactly as ProblemService.getSimuTestRecord gives it for the arguments null
     * and 7.
     */
    public static List<TestRecordInfo> prepareData(Context cont) {
        List<TestRecordInfo> testRecordList = null;
        ProblemService proService = ProblemService.createSingleDB(cont);

        testRecordList = proService.getSimuTestRecord(null, 7);

        return testRecordList;
    }

}
