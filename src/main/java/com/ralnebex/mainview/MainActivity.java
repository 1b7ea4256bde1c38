/*
 * Builds a portrait home screen that pages through two or three exam fragments in a ViewPager,
 * with a tab strip and a sliding highlight label above it. onCreateView runs during
 * setContentView, so it captures the context and fills the tab titles before initView sizes the
 * tabs from the screen width and the stored exam position. initView then builds the pager and the
 * tab strip. The page listener and the tab click handler both move the highlight label and the
 * indicator image, sharing the pixel offsets startX, beginPosition and endPosition. Repeated
 * swipes against the first or last page, or two back presses within two seconds, lead to leaving
 * the activity.
 */
package com.ralnebex.mainview;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnebex.AppInitCfg;
import com.ralnebex.RalneBexApplication;
import com.ralnebex.db.ACache;
import com.ralnebex.db.ProblemService;
import com.ralnebex.dialog.effect.Effectstype;
import com.ralnebex.dialog.effect.NiftyDialogBuilder;
import com.ralnebex.itdb.R;
import com.ralnebex.tool.WarnUtils;
import com.ralnebex.view_classic.Fragment_MyClassic;
import com.ralnebex.view_question.Fragment_ExamQuestion;
import com.ralnebex.view_select.Fragment_ExamSelect;
import com.ralnebex.widgt.MoveBg;

import java.util.ArrayList;

public class MainActivity extends FragmentActivity implements View.OnClickListener {

	private Context mContext;
	/**
	 * Cache that supplies the current exam position; the code fetches it lazily before each read
	 * because onCreateView may or may not have set it first.
	 */
	ACache mCache;

	// 页卡内容
	private ViewPager pager;
	/**
	 * Pages in display order; the same list backs the adapter and is indexed by
	 * refreshFragmentView.
	 */
	private ArrayList<Fragment> fragments;
	private int currentFragmentIndex = 0;
	/**
	 * Pixel x where the current indicator move starts; onPageScrolled and onPageScrollStateChanged
	 * reset it to the page slot.
	 */
	private int beginPosition;// 动画图片偏移量
	/**
	 * Pixel x of the last indicator target, used as the start of the next animation in
	 * onPageSelected and the SETTLING snap.
	 */
	private int endPosition;// 动画图片偏移量
	/**
	 * Width of one tab and of one indicator step, so page n sits at n * item_width.
	 */
	private int item_width;// Nav 单个标题的宽度
	/**
	 * True from SETTLING until the next DRAGGING; while true, onPageScrolled stops following the
	 * finger.
	 */
	private boolean isEnd;// 页面是否处于自动滑动结束阶段
	// 其他控件
	private int mScreenWidth;

	private HorizontalScrollView mHorizontalScrollView;
	private LinearLayout mLinearLayout;
	/**
	 * Pixel x where tv_front currently rests, passed as the start of every MoveBg move.
	 */
	private int startX = 0;
	private ImageView mImageView;
	/**
	 * The sliding highlight label over the tab strip, which shows the selected tab's title.
	 */
	TextView tv_front;
	/**
	 * Five slots, but onCreateView overwrites only indices 0 to 3, so index 4 keeps its initial
	 * text.
	 */
	private String[] navTitleText = { "上午题", "2", "3", "4", "5" };
	private int mFragCount = 3;// Fragment 个数，初始化时固定为3

