/*
 * Drives MainActivity under Robolectric on top of AppTest, with each test starting the app from
 * its launcher activity. The tests inspect the WebView's loaded URLs, the slide menus, the action
 * bar, the back key, the JavaScript object registered as "AndroidBridge", the WebViewClient and
 * WebChromeClient, shake detection and the location permission flow. Bridge, client, dialogs,
 * toasts, sensors and permissions are reached through Robolectric shadows rather than the
 * activity's own API. The main looper is idled after bridge calls so that work they post to the UI
 * thread has run before the assertions. The expected URLs lie on the local server's domain, taken
 * from the server files that AppTest copies.
 */
package de.dravafen.lottoapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

import de.dravafen.lottoapp.customviews.WebviewProgressDialog;
import de.dravafen.lottoapp.rlp.R;
import de.dravafen.lottoapp.utils.AndroidBridge;
import de.dravafen.lottoapp.utils.PropertyManager;

import dravafen.de.mmapplogic.backend.PermissionWorker;
import dravafen.de.mmapplogic.backend.PermissionWorkerImpl;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.SensorEventBuilder;

import java.time.Duration;
import java.util.List;

public class MainActivityTest extends AppTest {

	/**
	 * Scheme, host and port of the local server; cSITE lies under this domain.
	 */
	private static final String cDOMAIN = "http://127.0.0.1:8099";

	@Test
	public void theUrlComesFromTheIntentThePushPageKeyOrTheStatesSite() throws Exception {
		MainActivity tMain = startApp();
		// With no extras, the first page loaded is the state's site.
		assertEquals(cSITE, shadowOf(webView(tMain)).getLastLoadedUrl());

		// A siteurl extra on the server's domain is loaded unchanged. pagekey "2" maps to the
		// Eurojackpot slip, and the unknown key "99" falls back to the state's site.
		assertEquals(cDOMAIN + "/rlp/gewinnzahlen", urlOfNewMain(new Intent().putExtra("siteurl", cDOMAIN + "/rlp/gewinnzahlen")));
		assertEquals(cDOMAIN + "/rlp/eurojackpot/normalschein", urlOfNewMain(new Intent().putExtra("pagekey", "2")));
		assertEquals(cSITE, urlOfNewMain(new Intent().putExtra("pagekey", "99")));
		// a page of another domain is not loaded with the AndroidBridge
		assertEquals(cSITE, urlOfNewMain(new Intent().putExtra("siteurl", "http://example.org/seite")));
		// A logout URL is not loaded directly. It becomes a JavaScript call that passes the basket
		// URL, the logout URL and true.
		String tLogout = "javascript:de.dravafen.pfe.js.view.header.handleLogout('" + cDOMAIN + "/warenkorb?gbn=6', '" + cDOMAIN
				+ "/controller/AuthenticationController/logoutCustomer?gbn=6', true)";
		assertEquals(tLogout, urlOfNewMain(new Intent().putExtra("siteurl", cDOMAIN + "/controller/AuthenticationController/logoutCustomer?gbn=6")));

		// A running activity handles new intents the same way. A foreign-domain siteurl is
		// ignored, so the last loaded URL stays the receipt page.
		tMain.onNewIntent(new Intent().putExtra("pagekey", "3"));
		assertEquals(cDOMAIN + "/rlp/gewinnzahlen", shadowOf(webView(tMain)).getLastLoadedUrl());
		tMain.onNewIntent(new Intent().putExtra("siteurl", cDOMAIN + "/rlp/quittung"));
		assertEquals(cDOMAIN + "/rlp/quittung", shadowOf(webView(tMain)).getLastLoadedUrl());
		tMain.onNewIntent(new Intent().putExtra("siteurl", "http://example.org/seite"));
		assertEquals(cDOMAIN + "/rlp/quittung", shadowOf(webView(tMain)).getLastLoadedUrl());
	}

