/*
 * Walks the app from the manifest's launcher through Robolectric, printing each screen reached and
 * then following the activities it starts or the taps given. run() loops over three steps: build
 * the pending activity, play the main looper in 100 ms slices until some activity is started or
 * the time runs out, then take the next started intent or perform the next tap. nextActivity
 * drains the shadow application's queue of started intents. roots gathers the activity's decor
 * view plus every showing dialog, and collect and find walk those roots depth first, skipping
 * views that are not shown.
 */
package com.ralnebex;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app in Robolectric from the manifest's launcher and prints each screen it reaches:
 * its class and the texts of its visible views, and any dialog shown over it. It plays each
 * screen's timers and follows every activity a screen starts.
 * Not named *Test, so the plain test run leaves it out: run it with `mvn -q test -Dtest=AppStart`.
 * -Dapp.tap="text1,text2" taps, in order, the visible view (or dialog button) showing each text
 * when the screens stop moving on their own; -Dapp.seconds=N is how long each screen is played.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	@Test
	public void run() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// The launcher is the activity the manifest marks for the launcher category, so the run
		// starts where a user's tap on the icon would.
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		LinkedList<String> taps = new LinkedList<String>();
		// An unset property gives a single empty string, which the trim check drops, so by default
		// there are no taps; for example " A , ,B" gives the queue [A, B].
		for (String t : System.getProperty("app.tap", "").split(",")) {
			if (!t.trim().isEmpty()) {
				taps.add(t.trim());
			}
		}
		// With the default of 5, the loop below plays at most 50 slices of 100 ms per screen.
		int seconds = Integer.getInteger("app.seconds", 5);
		Activity current = null;
		// Caps the run at 40 screens or taps, so screens that keep starting each other still end
		// the run.
		for (int step = 0; step < 40; step++) {
			if (intent != null) {
				ComponentName cn = intent.getComponent();
				Class<? extends Activity> cls = Class.forName(cn.getClassName()).asSubclass(Activity.class);
				// setup() carries the activity through create, start and resume, and the parcelled
				// copy hands over the extras as a device would.
				current = Robolectric.buildActivity(cls, AppTest.parcelled(intent)).setup().get();
				intent = null;
			}
			// Passing null always prints; the returned text lets the second print skip a screen
			// that did not change.
			String shown = print(current, null);
			// peekNextStartedActivity leaves the intent queued, so the loop stops early and
			// nextActivity can still take the intent.
			for (int i = 0; i < seconds * 10 && shadowOf(app).peekNextStartedActivity() == null; i++) {
				ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
			}
			// When an activity was started, the current screen is left without a second print and
			// the run moves straight to the new one.
			if (shadowOf(app).peekNextStartedActivity() == null) {
				print(current, shown);
			}
			intent = nextActivity(app);
			if (intent == null) {
				// removeFirst uses taps in the given order; the run ends when none are left or
				// when no visible view shows the text.
				if (taps.isEmpty() || !tap(current, taps.removeFirst())) {
					break;
				}
				// Gives the click's posted work 300 ms to run, so an activity it starts is queued
				// before it is read.
				ShadowLooper.idleMainLooper(300, java.util.concurrent.TimeUnit.MILLISECONDS);
				intent = nextActivity(app);
			}
		}
	}

	/**
	 * Intents without an explicit component leave the app; they are logged and skipped, so only an
	 * in-app activity is returned, or null once the queue is empty.
	 */
	private static Intent nextActivity(Application app) {
		Intent next;
		while ((next = shadowOf(app).getNextStartedActivity()) != null) {
			if (next.getComponent() != null) {
				return next;
			}
			System.out.println("   (starts outside the app: " + next + ")");
		}
		return null;
	}

	/**
	 * The activity's decor view comes first, so print lists the screen before its dialogs and tap
	 * prefers the screen's views over a dialog's.
	 */
	private static List<View> roots(Activity activity) {
		List<View> roots = new ArrayList<View>();
		if (activity != null) {
			roots.add(activity.getWindow().getDecorView());
		}
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			// Only dialogs still showing count as roots, so a closed dialog is neither printed nor
			// tapped.
			if (d.isShowing()) {
				roots.add(d.getWindow().getDecorView());
			}
		}
		return roots;
	}

	/** Prints the screen unless it shows what it showed before (before). */
	private static String print(Activity activity, String before) {
		StringBuilder out = new StringBuilder();
		for (View root : roots(activity)) {
			// Each root is compared by identity: any root other than the activity's own decor view
			// came from a dialog.
			if (root != activity.getWindow().getDecorView()) {
				out.append("  -- Dialog:\n");
			}
			List<String> texts = new ArrayList<String>();
			collect(root, texts);
			for (String t : texts) {
				out.append("   ").append(t).append('\n');
			}
		}
		String shown = out.toString();
		// The first call always prints; a later call prints only when the gathered text differs,
		// with "(later)" after the class name.
		if (!shown.equals(before)) {
			System.out.print("== Screen: " + activity.getClass().getName() + (before == null ? "" : " (later)") + "\n" + shown);
		}
		return shown;
	}

	/**
	 * Pre-order walk: a hidden view hides its whole subtree, blank texts are dropped, and line
	 * breaks become spaces so each text fills one output line.
	 */
	private static void collect(View v, List<String> texts) {
		if (!v.isShown()) {
			return;
		}
		if (v instanceof TextView) {
			CharSequence t = ((TextView) v).getText();
			if (t != null && t.toString().trim().length() > 0) {
				texts.add(t.toString().replace('\n', ' '));
			}
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				collect(g.getChildAt(i), texts);
			}
		}
	}

	private static boolean tap(Activity activity, String text) {
		// a view showing just the text goes first: a dialog's "同意" button before the message that names it
		for (boolean exact : new boolean[] {true, false}) {
			// Each pass tries every root; the exact pass must fail on all of them before the loose
			// pass starts.
			for (View root : roots(activity)) {
				View v = find(root, text, exact);
				if (v != null) {
					System.out.println(">> tap \"" + text + "\"");
					// the first clickable view holding the text, or the list row holding it
					while (!v.isClickable() && v.getParent() instanceof View && !(v.getParent() instanceof AdapterView)) {
						v = (View) v.getParent();
					}
					// A row that is not clickable is clicked through performItemClick with its own
					// position and id, so the list's item listener runs.
					if (!v.isClickable() && v.getParent() instanceof AdapterView) {
						AdapterView<?> list = (AdapterView<?>) v.getParent();
						int pos = list.getPositionForView(v);
						list.performItemClick(v, pos, list.getItemIdAtPosition(pos));
					} else {
						v.performClick();
					}
					return true;
				}
			}
		}
		System.out.println(">> nothing shows \"" + text + "\"");
		return false;
	}

	/**
	 * Returns the first match in depth-first order; exact compares the trimmed text for equality,
	 * while the loose pass takes any text that contains the given text.
	 */
	private static View find(View v, String text, boolean exact) {
		if (!v.isShown()) {
			return null;
		}
		String shown = v instanceof TextView ? ((TextView) v).getText().toString() : null;
		if (shown != null && (exact ? shown.trim().equals(text) : shown.contains(text))) {
			return v;
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				View f = find(g.getChildAt(i), text, exact);
				if (f != null) {
					return f;
				}
			}
		}
		return null;
	}
}
