/*
 * Runs the platform screens under Robolectric, each reached from the home's 平台 button. home polls
 * until three day keys are in the ACache, so the start-up fetches have stored their results before
 * a test uses them. open and startNext click a view, take the Intent the app started and start
 * that activity with it. Tests check screen text, the values stored through ProblemService getters
 * and ACache, and web pages through the WebView shadow's last loaded URL.
 */
package com.ralnebex.view_plat;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.Selection;
import android.text.Spannable;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.ralnebex.AppTest;
import com.ralnebex.Globe;
import com.ralnebex.RalneBexApplication;
import com.ralnebex.db.ACache;
import com.ralnebex.db.ProblemService;
import com.ralnebex.itdb.R;
import com.ralnebex.model.Message_NetInfo;
import com.ralnebex.professtype_view.ExamProTypeAnimActivity;
import com.ralnebex.view_func.Func_Main_Activity;
import com.ralnebex.webview.Plat_web_view;
import com.ralnebex.webview.ServiceWebView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The platform screens, each reached from the home's 平台 button. */
public class PlatJobsTest extends AppTest {

	/** The home, once its start-up fetches from the server stand-in have been stored. */
	public static Activity home() throws Exception {
		Activity home = start(ExamProTypeAnimActivity.class, new Intent());
		ACache cache = ACache.get(home);
		// Gives up after 100 rounds, about 5 s of real sleep, and returns the home even if a key
		// is still missing; the later asserts then fail instead of this loop.
		for (int i = 0; i < 100 && (cache.getAsString("MESSAGE_KEY_DAY_GET") == null
				|| cache.getAsString("DOWN_APP_URL_LIST_INFO_DAY_KEY") == null
				|| cache.getAsString("DOWN_APP_CFG_INFO_DAY_KEY") == null); i++) {
			Thread.sleep(50);
			idle(50);
		}
		return home;
	}

	/** Taps the view and starts the screen it opened. */
	public static Activity open(Activity from, int id) throws Exception {
		from.findViewById(id).performClick();
		// idle(100) lets a click that starts its screen after a delay do so before startNext looks
		// for it.
		idle(100);
		return startNext();
	}

