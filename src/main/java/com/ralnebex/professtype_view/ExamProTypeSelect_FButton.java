/*
 * Shows a title bar with a greeting text and one FButton, and the button opens MainActivity with a
 * custom transition. initPubView runs before setBabTitleText in onCreate.
 */
package com.ralnebex.professtype_view;

import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.ralnebex.itdb.R;
import com.ralnebex.mainview.BaseActivity;
import com.ralnebex.mainview.MainActivity;
import com.ralnebex.tool.ActivityUtils;
import com.ralnebex.widgt.FButton;

/**
 * 按钮选择界面
 */
public class ExamProTypeSelect_FButton extends BaseActivity
{
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.profess_type_select);
		initPubView();
		setBabTitleText(R.string.happy_words, R.color.titleColor_main);
		initViewEvent();

	}

	private void initViewEvent() 
	{
		FButton selFbtn = (FButton) findViewById(R.id.switch_fbtn);
		selFbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ActivityUtils.to(ExamProTypeSelect_FButton.this, MainActivity.class,null);
				// Called right after the activity is started so the enter and exit animations
				// apply to that transition.
				ExamProTypeSelect_FButton.this.overridePendingTransition(R.anim.activity_enter,R.anim.activity_exit);					
			}
		});
	}
}
