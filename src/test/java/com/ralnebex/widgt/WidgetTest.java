/*
 * Checks two shared widgets on a bare activity: the message dialog built by ToolUtils, and the
 * ViewFlow's choice of start page for a given index.
 */
package com.ralnebex.widgt;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.ralnebex.AppTest;
import com.ralnebex.itdb.R;
import com.ralnebex.tool.ToolUtils;
import com.ralnebex.widgt.viewflow.ViewFlow;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class WidgetTest extends AppTest {

	/** The message dialog's only button is button 1 (id main), and its quit flag closes it. */
	@Test
	public void messageDialogClosesOnItsFirstButton() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		ToolUtils.pub_showDiagMessage_Effect("升级通知", "题库已是最新", activity);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		TextView ok = (TextView) dialog.findViewById(R.id.main);
		assertEquals("OK", ok.getText().toString());
		// The message dialog keeps load_img hidden.
		assertEquals(View.GONE, dialog.findViewById(R.id.load_img).getVisibility());
		// Clicking the OK button must leave the dialog no longer showing.
		ok.performClick();
		assertFalse(dialog.isShowing());
	}

	/** The question screens ask for page -1 when they start at the first question. */
	@Test
	public void viewFlowStartsAtTheFirstPageForMinusOne() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		ViewFlow flow = new ViewFlow(activity);
		flow.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1,
				new String[] {"1", "2", "3"}), -1);
		// -1 gives the first page; any other index (2 here) is kept as given.
		assertEquals(0, flow.getCurrentItem());
		flow.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1,
				new String[] {"1", "2", "3"}), 2);
		assertEquals(2, flow.getCurrentItem());
	}
}
