/*
 * Shows exam categories as a drill-down list for the mode passed in the TYPE_EXAM intent extra.
 * The list starts with one synthetic root row named after the current exam database; tapping a row
 * with children pushes it onto typeNavDataStack and replaces the list with that node's children
 * from ProblemService. The stack also feeds the AddressNavigationView breadcrumb: a breadcrumb tap
 * pops back to that level, and the back button or key pops one level, rebuilds the root when the
 * stack empties, and finishes the activity when it is already empty. A second path (initTreeView,
 * leafInit, initExamTypeChild) flattens three levels of exam types into LeafDao lists for a
 * TreeLeafAdapter.
 */
package com.ralnebex.mainview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralnebex.AppInitCfg;
import com.ralnebex.adapter.TypeListAdpter;
import com.ralnebex.db.ACache;
import com.ralnebex.db.ProblemService;
import com.ralnebex.itdb.R;
import com.ralnebex.listtree.Leaf;
import com.ralnebex.listtree.LeafDao;
import com.ralnebex.listtree.TreeLeafAdapter;
import com.ralnebex.listtree.TreeLeafItemClickListener;
import com.ralnebex.model.ExamType_Info;
import com.ralnebex.model.TypeListInfo;
import com.ralnebex.tool.WarnUtils;
import com.ralnebex.widgt.BabushkaText;
import com.ralnebex.widgt.treeview.AddressNavigationView;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

public class ExamType_Activity extends BaseActivity {

	public static final String TYPE_EXAM = "START_TYPE_EXAM"; 
	public static final int MODE_SELECT = 1001;
	public static final int MODE_QA = 1002;
	/**
	 * Static, so every instance of this class shares the value; onCreate overwrites it from the
	 * intent, and a missing extra resets it to MODE_SELECT.
	 */
	public static int act_start_mode = MODE_SELECT;

	private ArrayList<LeafDao> leafs;
	private ArrayList<LeafDao> leafData;
	/**
	 * Next leaf id to hand out; leafInit resets it to 0 and each added leaf takes the current
	 * value and advances it, so ids follow the order leaves are added.
	 */
	private static int mlfIDX;
	private ProblemService proService;
	private TreeLeafAdapter leafAdapter;
	private List<ExamType_Info> proList1;
	private List<ExamType_Info> proList2;
	private List<ExamType_Info> proList3;
	ListView lv_typeListView;
	// 如果是否需要初始化题目数量
	private boolean needInitCountFlag = false;
	
	private AddressNavigationView typeNavView;	
	/**
	 * Path of nodes the user has opened; the top is the node whose children are listed, and an
	 * empty stack means the root list is showing.
	 */
	Stack<TypeListInfo> typeNavDataStack = new Stack<TypeListInfo>();

