package de.dravafen.lottoapp;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.webkit.WebView;

import com.zalvotor.tracking.Tracker;

import de.dravafen.lottoapp.rlp.R;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import stubserver.LotteryServer;

/**
 * Base of the app's tests: the stand-in server on a copy of its files, and a WebView that records what it loads.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppTest.RecordingWebView.class)
public abstract class AppTest {

	/**
	 * Host and port are those of cDOMAIN in the tests, followed by the state's start path.
	 */
	protected static final String cSITE = "http://127.0.0.1:8099/rlp/startseite";

	protected File iRoot;

	protected LotteryServer iServer;

	@Before
	public void startServer() throws Exception {
		// Each test gets its own copy of the files, so what one test changes stays out of the
		// next.
		iRoot = AppHost.copyServerFiles();
		iServer = LotteryServer.start(iRoot);
	}

	@After
	public void stopServer() throws Exception {
		// iServer is null when the start failed. settle lets the app's pending requests finish
		// before the server goes away.
		if (iServer != null) {
			AppHost.settle(iServer);
			iServer.stop();
		}
		// its interval would send on into the tests of other classes
		Tracker.getInstance(RuntimeEnvironment.getApplication()).stopTracker();
	}

	/**
	 * Starts the app from its launcher activity up to MainActivity.
	 */
	protected MainActivity startApp() throws Exception {
		AppHost.startProcess(true);
		Robolectric.buildActivity(StartScreenActivity.class).setup();
		return AppHost.startNextActivity();
	}

	protected static WebView webView(MainActivity aMain) {
		return aMain.findViewById(R.id.main_webview);
	}

	/**
	 * @return the urls the WebView loaded since the last call
	 */
	protected static List<String> loadedUrls() {
		// Copy, then clear: each call returns only what was loaded since the previous call.
		List<String> tUrls = new ArrayList<String>(RecordingWebView.cUrls);
		RecordingWebView.cUrls.clear();
		return tUrls;
	}

	/**
	 * @return the row of a slide menu entry, as the menu shows it
	 */
	protected static View menuRow(Activity aActivity, int aContainerId, int aPosition) {
		// A null view makes the adapter build a new row with its own listeners.
		ListView tList = ((ViewGroup) aActivity.findViewById(aContainerId)).findViewById(android.R.id.list);
		return tList.getAdapter().getView(aPosition, null, tList);
	}

	protected static String text(Activity aActivity, int aId) {
		return ((TextView) aActivity.findViewById(aId)).getText().toString();
	}

	/**
	 * Picks an entry of a spinner as the user would and lets the selection reach its listener.
	 */
	protected static void select(View aSpinner, int aPosition) {
		((Spinner) aSpinner).setSelection(aPosition);
		// The selection reaches its listener through the main looper; 100 ms of looper time
		// delivers it.
		org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
	}

	protected static Intent nextStartedActivity() {
		// Takes the next started intent out of the queue; returns null when there is none.
		return org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	@Implements(WebView.class)
	public static class RecordingWebView extends ShadowWebView {

		/**
		 * One static list is shared by all WebViews and cleared only by loadedUrls(). Call that
		 * first to measure from a given point.
		 */
		static final List<String> cUrls = new ArrayList<String>();

		@Implementation
		@Override
		protected void loadUrl(String aUrl) {
			cUrls.add(aUrl);
			// super keeps ShadowWebView's record, which getLastLoadedUrl reads.
			super.loadUrl(aUrl);
		}
	}
}
