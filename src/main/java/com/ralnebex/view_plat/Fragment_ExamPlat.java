/*
 * Shows the platform menu screen: it inflates a layout, makes itself the click listener of four
 * tappable rows, and starts a 1600 ms shimmer on one text view. Each row click picks a target
 * activity by view id and starts it through the attached activity. If the launch fails with
 * ActivityNotFoundException, it shows a short toast instead. Before any click, onAttach must have
 * set the host activity and onActivityCreated the application context. The shimmer is cancelled
 * when the view and the fragment are destroyed.
 */
package com.ralnebex.view_plat;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.ralnebex.itdb.R;
import com.romainpiel.shimmer.Shimmer;
import com.romainpiel.shimmer.ShimmerTextView;

public class Fragment_ExamPlat extends Fragment implements View.OnClickListener {

	/**
	 * Set in onAttach to the host activity; every row click launches its screen through this
	 * context.
	 */
	protected Context mActivity; // 启动的中间变量
	/**
	 * Application context, set in onActivityCreated; used only to resolve intent target classes
	 * and to show toasts.
	 */
	protected Context mContext;
	
	private RelativeLayout  mShareLayout , mOwnerLayout , mSettingLayout , mHelpLayout , mPlatPlanLayout , mThanksLayout;
	private ShimmerTextView m_shimmer_tv_share;
	
	private String text = "";
	private Shimmer m_shimmer = null;
	
	//在获取当前Fragment所在Activity对象时调用
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = (Context) activity;
    }
	
	// 当Activity的onCreate方法返回时调用
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		mContext = getActivity().getApplicationContext();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		Bundle args = getArguments();
		// With no arguments text becomes the empty string; if a bundle exists but lacks the "text"
		// key, getString yields null instead.
		text = args != null ? args.getString("text") : "";
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View view = inflater.inflate(R.layout.fragment_plat, null);
		// initView must run before initEvents, because initEvents dereferences the layouts that
		// initView looks up.
		initView(view) ;
		initEvents() ;
		return view ;
	}
	
	private void initView(View view) {
		// Field names do not match the rows they hold: mOwnerLayout gets the exam_mode_type row,
		// which onClick maps to the About screen, and mShareLayout gets exam_plat_owner, which
		// opens the share screen.
		mOwnerLayout = (RelativeLayout) view.findViewById(R.id.exam_mode_type) ;
		mPlatPlanLayout = (RelativeLayout) view.findViewById(R.id.questitxtcnt_all) ;
		mThanksLayout = (RelativeLayout) view.findViewById(R.id.seltxtcnt_all_once) ;
		mShareLayout = (RelativeLayout) view.findViewById(R.id.exam_plat_owner) ;
		m_shimmer_tv_share = (ShimmerTextView) view.findViewById(R.id.txtStudy);
		m_shimmer = new Shimmer();
		m_shimmer.setDuration(1600);// 1600毫秒
		// Animation starts when the view is built and is cancelled only in onDestroyView or onDestroy,
		// so it keeps running while the fragment is paused.
		m_shimmer.start(m_shimmer_tv_share);
	}
	
	private void initEvents() {
		mOwnerLayout.setOnClickListener(this) ;
		mPlatPlanLayout.setOnClickListener(this) ;
		mThanksLayout.setOnClickListener(this) ;
		mShareLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Each branch builds an explicit intent with no transition animation; only the four ids
		// registered in initEvents are handled, so any other id does nothing.
		switch (v.getId()) {
		case R.id.exam_plat_owner :
			Intent downIntent = new Intent();
			downIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			downIntent.setClass(mContext, Plat_ShareActivity.class);
			try {
				// Launched from the activity context rather than mContext, since the intent
				// carries no FLAG_ACTIVITY_NEW_TASK.
				mActivity.startActivity(downIntent);
			} catch (ActivityNotFoundException e) {
				Toast.makeText(mContext, "Plat_ShareActivity Package not found!",
						Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.questitxtcnt_all :
			Intent platPlanIntent = new Intent();
			platPlanIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			platPlanIntent.setClass(mContext, Plat_Plan_Activity.class);
			try {
				mActivity.startActivity(platPlanIntent);
			} catch (ActivityNotFoundException e) {
				Toast.makeText(mContext, "Plat_Plan_Activity Package not found!",
						Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.seltxtcnt_all_once :
			Intent thanksIntent = new Intent();
			thanksIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			thanksIntent.setClass(mContext, Plat_Thank_TextAnimActivity.class);
			try {
				mActivity.startActivity(thanksIntent);
			} catch (ActivityNotFoundException e) {
				Toast.makeText(mContext, "Plat_Thank_TextAnimActivity Package not found!",
						Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.exam_mode_type :
			Intent ownerIntent = new Intent();
			ownerIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			ownerIntent.setClass(mContext, Plat_About_Activity.class);
			try {
				mActivity.startActivity(ownerIntent);
			} catch (ActivityNotFoundException e) {
				Toast.makeText(mContext, "Plat_About_Activity Package not found!",
						Toast.LENGTH_SHORT).show();
			}
			break;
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

	@Override
	public void onDestroyView() {
		// Stops the shimmer when the view hierarchy goes away; a later onCreateView builds and
		// starts a fresh Shimmer through initView.
		if(m_shimmer != null)
			m_shimmer.cancel();
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		// Cancels again for the case where the fragment is destroyed; a NullPointerException from
		// cancel is only logged, so super.onDestroy still runs.
		try {
			if(m_shimmer != null)
				m_shimmer.cancel();
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
		super.onDestroy();
	}
}
