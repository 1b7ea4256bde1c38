/*
 * Drives the classic tab and the home's exam papers under Robolectric. Each test reaches a screen
 * by clicking, takes the Intent the app started with next, and starts that activity itself with
 * open. List rows are clicked through row, view-flow pages are taken with page, and the tab
 * ViewPager is found by a depth-first search in pager. Screen content is checked through the
 * joined texts of a view tree, and timed behaviour through idle with a span of time.
 */
package com.ralnebex.view_classic;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.ralnebex.AppTest;
import com.ralnebex.itdb.R;
import com.ralnebex.mainview.MainActivity;
import com.ralnebex.model.TestModeInfoPar;
import com.ralnebex.professtype_view.ExamProTypeAnimActivity;
import com.ralnebex.view_question.QuestionTest_ViewFlow;
import com.ralnebex.view_select.SelectQActivity_ViewFlow;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The jobs of the classic tab (third tab after a level choice) and of the home's secret papers. */
public class ClassicJobsTest extends AppTest {

	/**
	 * For a free user the count button starts nothing; after 8 s a registration toast is shown,
	 * and only after 11 s in all does the detail screen finish.
	 */
	@Test
	public void chartRowShowsItsPagesAndAFreeUserIsClosedAfterElevenSeconds() {
		Activity list = open(tabRow(R.id.classic_selexam_text1));
		assertTrue(list instanceof Chart_Type2_Act);
		assertTrue(texts(list.getWindow().getDecorView()).contains("进度与成本管理\n2\n"));
		Intent i = row(list, 1);
		// The chart list passes test mode 21 to the detail screen inside its parcelled parameters.
		TestModeInfoPar par = i.getParcelableExtra(Classic_Detail_ViewFlow.MODE_KEY_CLASSIC_PUB);
		assertEquals(21, par.getTestMode());
		Activity detail = open(i);
		String page = texts(page(detail, 0));
		assertTrue(page, page.contains("进度与成本管理:1/2\n进度类案例答题要点\n"));
		assertTrue(page, page.contains("答案：\n计算题要写出过程。\n关联选择题 0 条\n"));
		page(detail, 0).findViewById(R.id.view_exam_count).performClick();
		assertNull(nextStarted());
		idle(8000);
		assertEquals("亲，注册用户可以使用考试专区功能，联系群主分分钟完成注册开通噢", ShadowToast.getTextOfLatestToast());
		assertFalse(detail.isFinishing());
		idle(3000);
		assertTrue(detail.isFinishing());
	}

	@Test
	public void formPagesShowTheirImageAndOpenTheLinkedQuestions() throws InterruptedException {
		Activity list = open(tabRow(R.id.classic_selexam2));
		// the seed links no question to a form: link the schedule forms (type3 10) here
		db().ExecuteSql("update Classic_Form set selCount=2, eqCount=1 where type3=10");
		// Row 0 opens the schedule form detail whose question links were just set by the update
		// above.
		Activity detail = open(row(list, 0));
		View imagePage = page(detail, 1);
		ImageView image = (ImageView) imagePage.findViewById(R.id.exam_next);
		// Polls up to 100 times, sleeping 20 ms of real time and then idling, so the background
		// load and the main-thread step that sets the drawable can both finish; it stops as soon
		// as a drawable is set.
		for (int t = 0; t < 100 && image.getDrawable() == null; t++) {
			Thread.sleep(20); // the image loads on an AsyncTask thread
			idle(10);
		}
		assertEquals(View.VISIBLE, image.getVisibility());
		assertNotNull(image.getDrawable());
		assertTrue(texts(imagePage).contains("项目进度管理:2/2\n关键路径计算示意\n"));

		// The count button opens the linked choice questions with prob type 10 and mode 21, and
		// the done button opens the linked case questions.
		page(detail, 0).findViewById(R.id.view_exam_count).performClick();
		Intent sel = next();
		TestModeInfoPar par = sel.getParcelableExtra(SelectQActivity_ViewFlow.MODE_KEY);
		assertEquals(10, par.getProbType());
		assertEquals(21, par.getTestMode());
		assertTrue(texts(open(sel).getWindow().getDecorView()).contains("项目进度管理:1/3\n"));
		page(detail, 0).findViewById(R.id.view_exam_done).performClick();
		assertTrue(texts(open(next()).getWindow().getDecorView()).contains("项目进度管理:1/1\n"));
	}

