/*
 * Builds the full three-level exam type tree when the activity is created and shows it through a
 * TreeLeafAdapter, with TreeLeafItemClickListener handling row taps. The mode comes from the
 * TYPE_EXAM intent extra. leafInit must finish before initView because the adapter is built from
 * the leaf lists it fills; any exception thrown while building them closes the activity.
 */
package com.ralnebex.mainview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Window;
import android.widget.ListView;

import com.ralnebex.db.ProblemService;
import com.ralnebex.itdb.R;
import com.ralnebex.listtree.Leaf;
import com.ralnebex.listtree.LeafDao;
import com.ralnebex.listtree.TreeLeafAdapter;
import com.ralnebex.listtree.TreeLeafItemClickListener;
import com.ralnebex.model.ExamType_Info;
import com.ralnebex.tool.WarnUtils;
import com.ralnebex.widgt.BabushkaText;

import java.util.ArrayList;
import java.util.List;

public class ExamType_Activity_Bak extends BaseActivity {

	public static final String TYPE_EXAM = "START_TYPE_EXAM"; 
	public static final int MODE_SELECT = 1001;
	public static final int MODE_QA = 1002;
	/**
	 * Static, so every instance of this class shares the value; a missing intent extra resets it
	 * to MODE_SELECT.
	 */
	public static int act_start_mode = MODE_SELECT;

	private ArrayList<LeafDao> leafs;
	private ArrayList<LeafDao> leafData;
	/**
	 * Leaf id counter; leafInit resets it to 0, and each new leaf takes the current value before
	 * it is incremented.
	 */
	private static int mlfIDX;
	private ProblemService proService;
	private TreeLeafAdapter leafAdapter;
	private List<ExamType_Info> proList1;
	private List<ExamType_Info> proList2;
	private List<ExamType_Info> proList3;
	ListView treeview;
	// 如果是否需要初始化题目数量
	private boolean needInitCountFlag = false;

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
		
		// leafInit runs before initView so leafs and leafData exist when the adapter is built; if
		// it throws, the activity finishes and no views are set up.
		try {
			leafInit();
		} catch (Exception e) {
			e.printStackTrace();
			finish();
			return;
		}
		
		initView();
		initPubView();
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

		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		treeview = (ListView) findViewById(R.id.tv_year);

		// leafs holds the level-1 leaves, and leafData holds every leaf in pre-order with parent
		// ids linking the levels.
		leafAdapter = new TreeLeafAdapter(leafs, leafData, (Activity)this, inflater, act_start_mode);
		
		TreeLeafItemClickListener leafItemClickListener = new TreeLeafItemClickListener(leafAdapter);
		treeview.setAdapter(leafAdapter);
		treeview.setOnItemClickListener(leafItemClickListener); 

	}
	
	/**
	 * 目录结构： 一级,id:0(p_index:-1)=>二级（父类id:0）,id:1(p_index:-1)=>三级(id:2,p_index:1)
	 */
	private void leafInit() {
		leafs = new ArrayList<LeafDao>();
		leafData = new ArrayList<LeafDao>();
		// The ProblemService is created here because every query below goes through it.
		proService = ProblemService.createSingleDB(this);
		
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
				
				// needInitCountFlag starts false and is not changed in this class, so the recount
				// from problem data and the write-back of done plus undo are skipped.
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
				
				// A level-1 type with no done or undo problems in the type table is skipped with
				// all its children.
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
					// Level-1 leaf: level 0, id mlfIDX, parent -1 and expanded; the counter
					// advances after it is added to both lists.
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
	 * Sets probCount to undo plus done from problem data in QA mode, and reports whether either
	 * count is positive.
	 */
	private boolean getQACntInfo_ByType(ExamType_Info typeInfo) {
		proService.getProbCntInfoByType(typeInfo, MODE_QA);
		typeInfo.setProbCount(typeInfo.getProbCount_undo() + typeInfo.getProbCount_done());
		
		return (typeInfo.getProbCount_done() > 0 || typeInfo.getProbCount_undo() > 0);
	}

	/**
	 * Fills done and undo from the type table for the mode and returns true when either is
	 * positive.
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
	 * Level-2 types are kept when probCount is positive; each takes the next id, points at lfIDX
	 * and is expanded. A null level-2 list only shows a toast.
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

	@Override
	protected void onRestart() {
		super.onRestart();
		if (1002 == act_start_mode) {
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}
	
	

	@Override
	public void onPause() {
		super.onPause();
	}

}
