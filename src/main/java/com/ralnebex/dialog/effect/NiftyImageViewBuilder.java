/*
 * Builds one reusable image-viewing dialog per Context. It loads either an exam picture through
 * BitmapWorkerTask or a web picture through Ion into the same ImageView. As in NiftyDialogBuilder,
 * getInstance swaps the static instance when the Context changes. dismiss calls initViews, which
 * inflates the layout again and resets the quit flag, effect and duration. The image and button
 * calls therefore have to be repeated after getInstance and before every show.
 */
package com.ralnebex.dialog.effect;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.koushikdutta.ion.Ion;
import com.ralnebex.itdb.R;
import com.ralnebex.model.ChoiceExamInfo;
import com.ralnebex.tool.BitmapWorkerTask;

/**
 * 带弹出效果的看图对话框：试题图片（assets，按 BitmapWorkerTask 的规则查找）或网络图片。
 * 按钮1的 id 为 R.id.main；mBtnOnClick_quit_flag1 为 true 时点击即关闭。
 */
public class NiftyImageViewBuilder extends Dialog {

	private static NiftyImageViewBuilder instance;

	public boolean mBtnOnClick_quit_flag1 = false;

	private final Context mContext;
	private View mPanel;
	private ImageView mImage;
	private Button mButton1;
	private Effectstype mEffect;
	private int mDuration = 700;

	private NiftyImageViewBuilder(Context context) {
		super(context, R.style.NiftyDialogTheme);
		mContext = context;
		initViews();
	}

	public static NiftyImageViewBuilder getInstance(Context context) {
		if (instance == null || instance.mContext != context) {
			instance = new NiftyImageViewBuilder(context);
		}
		return instance;
	}

	private void initViews() {
		setContentView(R.layout.nifty_image_dialog);
		mPanel = findViewById(R.id.nifty_panel);
		mImage = (ImageView) findViewById(R.id.nifty_image);
		mButton1 = (Button) findViewById(R.id.main);
		mButton1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Without the quit flag the button does nothing, because this class offers no way
				// to attach a click listener.
				if (mBtnOnClick_quit_flag1) {
					dismiss();
				}
			}
		});
		mBtnOnClick_quit_flag1 = false;
		mEffect = null;
		mDuration = 700;
		setCanceledOnTouchOutside(true);
	}

	/** 试题图片：examInfo 的 info_type 为查找模式，imgFileName 为空时用试题自带的图片名 */
	public NiftyImageViewBuilder withExamInfoImageView(ChoiceExamInfo examInfo, String imgFileName) {
		// The task is started here and fills mImage on its own; it receives the whole examInfo
		// together with its info_type.
		new BitmapWorkerTask(mContext, mImage, imgFileName, 0, examInfo.getInfo_type(), examInfo).execute();
		return this;
	}

	/** 网络图片 */
	public NiftyImageViewBuilder withExamInfoImageView(String imgUrl) {
		mImage.setVisibility(View.VISIBLE);
		// Ion loads the URL asynchronously, and the picture appears in mImage once it arrives.
		Ion.with(mContext).load(imgUrl).intoImageView(mImage);
		return this;
	}

	public NiftyImageViewBuilder isCancelableOnTouchOutside(boolean cancelable) {
		setCanceledOnTouchOutside(cancelable);
		return this;
	}

	public NiftyImageViewBuilder withDuration(int duration) {
		mDuration = duration;
		return this;
	}

	public NiftyImageViewBuilder withEffect(Effectstype effect) {
		mEffect = effect;
		return this;
	}

	public NiftyImageViewBuilder withButton1Text(CharSequence text) {
		mButton1.setText(text);
		mButton1.setVisibility(View.VISIBLE);
		return this;
	}

	@Override
	public void show() {
		super.show();
		// Applied after super.show: the window width fills the parent and its height wraps the
		// content.
		getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		if (mEffect != null) {
			mEffect.start(mPanel, Math.abs(mDuration));
		}
	}

	@Override
	public void dismiss() {
		// initViews inflates new views, so the loaded picture is dropped along with the other
		// settings.
		super.dismiss();
		initViews();
	}
}