	@Test
	public void goodsPagesHaveNoQuestionLinks() {
		// Row 3 of the list opened from classic_selexam_text2 is a goods page, and both of its
		// question-link buttons are hidden.
		Activity detail = open(row(open(tabRow(R.id.classic_selexam_text2)), 3));
		View page = page(detail, 0);
		assertTrue(texts(page).startsWith("返回\n法律法规:1/1\n招投标关键时间\n"));
		assertEquals(View.GONE, page.findViewById(R.id.view_exam_count).getVisibility());
		assertEquals(View.GONE, page.findViewById(R.id.view_exam_done).getVisibility());
	}

	@Test
	public void mockPapersOpenTheChoiceAndCaseScreens() {
		// The mock papers are buttons on the tab itself, so their Intents come straight from the
		// tab, not from a list; mode 20 opens the choice screen and mode 26 the case screen.
		MainActivity main = classicTab();
		main.findViewById(R.id.classic_selexam_text3).performClick();
		Intent sel = next();
		TestModeInfoPar par = sel.getParcelableExtra(SelectQActivity_ViewFlow.MODE_KEY);
		assertEquals("考前冲刺模拟卷1", par.getStrSimuYear());
		assertEquals(20, par.getTestMode());
		assertTrue(texts(open(sel).getWindow().getDecorView()).contains("高级_考前冲刺模拟卷1:1/4\n"));
		main.findViewById(R.id.classic_eqexam_text3).performClick();
		Intent eq = next();
		assertEquals(26, ((TestModeInfoPar) eq.getParcelableExtra(QuestionTest_ViewFlow.MODE_KEY)).getTestMode());
		assertTrue(texts(open(eq).getWindow().getDecorView()).contains("案例分析_考前冲刺模拟卷1:1/2\n"));
	}

