/*
 * Hosts a three-page pager (welcome, subject and teacher controllers) and a drop-down grid popup
 * that lists course categories. onCreate builds the pager first, then the popup, then the header
 * click handler that toggles it. The popup setup hands the category list to subjView, so it must
 * run after initViewPager has created that controller. Picking a grid cell closes the popup, shows
 * the category name in the header and asks subjView to reload with that category's auth type.
 * Lifecycle and back-key handling forward to subjView to stop or free video, or to leave
 * fullscreen.
 */
package com.ralnebex.famous_hall;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ralnebex.AppInitCfg;
import com.ralnebex.base.net.GetNetDataImpl;
import com.ralnebex.itdb.R;
import com.ralnebex.mainview.BaseActivity;
import com.ralnebex.model.ClassSubj_TypeInfo;
import com.ralnebex.tool.StringUtil;
import com.ralnebex.viewpager.SYBViewPager;
import com.ralnebex.viewpager.SYBViewPagerCotroller;
import com.ralnebex.widgt.popwindow.FamousGridPop;
import com.ralnebex.widgt.popwindow.FamousPopGridViewAdapter;

import java.util.ArrayList;

public class Famous_Hall_Activity extends BaseActivity {

	final String TAG = "Famous_Hall_Activity";
	private ArrayList<ClassSubj_TypeInfo> m_classSubjList; 
	ListView listView;
	TeachShouye_ListAdapter adapter;
	GetNetDataImpl getNetData;
    private SYBViewPager myviewpager;
	/**
	 * Index of the page last reported by the pager listener below; starts at 0 until the first
	 * onPageSelected.
	 */
	protected int mCurrPageIdx;
	public View mCustomView;
	public boolean getNetData_Flag = false;
	
