/*
 * Robolectric tests for the choice-question screens. They start SelectQActivity_ViewFlow and the
 * list screens that lead to it with the extras those screens expect, tap buttons on the visible
 * ViewFlow page, and check the toasts, on-screen text and database counts that result. The helpers
 * find the current page by matching a child's left edge to the ViewFlow's scroll offset. They
 * gather lists by walking the view tree and replay each started intent through follow(). Every
 * test first selects exam type 1 in the shared database through senior().
 */
package com.ralnebex.view_select;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.text.Layout;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.AbsListView;

import com.ralnebex.AppTest;
import com.ralnebex.db.ACache;
import com.ralnebex.itdb.R;
import com.ralnebex.mainview.ExamType_Activity;
import com.ralnebex.mainview.ExamYear_Activity;
import com.ralnebex.mainview.MyCollectTest_Activity;
import com.ralnebex.model.ChoiceExamInfo;
import com.ralnebex.model.TestModeInfoPar;
import com.ralnebex.model.TestRecordInfo;
import com.ralnebex.model.TestReportInfoPar;
import com.ralnebex.webview.Plat_web_view;
import com.ralnebex.widgt.viewflow.ViewFlow;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The choice-question jobs of the first tab, each started as its caller starts it. */
public class ChoiceJobsTest extends AppTest {

	/** Answer buttons A to D of a question page. */
	static final int[] ANSWER = {R.id.txt_btnC, R.id.txt_btnD, R.id.examImageAnswerView, R.id.tv_name};

	@Before
	public void senior() {
		// Runs before each test, so every screen below reads the question bank of exam type 1.
		db().setExamProTypeID(1);
	}

	/**
	 * Builds the launch intent for the question screen. The mode number alone picks the job, for
	 * example 1 for daily practice and 10 or 11 for the evaluation screens below.
	 */
	static Intent sq(int mode) {
		TestModeInfoPar p = new TestModeInfoPar();
		p.setTestMode(mode);
		return new Intent().putExtra(SelectQActivity_ViewFlow.MODE_KEY, p);
	}

	/** The page on screen. */
	static View page(Activity a) {
		// ViewFlow keeps neighbouring pages as children, so the visible one is the child whose
		// left edge equals the current horizontal scroll. The method returns null when no child
		// matches, and callers such as tap() then fail with a NullPointerException.
		ViewFlow vf = (ViewFlow) a.findViewById(R.id.viewflow);
		for (int i = 0; i < vf.getChildCount(); i++) {
			if (vf.getChildAt(i).getLeft() == vf.getScrollX()) {
				return vf.getChildAt(i);
			}
		}
		return null;
	}

	protected static String shown(Activity a) {
		return texts(page(a));
	}

	static void tap(Activity a, int id) {
		page(a).findViewById(id).performClick();
	}

	/** Answers the question on screen, rightly or not. */
	static void answer(SelectQActivity_ViewFlow a, boolean right) {
		// The page's ViewHolder tag carries the index into probList of the question it shows.
		ChoiceExamInfo q = a.probList.get(((SelectQActivity_ViewFlow_Adapter.ViewHolder) page(a).getTag()).currDataList_Index);
		// Maps the first letter of the stored answer to 0 to 3. A wrong answer takes the next
		// letter, wrapping around: for "C" the letter is 2, so right taps ANSWER[2] and wrong taps
		// ANSWER[3]. For "D" a wrong answer wraps to ANSWER[0]. An answer that does not start with
		// A to D indexes outside ANSWER.
		int letter = q.getAnswer().trim().charAt(0) - 'A';
		tap(a, ANSWER[right ? letter : (letter + 1) % 4]);
	}

	/** Starts the activity the app started last, checking its class. */
	static <T extends Activity> T follow(Class<T> cls) {
		Intent next = nextStarted();
		// Fails fast if the last started intent names another activity. Otherwise the same intent
		// is used to start the expected one.
		assertEquals(cls.getName(), next.getComponent().getClassName());
		return start(cls, next);
	}

	/** The lists (and grids) under v, in layout order. */
	static List<AbsListView> lists(View v, List<AbsListView> found) {
		// Pre-order walk: a view is added before its children, so an outer list comes before any
		// list nested in it.
		if (v instanceof AbsListView) {
			found.add((AbsListView) v);
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			lists(((ViewGroup) v).getChildAt(i), found);
		}
		return found;
	}

