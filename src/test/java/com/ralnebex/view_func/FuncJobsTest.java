/*
 * Exercises the function centre reached from the home, reusing PlatJobsTest's home, open and
 * startNext helpers to tap through to each screen. Screens that fill their lists from background
 * work are checked through waitFor, which polls a condition while advancing the main looper. Web
 * pages are checked by the last URL loaded into their WebView shadow. The joke tests follow a page
 * counter shown in a TextView through pulls from both ends and typed page numbers. The picture
 * test also tracks a global switch that turns off on the pull that would load page 12.
 */
package com.ralnebex.view_func;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ralnebex.AppInitCfg;
import com.ralnebex.AppTest;
import com.ralnebex.Globe;
import com.ralnebex.db.ACache;
import com.ralnebex.itdb.R;
import com.ralnebex.webview.ServiceWebView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.function.BooleanSupplier;

import static com.ralnebex.view_plat.PlatJobsTest.home;
import static com.ralnebex.view_plat.PlatJobsTest.open;
import static com.ralnebex.view_plat.PlatJobsTest.startNext;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The function centre and the screens it opens, from the home's 功能 button. */
public class FuncJobsTest extends AppTest {

	/**
	 * Checks once before waiting, then runs up to 100 rounds of 30 ms real sleep plus idle(50),
	 * about 3 s in all; the sleep gives worker threads real time. It fails with "timed out" if the
	 * condition never holds.
	 */
	static void waitFor(BooleanSupplier done) throws Exception {
		boolean ok = done.getAsBoolean();
		for (int i = 0; i < 100 && !ok; i++) {
			Thread.sleep(30);
			idle(50);
			ok = done.getAsBoolean();
		}
		assertTrue("timed out", ok);
	}

	static String loadedUrl(Activity web) {
		// The Robolectric WebView shadow records the loaded URL without fetching it.
		return shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl();
	}

	static String text(android.view.View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}


