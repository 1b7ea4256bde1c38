/*
 * Shows a titled menu screen with four tappable rows and a shimmering text line; each row opens
 * its own activity (share, plan, thanks animation, about). onCreate sets up the window and layout,
 * then initView looks up the rows and starts the shimmer, and initEvents attaches this activity as
 * their click listener. onClick picks the target activity by the tapped view's id, and onDestroy
 * stops the shimmer.
 */
package com.ralnebex.view_plat;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.ralnebex.itdb.R;
import com.ralnebex.mainview.BaseActivity;
import com.ralnebex.widgt.BabushkaText;
import com.romainpiel.shimmer.Shimmer;
import com.romainpiel.shimmer.ShimmerTextView;

public class Plat_MainAbout extends BaseActivity implements View.OnClickListener
{
	/**
	 * Both mActivity and mContext are set to this activity in onCreate; onClick builds intents and
	 * toasts with mContext and launches through mActivity.
	 */
	protected Context mActivity;

	protected Context mContext;

	private ShimmerTextView m_shimmer_tv_share = null;

	private Shimmer m_shimmer = null;

	private RelativeLayout mPlatPlanLayout = null;

	private RelativeLayout mThanksLayout = null;

	private RelativeLayout mHelpLayout = null;

	private RelativeLayout mSettingLayout = null;
	private RelativeLayout mShareLayout = null;

	private RelativeLayout mOwnerLayout = null;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// Window features must be requested before setContentView adds content, so this call has
		// to stay ahead of the layout being set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		mActivity = this;
		mContext = this;
		setContentView(R.layout.fragment_plat);
		// initView must run first, because initEvents sets listeners on the layouts it looks up
		// and they would still be null otherwise.
		initView();
		initEvents();
	}

	private void initView()
	{
		initPubView();

		BabushkaText baku_title_text = (BabushkaText)findViewById(R.id.activity_title);
		baku_title_text.addPiece(new BabushkaText.Piece.Builder(getResources().getString(R.string.exam_plat_publish)).textColor(getResources().getColor(
		        R.color.titleColor_main)).textSizeRelative(1.2f).build());
		baku_title_text.display();
		// Only four rows are looked up here, and only these four get listeners in initEvents.
		mOwnerLayout = (RelativeLayout)findViewById(R.id.exam_mode_type);
		mPlatPlanLayout = (RelativeLayout)findViewById(R.id.questitxtcnt_all);
		mThanksLayout = (RelativeLayout)findViewById(R.id.seltxtcnt_all_once);
		mShareLayout = (RelativeLayout)findViewById(R.id.exam_plat_owner);

		m_shimmer_tv_share = (ShimmerTextView)findViewById(R.id.txtStudy);
		m_shimmer = new Shimmer();
		// The shimmer sweeps the text in 1600 ms cycles and keeps running until onDestroy cancels
		// it.
		m_shimmer.setDuration(1600);
		m_shimmer.start(m_shimmer_tv_share);
	}

	private void initEvents()
	{
		mOwnerLayout.setOnClickListener(this);
		mPlatPlanLayout.setOnClickListener(this);
		mThanksLayout.setOnClickListener(this);
		mShareLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v)
	{
		// Each case builds an explicit intent with no transition animation; if the target cannot
		// be started, a short toast naming it is shown instead of the exception ending the app.
		switch (v.getId())
		{
		// The view with id exam_plat_owner is the one held in mShareLayout, so this case opens the
		// share screen.
		case R.id.exam_plat_owner:
		{
			Intent share_intent = new Intent();
			share_intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			share_intent.setClass(mContext, Plat_ShareActivity.class);
			try
			{
				mActivity.startActivity(share_intent);
			}
			catch (ActivityNotFoundException e)
			{
				Toast.makeText(mContext, "Plat_ShareActivity Package not found!", Toast.LENGTH_SHORT).show();
			}
		}
			break;
		case R.id.questitxtcnt_all:
		{
			Intent plan_intent = new Intent();
			plan_intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			plan_intent.setClass(mContext, Plat_Plan_Activity.class);
			try
			{
				mActivity.startActivity(plan_intent);
			}
			catch (ActivityNotFoundException e)
			{
				Toast.makeText(mContext, "Plat_Plan_Activity Package not found!", Toast.LENGTH_SHORT).show();
			}
		}
			break;
		case R.id.seltxtcnt_all_once:
		{
			Intent thank_intent = new Intent();
			thank_intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			thank_intent.setClass(mContext, Plat_Thank_TextAnimActivity.class);
			try
			{
				mActivity.startActivity(thank_intent);
			}
			catch (ActivityNotFoundException e)
			{
				Toast.makeText(mContext, "Plat_Thank_TextAnimActivity Package not found!", Toast.LENGTH_SHORT).show();
			}
		}
			break;
		// The view with id exam_mode_type is mOwnerLayout, which opens the about screen.
		case R.id.exam_mode_type:
		{
			Intent thank_intent = new Intent();
			thank_intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			thank_intent.setClass(mContext, Plat_About_Activity.class);
			try
			{
				mActivity.startActivity(thank_intent);
			}
			catch (ActivityNotFoundException e)
			{
				Toast.makeText(mContext, "Plat_About_Activity Package not found!", Toast.LENGTH_SHORT).show();
			}
		}
			break;
		default:
			break;
		}
	}

	@Override
	public void onResume()
	{
		super.onResume();
	}

	@Override
	public void onPause()
	{
		super.onPause();
	}

	@Override
	public void onDestroy()
	{
		try
		{
			// The null check covers a destroy that happens before initView created the shimmer.
			if (m_shimmer != null)
			{
				m_shimmer.cancel();
			}
		}
		catch (NullPointerException e)
		{
			// Both the catch path and the normal path call super.onDestroy once, so the activity
			// is torn down either way.
			e.printStackTrace();
			super.onDestroy();
			return;
		}
		super.onDestroy();
	}
}
