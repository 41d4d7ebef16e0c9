/*
 * Checks the app's start-up against the test server, using the server, its file root and the
 * expected site URL inherited from AppTest. The first start must pick the state, download the
 * configuration files in order and open the site with both menus filled. Later starts must reuse
 * or refetch files by their modification time. Failures must surface as a dialog that closes the
 * app, or as a toast when the file is not critical. The push-support dialog and start tracking are
 * also checked. Each test restarts the app process through AppHost before building the start
 * screen.
 */
package de.dravafen.lottoapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.net.ConnectivityManager;
import android.widget.Button;

import de.dravafen.lottoapp.customviews.CustomWebView;
import de.dravafen.lottoapp.rlp.R;
import de.dravafen.lottoapp.utils.DownloadManager;
import de.dravafen.lottoapp.utils.DownloadTask;
import de.dravafen.lottoapp.utils.PropertyManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;


public class StartUpTest extends AppTest {

	@Test
	public void firstStartConfiguresTheStateDownloadsItsFilesAndOpensItsSite() throws Exception {
		AppHost.startProcess(true);
		StartScreenActivity tStart = Robolectric.buildActivity(StartScreenActivity.class).setup().get();

		PropertyManager tProps = PropertyManager.getInstance(null);
		assertEquals("6", tProps.getProperty("internal/appdata", "user.federalstate.id"));
		assertEquals("Rheinland-Pfalz", tProps.getProperty("internal/appdata", "user.federalstate.name"));
		// The logo must be the one for state id 6, compared by the drawable resource it was
		// created from.
		assertEquals(R.drawable.lotto_logo_gbn_6, shadowOf(((android.widget.ImageView) tStart.findViewById(R.id.lottoLogo)).getDrawable()).getCreatedFromResId());
		assertTrue(tStart.findViewById(R.id.downloadInfo).isShown());

		// Runs the start screen until it launches the main activity, so every start-up download
		// has finished before the requests are inspected.
		MainActivity tMain = AppHost.startNextActivity();
		// Only relative order is checked; other requests may fall between these paths.
		assertInOrder(iServer.getRequests(), "/app/config/baseconfig.properties", "/app/config/gbn_6.properties", "/app/menu/menu_gbn_6.xml",
				"/app/config/pagekeys_gbn_6.properties", "/app/config/versionnotifications.properties");
		CustomWebView tWebView = tMain.findViewById(R.id.main_webview);
		assertEquals(cSITE, shadowOf(tWebView).getLastLoadedUrl());
		assertEquals(List.of("SPIELEN", "Lotto 6aus49", "Eurojackpot", "Annahmestellen", "SERVICE", "Spielerschutz",
				"Push-Benachrichtigungen", "Bundesland wechseln", "Info"), AppHost.menuTitles(tMain, R.id.slidemenu_leftcontainer));
		assertEquals(List.of("MEIN KONTO", "Anmelden", "Registrieren"), AppHost.menuTitles(tMain, R.id.slidecontainer_rightcontainer));
	}

	@Test
	public void secondStartKeepsUnchangedFilesAndShowsTheStoredMenu() throws Exception {
		AppHost.startProcess(true);
		Robolectric.buildActivity(StartScreenActivity.class).setup();
		AppHost.startNextActivity();

		// the menu changes on the server, but its time does not
		File tMenu = new File(iRoot, "app/menu/menu_gbn_6.xml");
		// The time is saved so the file can be rewritten without changing the server's
		// Last-Modified, which keeps the app's stored menu in use.
		long tTime = tMenu.lastModified();
		Files.writeString(tMenu.toPath(), Files.readString(tMenu.toPath()).replace("Lotto 6aus49", "Lotto neu"));
		tMenu.setLastModified(tTime);
		AppHost.startProcess(false);
		Robolectric.buildActivity(StartScreenActivity.class).setup();
		MainActivity tMain = AppHost.startNextActivity();
		assertEquals("Lotto 6aus49", AppHost.menuTitles(tMain, R.id.slidemenu_leftcontainer).get(1));

		// a newer file is downloaded
		tMenu.setLastModified(tTime + 10000);
		AppHost.startProcess(false);
		Robolectric.buildActivity(StartScreenActivity.class).setup();
		tMain = AppHost.startNextActivity();
		assertEquals("Lotto neu", AppHost.menuTitles(tMain, R.id.slidemenu_leftcontainer).get(1));

		// a file without a time (no Last-Modified) is downloaded at each start
		tMenu.setLastModified(0);
		// This start fetches the file without a time. The rewrite below then changes the content
		// while the time stays zero, and the following start must still show the new title.
		AppHost.startProcess(false);
		Robolectric.buildActivity(StartScreenActivity.class).setup();
		AppHost.startNextActivity();
		Files.writeString(tMenu.toPath(), Files.readString(tMenu.toPath()).replace("Lotto neu", "Lotto ohne Zeit"));
		tMenu.setLastModified(0);
		AppHost.startProcess(false);
		Robolectric.buildActivity(StartScreenActivity.class).setup();
		tMain = AppHost.startNextActivity();
		assertEquals("Lotto ohne Zeit", AppHost.menuTitles(tMain, R.id.slidemenu_leftcontainer).get(1));
	}