	@Test
	public void appGridFromTheAppTable() throws Exception {
		Activity func = open(home(), R.id.home_func);
		GridView grid = (GridView) func.findViewById(R.id.appGridView);
		// Two apps fill the grid, so the empty-grid hint stays hidden.
		assertEquals(2, grid.getAdapter().getCount());
		assertFalse(func.findViewById(R.id.text_hint).isShown());
		assertEquals("中级练习题库", text(grid.getAdapter().getView(0, null, grid), R.id.right));

		// an app with an address opens its page; one without shows its launch date
		grid.performItemClick(null, 0, 0);
		Activity page = startNext();
		assertTrue(page instanceof ServiceWebView);
		assertTrue(shown(page).contains("欢迎光临"));
		assertEquals(Globe.NET_PATH_TIM_MAIN_URL + "web/info.html", loadedUrl(page));
		grid.performItemClick(null, 1, 1);
		assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("高级练习题库上线日期预计为2099-01-01"));
	}

	@Test
	public void shopPage() throws Exception {
		Activity func = open(home(), R.id.home_func);
		Activity shop = open(func, R.id.my_beauty);
		assertTrue(shop instanceof ServiceWebView);
		assertTrue(shown(shop).contains("博士软考直播包过班"));
		// the shop address of the app config from the server
		assertEquals(Globe.NET_PATH_TIM_MAIN_URL + "web/info.html", loadedUrl(shop));
	}

	@Test
	public void mindPicturesFromTheServerThenOffline() throws Exception {
		Activity func = open(home(), R.id.home_func);
		Activity mind = open(func, R.id.hsv_view);
		final ListView list = (ListView) mind.findViewById(R.id.progressbar);
		// The adapter exists only after the fetch, hence the null check before counting.
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
		TextView caption = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.alertTitle);
		assertEquals("深呼吸三次，再开始下一组题。", caption.getText().toString());
		android.view.View row = (android.view.View) caption.getParent();
		// Tapping the caption makes its row's picture view visible.
		caption.performClick();
		assertEquals(android.view.View.VISIBLE, row.findViewById(R.id.title_template).getVisibility());

		// long press: the picture is saved under the app's folder
		row.findViewById(R.id.title_template).performLongClick();
		// The file name is the folder of the current exam plus "+1.jpg"; saving runs off the main
		// thread, so its existence is polled.
		final File saved = new File(AppInitCfg.getAppFileDir(ACache.get(mind).getCurrExamDBPos()) + "+1.jpg");
		waitFor(saved::exists);
		// the row, reused for the next picture, shows that picture's caption again
		list.getAdapter().getView(1, row, list);
		// The same row rebound to index 1 must show its caption again, though the tap above
		// changed that row.
		assertEquals(android.view.View.VISIBLE, caption.getVisibility());

		// offline: the rows stored by the first visit
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network is what the screen treats as offline; no polling follows, so the
		// stored rows are there as soon as it opens.
		shadowOf(cm).setActiveNetworkInfo(null);
		Activity offline = open(func, R.id.hsv_view);
		ListAdapter rows = ((ListView) offline.findViewById(R.id.progressbar)).getAdapter();
		assertEquals(3, rows.getCount());
	}

	@Test
	public void jokesInWordsPageByPage() throws Exception {
		Activity words = open(open(home(), R.id.home_func), R.id.laughPic);
		PullToRefreshListView pull = (PullToRefreshListView) words.findViewById(R.id.exam_classic_chart_count);
		final ListAdapter list = pull.getRefreshableView().getAdapter();
		// Page 1 holds 20 jokes, and the loading dialog must be gone once they arrive.
		waitFor(() -> list.getCount() == 20);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertTrue(text(list.getView(0, null, null), R.id.title_text).contains("考试能带计算器吗"));

		assertTrue(pull.pullFrom(PullToRefreshBase.Mode.PULL_FROM_END));
		// A pull from the end appends page 2's 4 rows to the 20, and the page label shows 2.
		waitFor(() -> list.getCount() == 24);
		assertEquals("2", ((TextView) words.findViewById(R.id.name)).getText().toString());

		// the pull from the top starts again at page 1
		assertTrue(pull.pullFrom(PullToRefreshBase.Mode.PULL_FROM_START));
		// The reload replaces the rows rather than appending, so the count falls back to 20.
		waitFor(() -> list.getCount() == 20);

		((EditText) words.findViewById(R.id.time)).setText("3");
		words.findViewById(R.id.hot).performClick();
		idle(10);
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		// Page 3 has no jokes: a toast says so and the list keeps its 20 rows.
		assertEquals("亲，木有笑话了，明天在来看看，您去练题目吧", ShadowToast.getTextOfLatestToast());
		assertEquals(20, list.getCount());

		// a page number past an int is not a page: nothing is fetched
		((EditText) words.findViewById(R.id.time)).setText("99999999999");
		words.findViewById(R.id.hot).performClick();
		// The label still shows 3 from the earlier empty request.
		assertEquals("3", ((TextView) words.findViewById(R.id.name)).getText().toString());
	}

	@Test
	public void jokesInPicturesStopAfterTenMorePages() throws Exception {
		Globe.setGlb_HappyGifEnabled(true); // as a fresh app has it (Robolectric keeps statics)
		Activity pics = open(open(home(), R.id.home_func), R.id.my_mm_rel_hap);
		PullToRefreshListView pull = (PullToRefreshListView) pics.findViewById(R.id.exam_classic_chart_count);
		final ListAdapter list = pull.getRefreshableView().getAdapter();
		// Page 1 holds 6 pictures.
		waitFor(() -> list.getCount() == 6);
		assertTrue(text(list.getView(0, null, null), R.id.title_text).startsWith("红色的圆"));

		// a pull from the top reloads page 1; each pull starts once the one before has ended
		assertTrue(pull.pullFrom(PullToRefreshBase.Mode.PULL_FROM_START));
		// pullFrom is retried through waitFor until it is accepted; ten accepted pulls take the
		// label from 1 to 11.
		for (int i = 0; i < 10; i++) {
			waitFor(() -> pull.pullFrom(PullToRefreshBase.Mode.PULL_FROM_END));
		}
		assertEquals("11", ((TextView) pics.findViewById(R.id.name)).getText().toString());
		assertTrue(Globe.isGlb_HappyGifEnabled());
		// The pull past page 11 is refused: the global switch turns off and a dialog sends the
		// user to practice.
		waitFor(() -> pull.pullFrom(PullToRefreshBase.Mode.PULL_FROM_END));
		assertFalse(Globe.isGlb_HappyGifEnabled());
		assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("该去练练题目了"));
		// that refused pull has ended, so the list can still be pulled from the top
		assertTrue(pull.pullFrom(PullToRefreshBase.Mode.PULL_FROM_START));

		((EditText) pics.findViewById(R.id.time)).setText("99999999999");
		pics.findViewById(R.id.hot).performClick();
		// With the overflowing number the label stays at 11.
		assertEquals("11", ((TextView) pics.findViewById(R.id.name)).getText().toString());
	}
}
