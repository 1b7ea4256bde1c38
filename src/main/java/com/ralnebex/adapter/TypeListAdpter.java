/*
 * Binds a list of TypeListInfo nodes to rows of exam_type_item. Each row's icon is indented by the
 * node's level and shows a group image for nodes with children or a node image otherwise. getView
 * reuses row views through ViewHolder and resets both BabushkaText fields before adding pieces, so
 * a recycled row doesn't carry over old text. For rows whose id is not -1, setHolderCountText
 * fills in the undone and total counts, and an ExamTypeItemClickListen opens one of two question
 * activities, chosen by the mode given at construction.
 */
package com.ralnebex.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.ralnebex.db.ProblemService;
import com.ralnebex.itdb.R;
import com.ralnebex.model.TestModeInfoPar;
import com.ralnebex.model.TypeListInfo;
import com.ralnebex.tool.ActivityUtils;
import com.ralnebex.tool.BitmapCache;
import com.ralnebex.view_question.QuestionTest_ViewFlow;
import com.ralnebex.view_select.SelectQActivity_ViewFlow;
import com.ralnebex.widgt.BabushkaText;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 题库列表显示的适配
 * 左侧为导航图标，中间为内容显示，右侧为小菊花的导航图，点中时进入下一层级
 * 最底层会弹出对应的考试
 */
