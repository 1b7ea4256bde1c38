/*
 * Starts the activity the launch intent names, loading its class from the component's name, and
 * checks that the first screen shows the two expected texts.
 */
package com.ralnebex;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertTrue;

public class AppStartTest extends AppTest {

	@Test
	public void launcherShowsTheSplashTexts() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Activity splash = start(Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher);
		String shown = shown(splash);
		assertTrue(shown, shown.contains("软考刷题通"));
		assertTrue(shown, shown.contains("当前版本号：V4.8.6"));
	}
}