	private WelCome_ViewControl welCome_View;
	private Teacher_ViewControl  teacherView;
	private Subject_ViewControl  subjView;
	// popwindow pop menu
    private FamousGridPop gridpop;
    private GridView gv_menu;
    private ImageView ivTopic;   
    private TextView  ivTypeTextView;
 
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.famous_hall_main);
        
        // 初始化
        initPubView();
        
        // 初始化
        initViewPager();  
        
        // init popwindow data
        @SuppressWarnings("unused")
		LayoutInflater inflater = (LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		@SuppressWarnings("unused")
		View xframeView = inflater.inflate(R.layout.famous_hall_main, null);
    	
        // 初始化popwindow
        initPopWindowView();   
        
        // 初始化弹窗
        initPopTypeEvent();                        
    }        
    
    private void initViewPager(){
    	myviewpager = (SYBViewPager) findViewById(R.id.btn_video_fullscreen);  
        welCome_View = new WelCome_ViewControl(this);
        teacherView  = new Teacher_ViewControl(this);
        subjView     = new Subject_ViewControl(this);
        // List order is the order handed to the pager: welcome, subject, teacher.
        ArrayList<SYBViewPagerCotroller> views = new ArrayList<SYBViewPagerCotroller>();    
        views.add(welCome_View);
        views.add(subjView);
        views.add(teacherView);
        
        int iCustAuthType = -1 ;
        // The cached auth type picks the second setViews argument. For example, "3" parses to 3
        // and passes 1, while a missing or empty value keeps -1 and "0" parses to 0, and both of
        // those pass 0. A non-numeric string makes Integer.valueOf throw NumberFormatException.
        String strAuthType = mCache.getAsString("CACHE_INDEX_VIDEO_PRIVATE_TYPE");
        if ( StringUtil.isNotEmpty(strAuthType) ) {
        	iCustAuthType = Integer.valueOf(strAuthType.trim());        	
        }
        
    	if( iCustAuthType > 0) {
    		myviewpager.setViews(views,1);
    	}
    	else {
    		myviewpager.setViews(views,0);		
    	}
        
        myviewpager.setOnPageChangeListener(new SYBViewPager.OnPageChange() {
           @Override
               public void onPageSelected(int currindex) {                 
            	mCurrPageIdx = currindex;
           }
        });        
    }  
    
    // 初始化弹窗
    private void initPopTypeEvent(){
    	 LinearLayout lineTopicType = (LinearLayout) findViewById(R.id.subj_type_view);
    	 lineTopicType.setOnClickListener(new Event_TypeViewFunc());
    }
    
    // 初始化popwindow
    private void initPopWindowView() {
    	// 分类弹窗
    	ivTopic = (ImageView) findViewById(R.id.txtBtn_setting);
		ivTypeTextView = (TextView) findViewById(R.id.imageViewTopic);
		// The popup is built once, and gv_menu is its grid; the adapter and the item click handler
		// are attached to that grid below.
		gridpop = new FamousGridPop(this,
				R.layout.class_pop_list);
		gv_menu = gridpop.getAllItemGrid();
		
		// Entries are added in display order, and a grid position indexes straight into this list,
		// because the same list feeds both the adapter and the click handler. Each entry carries
		// the auth type later passed to subjView.refresh_subjListData.
		m_classSubjList = new ArrayList<ClassSubj_TypeInfo>();

		ClassSubj_TypeInfo classSubjType0 = new ClassSubj_TypeInfo();
		classSubjType0.setClassName("免费试听课程");
		classSubjType0.setAuth_type(AppInitCfg.SUBJ_TYPE_FREE);
		m_classSubjList.add(classSubjType0);
		
		ClassSubj_TypeInfo classSubjType1 = new ClassSubj_TypeInfo();
		classSubjType1.setClassName("中级_系统集成项目管理");
		classSubjType1.setAuth_type(4);
		m_classSubjList.add(classSubjType1);
		
		ClassSubj_TypeInfo classSubjType2 = new ClassSubj_TypeInfo();
		classSubjType2.setClassName("高级_信息系统项目管理师_新版");
		classSubjType2.setAuth_type(1);
		m_classSubjList.add(classSubjType2);

		ClassSubj_TypeInfo classSubjType4 = new ClassSubj_TypeInfo();
		classSubjType4.setClassName("中级_信息系统监理师");
		classSubjType4.setAuth_type(20);
		m_classSubjList.add(classSubjType4);
		
		ClassSubj_TypeInfo classSubjType6 = new ClassSubj_TypeInfo();
		classSubjType6.setClassName("高级_信息系统规划与管理");
		classSubjType6.setAuth_type(30);
		m_classSubjList.add(classSubjType6);
		
		ClassSubj_TypeInfo classSubjType3 = new ClassSubj_TypeInfo();
		classSubjType3.setClassName("中级_网络工程师");
		classSubjType3.setAuth_type(10);
		m_classSubjList.add(classSubjType3);
		
		ClassSubj_TypeInfo classSubjType5 = new ClassSubj_TypeInfo();
		classSubjType5.setClassName("PMP项目管理_第六版");
		classSubjType5.setAuth_type(200);
		m_classSubjList.add(classSubjType5);
		
		// Needs the subjView created in initViewPager; running this method before it would throw
		// NullPointerException.
		subjView.setVideoTypeList(m_classSubjList);
		gv_menu.setAdapter(new FamousPopGridViewAdapter(this,
				m_classSubjList));
		
		gv_menu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Closes the popup and resets the arrow before applying the choice, so a pick
				// always leaves the popup hidden.
				if (gridpop.isShowing()) {
					ivTopic.setImageResource(R.drawable.ic_menu_trangle_down);
					gridpop.dismiss();
				}							
				ivTypeTextView.setText(m_classSubjList.get(position).getClassName());
				// Example: the third cell (position 2) sets the header text to that entry's name
				// and reloads subjects with auth type 1.
				subjView.refresh_subjListData(m_classSubjList.get(position).getAuth_type());
			}
		});		
    }     

	/*
	 * 弹出窗口：课程分类选择
	 */
	private class Event_TypeViewFunc implements View.OnClickListener{
		@Override
		public void onClick(View v) {	
			// Toggles the popup. When it is showing, it is hidden and the arrow points down. When
			// it is hidden, it opens below the tapped header with the slide animation style and
			// the arrow points up.
			if (gridpop != null) {				
				if (gridpop.isShowing()) {
					gridpop.dismiss();
					ivTopic.setImageResource(R.drawable.ic_menu_trangle_down);
				} else {
					gridpop.setAnimationStyle(R.style.PopupWindowAnimation);
					gridpop.showAsDropDown(v);				
					ivTopic.setImageResource(R.drawable.ic_menu_trangle_up);
				}
			}
		}
	
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back during fullscreen video restores the normal size and consumes the key, so the
		// activity stays open. The flag is a static field on Subject_ViewControl, shared by all
		// its instances.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& Subject_ViewControl.m_subjVideo_fullscreen_flag) {
			subjView.onVideoScreenNormal();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		// Playback is stopped on pause and again on stop; onDestroy then releases the player
		// through free_video.
		subjView.stop_video();
		super.onPause();
	}

	@Override
	protected void onStop() {
		subjView.stop_video();
		super.onStop();	
	}
	
	@Override
	protected void onDestroy() {
		subjView.free_video();
		super.onDestroy();		
	}
	
}
