/*
 * Base screen that removes the title bar, locks portrait, and opens the ACache config store in
 * onCreate. It also offers helpers: a shared ImageLoader guarded by a static user count, a back
 * button, title text and a reused toast. setBaseScrollBtnFunc reads a cached setting to choose
 * between prev/next buttons and horizontal swipes. Swipes reach CommonGestureListener because
 * dispatchTouchEvent passes every touch to mGestureDetector. Both paths call the callbacks
 * registered through addCallNextHandle and addCallPrevHandle. setBaseScrollBtnFunc and initPubView
 * look up views, so they must run after the subclass sets its layout.
 */
package com.ralnebex.mainview;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.GestureDetector.OnGestureListener;
import android.view.GestureDetector.SimpleOnGestureListener;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralnebex.db.ACache;
import com.ralnebex.itdb.R;
import com.ralnebex.widgt.BabushkaText;
import com.ralnebex.widgt.MyScrollView;
import com.ralnebex.widgt.MyScrollView.MyScrollViewListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * 
 * 功 能:Activity基类
 */
public class BaseActivity extends Activity implements OnTouchListener,
		OnGestureListener {
	private static final int FLING_MIN_DISTANCE = 100, FLING_MIN_VELOCITY = 50;
	public static final int MOVE_TO_LEFT = 0, MOVE_TO_RIGHT = 1,
							MOVE_TO_UP = 2, MOVE_TO_DOWN = 3;

	protected Context ctx = this;
	private Toast toast;
	private MyScrollView myScrollView;
	private int m_MoveDistence = 100;		//滑动距离
	private boolean m_SplishFlag = true;	//是否允许滑动
	public ImageLoader m_imageLoader = null;		//IMG 读取
	/**
	 * Shared by every instance: counts the activities that have called initImageLoader and have
	 * not yet been destroyed.
	 */
	private static int sImageLoaderUsers = 0;
	public DisplayImageOptions m_Loadoptions;
	protected ACache mCache;//app 配置写入读取

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Subclasses reach this through super.onCreate before their setContentView, which the
		// requestWindowFeature call below requires.
		super.onCreate(savedInstanceState);

		// Activity无标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// 设置竖屏
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		mCache = ACache.get(this.getApplicationContext());
	}
	
	
	// 图片缓存
	public void initImageLoader() {
		// IMG init
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				this).memoryCacheExtraOptions(480, 800).threadPoolSize(3)
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory()
				.memoryCacheSize(10 * 1024 * 1024).build();

		// The count goes up only on this instance's first call, so calling initImageLoader again
		// on the same activity is counted once.
		if (m_imageLoader == null)
			sImageLoaderUsers++;
		m_imageLoader = ImageLoader.getInstance();

		// ImageLoader is a process-wide singleton; onDestroy destroys it when the last activity
		// that initialised it is destroyed, so a later activity must call initImageLoader again.
		ImageLoader.getInstance().init(config);

		// RGB_565 bitmaps with memory and disk caching, exposed for subclasses to pass to display
		// calls.
		m_Loadoptions = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisc(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();

	}

	protected void onDestroy() {
		// Only activities that initialised the loader decrement the count, and the one that brings
		// it to zero destroys the loader.
		if (m_imageLoader != null && --sImageLoaderUsers == 0)
			m_imageLoader.destroy();
		super.onDestroy();
	};

	/**
	 * Needs a layout containing activity_back; the button just finishes the activity.
	 */
	public void initPubView() {
		TextView pubBtnBack = (TextView) findViewById(R.id.activity_back);
		pubBtnBack.setVisibility(View.VISIBLE);
		pubBtnBack.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
	}

	/**
	 * Resolves the string and colour resources and adds them as one piece to the activity_title
	 * view before displaying it.
	 */
	public void setBabTitleText(int titleStringResID, int titleColorResID) {
		BabushkaText titleText = (BabushkaText) this
				.findViewById(R.id.activity_title);

		titleText.addPiece(new BabushkaText.Piece.Builder(
				this.getResources().getString(titleStringResID)).textColor(
				this.getResources().getColor(titleColorResID)).build());
		titleText.display();
	}
	
	public void setBabTitleText(String titleTxt, int titleColorResID) {
		BabushkaText titleText = (BabushkaText) this
				.findViewById(R.id.activity_title);

		titleText.addPiece(new BabushkaText.Piece.Builder(
				titleTxt).textColor(
				this.getResources().getColor(titleColorResID)).build());
		titleText.display();
	}

	public void showToast(CharSequence message) {
		// Nothing is shown once the activity is finishing or has no window. A single Toast is
		// reused, so rapid messages replace its text instead of queueing.
		if (getWindow() == null || isFinishing()) {
			return;
		}
		if (toast == null) {
			toast = Toast.makeText(this, message, Toast.LENGTH_SHORT);
		} else {
			toast.setText(message);
		}
		toast.show();
	}
	
	

	private ICallback_DoNext callDoNext = null;
	private ICallback_DoPrev callDoPrev = null;

	//父Activity，支持方向事件
	public void setBaseScrollBtnFunc(Context cont, int moveDistence) {
		
		String strModeValue = mCache.getAsString("CACHE_INDEX_SETTING_NEXT_MODE");
		// Reset on every call so an earlier BTN setting does not leave swipes off.
		m_SplishFlag = true;
		
		if  ("TEST_AUTO_NEXT_MODE_ALL".equalsIgnoreCase(strModeValue)) {
			setMyScrollChanged(cont, moveDistence);
			setNormalScrollBtnEvent(cont);
	
		} else if  ("TEST_AUTO_NEXT_MODE_SPLASH".equalsIgnoreCase(strModeValue)) {
			setMyScrollChanged(cont, moveDistence);
			
		} else if ("TEST_AUTO_NEXT_MODE_BTN".equalsIgnoreCase(strModeValue)) {
			setMyScrollChanged(cont, moveDistence);
			setNormalScrollBtnEvent(cont);
			m_SplishFlag = false;
			
		} else {
			setMyScrollChanged(cont, moveDistence);
			setNormalScrollBtnEvent(cont);
		}
	}

	/**
	 * Each button forwards to the registered callback with null data. Taps before a callback is
	 * registered do nothing.
	 */
	private void setNormalScrollBtnEvent(Context cont) {
		ImageView btnTestPre = (ImageView) findViewById(R.id.ansTextA);
		btnTestPre.setVisibility(View.VISIBLE);
		btnTestPre.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (callDoPrev != null)
					callDoPrev.OnDoPrev(null);
			}
		});
		ImageView btnTestNext = (ImageView) findViewById(R.id.ansTextB);
		btnTestNext.setVisibility(View.VISIBLE);
		btnTestNext.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (callDoNext != null)
					callDoNext.OnDoNext(null);
			}
		});
	}

	private void setMyScrollChanged(Context cont, int moveDistence) {
		//		  使用GestureListener派生类监听手势事件。
		//       创建SimpleOnGestureListener派生类对象
		
		ImageView btnTestPre = (ImageView) findViewById(R.id.ansTextA);
		btnTestPre.setVisibility(View.GONE);
		ImageView btnTestNext = (ImageView) findViewById(R.id.ansTextB);
		btnTestNext.setVisibility(View.GONE);
			
		m_MoveDistence = moveDistence;
		// A fresh detector is built on each call, and the same detector is handed to the scroll
		// view and used by dispatchTouchEvent.
		mGestureDetector = new GestureDetector(new CommonGestureListener());
		myScrollView = (MyScrollView) findViewById(R.id.svView);

		myScrollView.setGestureDetector(mGestureDetector);
		myScrollView.setOnMyScrollViewListener(new MyScrollViewListener() {
			@Override
			public void onScrollChanged(MyScrollView scrollView, int x, int y,
					int oldx, int oldy) {
				// Scrolls the view to the position it reports.
				scrollView.scrollTo(x, y);
			}

		});
	}

	//滑动事件
	private View.OnTouchListener onTouchListener = new View.OnTouchListener() {

		@Override
		public boolean onTouch(View v, MotionEvent event) {

			// Returns true only when the detector exists and consumes the event.
			return mGestureDetector != null
					&& mGestureDetector.onTouchEvent(event);
		}
	};

	public void addCallNextHandle(ICallback_DoNext callHandle) {
		callDoNext = callHandle;
	}

	public interface ICallback_DoNext {
		public void OnDoNext(Object data);
	}

	public void addCallPrevHandle(ICallback_DoPrev callHandle) {
		callDoPrev = callHandle;
	}

	public interface ICallback_DoPrev {
		public void OnDoPrev(Object data);
	}

	// 向上和向下滚屏的参数
	private int m_FlingCnt_Up = 0;
	/**
	 * Scroll state for BaseActivity.onFling: how many flings in a row went each way, and the last
	 * y target reached in each direction.
	 */
	private int m_FlingCnt_Down = 0;
	private int m_FlingLastPos_Up = 0;
	private int m_FlingLastPos_Down = 0;

	/**
	 * Stays null until setMyScrollChanged runs, which is why every touch hook checks it first.
	 */
	GestureDetector mGestureDetector = null;

	// 手势监听类
	public class CommonGestureListener extends SimpleOnGestureListener {
		@Override
		public boolean onDown(MotionEvent e) {
			return false;
		}

		@Override
		public void onShowPress(MotionEvent e) {
			super.onShowPress(e);
		}

		@Override
		public void onLongPress(MotionEvent e) {
		}

		@Override
		public boolean onSingleTapConfirmed(MotionEvent e) {
			return false;
		}

		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			return false;
		}

		/**
		 * Acts only when horizontal travel beats vertical travel and swiping is on. Example: with
		 * m_MoveDistence 100, a fling from x=400 to x=250 moves 150 left, so at more than 50 px/s
		 * it calls next. Right swipes call prev. It always returns true.
		 */
		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY) {

			int moveDistence = m_MoveDistence;
			int speed = 50;
			int moveDis_X = Math.abs((int) (e1.getX() - e2.getX()));
			int moveDis_Y = Math.abs((int) (e1.getY() - e2.getY()));

			if (moveDis_X > moveDis_Y) {
				
				if  (m_SplishFlag) {
					if (e1.getX() - e2.getX() > moveDistence
							&& Math.abs(velocityX) > speed) {
						// Fling Next
						if (callDoNext != null)
							callDoNext.OnDoNext(null);
					} else if (e2.getX() - e1.getX() > moveDistence
							&& Math.abs(velocityX) > speed) {
						// Fling Prev
						if (callDoPrev != null)
							callDoPrev.OnDoPrev(null);
					}
				}
				
			}
			return true;
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2,
				float distanceX, float distanceY) {
			return super.onScroll(e1, e2, distanceX, distanceY);
		}

	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {

	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {

	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		// Uses raw screen coordinates with fixed 100 px and 50 px/s thresholds, and relies on
		// myScrollView having been set by setMyScrollChanged. Vertical checks come first, so a
		// fling that passes one of them scrolls and never navigates. Upward flings add 200 to the
		// target and downward flings subtract 400, each starting from the other direction's last
		// target when the direction flips. Example: up, up, down, up gives targets 200, 400, 0,
		// 200.
		if (e1.getRawY() - e2.getRawY() > 100 && Math.abs(velocityY) > 50) {

			// 纵向滚动，向上
			if (m_FlingCnt_Down > 0) {
				m_FlingCnt_Down = 0;
				m_FlingLastPos_Up = m_FlingLastPos_Down + 200; 
				
			} else if  (m_FlingCnt_Up > 0) {
				m_FlingLastPos_Up = m_FlingLastPos_Up + 200; 
			} else {
				m_FlingLastPos_Up = m_FlingLastPos_Up + 200; 
			}
			 
			m_FlingCnt_Up++;
			myScrollView.scrollTo((int)e1.getX(), m_FlingLastPos_Up);

		} else if (e2.getRawY() - e1.getRawY() > 100 && Math.abs(velocityY) > 50) {
			// 向下
			if (m_FlingCnt_Up > 0) {
				m_FlingCnt_Up = 0;
				m_FlingLastPos_Down = m_FlingLastPos_Up - 400; 
			} else if (m_FlingCnt_Down > 0) { 
				m_FlingLastPos_Down = m_FlingLastPos_Down -400; 
			} else {
				m_FlingLastPos_Down = m_FlingLastPos_Down -400; 
			}
			
			m_FlingCnt_Down++;
			myScrollView.scrollTo((int)e1.getX(), m_FlingLastPos_Down);

		} else if (e1.getRawX() - e2.getRawX() > 100 && Math.abs(velocityX) > 50) {
			
			// Fling Next
			if (callDoNext != null)
				callDoNext.OnDoNext(null);

		} else if (e2.getRawX() - e1.getRawX() > 100 && Math.abs(velocityX) > 50) {
			// Fling Prev
			if (callDoPrev != null)
				callDoPrev.OnDoPrev(null);
		}
		return false;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Feeding the detector here, before normal dispatch, lets it see swipes even when a child
		// view handles the touch. Its result is ignored, so dispatch is unchanged.
		if (mGestureDetector != null) {
			mGestureDetector.onTouchEvent(ev);
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (mGestureDetector != null) {
			mGestureDetector.onTouchEvent(event);
		}
		return super.onTouchEvent(event);
	}

	/**
	 * Clears both scroll flags declared below.
	 */
	private void endGesture() {
		isScorllStart = false;	
		isUpAndDown =false;
	}

	// 滑动标志
	private boolean isScorllStart = false;
	private boolean isUpAndDown= false;

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (mGestureDetector != null)
			mGestureDetector.onTouchEvent(event);

		return super.onTouchEvent(event);
	}
}