	@Test
	public void withoutNetworkTheAppSaysSoAndCloses() throws Exception {
		Application tApp = AppHost.startProcess(true);
		// No active network is reported, which the start screen must treat as having no internet.
		shadowOf((ConnectivityManager) tApp.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		StartScreenActivity tStart = Robolectric.buildActivity(StartScreenActivity.class).setup().get();

		assertErrorDialogClosesTheApp(tStart, "error.nointernet");
	}

	@Test
	public void anUnreachableServerAtTheFirstStartIsCritical() throws Exception {
		// With the server gone, every download at the first start fails.
		iServer.stop();
		iServer = null;
		AppHost.startProcess(true);
		StartScreenActivity tStart = Robolectric.buildActivity(StartScreenActivity.class).setup().get();

		// The download fails in the background, so the test keeps running the app until the error
		// dialog exists.
		AppHost.runUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertErrorDialogClosesTheApp(tStart, "error.download.critical");
	}

	@Test
	public void aMenuThatCannotBeReadAtTheFirstStartIsCritical() throws Exception {
		// A closing tag that does not match its opening tag makes the menu unreadable as XML.
		Files.writeString(new File(iRoot, "app/menu/menu_gbn_6.xml").toPath(), "<menu></menugroup>");
		AppHost.startProcess(true);
		StartScreenActivity tStart = Robolectric.buildActivity(StartScreenActivity.class).setup().get();

		AppHost.runUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertErrorDialogClosesTheApp(tStart, "error.download.critical");
	}

	@Test
	public void cancelledDownloadsAreNoLongerPending() throws Exception {
		AppHost.startProcess(true);
		DownloadManager tManager = new DownloadManager();
		// A single task is queued and the whole queue cancelled; nothing may stay pending
		// afterwards.
		tManager.add(new DownloadTask(RuntimeEnvironment.getApplication(), "TYPE_PROPERTIES", "base/connectionpool", "base.config.location", "base/connectionpool"));
		tManager.cancelAllDownloads();
		assertFalse(tManager.hasPendingDownloads());
	}

	@Test
	public void aMissingUncriticalFileShowsAToastAndTheStartGoesOn() throws Exception {
		// The page-keys file is among the files the first start downloads, so its absence must
		// give only a toast.
		new File(iRoot, "app/config/pagekeys_gbn_6.properties").delete();
		AppHost.startProcess(true);
		Robolectric.buildActivity(StartScreenActivity.class).setup();

		MainActivity tMain = AppHost.startNextActivity();
		assertTrue(tMain != null);
		assertTrue(ShadowToast.showedToast(PropertyManager.getInstance(null).getProperty("strings/errors", "error.download.uncritical")));
	}

	@Test
	public void withoutPlayServicesTheAppSaysPushIsNotSupported() throws Exception {
		AppHost.startProcess(false);
		StartScreenActivity tStart = Robolectric.buildActivity(StartScreenActivity.class).setup().get();

		// The dialog must be open on the start screen itself. Its context is unwrapped through
		// ContextWrapper layers until it reaches the start activity or stops being a wrapper.
		AlertDialog tDialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(tDialog.isShowing());
		assertEquals(PropertyManager.getInstance(null).getProperty("strings/errors", "error.gcm.nosupport"), shadowOf(tDialog).getMessage().toString());
		Context tContext = tDialog.getContext();
		while (tContext instanceof ContextWrapper && tContext != tStart) {
			tContext = ((ContextWrapper) tContext).getBaseContext();
		}
		assertSame(tStart, tContext);

		// the start screen goes on once the user has closed the dialog
		Field tStoredMessage = StartScreenActivity.class.getDeclaredField("iMsgContent");
		tStoredMessage.setAccessible(true);
		assertTrue(AppHost.runUntil(() -> {
			try {
				return tStoredMessage.getInt(tStart) > -1;
			} catch (IllegalAccessException e) {
				throw new IllegalStateException(e);
			}
		}));
		tDialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		assertTrue(AppHost.startNextActivity() instanceof MainActivity);
	}

	@Test
	public void theAppStartIsTracked() throws Exception {
		AppHost.startProcess(true);
		Robolectric.buildActivity(StartScreenActivity.class).setup();

		// Tracking is sent in the background, so the server's recorded tracking requests are
		// polled until one carries the start event.
		assertTrue(AppHost.runUntil(() -> iServer.getTrackingRequests().stream().map(tRequest -> tRequest.get("events"))
				.anyMatch(tEvents -> tEvents.contains("Lotto RLP App-Aufruf [vir.]"))));
		Map<String, String> tRequest = iServer.getTrackingRequests().get(0);
		assertEquals("lottorlp-android", tRequest.get("et"));
	}

	/**
	 * The dialog must show the error text stored under the given key. After its neutral button is
	 * clicked, the start screen must begin finishing within the run.
	 */
	private static void assertErrorDialogClosesTheApp(StartScreenActivity aStart, String aErrorKey) throws Exception {
		AlertDialog tDialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(PropertyManager.getInstance(null).getProperty("strings/errors", aErrorKey), shadowOf(tDialog).getMessage().toString());
		Button tOk = tDialog.getButton(AlertDialog.BUTTON_NEUTRAL);
		tOk.performClick();
		assertTrue(AppHost.runUntil(aStart::isFinishing));
	}

	/**
	 * Checks that the paths occur as a subsequence of the requests. Each search starts just after
	 * the previous match, so the requests [a, x, b] pass for paths a then b: a is found at 0, the
	 * index moves to 1, and b is found at offset 1 of [x, b]. A repeated path needs a second
	 * occurrence.
	 */
	private static void assertInOrder(List<String> aRequests, String... aPaths) {
		int tIndex = 0;
		for (String tPath : aPaths) {
			int tFound = aRequests.subList(tIndex, aRequests.size()).indexOf(tPath);
			assertTrue(tPath + " not requested in order: " + aRequests, tFound >= 0);
			tIndex += tFound + 1;
		}
	}
}
