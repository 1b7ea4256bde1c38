/*
 * Drives the case-question tab, reached from the level choice, under Robolectric with native
 * graphics. questionTab finds the tab's fragment, follow starts the activity the app asked for
 * last, tap and row click a view or a list row and follow what it started, and page finds the
 * pager child whose view holder is bound to a given question index. Tests check page texts,
 * visibility and label changes, and counts read back from ProblemService after collecting,
 * reading, noting and answering.
 */
package com.ralnebex.view_question;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.support.v4.app.Fragment;
import android.text.Layout;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ralnebex.AppTest;
import com.ralnebex.itdb.R;
import com.ralnebex.mainview.MainActivity;
import com.ralnebex.model.TestRecordInfo;
import com.ralnebex.professtype_view.ExamProTypeAnimActivity;
import com.ralnebex.webview.Plat_web_view;
import com.ralnebex.widgt.viewflow.ViewFlow;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The case-question jobs of the home's second tab, each started from the level choice. */
@GraphicsMode(GraphicsMode.Mode.NATIVE) // real text layout, so a touch finds the link's offset
public class CaseQuestionJobsTest extends AppTest {

	/** The case-question tab of the home after the senior level is chosen. */
	private View questionTab() {
		Activity home = start(ExamProTypeAnimActivity.class, new Intent());
		home.findViewById(R.id.home_level_high).performClick();
		MainActivity main = (MainActivity) follow();
		// Scans the support fragments of MainActivity for the case-question fragment and returns
		// its root view; the test fails if the fragment is not attached.
		for (Fragment f : main.getSupportFragmentManager().getFragments()) {
			if (f instanceof Fragment_ExamQuestion) {
				return f.getView();
			}
		}
		throw new AssertionError("no case-question tab");
	}

