package com.ralnebex;

import android.content.Intent;

import com.ralnebex.mainview.SplashActivity;

import org.junit.Test;

import static org.junit.Assert.assertTrue;

public class AppStartTest extends AppTest {

	@Test
	public void launcherShowsTheSplashTexts() {
		SplashActivity splash = start(SplashActivity.class, new Intent());
		String shown = texts(splash.getWindow().getDecorView());
		assertTrue(shown, shown.contains("软考刷题通"));
		assertTrue(shown, shown.contains("当前版本号：V4.8.6"));
	}
}