public  class TypeListAdpter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<TypeListInfo> typeListData = new ArrayList<TypeListInfo>();
	private Context context;
	private Activity mAct;
	private ProblemService mProService;
	private int m_examTypeAct_mode;				//题库考试中，通过此确定是真题，还是考试
	public Map<String, Object> map = new HashMap<String, Object>();
	String rootName = "";

	/**
	 * con must be an Activity because it is cast to one here; typeMode is passed to every click
	 * listener and also picks the count labels.
	 */
	public TypeListAdpter(List<TypeListInfo> typeInfoList, Context con, int typeMode) {
		this.inflater = LayoutInflater.from(con);
		this.typeListData = typeInfoList;
		this.context = con;
		this.mAct = (Activity) con;
		mProService = new ProblemService(con);
		this.m_examTypeAct_mode = typeMode;
	}

	public List<TypeListInfo> getWeixinList() {
		return typeListData;
	}

	/**
	 * Replaces only the list reference; rows already on screen keep their old data until the
	 * adapter's notifyDataSetChanged is called.
	 */
	public void setTypeInfoList(List<TypeListInfo> typeInfoList) {
		this.typeListData = typeInfoList;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list view shows no rows instead of failing.
		return null == typeListData ? 0 : typeListData.size();
	}

	@Override
	public Object getItem(int position) {
		return typeListData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		final TypeListInfo typeNodeData = typeListData.get(position);

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.exam_type_item, null);
			holder = new ViewHolder();
			
			holder.typeIcon = (ImageView) convertView.findViewById(R.id.typeNavView);
			holder.typeGoFly = (ImageView) convertView.findViewById(R.id.mvRate);
			holder.contentText = (BabushkaText) convertView.findViewById(R.id.lv_lists);
			holder.count = (BabushkaText) convertView.findViewById(R.id.mvProcess);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		//设置符号的长度，左右来定位,不同的level，显示不同
		holder.typeIcon.setPadding((typeNodeData.getLevel() +1)*20, holder.typeIcon.getPaddingTop(), 
				holder.typeIcon.getPaddingRight(),holder.typeIcon.getPaddingBottom());
		
		// The icon padding set above is (level + 1) × 20, so level 0 gets 20 and level 1 gets 40.
		// Resetting first removes pieces left from a recycled row before this row's title is
		// added.
		holder.contentText.reset();
		float title_size = 1.1f;
		holder.contentText.addPiece(new BabushkaText.Piece.Builder(typeNodeData.getContentText())
				.textColor(Color.parseColor("#414141"))
                .textSizeRelative(title_size)
                .build());
		holder.contentText.display();
		holder.contentText.setTextSize(50);
        
		// The count field is cleared on every bind but refilled only when the node id is not -1.
		holder.count.reset();
		//通过位图缓存获取图片进行显示
		BitmapCache bitMap = BitmapCache.getInstance();
		holder.typeGoFly.setImageBitmap(bitMap.getBitmap(R.drawable.type_go, context));
		
		//如果有孩子节点，图标设置成分组图标，否则设置成结点图标
		if (typeNodeData.isHasChildren()) {
			holder.typeIcon.setImageBitmap(bitMap.getBitmap(R.drawable.type_group, context));
			convertView.setOnClickListener(null);
			convertView.setClickable(false);
		} else {	
			holder.typeIcon.setImageBitmap(bitMap.getBitmap(R.drawable.type_node, context));
			// Only leaf rows get a row click listener; a recycled group row has its listener
			// cleared above.
			convertView.setOnClickListener(new ExamTypeItemClickListen(typeNodeData, m_examTypeAct_mode));
		}

		//如果是最末尾，即菊花图标，添加监听事件
        if(-1 != typeNodeData.getId()){
            // The arrow gets the same listener as a leaf row, group rows included, because this
            // check looks only at the id.
            holder.typeGoFly.setOnClickListener(new ExamTypeItemClickListen(typeNodeData, m_examTypeAct_mode));
        }
        
        //设置数目
		if (-1 != typeNodeData.getId()) {
			setHolderCountText(holder, typeNodeData);
		} 
		
		return convertView;
	}

	/**
	 * Builds the count text as two bold pieces in different colours: the undone count, then the
	 * total.
	 */
	private void setHolderCountText(ViewHolder holder, TypeListInfo typeNodeData) {
		float count_size1 = 1.1f, count_size2 = 0.9f;	//字体大小
		float count_size ;
		String strUndo, strAll;
		
		count_size = count_size2;
		// Level-1 rows use relative size 1.1; every other level uses 0.9.
		if(1 == typeNodeData.getLevel()) {
			count_size = count_size1;
		}
		
		// For example, in mode 1002 with 3 undone out of 10 the text reads 未读3 then /共10题; any
		// other mode shows 未答 in place of 未读.
		if(1002 == m_examTypeAct_mode){		//阅读
			strUndo = "未读" + String.valueOf(typeNodeData.getNumber_undo());
			strAll = String.valueOf("" + typeNodeData.getNumber_all());
		} else {
			strUndo = "未答" + String.valueOf(typeNodeData.getNumber_undo());
			strAll = String.valueOf("" + typeNodeData.getNumber_all());
		}
		holder.count.addPiece(new BabushkaText.Piece.Builder(strUndo)
				.textColor(Color.parseColor("#9E0719"))
	            .textSizeRelative(count_size)
	            .style(Typeface.BOLD)
	            .build());
		holder.count.addPiece(new BabushkaText.Piece.Builder("/共" + strAll + "题")
				.textColor(Color.parseColor("#50AF2C"))
	            .textSizeRelative(count_size)
	            .style(Typeface.BOLD)
	            .build());
		
		holder.count.setTextSize(60);
		holder.count.display();
	}
	
	
    /**
     * Holds the four child views looked up once per inflated row and stored as that row's tag.
     */
    private static class ViewHolder {
		ImageView typeIcon;
		ImageView typeGoFly;
		BabushkaText contentText;
		BabushkaText count;
	}	
    
    /**
     * Captures the node and mode at bind time, so each bind attaches a fresh listener rather than
     * reading the row position later.
     */
    public class ExamTypeItemClickListen implements View.OnClickListener{
    	TypeListInfo mTypeInfoData;
    	int examTypeAct_mode;
    	
    	public ExamTypeItemClickListen(TypeListInfo element, int examTypeAct) {
    		this.mTypeInfoData = element;
    		this.examTypeAct_mode = examTypeAct;
		}
		
		@Override
		public void onClick(View v) {
			if(-1 != mTypeInfoData.getId()) {	/*因为存在为空的选项，名为“其它” 临时放置的*/
				// The tapped node's id and title become the problem type, and the test mode is
				// always 2 here.
				TestModeInfoPar testModePar = new TestModeInfoPar();
				testModePar.setProbType(mTypeInfoData.getId());
				testModePar.setProbType_str(mTypeInfoData.getContentText());
				testModePar.setTestMode(2);
				Bundle mBundle = new Bundle();
				
				// Mode 1001 opens SelectQActivity_ViewFlow and every other mode opens
				// QuestionTest_ViewFlow, each using that activity's own MODE_KEY.
				if(examTypeAct_mode == 1001) {	//考试
					mBundle.putParcelable(SelectQActivity_ViewFlow.MODE_KEY, testModePar);
					ActivityUtils.to(context, SelectQActivity_ViewFlow.class, mBundle);
				}  else {													//真题
					mBundle.putParcelable(QuestionTest_ViewFlow.MODE_KEY, testModePar);
					ActivityUtils.to(context, QuestionTest_ViewFlow.class, mBundle);
				}
			}
		}
    }
}
