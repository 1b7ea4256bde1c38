package com.ralnebex.view_func;

import android.os.Bundle;

import com.ralnebex.itdb.R;
import com.ralnebex.mainview.BaseActivity;

/**
 * 在线客服界面：只有标题栏。
 */
public class ChatService_Activity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chat_service);
		initPubView();
		setBabTitleText(R.string.chat_service_title, R.color.titleColor_main);
	}
}
