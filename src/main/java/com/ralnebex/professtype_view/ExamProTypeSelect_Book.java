/*
 * Builds a three-level tree of exam profession types from the database in a ListView, where a tap
 * expands or collapses a node. A four-cell toolbar below the tree confirms or exits. Confirming
 * stores a record for each selected leaf node, puts the number of selected nodes into the result,
 * and closes the screen. The exit cell and the Back key return -1 instead, which the manager
 * screen treats as no change.
 */
package com.ralnebex.professtype_view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.ralnebex.db.ProblemService;
import com.ralnebex.itdb.R;
import com.ralnebex.model.ExamProfessionType;
import com.ralnebex.tool.WarnUtils;
import com.ralnebex.widgt.treeview.Node;
import com.ralnebex.widgt.treeview.ToolbarAdapter;
import com.ralnebex.widgt.treeview.TreeAdapter;

import java.util.List;

/**
 * 书籍类型选择界面
 */
public class ExamProTypeSelect_Book extends Activity implements AdapterView.OnItemClickListener {
    ListView code_list;
    /**
     * Reference to this activity, used where inner listeners need it; it points at the same object
     * as ExamProTypeManager_Activity.this-style qualified access would.
     */
    ExamProTypeSelect_Book oThis = this;
    private ProblemService proDbCommService;
    private LinearLayout toolBar;
    private List<ExamProfessionType> proList1;
    private List<ExamProfessionType> proList2;
    private List<ExamProfessionType> proList3;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_exam_profession_select);
        initTypeTreeView();
        initToolBarView();
    }

    private void initToolBarView() 
    {
        toolBar = (LinearLayout) this.findViewById(R.id.toolBar);
        // Four labels to match setNumColumns(4) in setToolBar; grid position 0 is the select cell
        // and position 3 is the exit cell, which the toolbar click switch relies on.
        String[] name_array = {"选中", "", "", "退出"};
        final int[] image_id_array = {0, 3};
        setToolBar(name_array, image_id_array);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
    {
        // The ListView's adapter is always the TreeAdapter installed in initTypeTreeView, so this
        // cast holds while that adapter is in place.
        TreeAdapter ta = (TreeAdapter) parent.getAdapter();
        ta.ExpandOrCollapse(position);
    }

    private void initTypeTreeView() 
    {
        code_list = (ListView) this.findViewById(R.id.code_list);
        code_list.setOnItemClickListener(this);
        proDbCommService = new ProblemService(this);
        // The root node holds the heading text; every top-level type is added as its child.
        Node root = new Node("考试专业选择", 0);
        root.setCheckBox(false);	
        // A null parent asks the service for the top-level types; when that returns null the
        // screen shows a toast and finishes.
        proList1 = proDbCommService.getExamProfessionTypeListByPid(null,false);
        if (proList1 != null) 
        {
            int icon_resID = -1;
            ExamProfessionType typeInfo;
            for (int i = 0; i < proList1.size(); i++) 
            {
            	typeInfo = proList1.get(i);
                Node n1 = new Node(typeInfo.getTypeName(), 1);   //题库名称
                n1.setParent(root);
                n1.setStExamTypeInfo(typeInfo);    //设置考试CID
                n1.setCheckBox(false);
                // The second and third levels are attached to n1 before n1 joins the root, so each
                // subtree is complete when the adapter is built.
                initExamTypeChild(n1, icon_resID); //一级
                root.add(n1);
            }
            // The adapter is built only after the whole tree exists and is set only when top-level
            // data was returned.
            TreeAdapter ta = new TreeAdapter(oThis, root);
            ta.setCheckBox(true);
            ta.setExpandedCollapsedIcon(R.drawable.arrow_down, R.drawable.arrow_up);
            ta.setExpandLevel(1);
            code_list.setAdapter(ta);
        } 
        else
        {
        	WarnUtils.toast(this, "没有一级专业类型！");
			finish();
        }
    }

    /**
     * Fills typeParent with its second-level types and each of those with its third-level types,
     * passing true as the query flag only for the third level.
     */
    private void initExamTypeChild(Node typeParent,int icon_resID) 
    {
        ExamProfessionType typeInfo,typeInfo3;
        // proList2 and proList3 are fields but are overwritten on every call, so they hold only
        // the lists from the most recent query.
        proList2 = proDbCommService.getExamProfessionTypeListByPid(typeParent.getStExamTypeInfo(),false);
        if(null == proList2)
        {
        	// A null second-level list shows a toast once for this parent; the first-level node is
        	// still added to the tree, just without children.
        	WarnUtils.toast(this, "没有二级专业类型");
        }
        else 
        {
        	for(int i = 0; i <  proList2.size(); i++) 
        	 {
        		typeInfo = proList2.get(i);
                Node n2 = new Node(typeInfo.getTypeName(), 1);
                n2.setParent(typeParent);
                n2.setStExamTypeInfo(typeInfo);    //设置考试CID
                n2.setCheckBox(false);
                n2.setIcon(icon_resID);
                n2.setExpanded(false);
                typeParent.add(n2);
                proList3 = proDbCommService.getExamProfessionTypeListByPid(typeInfo,true);
                
                // A null third-level list leaves n2 with no children.
                if(proList3 != null) 
                {                    
                    for (int j = 0; j < proList3.size(); j++) 
                    {
                    	typeInfo3 = proList3.get(j);
                        Node n3 = new Node(typeInfo3.getTypeName(), 1);
                        n3.setParent(n2);
                        n3.setStExamTypeInfo(typeInfo3);    //设置考试CID
                        n3.setExpanded(false);
                        n2.add(n3);
                    }
                }
            }
        }
    }

    private void setToolBar(String[] name_array, int[] pos_array) {
        // Clears the toolbar container first so a repeat call does not stack a second grid.
        toolBar.removeAllViews();
        GridView toolbarGrid = new GridView(this);
        toolbarGrid.setNumColumns(4);
        toolbarGrid.setGravity(Gravity.CENTER);
        ToolbarAdapter adapter = new ToolbarAdapter(this, name_array, null, pos_array);
        toolbarGrid.setAdapter(adapter);
        toolbarGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (position) {
                case 0: {
                    TreeAdapter ta = (TreeAdapter) code_list.getAdapter();
                    // Only leaf nodes get a database record, but the returned count is the size of
                    // the whole selection. Example: three selected nodes, two of them leaves, give
                    // two records and a count of 3.
                    List<Node> lsn = ta.getSeletedNodes();
                    Node n;
                    for (int i = 0; i < lsn.size(); i++) 
                    {
                        n = lsn.get(i);                    
                        if (n.isLeaf()) 
                        {      
                        	proDbCommService.addMyProTypeRecord(n.getStExamTypeInfo().getId());
                        }
                    }
                    setBackRetValue(lsn.size());
                    break;
                }
                case 3:
                {
                	setBackRetValue(-1);
                	break;         	
                }
                }
                // Runs for every toolbar position; positions 1 and 2 finish without calling
                // setResult.
                oThis.finish();
            }
        });
        toolBar.addView(toolbarGrid);
    }
    
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {//监听到back键，回传值设为-1
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			if (event.getRepeatCount() == 0) {
				// Sets -1 before the default Back handling finishes the activity, so the manager
				// skips its reload.
				setBackRetValue(-1);
			}
		}
		return super.onKeyDown(keyCode, event);
	}   
    
    /**
     * ExamProTypeManager_Activity opens this screen for request 10001 and reads the count from the
     * extra; -1 means nothing was chosen.
     */
    private void setBackRetValue(int SelCnt)
    {
    	Intent intent = new Intent();
		intent.setClass(this, ExamProTypeManager_Activity.class);
		intent.putExtra(ExamProTypeManager_Activity.PROTYPE_SELECT_RET_KEY, SelCnt);//放入回传数据 	 
		// The result code 10001 is not a standard RESULT_* value; the manager checks only the
		// request code and whether data is present.
		setResult(10001, intent);    	
    }
}