	@Test
	public void secretPaperAsksAFreeUserToRegister() {
		ExamProTypeAnimActivity home = start(ExamProTypeAnimActivity.class, new Intent());
		home.findViewById(R.id.home_kaoqian).performClick();
		Activity papers = open(next());
		papers.findViewById(R.id.kaoqian_xw_3).performClick();
		// idle(600) lets the work that follows the click run; for a free user it shows a dialog,
		// and no screen is started.
		idle(600);
		assertNull(nextStarted());
		assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("软件注册提醒"));
	}

	@Test
	public void chapterCountsOpenTheTypesAndTheirPractice() {
		Activity chapters = open(tabRow(R.id.classic_selexam1));
		assertTrue(texts(chapters.getWindow().getDecorView()).contains("章节考点统计\n质量、风险与变更\n4\n"));
		Intent i = row(chapters, 0);
		TestModeInfoPar par = i.getParcelableExtra(ClassicTypeRecord_Activity.MODE_KEY);
		assertEquals(4, par.getProbType2());
		assertEquals(4, i.getIntExtra(ClassicTypeRecord_Activity.MODE_KEY_EXAM_COUNT, 0));
		// The types screen is built with its controller kept, so that later it can be paused,
		// stopped and restarted to load its counts again.
		ActivityController<ClassicTypeRecord_Activity> typesCtl = Robolectric.buildActivity(ClassicTypeRecord_Activity.class, i).setup();
		ClassicTypeRecord_Activity types = typesCtl.get();
		assertTrue(texts(types.getWindow().getDecorView()).contains("项目风险管理\n50%\n2\n0%\n0%\n"));

		// nothing done yet: the done% cell only reminds
		list(types).getChildAt(0).findViewById(R.id.count).performClick();
		assertNull(nextStarted());
		assertTrue(ShadowDialog.getLatestDialog().isShowing());

		Activity practice = open(row(types, 0));
		assertTrue(texts(practice.getWindow().getDecorView()).contains("项目风险管理:1/2\n"));
		// Answering the first of two questions with C makes one of them done, so after the restart
		// the row shows 50% and its count cell opens the study report.
		page(practice, 0).findViewById(R.id.txt_btnC).performClick();
		// The restart starts another screen; next() takes its Intent and the new screen's list
		// shows the updated percentage.
		typesCtl.pause().stop().restart();
		Activity again = open(next());
		assertTrue(texts(again.getWindow().getDecorView()).contains("项目风险管理\n50%\n2\n50%\n"));
		list(again).getChildAt(0).findViewById(R.id.count).performClick();
		assertTrue(texts(open(next()).getWindow().getDecorView()).contains("学习报告_项目风险管理:1/1\n"));
	}

	/** The classic tab, reached from the home's 高级 button. */
	private MainActivity classicTab() {
		// The level button opens MainActivity; pager index 2 is the third tab, and the short idle
		// lets the page switch settle before its views are clicked.
		start(ExamProTypeAnimActivity.class, new Intent()).findViewById(R.id.home_level_high).performClick();
		MainActivity main = (MainActivity) open(next());
		pager(main.getWindow().getDecorView()).setCurrentItem(2);
		idle(300);
		return main;
	}

	/** A formula screen for a type without formulas closes; its registration timer ends with it. */
	@Test
	public void formScreenWithoutFormulasCloses() {
		TestModeInfoPar par = new TestModeInfoPar();
		// Prob type 999 has no formulas, so the screen finishes during setup and toasts the
		// missing type's name.
		par.setProbType(999);
		par.setProbType_str("无此类");
		ActivityController<Form_Detail_Act> ctl = Robolectric.buildActivity(Form_Detail_Act.class,
				parcelled(new Intent().putExtra(Form_Detail_Act.MODE_KEY, par))).setup();
		assertTrue(ctl.get().isFinishing());
		assertEquals("没有该公式无此类", ShadowToast.getTextOfLatestToast());
		// The dialog count is taken before the screen is destroyed; if 2 s of idling after destroy
		// adds no dialog, the registration timer has stopped along with the screen.
		int dialogs = ShadowDialog.getShownDialogs().size();
		ctl.pause().stop().destroy();
		idle(2000);
		assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
	}

	private Intent tabRow(int id) {
		classicTab().findViewById(id).performClick();
		return next();
	}

	private static Intent next() {
		// Fails the test when nothing was started, so callers can use the Intent directly.
		Intent i = nextStarted();
		assertNotNull(i);
		return i;
	}

	private static Activity open(Intent i) {
		try {
			// Starts the class named in the Intent's component with that same Intent, so its
			// extras arrive as the app set them; a class that is not found fails the test as an
			// AssertionError.
			return start(Class.forName(i.getComponent().getClassName()).asSubclass(Activity.class), i);
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** The list the screen adds under its header. */
	private static ListView list(Activity a) {
		// The screen root is the first child of the content frame, and the list is that root's
		// last child; a layout that puts another view after the list would break this.
		ViewGroup root = (ViewGroup) ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0);
		return (ListView) root.getChildAt(root.getChildCount() - 1);
	}

	private static Intent row(Activity a, int pos) {
		ListView lv = list(a);
		// Clicks the row's laid-out child at pos, so pos has to be among the rows on screen; the
		// result is the Intent the click started.
		lv.performItemClick(lv.getChildAt(pos), pos, lv.getItemIdAtPosition(pos));
		return next();
	}

	private static View page(Activity a, int i) {
		return ((ViewGroup) a.findViewById(R.id.viewflow)).getChildAt(i);
	}

	private static ViewPager pager(View v) {
		// Depth-first search of the view tree for the first ViewPager; it returns null when there
		// is none, and classicTab then fails when it dereferences the result.
		if (v instanceof ViewPager) {
			return (ViewPager) v;
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			ViewPager p = pager(((ViewGroup) v).getChildAt(i));
			if (p != null) {
				return p;
			}
		}
		return null;
	}
}
