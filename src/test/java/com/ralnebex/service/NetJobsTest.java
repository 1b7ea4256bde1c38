/*
 * Tests the network jobs against TestServer: the home's daily fetches, the famous hall's teacher
 * pages and the connectivity receiver. Results are read from ACache keys and database rows once
 * await has played the looper long enough for the background requests to answer. Offline tests
 * stop the server and restart it in a finally block, so later tests find it running.
 */
package com.ralnebex.service;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.ralnebex.AppTest;
import com.ralnebex.db.ACache;
import com.ralnebex.famous_hall.Famous_Hall_Activity;
import com.ralnebex.famous_hall.TeachShouye_ListAdapter;
import com.ralnebex.itdb.R;
import com.ralnebex.model.Message_NetInfo;
import com.ralnebex.model.Teacher_info;
import com.ralnebex.professtype_view.ExamProTypeAnimActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.function.BooleanSupplier;

import server.TestServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The network jobs started from the home (daily config, messages, app list), the famous hall and the connectivity receiver. */
public class NetJobsTest extends AppTest {

	/**
	 * ACache.get returns the cache object for the application, which is where the jobs store their
	 * results.
	 */
	private static ACache cache() {
		return ACache.get(RuntimeEnvironment.getApplication());
	}

	/** Plays the main looper while the network answers, until done or ms have passed. */
	public static void await(BooleanSupplier done, int ms) throws InterruptedException {
		// The loop runs ms / 50 rounds: 5000 gives up to 100 rounds of 50 ms real sleep plus 50 ms
		// of looper time. It returns silently on timeout, and a supplier that always returns false
		// simply waits the full time.
		for (int i = 0; i < ms / 50 && !done.getAsBoolean(); i++) {
			Thread.sleep(50);
			idle(50);
		}
	}

	private String messageTitles() {
		StringBuilder sb = new StringBuilder();
		for (Message_NetInfo m : db().getNetMsgInfo()) {
			sb.append(m.getMsg_Title()).append(';');
		}
		return sb.toString();
	}

	@Test
	public void homeFetchesDailyConfigMessagesAndAppList() throws Exception {
		start(ExamProTypeAnimActivity.class, new Intent());
		// The test waits until all three daily keys are set, since the three jobs may finish in
		// any order.
		await(() -> cache().getAsString("DOWN_APP_URL_LIST_INFO_DAY_KEY") != null
				&& cache().getAsString("MESSAGE_KEY_DAY_GET") != null
				&& cache().getAsString("DOWN_APP_CFG_INFO_DAY_KEY") != null, 5000);
		// The base address comes from the ralnebex.server property, so the cached URLs must point
		// back at the local server.
		String base = System.getProperty("ralnebex.server") + "/data/raw/master/";
		assertEquals(base + "teacher/", cache().getAsString("CACHE_KEY_FAMOUS_HALL_URL"));
		assertEquals(base + "white/", cache().getAsString("CACHE_KEY_CUSTOM_WHITE"));
		assertEquals("100000001", cache().getAsString("CACHE_KEY_QQ_GROUP_NUM"));
		assertTrue(messageTitles(), messageTitles().contains("欢迎使用"));
		assertEquals("高级练习题库", db().getAppNameByPackName("com.example.exam.high"));
	}

	@Test
	public void homeOfflineKeepsTheSeedAndRetriesLater() throws Exception {
		TestServer.stop();
		try {
			// With the server down, the home must leave the daily keys unset so the fetches run
			// again later, and keep the seeded messages.
			start(ExamProTypeAnimActivity.class, new Intent());
			await(() -> false, 1000);
			assertNull(cache().getAsString("DOWN_APP_CFG_INFO_DAY_KEY"));
			assertNull(cache().getAsString("MESSAGE_KEY_DAY_GET"));
			assertNull(cache().getAsString("CACHE_KEY_QQ_GROUP_NUM"));
			assertTrue(messageTitles(), messageTitles().contains("题库使用说明"));
		} finally {
			TestServer.start();
		}
	}

	/**
	 * Each visit waits up to 5 s for the teacher section to show; with twice set, the text of the
	 * second visit is returned.
	 */
	private static String hall(boolean twice) throws Exception {
		Activity hall = start(Famous_Hall_Activity.class, new Intent(RuntimeEnvironment.getApplication(), Famous_Hall_Activity.class));
		await(() -> texts(hall.getWindow().getDecorView()).contains("讲师"), 5000);
		if (twice) {
			Activity again = start(Famous_Hall_Activity.class, new Intent(RuntimeEnvironment.getApplication(), Famous_Hall_Activity.class));
			// this visit fetches the teachers again, so it waits for them as the first one did
			await(() -> texts(again.getWindow().getDecorView()).contains("讲师"), 5000);
			return texts(again.getWindow().getDecorView());
		}
		return texts(hall.getWindow().getDecorView());
	}

	@Test
	public void famousHallShowsTeachersCoursesAndScores() throws Exception {
		String shown = hall(true);
		assertTrue(shown, shown.contains("李老师") && shown.contains("王老师"));
		assertTrue(shown, shown.contains("第1课 选择题入门"));
		// the teacher page stores the scores that the welcome page shows on the next visit
		assertTrue(shown, shown.contains("样例成绩统计"));
	}

	@Test
	public void aTeacherWithoutAPictureIsListedByName() {
		Teacher_info t = new Teacher_info();
		t.setName("赵老师");
		// The teacher has only a name set, so the row must still be built and show that name.
		TeachShouye_ListAdapter a = new TeachShouye_ListAdapter(RuntimeEnvironment.getApplication(), Collections.singletonList(t));
		assertEquals("赵老师", ((TextView) a.getView(0, null, null).findViewById(R.id.express)).getText().toString());
	}

	@Test
	public void famousHallOfflineShowsTheBundledTeachers() throws Exception {
		TestServer.stop();
		try {
			String shown = hall(false);
			assertTrue(shown, shown.contains("本地讲师") && shown.contains("离线样例课程"));
			assertFalse(shown, shown.contains("李老师"));
			// Every dialog that was shown, including the loading one, must be closed once the
			// bundled teachers are displayed.
			for (Dialog d : ShadowDialog.getShownDialogs()) {
				assertFalse("the loading dialog closes", d.isShowing());
			}
		} finally {
			TestServer.start();
		}
	}

	@Test
	public void connectivityChangeChecksNoListForAFreeUser() throws Exception {
		Intent change = new Intent("android.net.conn.CONNECTIVITY_CHANGE");
		// The first receiver registered for the connectivity action must be the app's own receiver
		// class.
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(change).get(0) instanceof NetStateChangeBroadcast);
		RuntimeEnvironment.getApplication().sendBroadcast(change);
		await(() -> false, 1000);
		// For a free user the broadcast must neither set the second-check key nor start any
		// activity.
		assertNull(cache().getAsString("USER_NETCHECK_SECOND_DATA_KEY"));
		assertNull(nextStarted());
	}
}
