/*
 * Feeds a ListView from the visible rows in elements, while elementsData keeps every row so
 * collapsed children can be put back. TreeLeafItemClickListener edits the same elements list in
 * place and then calls notifyDataSetChanged. For child rows whose undone count is still -1,
 * getView loads the counts through ProblemService before drawing the row. It then indents each row
 * by its level and draws the title and count text. Tapping a leaf row or the go icon on any row
 * starts either the select screen or the question screen, depending on the mode passed in.
 */
package com.ralnebex.listtree;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.ralnebex.db.ProblemService;
import com.ralnebex.itdb.R;
import com.ralnebex.model.ExamType_Info;
import com.ralnebex.model.TestModeInfoPar;
import com.ralnebex.tool.ActivityUtils;
import com.ralnebex.tool.BitmapCache;
import com.ralnebex.view_question.QuestionTest_Activity;
import com.ralnebex.view_select.SelectQActivity_ViewFlow;
import com.ralnebex.widgt.BabushkaText;

import java.util.ArrayList;

/**
 * 功 能:考试类型树形列表适配器
 */
public class TreeLeafAdapter extends BaseAdapter{
	private LayoutInflater inflater;
	private ArrayList<LeafDao> elements;     //ListView中要显示的最终元素（会随着用户点击伸缩列表不断变化）
	private ArrayList<LeafDao> elementsData; //打开的所有数据,不会随着用户操作而变化，  用于过程重建 elements数据
	private int indentionBase;               //缩进基数       每一级前面空出多少个缩进单位
	private Activity mActivity ;
	private ImageView img_typego;
	protected TranslateAnimation anim;
	protected long durationMils;
	protected int flyCount;
	private AnimationDrawable typegofly;
	private float currentX, currentY;
	private float nextX, nextY;
	private Handler myHandler;
	private int m_examTypeAct_mode = 0;//模式

	private ProblemService  mProService = null;


	/**
	 * The lists are stored by reference rather than copied, so the click listener's inserts and
	 * removals into elements are what getCount and getView see.
	 */
	public TreeLeafAdapter(ArrayList<LeafDao> elements,
			ArrayList<LeafDao> elementsData, Activity mActivity,LayoutInflater inflater, int examTypeAct_mode) {
		this.elements = elements;
		this.elementsData = elementsData;
		this.inflater = inflater;
		indentionBase = 20;
		this.mActivity = mActivity;
		mProService = new ProblemService(this.mActivity);
		m_examTypeAct_mode = examTypeAct_mode;
	}
	public ArrayList<LeafDao> getElements() {
		return elements;
	}

	public ArrayList<LeafDao> getElementsData() {
		return elementsData;
	}

	public int getCount() {
		return elements.size();
	}

	public Object getItem(int position) {
		return elements.get(position);
	}

	/**
	 * Ids are plain positions, so a given row's id shifts whenever rows above it are expanded or
	 * collapsed.
	 */
	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		LeafDao element = elements.get(position);
		int level = element.getLevel();
		
		// 子节点题数未加载时从数据库读取
		if (level != 0) {	
			// Level-0 rows skip this step. A child whose undone count is -1 is treated as not yet
			// loaded, and the query is passed the current mode. The values read back are copied
			// into the Leaf because Leaf keeps its own ints.
			ExamType_Info typeInfo = element.getContentText().getTypeInfo();
			if (typeInfo.getProbCount_undo() == -1) {
				mProService.getProbCntInfoFromTypeTbl(typeInfo, m_examTypeAct_mode);
				element.getContentText().setNumber_all(typeInfo.getProbCount());
				element.getContentText().setNumber_undo(typeInfo.getProbCount_undo());
				
			}
		}
		
