/*
 * Shows a menu of practice entries for the currently selected exam database and opens the matching
 * screen when one is tapped. onCreateView reads the database position from ACache and a name
 * prefix from ProblemService, then initView labels the four mock-paper entries with that prefix
 * and hides or relabels entries by position. initEvents then registers the fragment as the click
 * listener for every entry. onClick either starts one of four chart or type activities, or builds
 * a TestModeInfoPar and opens one of two question flows. onAttach must run before any click,
 * because clicks start activities through the stored host activity.
 */
package com.ralnebex.view_classic;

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
import android.widget.TextView;
import android.widget.Toast;

import com.ralnebex.RalneBexApplication;
import com.ralnebex.db.ACache;
import com.ralnebex.db.ProblemService;
import com.ralnebex.itdb.R;
import com.ralnebex.model.TestModeInfoPar;
import com.ralnebex.tool.ActivityUtils;
import com.ralnebex.tool.StringUtil;
import com.ralnebex.userctrl.UserCtrlService;
import com.ralnebex.view_question.QuestionTest_ViewFlow;
import com.ralnebex.view_select.SelectQActivity_ViewFlow;

public class Fragment_MyClassic extends Fragment implements View.OnClickListener{

	/**
	 * Application context, set in onCreateView; it is used for the cache, the database service,
	 * explicit intents and toasts.
	 */
	private Context mContext;	
	private ACache   								mCache;
	/**
	 * Host activity from onAttach; onClick starts activities through it and casts it to Activity
	 * for overridePendingTransition.
	 */
	protected Context 								mActivity;
	/**
	 * Position of the selected exam database read from the cache; it decides which entries
	 * initView hides and which paper name onClick passes.
	 */
	private int                                     m_currType;	
	private int 									mScreenWidth;
	private RelativeLayout                         mExamModeChartImportLayout;
	private RelativeLayout                         mExamModeExpLayout;
	private RelativeLayout                         mExamModeCalcLayout;
	private RelativeLayout                         mTypeChartLayout;
	private UserCtrlService						   userCtrlService;
	private int 									item_width;
	
	private RelativeLayout                         mClassicSelExam1;
	private RelativeLayout                         mClassicSelExam2;
	private RelativeLayout                         mClassicSelExam3;
	private RelativeLayout                         mClassicSelExam4;
	private RelativeLayout                          mClassicQueTitle;
	private RelativeLayout                          mClassicQueExam1;		
	private RelativeLayout                          mClassicQueExam2;		
	private RelativeLayout                          mClassicQueExam3;		
	private RelativeLayout                          mClassicQueExam4;		
	/**
	 * Prefix for every mock-paper label; initView replaces a null or empty value with a fixed
	 * default.
	 */
	private String                                  mStrCurrClassicPrevName;
	
	ProblemService proService;
	TextView  tv_front;
	private String                                  text       = "";
	
	private TextView                                mTitleClassic;
	private TextView                                mTitleMy;
	private TextView                                mTitleTest;
	private TextView                                mTitleNews;

