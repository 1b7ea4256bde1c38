/*
 * Builds one reusable message dialog per Context, configured by chained calls and shown with an
 * Effectstype entry animation. getInstance keeps a single static instance and replaces it when a
 * different Context is passed. Each dismiss reruns initViews, which inflates the layout again and
 * resets listeners, quit flags, effect and duration. Every setting must therefore be applied again
 * before the next show. Button clicks go through onButtonClick, which may dismiss first and then
 * call the stored listener.
 */
package com.ralnebex.dialog.effect;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnebex.itdb.R;
import com.ralnebex.tool.ExamTestTools;

import java.io.IOException;
import java.io.InputStream;

/**
 * 带弹出效果的提示对话框（链式设置）。每个 Context 一个实例，freeOldContext 后重新创建。
 * 按钮1的 id 为 R.id.main，按钮2的 id 为 R.id.load_img；只有设置了文字的按钮才显示。
 * 对话框关闭后所有设置（含退出标志）恢复初始状态。
 */
public class NiftyDialogBuilder extends Dialog {

	/**
	 * Because this field is static, the last created dialog stays referenced until freeOldContext
	 * runs or getInstance is called with another Context.
	 */
	private static NiftyDialogBuilder instance;

	/** true：点击按钮1（按钮2）时同时关闭对话框 */
	public boolean mBtnOnClick_quit_flag1 = false;
	public boolean mBtnOnClick_quit_flag2 = false;

	private final Context mContext;
	private View mPanel;
	private TextView mTitle, mMessage;
	private View mDivider;
	private ImageView mImage;
	private Button mButton1, mButton2;
	private View.OnClickListener mClick1, mClick2;
	private Effectstype mEffect;
	private int mDuration = 700;

	private NiftyDialogBuilder(Context context) {
		super(context, R.style.NiftyDialogTheme);
		mContext = context;
		initViews();
	}

	public static NiftyDialogBuilder getInstance(Context context) {
		// Contexts are compared by identity, so the same Context gets the same dialog with
		// whatever settings are still on it.
		if (instance == null || instance.mContext != context) {
			instance = new NiftyDialogBuilder(context);
		}
		return instance;
	}

	/** 释放当前实例，下次 getInstance 重新创建 */
	public void freeOldContext() {
		// Clears the static field only when this object is the current instance; calling it on an
		// older instance changes nothing.
		if (instance == this) {
			instance = null;
		}
	}