	@Test
	public void theSlideMenusFollowTheLoginStateAndOpenTheirLinks() throws Exception {
		MainActivity tMain = startApp();
		// When logged out, the left menu lacks that entry, and row 0 has no click listener.
		assertFalse(AppHost.menuTitles(tMain, R.id.slidemenu_leftcontainer).contains("Sofortlotterien"));
		assertFalse(menuRow(tMain, R.id.slidemenu_leftcontainer, 0).hasOnClickListeners());

		// Row positions follow the menu data in the server files. Row 1 loads in the WebView, row
		// 5 opens an ACTION_VIEW intent, and row 8 starts InfoActivity.
		menuRow(tMain, R.id.slidemenu_leftcontainer, 1).performClick();
		assertEquals(cDOMAIN + "/rlp/lotto6aus49/normalschein", shadowOf(webView(tMain)).getLastLoadedUrl());
		menuRow(tMain, R.id.slidemenu_leftcontainer, 5).performClick();
		Intent tBrowser = nextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, tBrowser.getAction());
		assertEquals(cDOMAIN + "/rlp/spielerschutz", tBrowser.getDataString());
		menuRow(tMain, R.id.slidemenu_leftcontainer, 8).performClick();
		assertEquals(InfoActivity.class.getName(), nextStartedActivity().getComponent().getClassName());

		// The user state is accepted with its surrounding spaces. Idling lets the posted menu
		// update run before the right menu's titles are read.
		bridge(tMain).transmitUserstate(" AUTHENTICATED ");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(List.of("MEIN KONTO", "Meine Spielscheine", "Abmelden"), AppHost.menuTitles(tMain, R.id.slidecontainer_rightcontainer));
		ImageButton tRightButton = tMain.findViewById(R.id.rightMenuButton);
		// The right menu button switches to its logged-in drawable along with the menu.
		assertEquals(R.drawable.actionbar_slidemenuicon_right_logged_in, shadowOf(tRightButton.getDrawable()).getCreatedFromResId());