	public static Activity startNext() throws Exception {
		Intent next = nextStarted();
		assertNotNull("nothing started", next);
		// Starts the class named in the Intent's component, with the Intent's extras as the app
		// set them.
		return start(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
	}


	@Test
	public void aboutPlanAndThanks() throws Exception {
		Globe.createSingle().setAppVerNameStr("当前版本号：V4.8.6"); // as the splash stores it
		// About is two hops away: 平台 first, then its app entry.
		Activity about = open(open(home(), R.id.home_plat), R.id.plat_app);

		Activity owner = open(about, R.id.exam_mode_type);
		// The group line appears only after the thanks text is tapped.
		assertFalse(shown(owner).contains("软考助手QQ交流群"));
		owner.findViewById(R.id.txtView_thanks).performClick();
		assertTrue(shown(owner).contains("软考助手QQ交流群   100000001"));

		// 版本计划 → the app's market page, at the address the app list gave
		Activity plan = open(about, R.id.questitxtcnt_all);
		assertTrue(shown(plan).contains("\n当前版本号：V4.8.6\n"));
		// The version-plan link opens a ServiceWebView at the address from the app list, which
		// ends in /web/info.html.
		Activity market = open(plan, R.id.time_down_txt);
		assertTrue(market instanceof ServiceWebView);
		String url = shadowOf((WebView) market.findViewById(R.id.web_view)).getLastLoadedUrl();
		assertTrue(url, url.endsWith("/web/info.html"));

		Activity thanks = open(about, R.id.seltxtcnt_all_once);
		assertTrue(shown(thanks).contains("3Q"));
		// Tapping the list layout closes the thanks screen.
		thanks.findViewById(R.id.list_view_layout).performClick();
		idle(100);
		assertTrue(thanks.isFinishing());
	}

	@Test
	public void shareCopiesTheText() throws Exception {
		Activity share = open(open(home(), R.id.home_plat), R.id.message_line_image_0);
		assertTrue(shown(share).contains("[软考刷题通]"));
		// The copy button puts the share text, ending with the app's page address, on the system
		// clipboard and shows a toast.
		share.findViewById(R.id.btn_web_query).performClick();
		ClipboardManager cb = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
		String text = cb.getText().toString();
		assertTrue(text, text.startsWith("软考刷题通，历年真题持续更新") && text.endsWith("/web/info.html"));
		assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void messagesShowMarkReadAndOpenTheirLink() throws Exception {
		Activity home = home();
		// A message of type 1, enabled, with an end date far ahead, stored through
		// updateMessageRec, counts as one new message on the platform screen.
		Message_NetInfo msg = new Message_NetInfo();
		msg.setMsg_id(30);
		msg.setMsg_type(1);
		msg.setEnable(1);
		msg.setEnd_date("2099-12-31");
		msg.setMsg_Title("考试报名");
		msg.setMsg_Info("报名入口 http://127.0.0.1/web/info.html 请尽快");
		msg.setImg_url("");
		db().updateMessageRec(Collections.singletonList(msg));

		Activity plat = open(home, R.id.home_plat);
		assertTrue(shown(plat).contains("消息中心\n1\n"));
		Activity messages = open(plat, R.id.plat_setting);
		String s = shown(messages);
		// The new message is marked New and is listed before the welcome message.
		assertTrue(s, s.indexOf("考试报名\nNew\n") >= 0 && s.indexOf("考试报名") < s.indexOf("欢迎使用"));

		TextView info = (TextView) messages.findViewById(R.id.msg_img2);
		// Tapping the message body marks it read, so the new-message count drops to 0.
		info.performClick();
		assertEquals(0, db().getAllNewNetMessage());

		// a tap on the link word selects it (as LinkMovementMethod does) and clicks its span
		Spannable text = (Spannable) info.getText();
		int at = text.toString().indexOf("http");
		// The clickable span that covers the link's first character is the one the tap would hit.
		ClickableSpan link = text.getSpans(at, at, ClickableSpan.class)[0];
		Selection.setSelection(text, text.getSpanStart(link), text.getSpanEnd(link));
		// onClick is called directly with the TextView; the app then starts Plat_web_view at the
		// URL taken from the message text.
		link.onClick(info);
		idle(100);
		Activity page = startNext();
		assertTrue(page instanceof Plat_web_view);
		assertTrue(shown(page).contains("深度解析"));
		assertEquals("http://127.0.0.1/web/info.html", shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());
	}

	@Test
	public void settingsStoreTheirValues() throws Exception {
		Activity set = open(open(home(), R.id.home_plat), R.id.txtMsgInfo1);
		ProblemService ps = db();

		// exam date through the wheels, then 保存
		set.findViewById(R.id.imgOnceExamCnt).performClick();
		Dialog picker = ShadowDialog.getLatestDialog();
		// The year is next year from the current calendar, and the expected string is built the
		// same way: month 11 and day 5 give year + "-11-05".
		int year = Calendar.getInstance().get(Calendar.YEAR) + 1;
		((NumberPicker) picker.findViewById(R.id.wheel_year)).setValue(year);
		((NumberPicker) picker.findViewById(R.id.wheel_month)).setValue(11);
		((NumberPicker) picker.findViewById(R.id.wheel_day)).setValue(5);
		// The dialog's confirm button takes the wheel values, and once_test_cnt saves the date to
		// the running table.
		picker.findViewById(R.id.share_weixin1).performClick();
		set.findViewById(R.id.once_test_cnt).performClick();
		assertEquals(year + "-11-05", ps.getExamDateFromRunningTbl());

		((EditText) set.findViewById(R.id.btn_once_test)).setText("75");
		set.findViewById(R.id.lab_AutoNextSet).performClick();
		assertEquals(75, ps.getTimeDownCountFromRunningTbl());

		((EditText) set.findViewById(R.id.btn_autoNextModeSet)).setText("60");
		// 60 is refused with a toast that advises fewer than 50, 25 is stored, and an 11-digit
		// value past int range leaves the stored 25 in place.
		set.findViewById(R.id.re_init_select).performClick();
		assertEquals("亲，建议您每次练习的题目数量在50以下 ", ShadowToast.getTextOfLatestToast());
		((EditText) set.findViewById(R.id.btn_autoNextModeSet)).setText("25");
		set.findViewById(R.id.re_init_select).performClick();
		assertEquals(25, ps.getOnceTestCountFromRunningTbl());
		((EditText) set.findViewById(R.id.btn_autoNextModeSet)).setText("99999999999");
		set.findViewById(R.id.re_init_select).performClick();
		assertEquals(25, ps.getOnceTestCountFromRunningTbl());

		// auto-next: from none (1001) to "on a right answer" (1002)
		set.findViewById(R.id.re_init_cache).performClick();
		AlertDialog auto = (AlertDialog) ShadowDialog.getLatestDialog();
		// Item 0 of the choice list is the right-answer option; the positive button stores 1002.
		shadowOf(auto).clickOnItem(0);
		auto.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle(100);
		assertEquals(1002, ps.getTestAutoNextValFromRunningTbl());

		// next-question mode: add the buttons to the swipe, so both (ALL)
		set.findViewById(R.id.app_key_txt).performClick();
		AlertDialog mode = (AlertDialog) ShadowDialog.getLatestDialog();
		// Item 0 adds the buttons to swiping, and the setting is stored in ACache, not in the
		// running table.
		shadowOf(mode).clickOnItem(0);
		mode.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle(100);
		assertEquals("TEST_AUTO_NEXT_MODE_ALL", ACache.get(set).getAsString("CACHE_INDEX_SETTING_NEXT_MODE"));

		// The show-answer flag is 0 or 1 and a tap flips it, so 1 - flag is expected whichever
		// value it started with.
		int flag = ps.getShowAnsFlagFromRunningTbl();
		set.findViewById(R.id.pop_grid).performClick();
		assertEquals(1 - flag, ps.getShowAnsFlagFromRunningTbl());
	}

	@Test
	public void settingsResetRecordsAndCacheAndShowTheFaq() throws Exception {
		Activity set = open(open(home(), R.id.home_plat), R.id.txtMsgInfo1);
		ProblemService ps = db();
		// One record, one read case question and one cache key are set up, so each of the three
		// resets can be seen to clear only its own part.
		ps.ExecuteSql("insert into TestRecord (datetime, examID, examType, sel_answer, resultFlag, testMode, simuYear, testType, dayCntUpdFlag)"
				+ " values ('2026-01-01', 1, 3, 0, 1, 1, '2017上半年', 4, 0)");
		ps.ExecuteSql("update EQuestion_M set read_Flag=1");
		ACache.get(set).put("TEST_KEY", "x");

		// Clearing the records leaves the read flags in place; the second reset clears them, and
		// the third empties the cache.
		confirm(set, R.id.exam_type_view);
		assertFalse(ps.ExistsRecord("select * from TestRecord"));
		assertTrue(ps.ExistsRecord("select * from EQuestion_M where read_Flag=1"));
		confirm(set, R.id.exam_type_btn);
		assertFalse(ps.ExistsRecord("select * from EQuestion_M where read_Flag=1"));
		confirm(set, R.id.faq_view1);
		assertEquals(null, ACache.get(set).getAsString("TEST_KEY"));

		// The FAQ screen shows the swipe tip and has its share button showing.
		Activity faq = open(set, R.id.btn_faq1);
		assertTrue(shown(faq).contains("上下滑动容易切换题目"));
		assertTrue(faq.findViewById(R.id.app_share_sms).isShown());
	}

	/** Taps the reset entry, confirms, and waits for the reset's own dialog. */
	private static void confirm(Activity set, int id) throws Exception {
		// Clicks the entry and then the view with id main in the confirmation dialog; the loop
		// uses real sleeps, up to 100 rounds, until the success dialog shows, then asserts and
		// dismisses it.
		set.findViewById(id).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.main).performClick();
		for (int i = 0; i < 100 && !shownDialogSays("题库初始化成功"); i++) {
			Thread.sleep(20);
			idle(20);
		}
		assertTrue(shownDialogSays("题库初始化成功"));
		ShadowDialog.getLatestDialog().dismiss();
	}

	private static boolean shownDialogSays(String text) {
		Dialog d = ShadowDialog.getLatestDialog();
		// False when there is no dialog yet or the latest one is not showing.
		return d != null && d.isShowing() && texts(d.getWindow().getDecorView()).contains(text);
	}

	@Test
	public void helpPanelsOpenAndClose() throws Exception {
		Activity help = open(home(), R.id.home_help);
		View panel = help.findViewById(R.id.arrow_studyreport);
		// The starting visibility is read, not assumed; the first tap flips it and the second
		// restores it.
		int before = panel.getVisibility();
		help.findViewById(R.id.txtView_study).performClick();
		assertEquals(before == View.VISIBLE ? View.GONE : View.VISIBLE, panel.getVisibility());
		help.findViewById(R.id.txtView_study).performClick();
		assertEquals(before, panel.getVisibility());
	}

	@Test
	public void examNewsPages() throws Exception {
		Activity home = home();
		// the app config from the server gave the portal page; the other two are set here
		ACache cache = ACache.get(home);
		// The sign-up address is set and the query address is left empty; with the empty value the
		// second button loads the fixed score query page.
		cache.put("CACHE_KEY_WEBVIEW_BAOMING", "http://127.0.0.1/bm");
		cache.put("CACHE_KEY_WEBVIEW_QUERY", "");
		Activity news = open(open(home, R.id.home_plat), R.id.msg_img1);
		WebView web = (WebView) news.findViewById(R.id.view_evalu_text);
		// On opening, the web view loads the portal page built from Globe.NET_PATH_TIM_MAIN_URL.
		assertEquals(Globe.NET_PATH_TIM_MAIN_URL + "web/info.html", shadowOf(web).getLastLoadedUrl());
		news.findViewById(R.id.exam_date_first).performClick();
		assertEquals("http://127.0.0.1/bm", shadowOf(web).getLastLoadedUrl());
		news.findViewById(R.id.exam_date_second).performClick();
		assertEquals("http://query.ruankao.org.cn/score/main/", shadowOf(web).getLastLoadedUrl());
	}

	/**
	 * Back from a sub-screen this screen is rebuilt as a copy that keeps its caller; 切换考试 in
	 * the function centre opened from there closes it too, with 6011, and nothing is rebuilt then.
	 */
	@Test
	public void functionCentreResultPassesOn() throws Exception {
		Activity first = open(home(), R.id.home_plat);
		first.findViewById(R.id.plat_app).performClick();
		// Drains every Intent started so far, so the next nextStarted returns only what onRestart
		// starts.
		while (nextStarted() != null) {
		}
		((Plat_MainView) first).onRestart();
		assertTrue(first.isFinishing());
		Intent copy = nextStarted();
		assertEquals(Intent.FLAG_ACTIVITY_FORWARD_RESULT, copy.getFlags() & Intent.FLAG_ACTIVITY_FORWARD_RESULT);
		Activity plat = start(Plat_MainView.class, copy);
		plat.findViewById(R.id.txtMsgTitle1).performClick();
		// The function centre is started for a result with request code FROM_FUNK_TO_TYPE.
		ShadowActivity.IntentForResult req = shadowOf(plat).getNextStartedActivityForResult();
		assertNotNull(req);
		assertEquals(RalneBexApplication.FROM_FUNK_TO_TYPE, req.requestCode);
		Activity func = start(Func_Main_Activity.class, req.intent);
		func.findViewById(R.id.label_happy).performClick();
		assertTrue(func.isFinishing());
		// The function centre's result is handed to plat by hand, and plat then finishes with the
		// same code.
		shadowOf(plat).receiveResult(req.intent, shadowOf(func).getResultCode(), shadowOf(func).getResultIntent());
		assertTrue(plat.isFinishing());
		assertEquals(RalneBexApplication.FROM_FUNK_TO_TYPE, shadowOf(plat).getResultCode());
		// with target SDK 25 the result comes before the restart
		while (nextStarted() != null) {
		}
		((Plat_MainView) plat).onRestart();
		// A screen that is already finishing starts no copy of itself on restart.
		assertNull(nextStarted());
	}
}