	@Override
    public void onCreate (Bundle savedInstanceState) {
		// With no arguments bundle, text stays empty instead of becoming null; with a bundle that
		// lacks the key, getString yields null.
		Bundle args = getArguments();  
        text = args != null ? args.getString("text") : "";  
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Kept so later clicks can launch activities from an activity context rather than the
		// application context.
		mActivity = activity;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	                         Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// Inflated with a null root, so the layout is not attached here and the returned view
		// becomes the fragment's root.
		View view = inflater.inflate(R.layout.fragment_classic, null);
		mContext       	 = getActivity().getApplicationContext();
		// The cache must be read before initView, which uses m_currType to choose visibility.
		mCache   = ACache.get(mContext);
		m_currType =  mCache.getCurrExamDBPos();
		// initView must run first because initEvents dereferences every layout field that initView
		// assigns.
		initView(view);	
		initEvents();		
		return view;
	}	
	
	
	private void initView(View view)
	{			
		// The field names do not follow the view ids; onClick switches on the ids, so for example
		// mExamModeCalcLayout (classic_selexam2) opens Form_Type3_Act.
		mExamModeChartImportLayout  = (RelativeLayout)view.findViewById(R.id.classic_selexam_text1);
		mExamModeExpLayout          = (RelativeLayout)view.findViewById(R.id.classic_selexam_text2);
		mExamModeCalcLayout         = (RelativeLayout)view.findViewById(R.id.classic_selexam2);
		mClassicSelExam1            = (RelativeLayout)view.findViewById(R.id.classic_selexam_text3);		
		mClassicSelExam2            = (RelativeLayout)view.findViewById(R.id.classic_selexam_text4);
		mClassicSelExam3            = (RelativeLayout)view.findViewById(R.id.classic_eqexam1);
		mClassicSelExam4            = (RelativeLayout)view.findViewById(R.id.classic_eqexam2);
		mTypeChartLayout            = (RelativeLayout)view.findViewById(R.id.classic_selexam1);
		
		mClassicQueTitle            = (RelativeLayout)view.findViewById(R.id.classic_eqexam3);
		mClassicQueExam1            = (RelativeLayout)view.findViewById(R.id.classic_eqexam_text3);
		mClassicQueExam2            = (RelativeLayout)view.findViewById(R.id.classic_eqexam_text4);
		mClassicQueExam3            = (RelativeLayout)view.findViewById(R.id.exam_subj_import);
		mClassicQueExam4            = (RelativeLayout)view.findViewById(R.id.exam_plat_share);		
		
		// The name prefix is read once per view creation, so a change made elsewhere appears only
		// after the view is rebuilt.
		proService 				  		= RalneBexApplication.getSingleDBInstance(mContext);				
		mStrCurrClassicPrevName = proService.getCurrClassicPrevName();			
		if(!StringUtil.isNotEmpty(mStrCurrClassicPrevName))
			mStrCurrClassicPrevName = "考前冲刺";	
		
		TextView classic_mock1               = (TextView)view.findViewById(R.id.classic_selexam4);
		TextView classic_mock2               = (TextView)view.findViewById(R.id.classic_eqtitle);
		// Each paper number is written to two TextViews as prefix + " _" + fixed suffix, so a
		// prefix "P" produces "P _" followed by the suffix for paper 1.
		classic_mock1.setText(mStrCurrClassicPrevName+" _考前模拟卷1");
		
		TextView exam_subj_name1               = (TextView)view.findViewById(R.id.classic_eqexam4);
		TextView exam_subj_date1               = (TextView)view.findViewById(R.id.exam_subj_term);
		exam_subj_name1.setText(mStrCurrClassicPrevName+" _考前模拟卷1");
		classic_mock2.setText(mStrCurrClassicPrevName+" _考前模拟卷2");
		exam_subj_date1.setText(mStrCurrClassicPrevName+" _考前模拟卷2");
		
		TextView classic_mock3               = (TextView)view.findViewById(R.id.classic_eqexam_text1);					
		TextView exam_subj_paper               = (TextView)view.findViewById(R.id.exam_subj_paper);	
		classic_mock3.setText(mStrCurrClassicPrevName+" _考前模拟卷3");	
		exam_subj_paper.setText(mStrCurrClassicPrevName+" _考前模拟卷3");			
		
		TextView classic_mock5               = (TextView)view.findViewById(R.id.classic_eqexam_text2);					
		TextView shimmer_classic_lisen              = (TextView)view.findViewById(R.id.shimmer_tv_share);
		classic_mock5.setText(mStrCurrClassicPrevName+" _考前模拟卷4");		
		shimmer_classic_lisen.setText(mStrCurrClassicPrevName+" _考前模拟卷4");
		
		// Which entries are shown depends on the currently selected exam database
		if(m_currType >= 2){
			mExamModeChartImportLayout.setVisibility(View.GONE);
			mExamModeExpLayout.setVisibility(View.GONE);
			mExamModeCalcLayout.setVisibility(View.GONE);
		}
		// For positions 2, 3, 8 and 11, papers 3 and 4 are hidden in both groups, leaving papers 1
		// and 2.
		if(m_currType == 2 || m_currType == 3 || m_currType == 8 || m_currType == 11){
			mClassicSelExam3.setVisibility(View.GONE);
			mClassicSelExam4.setVisibility(View.GONE);			
			mClassicQueExam3.setVisibility(View.GONE);		
			mClassicQueExam4.setVisibility(View.GONE);				
		}else if(m_currType == 7){
			classic_mock1.setText("考前冲刺模拟卷1");		
			exam_subj_name1.setText("考前冲刺模拟卷1");	
			mClassicSelExam2.setVisibility(View.GONE);
			mClassicSelExam3.setVisibility(View.GONE);
			mClassicSelExam4.setVisibility(View.GONE);	
			mClassicQueExam2.setVisibility(View.GONE);
			mClassicQueExam3.setVisibility(View.GONE);		
			mClassicQueExam4.setVisibility(View.GONE);				
		}else if(m_currType == 12){
			mClassicQueTitle.setVisibility(View.GONE);
			mClassicQueExam1.setVisibility(View.GONE);	
			mClassicQueExam2.setVisibility(View.GONE);
			mClassicQueExam3.setVisibility(View.GONE);		
			mClassicQueExam4.setVisibility(View.GONE);	
			mClassicSelExam3.setVisibility(View.GONE);
			mClassicSelExam4.setVisibility(View.GONE);		
						
			classic_mock1.setText("考前冲刺模拟卷1");		
			classic_mock2.setText("考前冲刺模拟卷2");
			// This TextView is relabelled only for position 12; for other positions it keeps its
			// layout text.
			TextView classic_tv3          = (TextView)view.findViewById(R.id.classic_selexam3);					
			classic_tv3.setText("考前冲刺_高频题模拟测试");	
			mExamModeCalcLayout.setVisibility(View.VISIBLE);
			mExamModeChartImportLayout.setVisibility(View.VISIBLE);
		}
	}

	

