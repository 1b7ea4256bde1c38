/*
 * Shows a screen with a title, one text field and a button. Pressing the button sends the typed
 * key, together with that same field, to UserCtrlService.regAppFromInput.
 */
package com.ralnebex.userctrl;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.ralnebex.db.ProblemService;
import com.ralnebex.itdb.R;
import com.ralnebex.mainview.BaseActivity;
import com.ralnebex.widgt.BabushkaText;
import com.ralnebex.widgt.FButton;

public class UserRegInputView extends BaseActivity implements
		View.OnClickListener {
	private ProblemService proDBService;
	private UserCtrlService userCtrlService = null;
	private Button msgBtnView;
	private EditText editTxt_Key;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_reg_input_view);
		initView();
	}

	private void initView() {
		initPubView();

		BabushkaText titleText = (BabushkaText) findViewById(R.id.activity_title);
		titleText.addPiece(new BabushkaText.Piece.Builder(getResources()
				.getString(R.string.nav_title_reg))
				.textColor(getResources().getColor(R.color.titleColor_main))
				.textSizeRelative(1.2f)
				.build());
		titleText.display();
		
		FButton shareBtn = (FButton) findViewById(R.id.btn_edit);
		shareBtn.setOnClickListener(this);
		
		editTxt_Key = (EditText) findViewById(R.id.arrow_faq1);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_edit:
			regAppKey();
			break;
		default:
			break;
		}
	}
	
	/**
	 * The service is created on the first press and reused after that. The field's raw text is
	 * passed as is, so an empty field sends an empty string, and the field is looked up again by
	 * the same id as editTxt_Key.
	 */
	protected void regAppKey() {
		if (userCtrlService == null) {
			userCtrlService = new UserCtrlService(this);
		}
		
		String strAppKey = editTxt_Key.getText().toString();
		userCtrlService.regAppFromInput(strAppKey,findViewById(R.id.arrow_faq1));
	}

}