	static AbsListView list(Activity a, int n) {
		// Index n counts lists over the whole window in pre-order. An n past the last list throws
		// IndexOutOfBoundsException.
		return lists(a.getWindow().getDecorView(), new ArrayList<AbsListView>()).get(n);
	}

	/** Taps row pos of the first list of the screen. */
	static void row(Activity a, int pos) {
		row(list(a, 0), pos);
	}

	static void row(AbsListView lv, int pos) {
		// Builds the row view fresh from the adapter (no convertView) and passes pos as both
		// position and id. The click then reaches the item listener even when that row was never
		// laid out.
		lv.performItemClick(lv.getAdapter().getView(pos, null, lv), pos, pos);
		// Lets the work posted by the click run before the caller inspects the screen.
		idle(100);
	}

	static String screen(Activity a) {
		return texts(a.getWindow().getDecorView());
	}

	@Test
	public void dailyPracticeRecordsAnswersAToD() {
		SelectQActivity_ViewFlow a = start(SelectQActivity_ViewFlow.class, sq(1));
		assertTrue(shown(a), shown(a).contains("每日一练:1/8"));
		assertFalse(screen(a), screen(a).contains("答案与收藏"));
		int right = 0;
		for (int i = 0; i < 4; i++) {
			// Counts how many of the first four questions have A, B, C, D in that order as their
			// answer. For answers "B","B","C","A" only i=1 and i=2 match, so right is 2.
			right += a.probList.get(i).getAnswer().trim().equals("ABCD".substring(i, i + 1)) ? 1 : 0;
			tap(a, ANSWER[i]);
			// ansTextB moves to the next question (previousAndNext shows it going from 1/8 to
			// 2/8), so each loop pass answers a new question.
			tap(a, R.id.ansTextB);
		}
		// The first count row must hold exactly those matches as right and the rest of the four as
		// wrong. In the example that is rightNum 2 and errNum 2.
		assertEquals(right, db().getFragSelectTestCount_FromTestTbl().get(0).rightNum);
		assertEquals(4 - right, db().getFragSelectTestCount_FromTestTbl().get(0).errNum);
	}