	private TypeListAdpter typeListAdapter;
	private List<TypeListInfo> typeCurrList =  new ArrayList<TypeListInfo>();
	/**
	 * Mirrors the top of typeNavDataStack and is null at the root; onRestart reloads only when it
	 * is set.
	 */
	private TypeListInfo m_typeInfoSelected = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.exam_type_list);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        Intent getIntent = getIntent();
        if (getIntent != null) {
            act_start_mode = getIntent.getIntExtra(TYPE_EXAM,  MODE_SELECT);
        }

		// initView must run before the event setup because it looks up the list and breadcrumb
		// views, and initListRootData must fill typeCurrList before initListAdapter hands that
		// list to the new adapter.
		proService = ProblemService.createSingleDB(this);
		initView();
		
		initTypeNavEvent();
		initListEvent();
		initListRootData();
		initListAdapter();
	}
	
    private void initTypeNavEvent(){
    	typeNavView.setOnItemClickListener(new AddressNavigationView.OnItemClickListener() {
			
			@Override
			public void onItemClick(View v, int position) {
				// Position is treated as a stack index; tapping the last breadcrumb, the level
				// already shown, does nothing. For example, with stack [A, B, C], position 2
				// returns here, while position 1 pops C and then B, and gotoSubOrg pushes B back,
				// leaving [A, B] with B's children listed.
				if (typeNavDataStack.isEmpty()
						|| ((position +1) >= typeNavDataStack.size()))
					return;

				TypeListInfo typeInfo = null;
				// Pops until the size equals position, so the last node popped is the one at that
				// index, and gotoSubOrg re-pushes it.
				while(typeNavDataStack.size() > position)
					typeInfo = typeNavDataStack.pop();
				gotoSubOrg(typeInfo);

			}
		});
	}
		
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        
    }
	private void initView() {
		BabushkaText titleText = (BabushkaText) findViewById(R.id.activity_title);
		titleText.addPiece(new BabushkaText.Piece.Builder(getResources().getString(R.string.exam_mode_type))
				.textColor(getResources().getColor(R.color.titleColor_main)).build());
		titleText.display();

		initListView();
		initBackEvent();

		typeNavView = (AddressNavigationView)findViewById(R.id.lv_exam_year);
		// The breadcrumb stays hidden at the root; updateTypeNavViewData shows it once something
		// is pushed, and goBack hides it again.
		typeNavView.setVisibility(View.GONE);
	}
	private void initBackEvent(){
		TextView pubBtnBack = (TextView) findViewById(R.id.activity_back);
		pubBtnBack.setVisibility(View.VISIBLE);
		pubBtnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				goBack();
			}});

	}	
	private void initListView() {
		lv_typeListView = (ListView) findViewById(R.id.tv_year);
	}
	
	/**
	 * init type list adapter
	 */
	private void initListAdapter() {
		// updateTypeListView and goBack null the adapter first, so after a reload the create
		// branch runs and the ListView gets a fresh adapter bound to the new list.
		if (typeListAdapter == null) {
			typeListAdapter = new TypeListAdpter(typeCurrList, this, act_start_mode);
			lv_typeListView.setAdapter(typeListAdapter);
		} else {
			typeListAdapter.setTypeInfoList(typeCurrList);
			typeListAdapter.notifyDataSetChanged();
		}
		
	}
	
	private void initListRootData(){
		// The list is cleared and given only the root node; the root uses id -1 and level 0, and
		// it is marked as having children so tapping it goes through gotoSubOrg.
		if (typeCurrList != null){
			typeCurrList.clear();
			if (mCache == null)
                mCache = ACache.get(getApplicationContext());
            int currType = mCache.getCurrExamDBPos();

			TypeListInfo rootNode = new TypeListInfo();
			rootNode.setId(-1);
			rootNode.setContentText(AppInitCfg.getAppName(currType));
			rootNode.setHasChildren(true);
			rootNode.setLevel(0);
			typeCurrList.add(rootNode);
		}
	}
    
	private void initListEvent(){
		lv_typeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Position indexes typeCurrList, which matches the adapter's data because the
				// adapter is rebuilt whenever the list is replaced. Rows without children ignore
				// taps.
				TypeListInfo typeInfo = typeCurrList.get(position);
				if (typeInfo != null){
					typeInfo.getId();
					if (typeInfo.isHasChildren()){
						gotoSubOrg(typeInfo);
					}
				}
				
			}

		});
	}
	
	/**
	 * Both list taps and breadcrumb taps come through here: the node becomes the selection, is
	 * pushed, and its children are loaded.
	 */
	private void gotoSubOrg(TypeListInfo typeInfo){
		m_typeInfoSelected = typeInfo;
		typeNavDataStack.add(typeInfo);
		updateTypeListView(typeInfo);
	}
	
	private void updateTypeListView(TypeListInfo typeInfo) {
		// The old list object is emptied, then the field is pointed at the list the service
		// returns for this node and mode.
		typeCurrList.clear();
		typeCurrList = proService.getTypeListWithCond(typeInfo, act_start_mode);
		//需要问题在adapter中保存为局部变量
		typeListAdapter = null;
		//重新加载数据后需要重新设定adapter才可以
		initListAdapter(); 
		// Scrolls back to the first row so a new level does not open at the previous level's
		// scroll offset.
		lv_typeListView.setSelection(0);
		updateTypeNavViewData();
	}
	
	private void refreshTypeListView() {
		updateTypeListView(m_typeInfoSelected);
	}

	private void updateTypeNavViewData(){
		typeNavView.setTypeInfoNotes(typeNavDataStack);
		if (typeNavDataStack.size() > 0)
			typeNavView.setVisibility(View.VISIBLE);
	}
	
	/**
	 * With stack [A, B], back pops B and reloads A's children; with [A], it pops A and rebuilds
	 * the root list; with an empty stack the activity finishes.
	 */
	private void goBack(){
		if (typeNavDataStack.size() > 0){
			typeNavDataStack.pop();
			if (typeNavDataStack.isEmpty()){
				initListRootData();
				m_typeInfoSelected = null;
				typeNavView.setVisibility(View.GONE);
				typeListAdapter = null;
				initListAdapter(); // 需要重构，adapter重新创建。不然listview操作有问题。
				lv_typeListView.setSelection(0);
				
			}
			else {
				m_typeInfoSelected = typeNavDataStack.peek();
				updateTypeListView(m_typeInfoSelected);
			}
		} else {
			finish();
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = false;
		switch (keyCode) {
        // The back key is consumed by goBack, so the activity closes only when the user is already
        // at the root.
        case KeyEvent.KEYCODE_BACK:
			goBack();
        	ret = true;
            break;
        default:
        	ret = super.onKeyDown(keyCode, event);
        }
		
		return ret;
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
		if (m_typeInfoSelected != null)
			refreshTypeListView();	
	}

	@Override
	public void onResume() {
		super.onResume();
	}
	
	

	@Override
	public void onPause() {
		super.onPause();
	}

	/**
	 * 目录结构：一级,id:0(p_index:-1)=>二级（父类id:0）,id:1(p_index:-1)=>三级(id:2,p_index:1)
	 */
	private void initTreeView() {
		// Any exception while building the leaves ends the activity before an adapter is made.
		try {
			leafInit();
		} catch (Exception e) {
			e.printStackTrace();
			finish();
			return;
		}

		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		lv_typeListView = (ListView) findViewById(R.id.tv_year);

		leafAdapter = new TreeLeafAdapter(leafs, leafData, (Activity)this, inflater, act_start_mode);
		TreeLeafItemClickListener leafItemClickListener = new TreeLeafItemClickListener(leafAdapter);
		lv_typeListView.setAdapter(leafAdapter);
		lv_typeListView.setOnItemClickListener(leafItemClickListener); 
		
	}
	
	/**
	 * 目录结构： 一级,id:0(p_index:-1)=>二级（父类id:0）,id:1(p_index:-1)=>三级(id:2,p_index:1)
	 */
	private void leafInit() {
		// leafs receives only level-1 leaves, while leafData receives every level in pre-order:
		// each level-1 leaf, then each of its level-2 leaves, each followed by its level-3 leaves.
		// For example: A id 0, B id 1 (parent 0), C id 2 (parent 1), then the next level-1 leaf id
		// 3.
		leafs = new ArrayList<LeafDao>();
		leafData = new ArrayList<LeafDao>();
		
		//查询一级类型列表
		proList1 = proService.getExamTypeListByPid(null, false);
		if (proList1 == null) {
			WarnUtils.toast(this, "没有一级类型数据内容！");
			finish();
			return;
		} else {
			mlfIDX = 0;
			for (int i=0; i<proList1.size(); i++){
				ExamType_Info typeInfo1 = proList1.get(i);
				
				// needInitCountFlag starts false and is not changed in this class, so this recount
				// from problem data, with done plus undo written back to the type table, is
				// skipped.
				if (needInitCountFlag){
					if (act_start_mode == MODE_SELECT) {
						proService.getProbCntInfoByType(typeInfo1, MODE_SELECT);
						//提前一步知道已答的题数，并更新题目类型表(第一次需要)
						proService.updateExamTypeCount_Sel(typeInfo1.getId(), 
								typeInfo1.getProbCount_done() + typeInfo1.getProbCount_undo());
					} else if (act_start_mode == MODE_QA) {
						proService.getProbCntInfoByType(typeInfo1, MODE_QA);
						//提前一步知道已答的题数，并更新题目类型表(第一次需要)
						proService.updateExamTypeCount_QA(typeInfo1.getId(), 
								typeInfo1.getProbCount_done() + typeInfo1.getProbCount_undo());
					}
				}
				
				// Counts come from the type table for the current mode; a level-1 type with
				// neither done nor undo problems is skipped together with its children.
				boolean gotDataFg = getSelCntInfo_ByType(typeInfo1, act_start_mode);
				if (gotDataFg)
				{
					/**
					 * leaf实体创建
					 * 1. item detail object 
					 * 2. leaf item level
					 * 3. leaf item id
					 * 4. parent id
					 * 5. isExpanded
					 * 6. expand flag
					 */
					Leaf lfLevel1 = new Leaf((Object)typeInfo1, typeInfo1.getTypeInfo(), "");
					LeafDao e = new LeafDao(lfLevel1, 0, mlfIDX, -1, true, false);
					e.setTypeID(typeInfo1.getId());
					leafs.add(e);
					leafData.add(e);
					mlfIDX++;
				} else {
					continue;
				}
				
				// 获得二三级目录列表
				initExamTypeChild(typeInfo1, mlfIDX-1, new LeafProbCountInfo());
			}
		}
	}

	/**
	 * Counts come from problem data in QA mode and probCount is set to undo plus done; the result
	 * is true when either count is positive.
	 */
	private boolean getQACntInfo_ByType(ExamType_Info typeInfo) {
		proService.getProbCntInfoByType(typeInfo, MODE_QA);
		typeInfo.setProbCount(typeInfo.getProbCount_undo() + typeInfo.getProbCount_done());
		
		return (typeInfo.getProbCount_done() > 0 || typeInfo.getProbCount_undo() > 0);
	}

	/**
	 * Fills the done and undo counts from the type table for the given mode, and returns true when
	 * either is positive.
	 */
	private boolean getSelCntInfo_ByType(ExamType_Info typeInfo, int typeMode) {
		proService.getProbCntInfoFromTypeTbl(typeInfo, typeMode);
		
		return (typeInfo.getProbCount_done() > 0 || typeInfo.getProbCount_undo() > 0);
	}

	class LeafProbCountInfo{
		public int allProbCount = 0;
		public int undoProbCount = 0;
	}
	
	/**
	 * proList2 and proList3 are fields overwritten on each call. A level-2 type is kept when its
	 * probCount is positive, unlike level 1, which tests done and undo. It is expanded, has the
	 * given parent id and takes mlfIDX before the counter advances. A null level-2 list only shows
	 * a toast, and the level-1 leaf stays in place.
	 */
	private void initExamTypeChild(ExamType_Info typeParent, int lfIDX, LeafProbCountInfo probCntInfo){
		
		probCntInfo.allProbCount = 0;
		probCntInfo.undoProbCount = 0;


		// 二级类型
		proList2 = proService.getExamTypeListByPid(typeParent, false);
		if (proList2 == null) {
			WarnUtils.toast(this, "没有二级类型数据内容！");
		} else {
			for (int i=0; i<proList2.size(); i++){
				ExamType_Info typeInfo2 = proList2.get(i);
				
				if (needInitCountFlag) {
					if (act_start_mode == MODE_SELECT) {
						proService.getProbCntInfoByType(typeInfo2, MODE_SELECT);
						proService.updateExamTypeCount_Sel(typeInfo2.getId(), 
								typeInfo2.getProbCount_done() + typeInfo2.getProbCount_undo());
					} else if (act_start_mode == MODE_QA) {
						proService.getProbCntInfoByType(typeInfo2, MODE_QA);
						proService.updateExamTypeCount_QA(typeInfo2.getId(), 
								typeInfo2.getProbCount_done() + typeInfo2.getProbCount_undo());
					}
				}
				
				proService.getProbCntInfoFromTypeTbl(typeInfo2, act_start_mode);
				if (typeInfo2.getProbCount() > 0){
					Leaf lfLevel2 = new Leaf((Object)typeInfo2, typeInfo2.getTypeInfo(), "");
					LeafDao lfDao = new LeafDao(lfLevel2, 1, mlfIDX++, lfIDX, true, false);
					lfDao.setTypeID(typeInfo2.getId());
					leafData.add(lfDao);

					// 三级类型
					proList3 = proService.getExamTypeListByPid(typeInfo2, true);
					if (proList3 != null) {
						for (int j=0; j<proList3.size(); j++){
							ExamType_Info typeInfo3 = proList3.get(j);
							if (typeInfo3.getType2() != 0){

								if (needInitCountFlag) {
									if (act_start_mode == MODE_SELECT) {
										proService.getProbCntInfoByType(typeInfo3, act_start_mode);
										proService.updateExamTypeCount_Sel(typeInfo3.getId(), 
												typeInfo3.getProbCount_done() + typeInfo3.getProbCount_undo());
									} else if (act_start_mode == MODE_QA){
										proService.getProbCntInfoByType(typeInfo3, act_start_mode);
										proService.updateExamTypeCount_QA(typeInfo3.getId(), 
												typeInfo3.getProbCount_done() + typeInfo3.getProbCount_undo());
									}
								}
								proService.getProbCntInfoFromTypeTbl(typeInfo3, act_start_mode);
								if (typeInfo3.getProbCount() > 0) {
									LeafDao lfDao3= new LeafDao(new Leaf((Object)typeInfo3, typeInfo3.getTypeInfo(), ""), 2, mlfIDX++, lfDao.getId(), false, false);
									lfDao3.setTypeID(typeInfo3.getId());
									leafData.add(lfDao3);
								}

							}
						}
					}
				}
			}
		}
	}
	
}