		// an internal link on another screen leads to MainActivity
		InfoActivity tInfo = Robolectric.buildActivity(InfoActivity.class).setup().get();
		// On InfoActivity, an internal link starts MainActivity with the URL as its siteurl extra,
		// while row 5 still goes to the browser.
		menuRow(tInfo, R.id.slidemenu_leftcontainer, 2).performClick();
		Intent tMainIntent = nextStartedActivity();
		assertEquals(MainActivity.class.getName(), tMainIntent.getComponent().getClassName());
		assertEquals(cDOMAIN + "/rlp/eurojackpot/normalschein", tMainIntent.getStringExtra("siteurl"));
		menuRow(tInfo, R.id.slidemenu_leftcontainer, 5).performClick();
		assertEquals(cDOMAIN + "/rlp/spielerschutz", nextStartedActivity().getDataString());
	}

	@Test
	public void theActionBarOpensMenusSiteAndBasketAndShowsTheBasketCount() throws Exception {
		MainActivity tMain = startApp();
		SlidingMenu tMenu = tMain.getSlidingMenu();
		// Tapping the word over a button and calling performClick on it both toggle the same menu.
		tapTheWord(tMain.findViewById(R.id.leftMenuButton));
		assertTrue(tMenu.isMenuShowing());
		tMain.findViewById(R.id.leftMenuButton).performClick();
		assertFalse(tMenu.isMenuShowing());
		tapTheWord(tMain.findViewById(R.id.rightMenuButton));
		assertTrue(tMenu.isSecondaryMenuShowing());
		tMain.findViewById(R.id.rightMenuButton).performClick();
		assertFalse(tMenu.isSecondaryMenuShowing());

		// The basket area loads the basket URL and the logo loads the state's site.
		tMain.findViewById(R.id.basket_layout).performClick();
		assertEquals(cDOMAIN + "/warenkorb?gbn=6", shadowOf(webView(tMain)).getLastLoadedUrl());
		tMain.findViewById(R.id.actionBarLogo).performClick();
		assertEquals(cSITE, shadowOf(webView(tMain)).getLastLoadedUrl());

		TextView tBadge = tMain.findViewById(R.id.basket_item_count);
		// The text "3 Artikel" yields the badge "3". The count is also shown by a newly created
		// InfoActivity, and "0" makes the badge INVISIBLE.
		bridge(tMain).onReceivedShoppingBasketItems("3 Artikel");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("3", tBadge.getText().toString());
		assertEquals(View.VISIBLE, tBadge.getVisibility());
		InfoActivity tInfo = Robolectric.buildActivity(InfoActivity.class).setup().get();
		assertEquals("3", ((TextView) tInfo.findViewById(R.id.basket_item_count)).getText().toString());
		bridge(tMain).onReceivedShoppingBasketItems("0");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.INVISIBLE, tBadge.getVisibility());
	}

	@Test
	public void theBackKeyClosesTheMenuThenLeavesTheAppOnASecondPress() throws Exception {
		MainActivity tMain = startApp();
		// With the menu open, back returns true, closes the menu and does not finish the activity.
		tMain.toggle();
		assertTrue(back(tMain));
		assertFalse(tMain.getSlidingMenu().isMenuShowing());
		assertFalse(tMain.isFinishing());

		// getInstance is passed null here, so this relies on the instance made when the process
		// started.
		String tLeave = PropertyManager.getInstance(null).getProperty("strings/strings", "message.leave.app");
		back(tMain);
		assertEquals(tLeave, ShadowToast.getTextOfLatestToast());
		// After 4 seconds the first press has expired, so the next press only shows the toast
		// again; only a third press right after it finishes the activity.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		back(tMain);
		assertFalse(tMain.isFinishing());
		back(tMain);
		assertTrue(tMain.isFinishing());
	}

	@Test
	public void theJavaScriptBridgeServesThePage() throws Exception {
		MainActivity tMain = startApp();
		AndroidBridge tBridge = bridge(tMain);
		PropertyManager tProps = PropertyManager.getInstance(null);

		// doAlert shows its text as a toast.
		tBridge.doAlert("Hallo");
		assertEquals("Hallo", ShadowToast.getTextOfLatestToast());

		// The address is trimmed and lowercased before it is stored; "keine-adresse" is not saved,
		// so the earlier address remains.
		tBridge.saveEmail(" Max.Muster@Example.DE ");
		tBridge.saveEmail("keine-adresse");
		assertEquals("max.muster@example.de", tProps.getProperty("internal/appdata", "user.email"));

		tBridge.openLinkInBrowser(cDOMAIN + "/agb");
		assertEquals(cDOMAIN + "/agb", nextStartedActivity().getDataString());
		CookieManager.getInstance().setCookie(cDOMAIN + "/rlp/quittung?nr=1", "JSESSIONID=abc123");
		CookieManager.getInstance().setCookie(cDOMAIN + "/rlp/quittung?nr=1", "thema=hell");
		// Only the JSESSIONID cookie is put into the browser URL, as ";jsessionid=abc123" between
		// the path and the query; the other cookie is left out.
		tBridge.openLinkInBrowser(cDOMAIN + "/rlp/quittung?nr=1");
		assertEquals(cDOMAIN + "/rlp/quittung;jsessionid=abc123?nr=1", nextStartedActivity().getDataString());

		// without a page before, a reload loads the state's site
		loadedUrls();
		// loadedUrls is emptied first, so the list holds exactly what the reload loaded: the
		// state's site, since there is no history.
		tBridge.reloadWebview();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(List.of(cSITE), loadedUrls());

		// With the error page last in the history, a reload loads the entry before it instead.
		shadowOf(webView(tMain)).pushEntryToHistory(cDOMAIN + "/rlp/gewinnzahlen");
		shadowOf(webView(tMain)).pushEntryToHistory("file:///android_asset/static_content/html/error.html");
		tBridge.reloadWebview();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(cDOMAIN + "/rlp/gewinnzahlen", shadowOf(webView(tMain)).getLastLoadedUrl());

		// getErrorText looks up error.code.<code> in strings/errors, here error.code.-2, and
		// removes the stored code, which then reads as cKEY_NOT_EXIST.
		tProps.setProperty("internal/appdata", "webview.load.error.code", "-2");
		assertEquals(tProps.getProperty("strings/errors", "error.code.-2"), tBridge.getErrorText());
		assertEquals(PropertyManager.cKEY_NOT_EXIST, tProps.getProperty("internal/appdata", "webview.load.error.code"));

		// The password is not stored as plain text under chksumvalue.
		tBridge.saveLogin("max.muster@example.de", "geheim'1");
		assertNotEquals("geheim'1", tProps.getProperty("internal/appdata", "chksumvalue"));
		loadedUrls();
		// Login data is filled in only on the server domain's login page. The quote in the
		// password reaches the script escaped with a backslash.
		client(tMain).onPageFinished(webView(tMain), "http://example.org/anmelden");
		assertFalse(loadedUrls().stream().anyMatch(tUrl -> tUrl.contains("fillLoginData")));
		client(tMain).onPageFinished(webView(tMain), cDOMAIN + "/rlp/anmelden");
		assertTrue(loadedUrls().contains("javascript:fillLoginData('max.muster@example.de', 'geheim\\'1')"));
		// After deleteLogin the login page gets no fillLoginData call.
		tBridge.deleteLogin();
		client(tMain).onPageFinished(webView(tMain), cDOMAIN + "/rlp/anmelden");
		assertFalse(loadedUrls().stream().anyMatch(tUrl -> tUrl.contains("fillLoginData")));

		// The factor set through the bridge is passed to showQuickShake when a slip page finishes,
		// here 0; the next test, which sets none, sees 6.
		tBridge.setShakeBorderFaktor("0");
		client(tMain).onPageStarted(webView(tMain), cDOMAIN + "/rlp/lotto6aus49/normalschein", null);
		client(tMain).onPageFinished(webView(tMain), cDOMAIN + "/rlp/lotto6aus49/normalschein");
		assertTrue(loadedUrls().contains("javascript:showQuickShake(0);"));
	}

	@Test
	public void theWebViewClientPreparesEachPage() throws Exception {
		MainActivity tMain = startApp();
		WebView tWebView = webView(tMain);
		WebViewClient tClient = client(tMain);
		// The accelerometer is added before the slip page loads, as in the shake test.
		addAccelerometer();

		tClient.onPageStarted(tWebView, cDOMAIN + "/rlp/lotto6aus49/normalschein", null);
		Dialog tProgress = ShadowDialog.getLatestDialog();
		// A WebviewProgressDialog is shown when a page starts and dismissed when it finishes.
		assertTrue(tProgress instanceof WebviewProgressDialog && tProgress.isShowing());
		loadedUrls();
		tClient.onPageFinished(tWebView, cDOMAIN + "/rlp/lotto6aus49/normalschein");
		assertFalse(tProgress.isShowing());
		List<String> tUrls = loadedUrls();
		// appInit is the first script loaded after the page finishes, followed by the quick-shake
		// and basket-count calls.
		assertEquals("javascript:appInit()", tUrls.get(0));
		assertTrue(tUrls.contains("javascript:showQuickShake(6);"));
		assertTrue(tUrls.contains("javascript:de.dravafen.pfe.js.app.AppFunctions.getItemsInBasket(true)"));
		// on a game slip page the menus open only from the screen's edge
		assertFalse(swipeOpensTheMenu(tMain));
		// On the state's site, a swipe from mid-screen opens the menu again.
		tClient.onPageFinished(tWebView, cSITE);
		assertTrue(swipeOpensTheMenu(tMain));

		PropertyManager.getInstance(null).setProperty("internal/appdata", "gcm.registrationid", "token-1");
		// The price request is intercepted and reloaded with adtype=2 and adid set to the stored
		// registration id.
		assertTrue(tClient.shouldOverrideUrlLoading(tWebView, cDOMAIN + "/controller/ScheduledGameController/priceRequest?gbn=6"));
		assertEquals(cDOMAIN + "/controller/ScheduledGameController/priceRequest?gbn=6&adtype=2&adid=token-1", shadowOf(tWebView).getLastLoadedUrl());

		PropertyManager.getInstance(null).setProperty("internal/appdata", "gcm.deviceno", "4711");
		CookieManager.getInstance().setCookie(cDOMAIN + "/controller/ShoppingBasketController/verifyBasket", "JSESSIONID=s1");
		// verifyBasket sends storeAppData with the stored device number as adid and the session
		// cookie. The request is waited for with runUntil rather than checked at once.
		tClient.shouldOverrideUrlLoading(tWebView, cDOMAIN + "/controller/ShoppingBasketController/verifyBasket");
		String tStoreAppData = "/controller/InfoController/storeAppData?loc=de&gbn=6&jdn=6&adtype=2&adid=4711";
		assertTrue(AppHost.runUntil(() -> iServer.getRequests().contains(tStoreAppData)));
		assertEquals("JSESSIONID=s1", iServer.getCookie(tStoreAppData));

		// A tel: link is handed to another activity and the override returns true; an ordinary
		// page of the domain returns false and stays in the WebView.
		assertTrue(tClient.shouldOverrideUrlLoading(tWebView, "tel:0261000000"));
		assertEquals("tel:0261000000", nextStartedActivity().getDataString());
		assertFalse(tClient.shouldOverrideUrlLoading(tWebView, cDOMAIN + "/rlp/eurojackpot"));

		boolean[] tCancelled = { false };
		tClient.onReceivedSslError(tWebView, new SslErrorHandler() {
			@Override
			public void cancel() {
				tCancelled[0] = true;
			}
		}, new SslError(SslError.SSL_UNTRUSTED, new SslCertificate("a", "b", "c", "d"), cDOMAIN));
		// An SSL error cancels the load through the handler.
		assertTrue(tCancelled[0]);

		// A load error stores its code and loads the bundled error page, which getErrorText then
		// reads.
		tClient.onReceivedError(tWebView, -6, "connection refused", cDOMAIN + "/rlp/gewinnzahlen");
		assertEquals("-6", PropertyManager.getInstance(null).getProperty("internal/appdata", "webview.load.error.code"));
		assertEquals("file:///android_asset/static_content/html/error.html", shadowOf(tWebView).getLastLoadedUrl());

		// A download is passed on as a view intent for its URL.
		shadowOf(tWebView).getDownloadListener().onDownloadStart(cDOMAIN + "/rlp/quittung.pdf", "agent", "", "application/pdf", 100);
		assertEquals(cDOMAIN + "/rlp/quittung.pdf", nextStartedActivity().getDataString());

		boolean[] tAllowed = new boolean[2];
		// Geolocation is allowed for the server's origin and refused for any other origin.
		shadowOf(tWebView).getWebChromeClient().onGeolocationPermissionsShowPrompt(cDOMAIN, (aOrigin, aAllow, aRetain) -> tAllowed[0] = aAllow);
		shadowOf(tWebView).getWebChromeClient().onGeolocationPermissionsShowPrompt("http://example.org", (aOrigin, aAllow, aRetain) -> tAllowed[1] = aAllow);
		assertTrue(tAllowed[0]);
		assertFalse(tAllowed[1]);
	}

	@Test
	public void shakingOnAGameSlipAsksThePageForAQuickTip() throws Exception {
		MainActivity tMain = startApp();
		Sensor tSensor = addAccelerometer();
		client(tMain).onPageStarted(webView(tMain), cDOMAIN + "/rlp/lotto6aus49/normalschein", null);
		client(tMain).onPageFinished(webView(tMain), cDOMAIN + "/rlp/lotto6aus49/normalschein");
		loadedUrls();

		SensorManager tManager = (SensorManager) tMain.getSystemService(android.content.Context.SENSOR_SERVICE);
		// Nine readings, 200 ms apart, alternate in sign. The first six are upright with y at ±30,
		// the last three flat with z at ±40, and together they must trigger quickShake.
		for (int i = 0; i < 9; i++) {
			Thread.sleep(200); // the ShakeManager measures in real time
			float tSign = i % 2 == 0 ? 1f : -1f;
			// held upright, then lying flat
			float[] tValues = i < 6 ? new float[] { 0f, 30f * tSign, 1f } : new float[] { 0f, 1f, 40f * tSign };
			SensorEvent tEvent = SensorEventBuilder.newBuilder().setSensor(tSensor).setValues(tValues).build();
			shadowOf(tManager).sendSensorEventToListeners(tEvent);
		}
		assertTrue(loadedUrls().contains("javascript:quickShake();"));

		// the learnt thresholds are kept when the page is left
		tMain.onPause();
		// onPause stores the learnt upright and flat averages in the app data.
		assertNotEquals(PropertyManager.cKEY_NOT_EXIST, PropertyManager.getInstance(null).getProperty("internal/appdata", "shakemanager.upward.average"));
		assertNotEquals(PropertyManager.cKEY_NOT_EXIST, PropertyManager.getInstance(null).getProperty("internal/appdata", "shakemanager.flat.average"));
	}

	@Test
	public void theRetailerSearchAsksForTheLocationPermission() throws Exception {
		MainActivity tMain = startApp();
		android.content.ContentResolver tResolver = tMain.getContentResolver();

		// With location services off, the request shows a toast about them instead of asking for
		// the permission.
		Settings.Secure.putInt(tResolver, Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_OFF);
		bridge(tMain).onGeoPositionRequested();
		assertTrue(ShadowToast.getTextOfLatestToast().contains("Standortdienste"));

		Settings.Secure.putInt(tResolver, Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_HIGH_ACCURACY);
		bridge(tMain).onGeoPositionRequested();
		// With location on, fine location is requested. A denial under request code 910 ends in a
		// toast about the location release.
		assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(tMain).getLastRequestedPermission().requestedPermissions[0]);
		tMain.onRequestPermissionsResult(910, new String[] { Manifest.permission.ACCESS_FINE_LOCATION }, new int[] { PackageManager.PERMISSION_DENIED });
		assertTrue(ShadowToast.getTextOfLatestToast().contains("Standortfreigabe"));

		// without an activity to ask, the request fails
		PermissionWorker tWorker = new PermissionWorkerImpl(tMain);
		// The worker has a handler but no activity, so the request fails through onError, whose
		// toast mentions the error.
		tWorker.setHandler(tMain);
		tWorker.requestPermission(Manifest.permission.ACCESS_FINE_LOCATION, 910);
		assertTrue(ShadowToast.getTextOfLatestToast().contains("Fehler"));

		// Once the permission is granted, the request goes straight to the page's retailer lookup
		// by geolocation.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		bridge(tMain).onGeoPositionRequested();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("javascript:de.dravafen.pfe.js.utils.retailer.getRetailerViaGeoLocation(gGeoLocSuccessURL, gGeoLocErrorMapping)",
				shadowOf(webView(tMain)).getLastLoadedUrl());
	}

	/**
	 * Builds a new MainActivity with these extras and returns the last URL its WebView loaded.
	 */
	private String urlOfNewMain(Intent aExtras) {
		Intent tIntent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtras(aExtras);
		return shadowOf(webView(Robolectric.buildActivity(MainActivity.class, tIntent).setup().get())).getLastLoadedUrl();
	}

	private static AndroidBridge bridge(MainActivity aMain) {
		// The bridge is the object that the activity registered under the JavaScript name
		// "AndroidBridge".
		return (AndroidBridge) shadowOf(webView(aMain)).getJavascriptInterface("AndroidBridge");
	}

	private static WebViewClient client(MainActivity aMain) {
		return shadowOf(webView(aMain)).getWebViewClient();
	}

	private static boolean back(MainActivity aMain) {
		// Sends a back key press and returns whether the activity consumed it.
		return aMain.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	private static Sensor addAccelerometer() {
		SensorManager tManager = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.SENSOR_SERVICE);
		Sensor tSensor = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		shadowOf(tManager).addSensor(tSensor);
		return tSensor;
	}

	/**
	 * Taps the middle of a menu button, where its word lies over it.
	 */
	private static void tapTheWord(View aButton) {
		// Down and up events 10 ms apart at the centre of the button's parent frame, followed by
		// an idle so the click handler runs.
		ViewGroup tFrame = (ViewGroup) aButton.getParent();
		float tX = tFrame.getWidth() / 2f;
		float tY = tFrame.getHeight() / 2f;
		tFrame.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, tX, tY, 0));
		tFrame.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, tX, tY, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Swipes from the middle of the screen to the right.
	 */
	private static boolean swipeOpensTheMenu(MainActivity aMain) {
		SlidingMenu tMenu = aMain.getSlidingMenu();
		// The menus are closed first, so the result reflects only this swipe of 200 px to the
		// right from mid-screen.
		tMenu.showContent();
		float tMiddle = tMenu.getWidth() / 2f;
		aMain.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, tMiddle, 100, 0));
		aMain.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, tMiddle + 200, 100, 0));
		aMain.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, tMiddle + 200, 100, 0));
		return tMenu.isMenuShowing();
	}
}
