/*
 * Drives the app's first screens, the level home, the type manager and the bank update service
 * with Robolectric. Activities are started one by one: assertNext takes the intent that the
 * previous screen queued and checks its class, and that intent is then handed to start. Database
 * counts are read through a separate handle on the same file the service uses, and the update test
 * waits on a real worker thread while playing the main looper.
 */
package com.ralnebex.professtype_view;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.ralnebex.AppTest;
import com.ralnebex.RalneBexApplication;
import com.ralnebex.db.ACache;
import com.ralnebex.db.ProblemService;
import com.ralnebex.itdb.R;
import com.ralnebex.mainview.MainActivity;
import com.ralnebex.mainview.SplashActivity;
import com.ralnebex.mainview.TimerDownActivity;
import com.ralnebex.service.MyExamUpdateService;

import org.junit.Test;

import java.lang.reflect.Field;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ExamHomeTest extends AppTest {

	@Test
	public void splashAsksConsentOnTheFirstRunThenOpensTheHome() {
		// 3.1 s of looper time is enough for the splash timer to fire and queue the next screen.
		start(SplashActivity.class, new Intent());
		idle(3100);
		start(TimerDownActivity.class, assertNext(TimerDownActivity.class));
		assertFalse(db().isUserPermissYes());
		// The dialog's main view is its consent button; clicking it stores the permission and
		// moves on.
		ShadowDialog.getLatestDialog().findViewById(R.id.main).performClick();
		assertTrue(db().isUserPermissYes());
		assertNext(ExamProTypeAnimActivity.class);
	}

	@Test
	public void laterRunsGoStraightToTheHomeByTimerOrTap() {
		// Setting the permission to 1 makes the timer screen skip the consent dialog.
		db().updateUserPermissSettings(1);
		start(TimerDownActivity.class, new Intent());
		assertNull(ShadowDialog.getLatestDialog());
		// One second is enough for the timer alone to open the home.
		idle(1000);
		assertNext(ExamProTypeAnimActivity.class);
		// A second instance is clicked at once, so the home is opened by the tap before its own
		// timer runs out.
		start(TimerDownActivity.class, new Intent()).findViewById(R.id.list_view_layout).performClick();
		idle(10);
		assertNext(ExamProTypeAnimActivity.class);
	}

	@Test
	public void levelChoiceOpensMainWhoseTabsShowTheCounts() {
		// Clicking the middle level stores exam type 4 before Main is started.
		start(ExamProTypeAnimActivity.class, new Intent()).findViewById(R.id.home_level_mid).performClick();
		assertEquals(4, db().getExamProTypeID());
		MainActivity main = start(MainActivity.class, assertNext(MainActivity.class));
		String shown = texts(main.getWindow().getDecorView());
		assertTrue(shown, shown.contains("中级-上午题"));
		assertTrue(shown, shown.contains("共14题"));
		assertTrue(shown, shown.contains("共7大题，15小题"));
	}

	@Test
	public void managerAddsATypeChosenOnTheSelectScreen() {
		// input made here: a third-level type under 中级 (the seed holds two levels, whose rows have no check box)
		ContentValues row = new ContentValues();
		row.put("_id", 4);
		row.put("type1", 1);
		row.put("type2", 4);
		row.put("type3", 1);
		row.put("typeName", "系统集成项目管理工程师");
		// A direct handle writes the seed row; it is closed before the screens read through the
		// service.
		SQLiteDatabase d = open();
		d.insert("ExamProfessionType", null, row);
		d.close();
		start(ExamProTypeAnimActivity.class, new Intent()).findViewById(R.id.home_manager).performClick();
		ExamProTypeManager_Activity manager = start(ExamProTypeManager_Activity.class, assertNext(ExamProTypeManager_Activity.class));
		String shelfShown = texts(manager.getWindow().getDecorView());
		assertTrue(shelfShown, shelfShown.contains("中级：系统集成项目管理工程师") && shelfShown.contains("3500人在练") && !shelfShown.contains("套"));
		// The adapter is kept so that, after the result comes back, identity can show whether the
		// shelf was rebuilt.
		ListAdapter shelf = ((GridView) manager.findViewById(R.id.cover)).getAdapter();
		manager.findViewById(R.id.bookShelf).performClick();
		// The shelf click starts the select screen for a result; its request code must be passed
		// back in receiveResult.
		ShadowActivity.IntentForResult req = shadowOf(manager).getNextStartedActivityForResult();
		assertEquals(10001, req.requestCode);
		ExamProTypeSelect_Book book = start(ExamProTypeSelect_Book.class, req.intent);
		ListView tree = (ListView) book.findViewById(R.id.code_list);
		tree.performItemClick(null, 2, 2); // 中级 opens
		tree.performItemClick(null, 3, 3); // its type is checked
		((GridView) ((LinearLayout) book.findViewById(R.id.toolBar)).getChildAt(0)).performItemClick(null, 0, 0);
		assertEquals(1, count("MyProfessionType"));
		assertEquals(1, shadowOf(book).getResultIntent().getIntExtra(ExamProTypeManager_Activity.PROTYPE_SELECT_RET_KEY, -1));
		// Robolectric does not route results between activities built on their own, so the select
		// screen's result is delivered to the manager by hand.
		shadowOf(manager).receiveResult(req.intent, shadowOf(book).getResultCode(), shadowOf(book).getResultIntent());
		assertNotSame(shelf, ((GridView) manager.findViewById(R.id.cover)).getAdapter());
	}

	@Test
	public void updateAfterAnUpgradeMergesTheBundledQuestions() throws Exception {
		// The lower code goes to both the running table and ACache, so both places see an older
		// stored version.
		olderStoredVersion("470");
		assertEquals(22, count("SelectExam"));
		assertEquals(11, count("EQuestion_M"));
		Context app = RuntimeEnvironment.getApplication();
		MyExamUpdateService service = Robolectric.buildService(MyExamUpdateService.class).create().get();
		// Registering the binder makes the home's bindService connect to this service instance
		// instead of building a new one.
		shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
				new ComponentName(app, MyExamUpdateService.class), service.onBind(new Intent()));
		start(ExamProTypeAnimActivity.class, new Intent());
		// The home queues the start intent; it is handed to onStartCommand with start id 1.
		service.onStartCommand(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService(), 0, 1);
		// the home stops the service when it reports the end
		for (int i = 0; i < 100 && shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService() == null; i++) {
			// The sleep lets the update's worker thread move forward and the idle delivers what it
			// posts; 100 rounds give about 32 s before the counts are checked anyway.
			Thread.sleep(20);
			idle(300);
		}
		assertEquals(27, count("SelectExam"));
		assertEquals(13, count("EQuestion_M"));
		assertEquals(486, db().getVersionCodeFromRunningTbl());
		// The notification posted first is expected to be the completion one; its title is read
		// from the extras.
		Notification done = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
		assertEquals("题库更新完成", done.extras.getString(Notification.EXTRA_TITLE));
	}

	@Test
	public void updateErrorIsToldByAToast() throws Exception {
		MyExamUpdateService service = Robolectric.buildService(MyExamUpdateService.class).create().get();
		// the message the update's worker posts when it fails
		Field handler = MyExamUpdateService.class.getDeclaredField("mUpdateHandler");
		handler.setAccessible(true);
		((Handler) handler.get(service)).sendEmptyMessage(RalneBexApplication.msg_update_exam_err);
		idle(10);
		assertTrue(ShadowToast.getTextOfLatestToast().contains("版本升级发生异常"));
		// The error shows a toast only, with no dialog.
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void getInstanceIsTheRunningApplication() {
		assertSame(RuntimeEnvironment.getApplication(), RalneBexApplication.getInstance());
	}

	private void olderStoredVersion(String code) {
		db().UpdateRunningCfgTbl(ProblemService.RUNNING_TBL_VERCODE_KEY, code);
		ACache.get(RuntimeEnvironment.getApplication()).put(ProblemService.RUNNING_TBL_VERCODE_KEY, code);
	}

	/**
	 * Takes the next started intent off the queue, so each call checks the screen started after
	 * the previous one.
	 */
	private static Intent assertNext(Class<? extends Activity> cls) {
		Intent next = nextStarted();
		assertEquals(cls.getName(), next.getComponent().getClassName());
		return next;
	}

	private SQLiteDatabase open() {
		return SQLiteDatabase.openDatabase(db().getDBPathDir() + db().getDBFileName(1), null, SQLiteDatabase.OPEN_READWRITE);
	}

	/**
	 * queryNumEntries counts every row of the table; the handle is closed even when the count
	 * throws.
	 */
	private int count(String table) {
		SQLiteDatabase d = open();
		try {
			return (int) DatabaseUtils.queryNumEntries(d, table);
		} finally {
			d.close();
		}
	}
}