	private void initEvents()
	{
		// The same listener serves every entry; hidden entries keep their listener but cannot be
		// tapped while GONE, and mClassicQueTitle gets none.
		mExamModeChartImportLayout.setOnClickListener(this);
		mExamModeExpLayout.setOnClickListener(this);
		mExamModeCalcLayout.setOnClickListener(this);
		mClassicSelExam1.setOnClickListener(this);
		mClassicSelExam2.setOnClickListener(this);
		mClassicSelExam3.setOnClickListener(this);
		mClassicSelExam4.setOnClickListener(this);
		
		mClassicQueExam1.setOnClickListener(this);
		mClassicQueExam2.setOnClickListener(this);
		mClassicQueExam3.setOnClickListener(this);
		mClassicQueExam4.setOnClickListener(this);
		
		mTypeChartLayout.setOnClickListener(this);
	}
	
	@Override	
	public void onClick(View v) {
		// A fresh intent is built for each click, but only the first four cases use it; the paper
		// cases build their own launch through ActivityUtils.
		Intent mIntent   = new Intent();
		switch (v.getId()) {
		case R.id.classic_selexam1:
			// The no-animation flag disables the default transition, and the custom enter and exit
			// animations are applied right after startActivity.
			mIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);				
			mIntent.setClass(mContext, Classis_TypeCount_PageMain.class);
			try {				
				mActivity.startActivity(mIntent);
				((Activity) mActivity).overridePendingTransition(R.anim.activity_enter,
				        R.anim.activity_exit);
			}
			catch (ActivityNotFoundException e) {
				String packageName = "Classis_TypeCount_Activity";
				Toast.makeText(mContext, packageName + " Package not found!", Toast.LENGTH_SHORT)
						.show();
			}
			break;
		case R.id.classic_selexam_text1:
			mIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);				
			mIntent.setClass(mContext, Chart_Type2_Act.class);
			try {				
				mActivity.startActivity(mIntent);
				((Activity) mActivity).overridePendingTransition(R.anim.activity_enter,
				        R.anim.activity_exit);
			}
			catch (ActivityNotFoundException e) {
				String packageName = "Chart_Type_Act";
				Toast.makeText(mContext, packageName + " Package not found!", Toast.LENGTH_SHORT)
						.show();
			}
			break;
		case R.id.classic_selexam2:
			mIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);				
			mIntent.setClass(mContext, Form_Type3_Act.class);
			try {				
				mActivity.startActivity(mIntent);
				((Activity) mActivity).overridePendingTransition(R.anim.activity_enter,
				        R.anim.activity_exit);
			}
			catch (ActivityNotFoundException e) {
				String packageName = "Form_Type_Act";
				Toast.makeText(mContext, packageName + " Package not found!", Toast.LENGTH_SHORT)
						.show();
			}
			break;
		case R.id.classic_selexam_text2:			
			mIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);				
			mIntent.setClass(mContext, Goods_Type_Act.class);			
			try {				
				mActivity.startActivity(mIntent);
				((Activity) mActivity).overridePendingTransition(R.anim.activity_enter,
				        R.anim.activity_exit);
			}
			catch (ActivityNotFoundException e) {
				String packageName = "Exp_Type_Act";
				Toast.makeText(mContext, packageName + " Package not found!", Toast.LENGTH_SHORT)
						.show();
			}				
			break;
		// The paper name sent to the flow depends on the position and not on the label shown:
		// position 12 sends the short name, while other positions send the longer one.
		case R.id.classic_selexam_text3:
			if(m_currType == 12){
				startSimu_ClassicSelExam("模拟卷1");
			}else{
				startSimu_ClassicSelExam("考前冲刺模拟卷1");
			}
			break;	
			
		case R.id.classic_selexam_text4:
			if(m_currType == 12){
				startSimu_ClassicSelExam("模拟卷2");
			}else{
				startSimu_ClassicSelExam("考前冲刺模拟卷2");
			}
			break;			
			
		// Papers 3 and 4 always send the fixed name, because every position whose view hides them
		// never reaches this case.
		case R.id.classic_eqexam1:
			startSimu_ClassicSelExam("考前冲刺模拟卷3");
			break;	
		case R.id.classic_eqexam2:
			startSimu_ClassicSelExam("考前冲刺模拟卷4");
			break;				
			
		// The second group of entries goes to the question-test flow, while the first group goes
		// to the selection flow.
		case R.id.classic_eqexam_text3:
			startSimu_ClassicEQ_Exam("考前冲刺模拟卷1");
			break;	
		case R.id.classic_eqexam_text4:
			startSimu_ClassicEQ_Exam("考前冲刺模拟卷2");
			break;		
			
		case R.id.exam_subj_import:
			startSimu_ClassicEQ_Exam("考前冲刺模拟卷3");
			break;	
		case R.id.exam_plat_share:
			startSimu_ClassicEQ_Exam("考前冲刺模拟卷4");
			break;
		default:
			break;
		}			
	}	
	
	/**
	 * The paper name is stored through setStrSimuYear, and both type and mode are set to 26. The
	 * object is put in a Bundle under QuestionTest_ViewFlow.MODE_KEY and launched from the host
	 * activity through ActivityUtils.
	 */
	private void startSimu_ClassicEQ_Exam(String strSimuTestName) {
		TestModeInfoPar testModePar = new TestModeInfoPar();
		testModePar.setStrSimuYear(strSimuTestName);
		testModePar.setTestType(26);
		testModePar.setTestMode(26);
		Bundle mBundle = new Bundle();
		mBundle.putParcelable(QuestionTest_ViewFlow.MODE_KEY,
				testModePar);
		ActivityUtils.to(mActivity,
				QuestionTest_ViewFlow.class, mBundle);
	}	
	
	/**
	 * This mirrors startSimu_ClassicEQ_Exam but uses type and mode 20 and the selection flow's key
	 * and class; the two launchers differ only in these values.
	 */
	private void startSimu_ClassicSelExam(String strSimuTestName) {
		TestModeInfoPar testModePar = new TestModeInfoPar();
		testModePar.setStrSimuYear(strSimuTestName);
		testModePar.setTestType(20);
		testModePar.setTestMode(20);
		Bundle mBundle = new Bundle();
		mBundle.putParcelable(SelectQActivity_ViewFlow.MODE_KEY,
				testModePar);
		ActivityUtils.to(mActivity,
				SelectQActivity_ViewFlow.class, mBundle);
	}
}