	private void initViews() {
		// Inflating again replaces every view, so text, colors, images and visibility set earlier
		// are lost as well.
		setContentView(R.layout.nifty_dialog);
		mPanel = findViewById(R.id.nifty_panel);
		mTitle = (TextView) findViewById(R.id.nifty_title);
		mDivider = findViewById(R.id.nifty_divider);
		mMessage = (TextView) findViewById(R.id.nifty_message);
		mImage = (ImageView) findViewById(R.id.nifty_image);
		mButton1 = (Button) findViewById(R.id.main);
		mButton2 = (Button) findViewById(R.id.load_img);
		mButton1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onButtonClick(v, mClick1, mBtnOnClick_quit_flag1);
			}
		});
		mButton2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onButtonClick(v, mClick2, mBtnOnClick_quit_flag2);
			}
		});
		// These resets run both at construction and after every dismiss.
		mBtnOnClick_quit_flag1 = false;
		mBtnOnClick_quit_flag2 = false;
		mClick1 = null;
		mClick2 = null;
		mEffect = null;
		mDuration = 700;
		setCanceledOnTouchOutside(true);
	}

	/**
	 * The listener and flag are passed in as arguments, read before dismiss runs. The listener
	 * therefore still runs even though dismiss has just cleared mClick1 and mClick2. The View it
	 * receives is the old button, which initViews has already replaced.
	 */
	private void onButtonClick(View v, View.OnClickListener listener, boolean quit) {
		if (quit) {
			dismiss();
		}
		if (listener != null) {
			listener.onClick(v);
		}
	}

	public NiftyDialogBuilder withTitle(CharSequence title) {
		mTitle.setText(title);
		// A null title hides both the title and the divider; any non-null text, even empty text,
		// shows them.
		mTitle.setVisibility(title == null ? View.GONE : View.VISIBLE);
		mDivider.setVisibility(title == null ? View.GONE : View.VISIBLE);
		return this;
	}

	public NiftyDialogBuilder withDividerColor(String color) {
		// Color.parseColor accepts strings such as "#FF0000" and throws IllegalArgumentException
		// on anything it cannot parse.
		mDivider.setBackgroundColor(Color.parseColor(color));
		return this;
	}

	/** 以 Spannable 方式保存，setMessageClick 的监听可以从文字中取到链接 */
	public NiftyDialogBuilder withMessage(CharSequence msg) {
		mMessage.setText(msg, TextView.BufferType.SPANNABLE);
		return this;
	}

	public NiftyDialogBuilder withMessageColor(String color) {
		mMessage.setTextColor(Color.parseColor(color));
		return this;
	}

	public NiftyDialogBuilder setMessageClick(View.OnTouchListener listener) {
		mMessage.setOnTouchListener(listener);
		return this;
	}

	/** 在文字下方显示 assets/db_img 中的图片 */
	public NiftyDialogBuilder withExamInfoImageView(String imgFileName) {
		// ExamTestTools resolves the path; a null full path leaves bitmap null.
		ExamTestTools.ExamImgFileName_Info info = new ExamTestTools().getCommImageFile(mContext, imgFileName);
		Bitmap bitmap = null;
		if (info.imgFileName_FullPath != null) {
			try {
				InputStream in = mContext.getAssets().open(info.imgFileName_FullPath);
				bitmap = BitmapFactory.decodeStream(in);
				in.close();
			} catch (IOException e) {
				bitmap = null;
			}
		}
		// A missing path, an IO error or a stream that does not decode all leave the image hidden.
		if (bitmap != null) {
			mImage.setImageBitmap(bitmap);
			mImage.setVisibility(View.VISIBLE);
		} else {
			mImage.setVisibility(View.GONE);
		}
		return this;
	}

	public NiftyDialogBuilder isCancelableOnTouchOutside(boolean cancelable) {
		setCanceledOnTouchOutside(cancelable);
		return this;
	}

	public NiftyDialogBuilder withDuration(int duration) {
		mDuration = duration;
		return this;
	}

	public NiftyDialogBuilder withEffect(Effectstype effect) {
		mEffect = effect;
		return this;
	}

	public NiftyDialogBuilder withButton1Text(CharSequence text) {
		mButton1.setText(text);
		mButton1.setVisibility(View.VISIBLE);
		return this;
	}

	public NiftyDialogBuilder withButton2Text(CharSequence text) {
		mButton2.setText(text);
		mButton2.setVisibility(View.VISIBLE);
		return this;
	}

	/** 按钮文字颜色 */
	public NiftyDialogBuilder withButton1Color(String color) {
		mButton1.setTextColor(Color.parseColor(color));
		return this;
	}

	public NiftyDialogBuilder withButton2Color(String color) {
		mButton2.setTextColor(Color.parseColor(color));
		return this;
	}

	public NiftyDialogBuilder setButton1Click(View.OnClickListener listener) {
		mClick1 = listener;
		return this;
	}

	public NiftyDialogBuilder setButton2Click(View.OnClickListener listener) {
		mClick2 = listener;
		return this;
	}

	@Override
	public void show() {
		super.show();
		if (mEffect != null) {
			// Math.abs turns a negative duration into a positive one, so -500 plays for 500 ms.
			mEffect.start(mPanel, Math.abs(mDuration));
		}
	}

	@Override
	public void dismiss() {
		// The reset comes after super.dismiss, so the next show starts from the defaults: no
		// effect, 700 ms, both quit flags false and no listeners.
		super.dismiss();
		initViews();
	}
}
