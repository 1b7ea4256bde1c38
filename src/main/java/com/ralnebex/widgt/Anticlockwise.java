/*
 * Counts down a stored duration one second at a time on the view's own message queue and shows the
 * remainder as mm:ss. mRunning and the posted mTick together make up the running state. reStart
 * posts the first tick, each tick reposts itself until zero, and stop clears both.
 */
package com.ralnebex.widgt;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 倒计时文字：initTime 设定时长，reStart 从头开始每秒减一并显示 mm:ss，到 0 时回调
 * OnTimeCompleteListener；stop 停止计时。
 */
public class Anticlockwise extends TextView {

	private long mTotalSeconds = 0;
	private long mRemainSeconds = 0;
	private boolean mRunning = false;
	private OnTimeCompleteListener mListener;

	public interface OnTimeCompleteListener {
		void onTimeComplete();
	}

	private final Runnable mTick = new Runnable() {
		@Override
		public void run() {
			// A tick that runs after stop does nothing, because mRunning is already false.
			if (!mRunning) {
				return;
			}
			mRemainSeconds--;
			updateText();
			if (mRemainSeconds <= 0) {
				mRunning = false;
				if (mListener != null) {
					mListener.onTimeComplete();
				}
			} else {
				postDelayed(this, 1000);
			}
		}
	};

	public Anticlockwise(Context context) {
		super(context);
	}

	public Anticlockwise(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void initTime(long minute, long second) {
		// Example: initTime(2, 5) gives 125 seconds, shown as 02:05. Totals of 100 minutes or more
		// print with more than two minute digits.
		mTotalSeconds = minute * 60 + second;
		mRemainSeconds = mTotalSeconds;
		updateText();
	}

	public void reStart() {
		// Removing any pending tick first means a restart never leaves two tick chains running
		// side by side.
		stop();
		mRemainSeconds = mTotalSeconds;
		updateText();
		// A zero total only shows 00:00 and never calls the completion listener.
		if (mRemainSeconds > 0) {
			mRunning = true;
			postDelayed(mTick, 1000);
		}
	}

	public void stop() {
		mRunning = false;
		removeCallbacks(mTick);
	}

	public void setOnTimeCompleteListener(OnTimeCompleteListener listener) {
		mListener = listener;
	}

	private void updateText() {
		setText(String.format("%02d:%02d", mRemainSeconds / 60, mRemainSeconds % 60));
	}
}
