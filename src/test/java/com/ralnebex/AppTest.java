/*
 * Gives every app test the custom runner, a reset of the app's static singletons before each test,
 * and helpers to start activities, play the main looper, take the next started intent and read the
 * visible texts.
 */
package com.ralnebex;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralnebex.db.ProblemService;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests. Robolectric keeps the app's static fields from one test to the next,
 * while each test gets a fresh app and data folder: the singletons that hold a context or a
 * database handle are cleared first.
 */
@RunWith(AppTestRunner.class)
public abstract class AppTest {

	/**
	 * JUnit runs this before every test in each subclass; each field is looked up by its exact
	 * declared name, so renaming one in the app makes every test fail with NoSuchFieldException.
	 */
	@Before
	public void clearSingletons() throws Exception {
		for (String f : new String[] {"m_pubDbHandle", "m_pubDbHandle_Writeable", "m_pubDbHandle_UpDB", "m_probServSingle"}) {
			set(ProblemService.class, f, null);
		}
		set(ProblemService.class, "mDBPathDir", "");
		set(RalneBexApplication.class, "m_glbDBServSingle", null);
		set(Globe.class, "theGlobe", null);
		set(Class.forName("com.ralnebex.dialog.effect.NiftyDialogBuilder"), "instance", null);
		set(Class.forName("com.ralnebex.dialog.effect.NiftyImageViewBuilder"), "instance", null);
	}

	/**
	 * Passing null as the target works only because each named field is static; setAccessible lets
	 * the private ones be written.
	 */
	private static void set(Class<?> cls, String name, Object value) throws Exception {
		Field f = cls.getDeclaredField(name);
		f.setAccessible(true);
		f.set(null, value);
	}

	/** The shared database service, as the screens get it. */
	protected ProblemService db() {
		return RalneBexApplication.getSingleDBInstance(RuntimeEnvironment.getApplication());
	}

	/** Starts the screen with the intent as a device hands it on (its extras through a Parcel). */
	protected static <T extends Activity> T start(Class<T> cls, Intent intent) {
		// The 100 ms idle runs work that the activity posts during setup, so a test can read the
		// screen right after start returns.
		T activity = Robolectric.buildActivity(cls, parcelled(intent)).setup().get();
		idle(100);
		return activity;
	}

	/**
	 * Writes the intent to a Parcel, rewinds to position 0 so CREATOR reads from the start, and
	 * recycles the Parcel once the copy is built; giving the copy the test's class loader lets it
	 * unmarshal app-defined extras.
	 */
	public static Intent parcelled(Intent intent) {
		Parcel p = Parcel.obtain();
		intent.writeToParcel(p, 0);
		p.setDataPosition(0);
		Intent copy = Intent.CREATOR.createFromParcel(p);
		p.recycle();
		copy.setExtrasClassLoader(AppTest.class.getClassLoader());
		return copy;
	}

	/** The texts the screen shows. */
	protected static String shown(Activity a) {
		return texts(a.getWindow().getDecorView());
	}

	protected static void idle(long ms) {
		ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
	}

	/** The next activity the app started, or null. */
	protected static Intent nextStarted() {
		// This takes the intent off the queue, so a second call returns the activity started after
		// it, or null.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** The texts of the visible views under v, joined by new lines. */
	protected static String texts(View v) {
		StringBuilder sb = new StringBuilder();
		collect(v, sb);
		return sb.toString();
	}

	/**
	 * Unlike the launcher walk, texts are neither trimmed nor filtered, so an empty TextView adds
	 * a blank line.
	 */
	private static void collect(View v, StringBuilder sb) {
		if (!v.isShown()) {
			return;
		}
		if (v instanceof TextView) {
			sb.append(((TextView) v).getText()).append('\n');
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				collect(((ViewGroup) v).getChildAt(i), sb);
			}
		}
	}
}