	@Test
	public void previousAndNext() {
		SelectQActivity_ViewFlow a = start(SelectQActivity_ViewFlow.class, sq(1));
		tap(a, R.id.ansTextB);
		assertTrue(shown(a), shown(a).contains(":2/8") && shown(a).contains(a.probList.get(1).getExamInfo()));
		// ansTextA steps back. Tapping it again on the first question must not move, and a toast
		// shows instead.
		tap(a, R.id.ansTextA);
		assertTrue(shown(a), shown(a).contains(":1/8"));
		tap(a, R.id.ansTextA);
		assertEquals("已经是第一题了！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void answerAndAnalysis() {
		SelectQActivity_ViewFlow a = start(SelectQActivity_ViewFlow.class, sq(1));
		ChoiceExamInfo q = a.probList.get(0);
		answer(a, false);
		// relativelayout_shrink opens the analysis panel, which after a wrong answer shows the
		// verdict and the stored analysis text.
		tap(a, R.id.relativelayout_shrink);
		assertTrue(shown(a), shown(a).contains("本题答错") && shown(a).contains("题目解析：\n" + q.getAnswer_info()));
		tap(a, R.id.beizhu_edit_view);
		assertTrue(shown(a), shown(a).contains("参考答案是: " + q.getAnswer()));
	}

	@Test
	public void analysisLinkOpensThePage() {
		SelectQActivity_ViewFlow a = start(SelectQActivity_ViewFlow.class, sq(1));
		// An analysis text holding a URL must become a link that opens the in-app web page.
		a.probList.get(0).setAnswer_info("http://127.0.0.1/a.html");
		tap(a, R.id.relativelayout_shrink);
		idle(100);
		TextView analysis = (TextView) page(a).findViewById(R.id.txtFillAnswer);
		Layout layout = analysis.getLayout();
		// Finds the layout line holding the start of the URL. The touch is aimed at that line's
		// vertical middle, shifted by the top padding into view coordinates, and just inside the
		// left padding.
		int line = layout.getLineForOffset(analysis.getText().toString().indexOf("http"));
		float y = analysis.getTotalPaddingTop() + (layout.getLineTop(line) + layout.getLineBottom(line)) / 2f;
		// A lone ACTION_UP is enough to fire the link click. The expected result is a started
		// Plat_web_view carrying the URL as an extra.
		analysis.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, analysis.getTotalPaddingLeft() + 1, y, 0));
		Intent web = nextStarted();
		assertEquals("com.ralnebex.webview.Plat_web_view", web.getComponent().getClassName());
		assertEquals("http://127.0.0.1/a.html", web.getStringExtra(Plat_web_view.INTENT_PARAM_STRING_WEBURL));
	}

	@Test
	public void collectedQuestionsCollectAndUncollect() {
		SelectQActivity_ViewFlow a = start(SelectQActivity_ViewFlow.class, sq(1));
		ChoiceExamInfo q = a.probList.get(0);
		// menu_collect toggles: the first tap adds the question to the collect table, and the same
		// tap on a collected question removes it.
		tap(a, R.id.menu_collect);
		assertEquals("已添加到我的收藏题库", ShadowToast.getTextOfLatestToast());
		assertEquals(1, db().countAllSelCollect(TestRecordInfo.COLLECT_TBL_SELECT));

		// Extra 1001 makes the screen list collected choice questions. Its first row opens them in
		// the question screen with a "收藏_" title.
		MyCollectTest_Activity c = start(MyCollectTest_Activity.class, new Intent().putExtra("START_COLLECT_EXAM", 1001));
		row(c, 0);
		SelectQActivity_ViewFlow s = follow(SelectQActivity_ViewFlow.class);
		assertTrue(shown(s), shown(s).contains("收藏_") && shown(s).contains(q.getExamInfo()));
		tap(s, R.id.menu_collect);
		assertEquals("取消收藏成功", ShadowToast.getTextOfLatestToast());
		assertEquals(0, db().countAllSelCollect(TestRecordInfo.COLLECT_TBL_SELECT));
	}

	@Test
	public void collectedQuestionsClearAll() throws Exception {
		SelectQActivity_ViewFlow a = start(SelectQActivity_ViewFlow.class, sq(1));
		tap(a, R.id.menu_collect);
		MyCollectTest_Activity c = start(MyCollectTest_Activity.class, new Intent().putExtra("START_COLLECT_EXAM", 1001));
		// teacher_icon asks for confirmation, and the dialog's main view confirms clearing every
		// collected question.
		c.findViewById(R.id.teacher_icon).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.main).performClick();
		// The delete runs off the main thread, so the count is polled for up to about one second
		// (50 × 20 ms). Then a short sleep and an idle let the posted UI work finish.
		for (int i = 0; i < 50 && db().countAllSelCollect(TestRecordInfo.COLLECT_TBL_SELECT) > 0; i++) {
			Thread.sleep(20);
		}
		Thread.sleep(50);
		idle(100);
		assertEquals(0, db().countAllSelCollect(TestRecordInfo.COLLECT_TBL_SELECT));
		// After clearing, the screen starts MyCollectTest_Activity again to show the now empty
		// list.
		assertEquals(MyCollectTest_Activity.class.getName(), nextStarted().getComponent().getClassName());
	}

	@Test
	public void noteIsWrittenAndListed() {
		SelectQActivity_ViewFlow a = start(SelectQActivity_ViewFlow.class, sq(1));
		ChoiceExamInfo q = a.probList.get(0);
		tap(a, R.id.relativelayout_shrink);
		// menu_beizhu_submit opens the note editor inside the analysis panel. txtExamTitle is its
		// text box, and txtFillContent submits it.
		tap(a, R.id.menu_beizhu_submit);
		((EditText) page(a).findViewById(R.id.txtExamTitle)).setText("先看关键路径");
		tap(a, R.id.txtFillContent);
		assertEquals("您的批注提交成功！", ShadowToast.getTextOfLatestToast());
		assertEquals(1, db().countAllSelBeizhu(TestRecordInfo.COLLECT_TBL_SELECT));

		// Extra 1004 lists the questions that carry a note instead of collected ones.
		MyCollectTest_Activity c = start(MyCollectTest_Activity.class, new Intent().putExtra("START_COLLECT_EXAM", 1004));
		row(c, 0);
		SelectQActivity_ViewFlow s = follow(SelectQActivity_ViewFlow.class);
		assertTrue(shown(s), shown(s).contains("批注_") && shown(s).contains(q.getExamInfo()));

		// a cleared note stays cleared when the editor is opened again
		tap(s, R.id.menu_beizhu_submit);
		((EditText) page(s).findViewById(R.id.txtExamTitle)).setText("");
		// Submitting an empty note asks for confirmation, and confirming deletes the stored note.
		tap(s, R.id.txtFillContent);
		ShadowDialog.getLatestDialog().findViewById(R.id.main).performClick();
		assertEquals(0, db().countAllSelBeizhu(TestRecordInfo.COLLECT_TBL_SELECT));
		// Closing and reopening the editor must show an empty box, not the note text from before.
		tap(s, R.id.menu_beizhu_submit);
		tap(s, R.id.menu_beizhu_submit);
		assertEquals("", ((EditText) page(s).findViewById(R.id.txtExamTitle)).getText().toString());
	}

	@Test
	public void practiceByTypeDrillsDownToALeaf() {
		// Three taps on the first row go down three category levels. At that level the rows are
		// leaves, and a click on the row view itself (not an item click) opens the questions of
		// that leaf.
		ExamType_Activity t = start(ExamType_Activity.class, new Intent().putExtra("START_TYPE_EXAM", 1001));
		row(t, 0);
		row(t, 0);
		row(t, 0);
		AbsListView lv = list(t, 0);
		assertTrue(texts(lv), texts(lv).contains("信息系统生命周期"));
		lv.getChildAt(0).performClick();
		SelectQActivity_ViewFlow s = follow(SelectQActivity_ViewFlow.class);
		assertTrue(shown(s), shown(s).contains("信息系统生命周期:1/1"));
		answer(s, true);
		// Answering through the category path must add to the same daily count row as plain
		// practice.
		assertEquals(1, db().getFragSelectTestCount_FromTestTbl().get(0).rightNum);
	}

	@Test
	public void practiceByTypeBackAtTheRootStaysThereOnReturn() {
		// Built through a controller so the test can drive the activity through stop and restart
		// after pressing back.
		ActivityController<ExamType_Activity> c = Robolectric.buildActivity(ExamType_Activity.class,
				parcelled(new Intent().putExtra("START_TYPE_EXAM", 1001))).setup();
		ExamType_Activity t = c.get();
		row(t, 0);
		// One level down the first root row shows three children. Back returns to the root of one
		// row, and the root must still be shown after the activity is restarted.
		assertEquals(3, list(t, 0).getAdapter().getCount());
		t.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		c.pause().stop().restart().start().resume();
		idle(100);
		assertEquals(texts(list(t, 0)), 1, list(t, 0).getAdapter().getCount());
	}

	/** With real text layout a row is one short line of name and one of counts: a whole level lies on screen. */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void practiceByTypeShowsEachLevelWhole() {
		// Descends root row 0, then its row 1, then that row's row 0, a level of two rows.
		ExamType_Activity t = start(ExamType_Activity.class, new Intent().putExtra("START_TYPE_EXAM", 1001));
		row(t, 0);
		assertAllRowsOnScreen(list(t, 0), 3);
		row(t, 1);
		row(t, 0);
		assertAllRowsOnScreen(list(t, 0), 2);
	}

	static void assertAllRowsOnScreen(AbsListView lv, int rows) {
		// The list makes children only for rows it lays out, so a child count equal to the row
		// count together with the last row ending inside the list height means no row is cut off.
		assertEquals(texts(lv), rows, lv.getChildCount());
		assertTrue(texts(lv), lv.getChildAt(rows - 1).getBottom() <= lv.getHeight());
	}

	@Test
	public void mockPaperAndItsAnswerGrid() {
		ExamYear_Activity y = start(ExamYear_Activity.class, new Intent());
		// Each mock paper row shows its half-year and exam name.
		assertTrue(screen(y), screen(y).contains("2017下半年_软考项目管理"));
		row(y, 0);
		SelectQActivity_ViewFlow s = follow(SelectQActivity_ViewFlow.class);
		assertTrue(shown(s), shown(s).contains("高级_2017下半年:1/4"));
		answer(s, false);
		// btnSimuFun opens the answer grid for result with request code 3001. The grid is started
		// from a parcelled copy of that intent.
		tap(s, R.id.btnSimuFun);
		assertEquals(3001, shadowOf(s).peekNextStartedActivityForResult().requestCode);
		Intent grid = parcelled(nextStarted());
		ChoiceSimuLog_Activity g = start(ChoiceSimuLog_Activity.class, grid);
		// The grid counts one wrong and three unanswered of the paper's four questions.
		assertTrue(screen(g), screen(g).contains("答对 \n0\n答错 \n1\n未答 \n3"));
		// Picking grid row 2 returns result 3001. Feeding it back to the question screen jumps to
		// the third question, index 2 shown as 3/4.
		row(g, 2);
		assertEquals(3001, shadowOf(g).getResultCode());
		shadowOf(s).receiveResult(grid, 3001, shadowOf(g).getResultIntent());
		idle(100);
		assertTrue(shown(s), shown(s).contains(":3/4"));
	}

	static Intent mock(int mode, String year) {
		Intent i = sq(mode);
		TestModeInfoPar p = i.getParcelableExtra(SelectQActivity_ViewFlow.MODE_KEY);
		// A year plus test type 1 turns the mode into a mock paper of that year.
		p.setStrSimuYear(year);
		p.setTestType(1);
		return i;
	}

	@Test
	public void mockGridOfBank12ShowsTheAnswers() {
		// Selects bank position 12 in the cache before the paper is loaded, so the grid is checked
		// against that bank.
		ACache.get(RuntimeEnvironment.getApplication()).setCurrExamDBPos(12);
		SelectQActivity_ViewFlow s = start(SelectQActivity_ViewFlow.class, mock(7, "2017下半年"));
		answer(s, true);
		tap(s, R.id.btnSimuFun);
		ChoiceSimuLog_Activity g = follow(ChoiceSimuLog_Activity.class);
		assertTrue(screen(g), screen(g).contains("答对 \n1\n答错 \n0\n未答 \n3"));
	}

	/** Waits for the report the page opens from its worker thread. */
	static void awaitStart() throws InterruptedException {
		Application app = RuntimeEnvironment.getApplication();
		// Polls about 100 times, sleeping and idling 10 ms each, until the application shadow
		// records a started activity. On timeout it returns quietly and the caller's next
		// assertion fails.
		for (int i = 0; i < 100 && shadowOf(app).peekNextStartedActivity() == null; i++) {
			Thread.sleep(10);
			idle(10);
		}
	}

	@Test
	public void endOfTestReportAndRetry() throws Exception {
		SelectQActivity_ViewFlow a = start(SelectQActivity_ViewFlow.class, sq(1));
		answer(a, true);
		tap(a, R.id.ansTextB);
		answer(a, false);
		tap(a, R.id.activity_back);
		awaitStart();
		// Leaving the session opens the report for result with request code 5011.
		assertEquals(5011, shadowOf(a).peekNextStartedActivityForResult().requestCode);
		Intent report = nextStarted();
		// One right and one wrong give 1 of 2, a rate of 50.
		assertEquals("the session's rate, not the last answer's", 50, ((TestReportInfoPar) report.getParcelableExtra(ChoiceTestReport_Activity.REPORT_MODE_KEY)).getiRate());
		ChoiceTestReport_Activity r = start(ChoiceTestReport_Activity.class, report);
		assertTrue(screen(r), screen(r).contains("统计汇总\n1\n1\n50%"));

		// The report's first row reopens the session's questions under the "学习报告" title.
		row(r, 0);
		SelectQActivity_ViewFlow q = follow(SelectQActivity_ViewFlow.class);
		assertTrue(shown(q), shown(q).contains("学习报告:1/"));

		r.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		r.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		// Back must first ask for the evaluation. Confirming it finishes the report with result
		// 5011, and that result makes the session finish and start a new one with the same mode.
		assertFalse("back asks for the evaluation first", r.isFinishing());
		ShadowDialog.getLatestDialog().findViewById(R.id.main).performClick();
		assertEquals(5011, shadowOf(r).getResultCode());
		shadowOf(a).receiveResult(report, 5011, shadowOf(r).getResultIntent());
		assertTrue(a.isFinishing());
		Intent again = nextStarted();
		assertEquals(1, ((TestModeInfoPar) again.getParcelableExtra(SelectQActivity_ViewFlow.MODE_KEY)).getTestMode());
	}

	@Test
	public void evaluationByTypeAndDay() {
		SelectQActivity_ViewFlow a = start(SelectQActivity_ViewFlow.class, sq(1));
		ChoiceExamInfo q = a.probList.get(0);
		answer(a, false);
		a.finish();
		// Mode 10 opens the evaluation screen. Its summary shows 0 right, 1 wrong and 0%.
		ChoiceTestEvalu_Activity e = start(ChoiceTestEvalu_Activity.class, sq(10));
		assertTrue(screen(e), screen(e).contains("练习评估") && screen(e).contains("统计汇总\n0\n1\n0%"));
		// The second list opens the record with the plain "学习报告" title and the single answered
		// question. The first list opens one titled "学习报告_".
		row(list(e, 1), 0);
		SelectQActivity_ViewFlow day = follow(SelectQActivity_ViewFlow.class);
		assertTrue(shown(day), shown(day).contains("学习报告:1/1") && shown(day).contains(q.getExamInfo()));
		row(list(e, 0), 0);
		SelectQActivity_ViewFlow type = follow(SelectQActivity_ViewFlow.class);
		assertTrue(shown(type), shown(type).contains("学习报告_") && shown(type).contains(q.getExamInfo()));
	}

	@Test
	public void mockReportOpensThePaperRecord() {
		SelectQActivity_ViewFlow s = start(SelectQActivity_ViewFlow.class, mock(7, "2017上半年"));
		answer(s, true);
		s.finish();
		// Mode 11 lists mock papers by year. The first row of the second list reopens the
		// four-question paper answered above.
		ChoiceTestEvalu_Activity e = start(ChoiceTestEvalu_Activity.class, sq(11));
		assertTrue(screen(e), screen(e).contains("2017上半年"));
		row(list(e, 1), 0);
		SelectQActivity_ViewFlow log = follow(SelectQActivity_ViewFlow.class);
		assertTrue(shown(log), shown(log).contains("2017上半年:1/4"));
	}

	@Test
	public void wrongQuestionsByType() {
		SelectQActivity_ViewFlow a = start(SelectQActivity_ViewFlow.class, sq(1));
		ChoiceExamInfo q = a.probList.get(0);
		answer(a, false);
		ChoiceWrong_Activity w = start(ChoiceWrong_Activity.class, new Intent());
		// The wrong-question summary counts the one wrongly answered question, and its first row
		// opens the questions under an "错题_" title.
		assertTrue(screen(w), screen(w).contains("统计汇总\n1"));
		row(w, 0);
		SelectQActivity_ViewFlow s = follow(SelectQActivity_ViewFlow.class);
		assertTrue(shown(s), shown(s).contains("错题_") && shown(s).contains(q.getExamInfo()));
	}

	@Test
	public void recordByType() {
		ExamType_Activity t = start(ExamType_Activity.class, new Intent().putExtra("START_TYPE_EXAM", 1001));
		row(t, 0);
		row(t, 0);
		row(t, 0);
		list(t, 0).getChildAt(0).performClick();
		SelectQActivity_ViewFlow s = follow(SelectQActivity_ViewFlow.class);
		answer(s, false);
		// Type id 3 is the id this screen is given here. Its summary row shows the leaf answered
		// above with 0 right, 1 wrong and 0%.
		Intent i = new Intent().putExtra(ChoiceTestTypeRecord_Activity.EXAM_TYPE_ID, 3);
		ChoiceTestTypeRecord_Activity r = start(ChoiceTestTypeRecord_Activity.class, i);
		assertTrue(screen(r), screen(r).contains("信息系统生命周期\n0\n1\n0%"));
		// The row reopens that leaf's record, one question titled with the leaf name.
		row(r, 0);
		SelectQActivity_ViewFlow q = follow(SelectQActivity_ViewFlow.class);
		assertTrue(shown(q), shown(q).contains("学习报告_信息系统生命周期:1/1"));
	}
}
