/*
 * Walks the registration path that a free user follows: the goods button on the settings screen
 * and on the main platform screen sends list checks to TestServer, and the answers decide whether
 * a prompt dialog or the key-input screen follows. Every test ends by checking that the user is
 * still not VIP, read through a new UserCtrlService.
 */
package com.ralnebex.userctrl;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.ralnebex.AppTest;
import com.ralnebex.db.ACache;
import com.ralnebex.itdb.R;
import com.ralnebex.tool.DeviceUtility;
import com.ralnebex.view_plat.Plat_MainView;
import com.ralnebex.view_plat.Plat_Settings_Activity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import server.TestServer;

import static com.ralnebex.service.NetJobsTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The registration path as a free user meets it: the white and black lists refuse, the prompt, the request page, the key input. */
public class UserRegTest extends AppTest {

	/**
	 * The start intent is explicit and carries the no-animation flag.
	 */
	private static <T extends Activity> T open(Class<T> cls) {
		return start(cls, new Intent(RuntimeEnvironment.getApplication(), cls).addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION));
	}

	/**
	 * Only the latest dialog is read, and only if it is still showing; an earlier dialog is never
	 * returned.
	 */
	private static Dialog shownDialog() {
		Dialog d = ShadowDialog.getLatestDialog();
		return d != null && d.isShowing() ? d : null;
	}

	/**
	 * A new service is built for each check, so it reads the stored state rather than a cached
	 * one.
	 */
	private boolean isVip() {
		return new UserCtrlService(RuntimeEnvironment.getApplication()).isVip1();
	}

	@Test
	public void whiteListFindsNoDeviceAndThePromptOpensTheRequestPage() throws Exception {
		open(Plat_Settings_Activity.class).findViewById(R.id.plat_goods).performClick();
		// The prompt appears only once the white-list answer arrives, so the test waits up to 5 s
		// for it.
		await(() -> shownDialog() != null, 5000);
		Dialog prompt = shownDialog();
		String shown = texts(prompt.getWindow().getDecorView());
		assertTrue(shown, shown.contains("软件注册提醒") && shown.contains("没有找到您的注册信息"));
		prompt.findViewById(R.id.main).performClick();
		Intent next = nextStarted();
		assertEquals(User_Auth_Activity.class.getName(), next.getComponent().getClassName());
		assertFalse(isVip());

		// a fresh install has no QQ group cached yet: the page still shows the request code
		Activity auth = start(User_Auth_Activity.class, next);
		auth.findViewById(R.id.arrow_auth_explain).performClick();
		shown = texts(auth.getWindow().getDecorView());
		assertTrue(shown, shown.contains(DeviceUtility.getDeviceID(auth)) && shown.contains("QQ交流群 123456789"));
	}

	@Test
	public void blackListSendsAFreeUserToTheKeyInput() throws Exception {
		open(Plat_MainView.class).findViewById(R.id.plat_goods).performClick();
		// The auth page is started on the click itself, before any network answer.
		assertEquals(User_Auth_Activity.class.getName(), nextStarted().getComponent().getClassName());
		// A one-slot array lets the lambda keep the intent it took off the queue.
		Intent[] next = new Intent[1];
		// The key-input screen is started only after the black-list answer arrives.
		await(() -> (next[0] = nextStarted()) != null, 5000);
		assertEquals(UserRegInputView.class.getName(), next[0].getComponent().getClassName());
		assertFalse(isVip());
	}

	@Test
	public void listsOfflineChangeNothing() throws Exception {
		TestServer.stop();
		try {
			open(Plat_Settings_Activity.class).findViewById(R.id.plat_goods).performClick();
			open(Plat_MainView.class).findViewById(R.id.plat_goods).performClick();
			// Offline, the auth page still opens on the click, but no dialog and no further screen
			// follow.
			assertEquals(User_Auth_Activity.class.getName(), nextStarted().getComponent().getClassName());
			await(() -> false, 1000);
			assertNull(shownDialog());
			assertNull(nextStarted());
			// the failed request switched to the backup path and leaves the check open for today
			String flag = ACache.get(RuntimeEnvironment.getApplication()).getAsString("USER_NETCHECK_SECOND_DATA_KEY");
			assertTrue(flag, flag.endsWith("@yes_do"));
			assertFalse(isVip());
		} finally {
			TestServer.start();
		}
	}

	@Test
	public void typedKeyIsRefused() throws Exception {
		UserRegInputView input = open(UserRegInputView.class);
		((EditText) input.findViewById(R.id.arrow_faq1)).setText("{\"app_key\":\"A1B2C3D4E5F6\"}");
		input.findViewById(R.id.btn_edit).performClick();
		// 100 ms of looper time lets the key check post the refusal dialog before it is read.
		idle(100);
		String shown = texts(shownDialog().getWindow().getDecorView());
		assertTrue(shown, shown.contains("软件注册提醒"));
		assertFalse(isVip());
	}
}