	/**
	 * Shared by the back-key check and the edge-swipe exit check, so a tap in one path shifts the
	 * timing window of the other.
	 */
	private long mExitTime = 0;
	public int m_autoExit = 0; // 用于解决页面切换滑动事件时记录事件发生的频率导致退出效果
	/**
	 * Starts at -1 so that the first onPageSelected counts as a page change and clears m_autoExit.
	 */
	public int m_lastPos = -1;
	private NiftyDialogBuilder diaNiftyBuilder = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main);
		// 设置不许横竖屏切换
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		initView();
	}

	/**
	 * Calls onResume directly on the page at that index; an index outside the list throws
	 * IndexOutOfBoundsException.
	 */
	protected void refreshFragmentView(int iFragmentPos) {
		Fragment frg = fragments.get(iFragmentPos);
		frg.onResume();
	}

	private void initView() {

		DisplayMetrics dm = new DisplayMetrics();// 获取屏幕信息
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		mScreenWidth = dm.widthPixels;

		mHorizontalScrollView = (HorizontalScrollView) findViewById(R.id.nav_content);
		mLinearLayout = (LinearLayout) findViewById(R.id.img1);
					
		// mContext is set by onCreateView during inflation; if it was never set, ACache.get
		// receives null.
		if (null == mCache ){
			mCache = ACache.get(mContext);
		}
		
		int currType = mCache.getCurrExamDBPos();
		// 考试类型不支持经典题目集
		if ( !AppInitCfg.isNeedClassicFrame( currType ) || 12 == currType){
			mFragCount = 2;
		}

		mImageView = (ImageView) findViewById(R.id.pager);
		// The division is integer, so the 0.5f adds nothing; 1080 px over 3 tabs gives 360, and
		// over 2 tabs gives 540.
		item_width =(int) (mScreenWidth / mFragCount + 0.5f); // 一个Item宽度
		mImageView.getLayoutParams().width = item_width;

		initViewPager(); // 初始化ViewPager
		initNav();
	}

	@Override
	public void onStart() {
		super.onStart();

	}

	// 区别于activity的onCreate加载方式，可以初始化一些值
	@Override
	public View onCreateView(String name, Context context, AttributeSet attrs) {
		// The framework calls this once for each inflated view, so the title setup below repeats;
		// it runs before initView, which depends on mContext.
		mContext = context;
		if (null == mCache ){
			mCache = ACache.get(mContext);
		}
				
		// 根据当前考试类型设置导航标题
		int currType = mCache.getCurrExamDBPos();
		// Positions 0 and 1 read the exam type ID from the database to choose a level-specific
		// first title; other IDs keep the current text.
		if (currType <= 1){
			ProblemService proService= RalneBexApplication.getSingleDBInstance(mContext);
			int examTypeID = proService.getExamProTypeID();
			if (4 == examTypeID) {
				navTitleText[0] = "中级-上午题";
			} else if (1 == examTypeID) {
				navTitleText[0] = "高级-上午题";
			}
			navTitleText[1] = context.getString(R.string.nav_title_question);
		} else if ( 12 == currType){//PMP项目经理考试通
			navTitleText[0] = "PMP精选题集";
			navTitleText[1] = "PMP" + context.getString(R.string.nav_title_goods);	
		} else {
			navTitleText[0] = context.getString(R.string.nav_title_exam_select);
			navTitleText[1] = context.getString(R.string.nav_title_question);
		}
		
		navTitleText[2] = context.getString(R.string.nav_title_goods);
		navTitleText[3] = context.getString(R.string.nav_title_plat);

		return super.onCreateView(name, context, attrs);
	}

	/**
	 * Adds ExamSelect always, ExamQuestion unless the position is 12, and MyClassic only when
	 * AppInitCfg allows it. With the position at 12 and the classic frame allowed, this gives two
	 * pages: select and classic.
	 */
	private void initViewPager() {

		pager = (ViewPager) findViewById(R.id.lv_main_collect);

		fragments = new ArrayList<Fragment>();
		// One Bundle is reused for every fragment; the "text" key is rewritten before each
		// setArguments call.
		Bundle data = new Bundle();
		data.putString("text", "1");
		Fragment_ExamSelect examTestFrag = new Fragment_ExamSelect();
		examTestFrag.setArguments(data);
		fragments.add(examTestFrag);
		
		//PMP 该项目经理考试通界面不提供该能力
		if (null == mCache ){
			mCache = ACache.get(mContext);
		}
		int currType = mCache.getCurrExamDBPos();
		if (12 != currType) {
			data.putString("text", "2");
			Fragment_ExamQuestion myClassFrag2 = new Fragment_ExamQuestion();
			myClassFrag2.setArguments(data);
			fragments.add(myClassFrag2);
		}

		if ( AppInitCfg.isNeedClassicFrame(currType) ){//需要经典题目集
			if (12 == currType) {//PMP场景下从第二个开始
				data.putString("text", "2");
			} else {
				data.putString("text", "3");
			}
			Fragment_MyClassic myClassFrag3 = new Fragment_MyClassic();
			myClassFrag3.setArguments(data);
			fragments.add(myClassFrag3);
		}

		MyFragmentPagerAdapter fragmentPagerAdapter = new MyFragmentPagerAdapter(
				getSupportFragmentManager(), fragments);// 给pager选项卡设置适配器
		pager.setAdapter(fragmentPagerAdapter);
		// The adapter already holds this same list, so setFragments removes those fragments from
		// the manager and runs the removal at once. It then keeps the list and calls
		// notifyDataSetChanged.
		fragmentPagerAdapter.setFragments(fragments);
		pager.setOnPageChangeListener(new MyOnPageChangeListener());

		pager.setCurrentItem(0);
	}

	/**
	 * Builds the strip in two layers. The highlight label goes into the RelativeLayout
	 * hsv_content, centred vertically and one tab wide, and mFragCount clickable tabs of
	 * item_width by 80 px go into mLinearLayout.
	 */
	private void initNav() {
		int i = 0;
		tv_front = new TextView(this);

		tv_front.setBackgroundResource(R.drawable.slidebar);// 前端显示view
		tv_front.setTextColor(0xFFFFFFFF);// 白色
		if (null == mCache ){
			mCache = ACache.get(mContext);
		}
		//当前页面为PMP项目管理考试直接显示
		int currType = mCache.getCurrExamDBPos();
		if (12 ==currType){
			tv_front.setText("PMP项目管理考试通");// 设置滑动条显示内容			
		}else{
			tv_front.setText(R.string.nav_title_exam_select);// 设置滑动条显示内容
		}
		int textSize = 18;		
		tv_front.setGravity(Gravity.CENTER);
		tv_front.setTextSize(textSize);
		tv_front.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		tv_front.setWidth(item_width);
		RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		param.addRule(RelativeLayout.CENTER_VERTICAL, -1);
		// addRule的使用，是执行RelativeLayout定位的关键
		RelativeLayout layout2 = (RelativeLayout) findViewById(R.id.hsv_content);
		layout2.addView(tv_front, param);
		for (i = 0; i < mFragCount; i++) {
			RelativeLayout layout = new RelativeLayout(this);
			TextView tv_front = new TextView(this);
			tv_front.setText(navTitleText[i]);// 设置显示内容
			
			tv_front.setTextSize(textSize);			
			tv_front.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
			
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			params.addRule(RelativeLayout.CENTER_IN_PARENT);// Fragment
															// 居中
			layout.addView(tv_front, params);
			mLinearLayout.addView(layout, item_width, 80);
			layout.setOnClickListener(this);
			mLinearLayout.setBackgroundColor(0xf0f0f0);
			// The tag is the tab index; onClick casts it back to Integer to pick the page and the
			// title.
			layout.setTag(i);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		return true;
	}

	// 判断是否自动退出的 规则是 1.超过3次 2.滑动频率不能太短
	private void do_exitMyself() {

		if (mFragCount >= 3) {
			++m_autoExit;
			if (m_autoExit > 3) {
				long diffTimes = System.currentTimeMillis() - mExitTime;
				// 1.手当次离开和上次离开不能超过2秒钟
				boolean IsFreqOk = (diffTimes <= 2000) && (diffTimes >= 70);
				if (IsFreqOk) {// 当前频率
					m_autoExit = 0;
					showExitDiag();
				} else {
					mExitTime = System.currentTimeMillis();
				}
			}
		}
	}

	protected void showExitDiag() {

		// Keeps the builder in diaNiftyBuilder so freeNiftyRes and the click listener can dismiss
		// it later.
		diaNiftyBuilder = NiftyDialogBuilder.getInstance(this);
		Effectstype effect = Effectstype.Slidetop;

		diaNiftyBuilder
				.withTitle("退出提示")
				.withDividerColor("#11000000")
				.withMessage("亲，您要退出本次练习嘛")

				.withMessageColor("#575757") // 字体颜色
				.isCancelableOnTouchOutside(false).withDuration(500)
				.withEffect(effect).withButton2Text("我要退出")
				.withButton1Text("再逛逛").withButton1Color("#ffffff")
				.setButton1Click(redo_listener_nifty)
				.setButton2Click(redo_listener_nifty).show();
	}

	/**
	 * Dismisses the dialog, frees the builder's old context and clears the field. The null check
	 * lets onDestroy call this again after the exit path without effect.
	 */
	protected void freeNiftyRes() {

		if (null != diaNiftyBuilder) {
			diaNiftyBuilder.dismiss();
			diaNiftyBuilder.freeOldContext();
			diaNiftyBuilder = null;
		}
	}

	/**
	 * Both dialog buttons share this listener and are told apart by view id. A click on main only
	 * dismisses the dialog, while load_img releases it and finishes the activity.
	 */
	private View.OnClickListener redo_listener_nifty = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			switch (v.getId()) {
			case R.id.main:
				diaNiftyBuilder.dismiss();
				break;

			case R.id.load_img:
				freeNiftyRes();
				finish();
				break;

			default:
				break;
			}
		}

	};

	@Override
	protected void onDestroy() {

		freeNiftyRes();
		super.onDestroy();
	}

	/**
	 * 头标点击监听
	 */
	@Override
	public void onClick(View v) {

		// Switching the pager also fires onPageSelected, which moves tv_front as well.
		pager.setCurrentItem((Integer) v.getTag());

		int id = (Integer) v.getTag();
		tv_front.setText(navTitleText[id]);
		// Moves the label from startX to the tapped slot; with item_width 360, tab 2 moves it to
		// 720. Tags above 3 change the text without moving it.
		switch (id) {
		case 0:
			MoveBg.moveFrontBg(tv_front, startX, 0, 0, 0);
			startX = 0;
			break;
		case 1:
			MoveBg.moveFrontBg(tv_front, startX, item_width, 0, 0);
			startX = item_width;
			break;
		case 2:
			MoveBg.moveFrontBg(tv_front, startX, item_width * 2, 0, 0);
			startX = item_width * 2;
			break;
		case 3:
			MoveBg.moveFrontBg(tv_front, startX, item_width * 3, 0, 0);
			startX = item_width * 3;
			break;
		default:
			break;
		}

	}

	@Override
	protected void onResume() {

		super.onResume();
	}

	@Override
	public void onPause() {

		super.onPause();
	}

	/**
	 * 监听屏幕大小改变
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {

		super.onConfigurationChanged(newConfig);
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {

		// Acts only on the first back key-down and ignores auto-repeat. A press more than 2000 ms
		// after mExitTime shows a toast and stores the time; a press within that window finishes
		// the activity. Returning true consumes the key either way.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN
				&& event.getRepeatCount() == 0) {
			if (System.currentTimeMillis() - mExitTime > 2000) {
				WarnUtils.toast(this, "亲，再按一次退出本次练习");
				mExitTime = System.currentTimeMillis();
			} else {
				finish();
			}
			return true;
		} else {
			return super.dispatchKeyEvent(event);
		}
	}

	/**
	 * 定义适配器 要用的Viewpager适配器
	 */
	private class MyFragmentPagerAdapter extends FragmentPagerAdapter {

		private ArrayList<Fragment> fragments;
		private FragmentManager fm;

		public MyFragmentPagerAdapter(FragmentManager fm) {

			super(fm);
			this.fm = fm;
		}

		public MyFragmentPagerAdapter(FragmentManager fm,
				ArrayList<Fragment> fragments) {

			super(fm);
			this.fm = fm;
			this.fragments = fragments;
		}

		@Override
		public int getCount() {
			return fragments.size();
		}

		@Override
		public Fragment getItem(int position) {
			return fragments.get(position);
		}

		@Override
		public int getItemPosition(Object object) {
			// 默认getItemPosition返回的是POSITION_UNCHANGED
			// 意味着ViewPager认为position的view不需要改变
			// 返回POSITION_NONE使数据改变时ViewPager重新创建页面
			return POSITION_NONE;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// 该方法里面会得到之前保存的Fragment,然后判断该Fragment，如果为所要找的
			// 则会attach(mCurTransaction.attach(f))该Fragment，因此保证
			// 了onCreateView等函数不会再被重复调用
			Object obj = super.instantiateItem(container, position);
			return obj;
		}

		/**
		 * Removes any fragments of the previous list from the manager and executes that
		 * synchronously, so no stale fragment is left when the adapter rebuilds its pages.
		 */
		public void setFragments(ArrayList<Fragment> fragments) {
			if (this.fragments != null) {
				FragmentTransaction ft = fm.beginTransaction();
				for (Fragment f : this.fragments) {
					ft.remove(f);
				}
				ft.commit();
				fm.executePendingTransactions();
			}
			this.fragments = fragments;
			notifyDataSetChanged();

		}

	}

	/**
	 * 头标滑动监听
	 */
	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		private boolean isScroll;

		@Override
		public void onPageSelected(int position) {

			// Zero duration with fill-after makes the indicator image jump at once from its last
			// target to the selected slot and stay there.
			Animation animation = new TranslateAnimation(endPosition,
					item_width * position, 0, 0);

			beginPosition = item_width * position;

			currentFragmentIndex = position;
			// 滚动条
			MoveBg.moveFrontBg(tv_front, startX, beginPosition, 0, 0);
			startX = beginPosition;

			tv_front.setText(navTitleText[position]);
			if (animation != null) {
				animation.setFillAfter(true);// True:图片停在动画结束位置
				animation.setDuration(0);
				mImageView.startAnimation(animation);

				// Scrolls the strip so that the tab before the selected one is at the left edge;
				// for page 2 with 360 px tabs, that is x = 360.
				mHorizontalScrollView.smoothScrollTo(
						(currentFragmentIndex - 1) * item_width, 0);
			}

			// Leaving a page resets the edge-swipe counter, so only swipes against the same edge
			// page add up toward the dialog.
			if (m_lastPos != position) {
				m_autoExit = 0;
			}
			m_lastPos = position;
		}

		/**
		 * position ：当前页面，及你点击滑动的页面 positionOffset:当前页面偏移的百分比 positionOffsetPixels:当前页面偏移的像素位置
		 */
		@Override
		public void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels) {

			if (!isEnd) {
				// Maps the drag to pixels. With 360 px tabs on page 1, dragging forward gives
				// position 1 and offset 0.25, so 360 + 90 = 450. Dragging back gives position 0
				// and offset 0.75, so 360 - 90 = 270.
				if (currentFragmentIndex == position) {
					endPosition = item_width * currentFragmentIndex
							+ (int) (item_width * positionOffset);
				}
				if (currentFragmentIndex == position + 1) {
					endPosition = item_width * currentFragmentIndex
							- (int) (item_width * (1 - positionOffset));
				}

				tv_front.setText(navTitleText[position]);
				MoveBg.moveFrontBg(tv_front, beginPosition, endPosition, 0, 0);
				startX = endPosition;
				Animation mAnimation = new TranslateAnimation(beginPosition,
						endPosition, 0, 0);
				mAnimation.setFillAfter(true);// True:图片停在动画结束位置
				mAnimation.setDuration(0);
				mImageView.startAnimation(mAnimation);
				mHorizontalScrollView.invalidate();
				beginPosition = endPosition;

			}

			// isScroll is set only in IDLE on the first or last page, so scrolling away from an
			// edge page counts toward the exit check.
			if (isScroll
					&& (position == 0 || position == pager.getAdapter()
							.getCount() - 1)) {
				do_exitMyself();// 用于判断是否符合退出语义
			}
		}

		/**
		 * 覆盖页面切换动画
		 */
		@Override
		public void onPageScrollStateChanged(int state) {

			boolean flag = false;
			// A new drag clears isEnd so onPageScrolled follows the finger again.
			if (state == ViewPager.SCROLL_STATE_DRAGGING) {
				isEnd = false;
			} else if (state == ViewPager.SCROLL_STATE_SETTLING) {
				isEnd = true;
				beginPosition = currentFragmentIndex * item_width;
				// When the pager settles back on the same page, no onPageSelected follows, so the
				// label and image are snapped back to the page slot here.
				if (pager.getCurrentItem() == currentFragmentIndex) {
					tv_front.setText(navTitleText[currentFragmentIndex]);
					MoveBg.moveFrontBg(tv_front, endPosition,
							currentFragmentIndex * item_width, 0, 0);
					startX = currentFragmentIndex * item_width;
					mImageView.clearAnimation();
					Animation animation = new TranslateAnimation(
							endPosition, currentFragmentIndex * item_width, 0, 0);
					animation.setFillAfter(true);// True:图片停在动画结束位置
					animation.setDuration(1);
					mImageView.startAnimation(animation);
					mHorizontalScrollView.invalidate();
					endPosition = currentFragmentIndex * item_width;
				}
			} else if (state == ViewPager.SCROLL_STATE_IDLE) {
				// flag is always false, so only the edge test decides isScroll.
				if ((pager.getCurrentItem() == 0
						|| pager.getCurrentItem() == pager.getAdapter()
								.getCount() - 1)
						&& !flag) {
					isScroll = true;
				} else {
					isScroll = false;
				}
			}
		}
	}

}