	/** Starts the activity the app asked for last. */
	private static Activity follow() {
		Intent it = nextStarted();
		try {
			// Starts the class named in the component with the same Intent; a class that is not
			// found fails the test as an AssertionError.
			return start(Class.forName(it.getComponent().getClassName()).asSubclass(Activity.class), it);
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	private static Activity tap(View tab, int id) {
		tab.findViewById(id).performClick();
		return follow();
	}

	private static Activity row(Activity list, int listId, int pos) {
		ListView lv = (ListView) list.findViewById(listId);
		// The row is clicked with a null view and id 0, so the list's click handling has to work
		// from the position alone.
		lv.performItemClick(null, pos, 0);
		return follow();
	}

	/** The page view the case-question pager shows for pos. */
	private static View page(Activity qv, int pos) {
		ViewFlow vf = (ViewFlow) qv.findViewById(R.id.viewflow);
		// Finds the page by the master index in its view holder, not by child order, because the
		// pager reuses its child views for other positions.
		for (int i = 0; i < vf.getChildCount(); i++) {
			View c = vf.getChildAt(i);
			if (((QuestionExamViewFlow_Adapter.ViewHolder) c.getTag()).curr_master_index == pos) {
				return c;
			}
		}
		throw new AssertionError("page " + pos + " not shown");
	}

	private static String text(View page, int id) {
		return ((TextView) page.findViewById(id)).getText().toString();
	}

	/** Past papers, newest year first: 2017下半年 has two case questions for the senior level. */
	private Activity pastPaper(View tab) {
		return row(tap(tab, R.id.seltxtcnt_all_undo), R.id.result_score, 0);
	}

	@Test
	public void dailyQuestionOpensItsPartsAndShowsAnAnswer() {
		Activity qv = tap(questionTab(), R.id.question_readCnt);
		View p = page(qv, 0);
		assertTrue(texts(p), texts(p).contains("每日一练:1/4"));
		assertFalse(p.findViewById(R.id.txtAnsInfo_img2).isShown());
		// The second part's answer area is hidden until its button opens it.
		p.findViewById(R.id.ques_funbtn2).performClick();
		assertTrue(p.findViewById(R.id.txtAnsInfo_img2).isShown());
		assertTrue(text(p, R.id.txtAnsInfo_img2).startsWith("【问题2】"));
		p.findViewById(R.id.txt_ques3).performClick();
		assertTrue(text(p, R.id.btn_ques3).startsWith("参考答案："));
		assertEquals("隐藏答案", text(p, R.id.txt_ques3));
		// Showing one answer raises the stored read count to 1.
		assertEquals(1, db().getMaxQAReadCount());
	}

	@Test
	public void freeUserGetsNoAnswerPastTheReadLimit() {
		// Sets the stored case-question read count to 41, past the free user's limit; the answer
		// then stays hidden and the count stays at 41.
		db().UpdateTestCnt(TestRecordInfo.COLLECT_TBL_QUESTION, 1, 41);
		View p = page(pastPaper(questionTab()), 0);
		p.findViewById(R.id.ques_funbtn1).performClick();
		p.findViewById(R.id.txt_ques2).performClick();
		assertFalse(p.findViewById(R.id.btn_ques2).isShown());
		assertEquals(41, db().getMaxQAReadCount());
	}

	@Test
	public void byTypeOpensTheQuestionsOfAType() {
		Activity types = tap(questionTab(), R.id.exam_mode_mycollect);
		ListView lv = (ListView) types.findViewById(R.id.tv_year);
		lv.performItemClick(null, 0, 0); // 软考项目管理
		idle(100);
		lv.performItemClick(null, 0, 0); // 项目管理
		idle(100);
		lv.getChildAt(0).findViewById(R.id.mvRate).performClick(); // 进度与成本管理
		View p = page(follow(), 0);
		assertTrue(texts(p), texts(p).contains("进度与成本管理:1/2"));
	}

	@Test
	public void pastPaperShowsTheQuestionsOfAYear() {
		View p = page(pastPaper(questionTab()), 1);
		assertTrue(texts(p), texts(p).contains("案例分析_2017下半年:2/2"));
		assertTrue(texts(p), texts(p).contains("软考项目管理_2017下半年_第2题"));
	}

	@Test
	public void collectedQuestionIsListedAndCanBeDropped() {
		View tab = questionTab();
		// The month view is the collect toggle: one tap collects the first question; in the
		// collected list its label reads 取消收藏, and a second tap drops it.
		page(pastPaper(tab), 0).findViewById(R.id.month).performClick();
		assertEquals(1, db().countAllCollect_QA());
		View p = page(row(tap(tab, R.id.exam_mode_simu), R.id.swipe, 0), 0);
		assertTrue(texts(p), texts(p).contains("我的收藏_"));
		assertTrue(texts(p), texts(p).contains("2017下半年_第1题"));
		assertEquals("取消收藏", text(p, R.id.month));
		p.findViewById(R.id.month).performClick();
		assertEquals(0, db().countAllCollect_QA());
	}

	@Test
	public void readQuestionIsListed() {
		View tab = questionTab();
		View p = page(pastPaper(tab), 1);
		// The year view marks the question read and changes its label to 我已批阅.
		p.findViewById(R.id.year).performClick();
		assertEquals("我已批阅", text(p, R.id.year));
		p = page(row(tap(tab, R.id.exam_mode_mybeizhu), R.id.swipe, 0), 0);
		assertTrue(texts(p), texts(p).contains("已读题目_"));
		assertTrue(texts(p), texts(p).contains("2017下半年_第2题"));
		assertEquals("我已批阅", text(p, R.id.year));
	}

	@Test
	public void noteIsListedWithItsText() {
		View tab = questionTab();
		View p = page(pastPaper(tab), 0);
		// menu_beizhu_submit opens the note editor, txtExamTitle holds the note and txtFillContent
		// saves it.
		p.findViewById(R.id.menu_beizhu_submit).performClick();
		((EditText) p.findViewById(R.id.txtExamTitle)).setText("先算关键路径");
		p.findViewById(R.id.txtFillContent).performClick();
		assertEquals(1, db().countAllSelBeizhu(TestRecordInfo.COLLECT_TBL_QUESTION));
		p = page(row(tap(tab, R.id.testCountLayout), R.id.swipe, 0), 0);
		assertTrue(texts(p), texts(p).contains("我的批注_"));
		p.findViewById(R.id.menu_beizhu_submit).performClick();
		assertEquals("先算关键路径", text(p, R.id.txtExamTitle));
		// a changed note is what the editor shows when it is opened again
		((EditText) p.findViewById(R.id.txtExamTitle)).setText("先算浮动时间");
		p.findViewById(R.id.txtFillContent).performClick();
		// The editor is saved, closed and opened again, and has to show the changed text, not the
		// first one.
		p.findViewById(R.id.menu_beizhu_submit).performClick();
		p.findViewById(R.id.menu_beizhu_submit).performClick();
		assertEquals("先算浮动时间", text(p, R.id.txtExamTitle));
	}

	@Test
	public void analysisLinkOpensTheWebPage() {
		View tab = questionTab();
		// The answer text is changed directly in the database file, opened by its path, so the
		// link is already there when the page is built.
		SQLiteDatabase d = SQLiteDatabase.openDatabase(RuntimeEnvironment.getApplication()
				.getDatabasePath(db().getDBFileName(1)).getPath(), null, SQLiteDatabase.OPEN_READWRITE);
		d.execSQL("update EQuestion_Info set answerInfo = ? where bianhao2 = 1", new Object[] {"详见 http://127.0.0.1/jiexi"});
		d.close();
		View p = page(pastPaper(tab), 0);
		p.findViewById(R.id.ques_funbtn1).performClick();
		p.findViewById(R.id.txt_ques2).performClick();
		idle(100);
		TextView ans = (TextView) p.findViewById(R.id.btn_ques2);
		Layout l = ans.getLayout();
		// The offset is three characters into the link word, so the touch lands inside it; x is
		// that offset's horizontal position and y one pixel below its line top, both shifted by
		// the text's padding.
		int off = ans.getText().toString().indexOf("http") + 3;
		float x = l.getPrimaryHorizontal(off) + ans.getTotalPaddingLeft();
		float y = l.getLineTop(l.getLineForOffset(off)) + 1 + ans.getTotalPaddingTop();
		// A single up event at that point is enough for the text's link handling to start
		// Plat_web_view with the URL.
		ans.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
		Intent web = nextStarted();
		assertEquals(Plat_web_view.class.getName(), web.getComponent().getClassName());
		assertEquals("http://127.0.0.1/jiexi", web.getStringExtra(Plat_web_view.INTENT_PARAM_STRING_WEBURL));
	}

	@Test
	public void collapsingTheMasterKeepsTheFirstPartOpen() {
		View p = page(pastPaper(questionTab()), 0);
		p.findViewById(R.id.ques_funbtn1).performClick();
		p.findViewById(R.id.ques_view1).performClick(); // its flag starts collapsed
		p.findViewById(R.id.ques_view1).performClick();
		// After the two taps the first part's arrow is hidden and its answer area stays shown.
		assertFalse(p.findViewById(R.id.arrow_ques1).isShown());
		assertTrue(p.findViewById(R.id.txtAnsInfo_img1).isShown());
	}

	@Test
	public void reusedPageShowsItsOwnCollectLabel() {
		Activity qv = tap(questionTab(), R.id.question_readCnt);
		View first = page(qv, 0);
		// The first page is collected, then the pager moves two pages on without animation; it
		// reuses that child for position 3, which has to show its own label, not the collected
		// one.
		first.findViewById(R.id.month).performClick();
		ViewFlow vf = (ViewFlow) qv.findViewById(R.id.viewflow);
		vf.setCurrentItem(1, false);
		vf.setCurrentItem(2, false);
		idle(100);
		assertTrue(page(qv, 3) == first);
		assertEquals("添加收藏", text(first, R.id.month));
	}
}
