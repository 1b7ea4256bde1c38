/*
 * Builds the famous-teacher page for a view pager, with a pull-to-refresh list backed by
 * TeachShouye_ListAdapter. Construction requests teacher2.json from a base address read from the
 * cache. A successful reply is parsed: summary fields go into the cache, and the "msg" array is
 * mapped to Teacher_info objects appended to the shared list. A failed request reads teacher2.json
 * from the app assets and runs the same parsing. Once a parse has been attempted, pulls no longer
 * start another request.
 */
package com.ralnebex.famous_hall;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ralnebex.base.net.GetNetDataImpl;
import com.ralnebex.db.ACache;
import com.ralnebex.itdb.R;
import com.ralnebex.model.Teacher_info;
import com.ralnebex.tool.StringUtil;
import com.ralnebex.viewpager.SYBViewPagerCotroller;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.JsonMappingException;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 名嘴堂-ViewControl
 *
 */
public class Teacher_ViewControl extends SYBViewPagerCotroller{
	private View mview;
	private Activity mactivity;
	private PullToRefreshListView pullRefreshList;
	private GetNetDataImpl getNetData;
	TeachShouye_ListAdapter adapter;
	ListView listView;
	List<Teacher_info> lists;
	/**
	 * Becomes true on any parse attempt, even one that yields no teachers; pullToRefresh and
	 * pullToLoadMore fetch only while it is false.
	 */
	private boolean m_getDataFlag = false;
	private String mFamousHallAddr = "";
	
	public Teacher_ViewControl(Activity activity){
		super(activity);
		mactivity = activity;
		mview = LayoutInflater.from(mactivity).inflate(R.layout.famous_teacher_activity, null);
		if(mCache == null)
			mCache = ACache.get(mactivity);
		// Runs before initListData so that lists and adapter exist before any callback appends to
		// them.
		initMyPullToRefresh();
		initListData();
	}

	private void initListData() {
		mFamousHallAddr = mCache.getAsString("CACHE_KEY_FAMOUS_HALL_URL");
		if (!StringUtil.isNotEmpty(mFamousHallAddr))
			mFamousHallAddr = PUB_TEACHER_URL;
		getNetData = new GetNetDataImpl(this);
		// This object is passed to GetNetDataImpl as the listener for the request.
		getNetData.getNetData_ByIon(mFamousHallAddr + "teacher2.json", mactivity);
		mHandler.sendEmptyMessage(1);
		
	}
	
	private void initMyPullToRefresh() {

		pullRefreshList = (PullToRefreshListView) mview.findViewById(R.id.exam_classic_chart_count);

		initPullToRefresh(pullRefreshList);
		listView = pullRefreshList.getRefreshableView();
		lists = new ArrayList<Teacher_info>();
		adapter = new TeachShouye_ListAdapter(mactivity, lists);
		listView.setAdapter(adapter);
	}
	
	@Override
	public View getView() {
		return mview;
	}

	@Override
	public String getTitle() {
		return "星光大道";
	}
	
	@Override
	public void onshow() {
	}

	@Override
	public void onCallBackSuccessed(int notify, String result) {
		// Only notify 0 is parsed; any other code still sends message 0 and ends the
		// pull-to-refresh animation.
		if (notify == 0) {
			setTeachListFromJson(result);
		}
		mHandler.sendEmptyMessage(0);
		pullRefreshList.onRefreshComplete();
	}
		
	private void setTeachListFromJson(String result) {
	
		String laughStringBuff = "";
		try {
		
			JSONObject json = new JSONObject(result);
			
			// The teacher array arrives as text under "msg"; if the reply is not valid JSON, the
			// buffer stays "".
			laughStringBuff = json.get("msg").toString();
			
		
			// JSONObject.get throws for a missing key, so a single absent field skips all puts
			// after it, while the msg value already read is kept.
			mCache.put("CACHE_KEY_SUBJECT_SCORE_TITLE", json.get("result_title").toString());
			mCache.put("CACHE_KEY_SUBJECT_SCORE_TIME", json.get("result_time").toString());
			mCache.put("CACHE_KEY_SUBJECT_SCORE_AVG_MID", json.get("result_avg_mid").toString());
			mCache.put("CACHE_KEY_SUBJECT_SCORE_AVG_HIGH", json.get("result_avg_high").toString());
			mCache.put("CACHE_KEY_SUBJECT_SCORE_ZJ", json.get("result_zongjie").toString());
			mCache.put("CACHE_KEY_SUBJECT_SCORE_HOP", json.get("result_nexthop").toString());
	
			
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		
		m_getDataFlag = true;
		// 加载更多 更新数据用
		try {
			// New teachers are appended after any existing items rather than replacing them.
			Teacher_info[] arr_teach = objectMapper.readValue(laughStringBuff, Teacher_info[].class);
			for (int i = 0;i < arr_teach.length;i++) {
			
				Teacher_info teacher_info = arr_teach[i];
				lists.add(teacher_info);
			}
			// The hint is hidden and rows are refreshed only when the list holds at least one
			// teacher; an empty array leaves the hint showing.
			if (lists != null && lists.size() > 0) {
				TextView tv_hint = (TextView) mview.findViewById(R.id.text_hint);
				tv_hint.setVisibility(View.GONE);
				adapter.notifyDataSetChanged();
			}
		} catch (JsonParseException e) {
			e.printStackTrace();
		} catch (JsonMappingException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onCallBackFailed(int notify) {
		// Uses the bundled copy so the page still has content when the network request fails.
		setTeacherData_FromLocal();
		mHandler.sendEmptyMessage(0);
	}

	private void setTeacherData_FromLocal() {
		String json = "";
		try {
			InputStream is;
			is = mactivity.getAssets().open("teacher2.json");
			InputStreamReader isr = new InputStreamReader(is, "UTF-8");
			BufferedReader br = new BufferedReader(isr);
			String line;
			StringBuilder builder = new StringBuilder();
			// Lines are joined without separators, which JSON parsing does not need.
			while ((line = br.readLine()) != null) {
				builder.append(line);
			}
			br.close();
			isr.close();
			// 校验内容是否为合法的JSON
			JSONObject jsonObj = new JSONObject(builder.toString());

			json = builder.toString();

			setTeachListFromJson(json);
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	@Override
	public void pullToRefresh() {
		// A pull starts a new request only until the first parse attempt.
		if(!m_getDataFlag)
			 initListData();
	}

	@Override
	public void pullToLoadMore() {
		// Load-more repeats the same request as a refresh; it does not ask for a further page.
		if(!m_getDataFlag)
			initListData();
	}

}