		// A recycled row view reuses the ViewHolder kept in its tag, so findViewById runs only
		// when a new row is inflated.
		if (convertView == null) {
			holder = new ViewHolder();
			// 采用自定义的listitem布局
			convertView = inflater.inflate(R.layout.exam_type_item, null);
			holder.disclosureImg = (ImageView) convertView
					.findViewById(R.id.typeNavView); // 图标
			holder.contentText = (BabushkaText) convertView
					.findViewById(R.id.lv_lists); // 文本
			holder.count = (BabushkaText) convertView
					.findViewById(R.id.mvProcess);// 做题数
			holder.typeGoFly = (ImageView) convertView.findViewById(R.id.mvRate);// 考试类型开始

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		

		// 调整缩进
		holder.disclosureImg.setPadding(indentionBase * (level + 1),
				holder.disclosureImg.getPaddingTop(),
				holder.disclosureImg.getPaddingRight(),
				holder.disclosureImg.getPaddingBottom());
		// 设置显示内容
		float title_size = (float) 1.2;
		// Relative sizes scale each text piece: the title uses 1.2, level-0 counts 1.1 and child
		// counts 0.9.
		float count_size1 = (float) 1.1;
		float count_size2 = (float) 0.9;

		// A recycled view may still hold the pieces of another row, so it is reset before the
		// title is added.
		holder.contentText.reset();
		holder.contentText
				.addPiece(new BabushkaText.Piece.Builder(element
						.getContentText().getText())
						.textColor(Color.parseColor("#414141"))
						.textSizeRelative(title_size)
						.build());
		holder.contentText.display();
		holder.contentText.setTextSize(80f);
		
		holder.count.reset();
		// 题数
		if (level == 0) {
			// For a level-0 row with 30 problems and 12 undone in mode 1002, this draws "  未读12题"
			// followed by "  共30题". Any other mode uses 未答 in place of 未读.
			String strAll = "  共"+ String.valueOf(element.getContentText().getNumber_all()) + "题";
			String strUndo ;
			if (1002 == m_examTypeAct_mode) {
				strUndo = "  未读" + String.valueOf(element.getContentText().getNumber_undo()) + "题";
			} else {
				strUndo = "  未答" + String.valueOf(element.getContentText().getNumber_undo()) + "题";
			}

			holder.count.reset();
			holder.count.addPiece(new BabushkaText.Piece.Builder(strUndo)
					.textColor(Color.parseColor("#9E0719"))
					.textSizeRelative(count_size1).style(Typeface.BOLD).build());
			holder.count.addPiece(new BabushkaText.Piece.Builder(strAll)
					.textColor(Color.parseColor("#50AF2C"))
					.textSizeRelative(count_size1).style(Typeface.BOLD).build());
			
			holder.count.setTextSize(60f);
			holder.count.display();
			
		} else {
			String strUndo;
			if (1002 == m_examTypeAct_mode) {
				strUndo = "  未读" + String.valueOf(element.getContentText().getNumber_undo()) + "题";
			}	else {
				strUndo = "  未答" + String.valueOf(element.getContentText().getNumber_undo()) + "题";
			}

			// Child rows join the two parts with a slash, for example "  未答12题 / 共30题".
			String strAll = ""+String.valueOf(element.getContentText().getNumber_all());
			holder.count.addPiece(new BabushkaText.Piece.Builder(strUndo)
					.textColor(Color.parseColor("#9E0719"))
					.textSizeRelative(count_size2).style(Typeface.BOLD).build());
			holder.count.addPiece(new BabushkaText.Piece.Builder(
					" / 共" + strAll + "题").textColor(Color.parseColor("#50AF2C"))
					.textSizeRelative(count_size2).style(Typeface.BOLD).build());
			holder.count.setTextSize(60f);
			holder.count.display();
		}
		
		// 设置图标
		BitmapCache bitMap =  BitmapCache.getInstance();
		holder.typeGoFly.setImageBitmap(bitMap.getBitmap(R.drawable.type_go, mActivity));
		// The listener is cleared and the row made non-clickable because a recycled view may still
		// carry a leaf's listener. A clickable row would consume the tap, and the ListView's item
		// listener would then never expand or collapse a group.
		convertView.setOnClickListener(null);
		convertView.setClickable(false);
		// Collapsed and expanded groups get the same group icon. Only rows without children get
		// the node icon and a row click listener that starts a test.
		if (element.isHasChildren() && !element.isExpanded()) {
			holder.disclosureImg.setImageBitmap(bitMap.getBitmap(R.drawable.type_group, mActivity));
			
			holder.disclosureImg.setVisibility(View.VISIBLE);

		} else if (element.isHasChildren() && element.isExpanded()) {
			holder.disclosureImg.setImageBitmap(bitMap.getBitmap(R.drawable.type_group, mActivity));
			
			holder.disclosureImg.setVisibility(View.VISIBLE);
		} else if (!element.isHasChildren()) {
			holder.disclosureImg.setImageBitmap(bitMap.getBitmap(R.drawable.type_node, mActivity));
			convertView.setOnClickListener(new ExamTypeItemClickListen(element,m_examTypeAct_mode));
			
		}
		// The go icon starts a test for every row, group rows included.
		holder.typeGoFly.setOnClickListener(new ExamTypeItemClickListen(element,m_examTypeAct_mode));

		return convertView;
	}

	public class ExamTypeItemClickListen implements OnClickListener {
		LeafDao mLeafDao;
		int examTypeAct_mode = 0;

		public ExamTypeItemClickListen(LeafDao element, int examTypeAct_mode) {
			this.mLeafDao = element;
			this.examTypeAct_mode = examTypeAct_mode;
		}

		/**
		 * Builds a TestModeInfoPar from the row's type id and text with test mode 2. Mode 1001
		 * opens SelectQActivity_ViewFlow, and any other mode opens QuestionTest_Activity, each
		 * under that activity's own MODE_KEY.
		 */
		@Override
		public void onClick(View v) {
			// 启动考试界面
			
			TestModeInfoPar testModePar = new TestModeInfoPar();
			testModePar.setProbType(mLeafDao.getTypeID());
			testModePar.setProbType_str(mLeafDao.getContentText().getText());
			testModePar.setTestMode(2);// 考试类型模式
			
			Bundle mBundle = new Bundle();
			
			if  (examTypeAct_mode == 1001) {
				mBundle.putParcelable(SelectQActivity_ViewFlow.MODE_KEY, testModePar);
				ActivityUtils.to(TreeLeafAdapter.this.mActivity, SelectQActivity_ViewFlow.class, mBundle);
			} else {
				mBundle.putParcelable(QuestionTest_Activity.MODE_KEY, testModePar);
				ActivityUtils.to(TreeLeafAdapter.this.mActivity, QuestionTest_Activity.class, mBundle);
			}
		}

		private void initAnimView(View convertView) {
			img_typego = (ImageView) convertView
					.findViewById(R.id.mvRate);// 考试类型开始
			img_typego.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					
					
				}
			});

		}
	}

	/**
	 * Caches the four child views of a row view so they are looked up only once.
	 */
	static class ViewHolder {
		BabushkaText contentText;	//内容
		BabushkaText count;			//做题数量
		ImageView disclosureImg;	//是否伸缩节点		
		ImageView typeGoFly;		//开始飞机图片

	}
}
