/*
 * Exercises the app's push-notification paths against the test server and the shared
 * PropertyManager settings. A registered start-up sends the device token in the product-list
 * request and stores the settings from the answer. The push settings screen sends subscription
 * changes when it pauses, and the test then reads them back through a new start. Further cases
 * cover a refused upload, the dialogs shown when push support or a product list is missing, a
 * Firebase message and a GCM broadcast that each become a notification, and a new token that
 * replaces the old one on the server. Each case starts a fresh process through AppHost, and later
 * steps read what earlier steps wrote to the properties and to iServer's request list.
 */
package de.dravafen.lottoapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.os.PowerManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.google.firebase.messaging.RemoteMessage;

import de.dravafen.lottoapp.customviews.CustomSpinner;
import de.dravafen.lottoapp.rlp.R;
import de.dravafen.lottoapp.utils.AppFirebaseMessagingService;
import de.dravafen.lottoapp.utils.GCMIntentService;
import de.dravafen.lottoapp.utils.PropertyManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

public class PushTest extends AppTest {

	/**
	 * Request path of the product list up to the did parameter; the tests append the token and
	 * "&dtp=2" to match a recorded request exactly.
	 */
	private static final String cPRODUCTS = "/pfe/ws/ProductManagementService/getProductList.xml?loc=de&did=";

	/**
	 * Starts the app on a device to which Firebase has handed a token.
	 */
	private MainActivity startRegisteredApp(String aToken) throws Exception {
		AppHost.startProcess(true);
		// The token is stored before the start screen is built, so the product-list request made
		// at start-up already carries it as did.
		PropertyManager.getInstance(RuntimeEnvironment.getApplication()).setProperty("internal/appdata", "gcm.registrationid", aToken);
		Robolectric.buildActivity(StartScreenActivity.class).setup();
		// The activity that the start screen launches next is returned, and the callers treat it
		// as the main screen.
		return AppHost.startNextActivity();
	}

	@Test
	public void theProductListIsLoadedAtStartUp() throws Exception {
		startRegisteredApp("token-a");
		assertTrue(iServer.getRequests().contains(cPRODUCTS + "token-a&dtp=2"));
		PropertyManager tProps = PropertyManager.getInstance(null);
		// These keys are filled from the product list loaded at start-up: the device number, each
		// product's enabled flag, and each notification's label and subscribed flag, keyed as
		// pn.<product>.<notification>.
		assertEquals("true", tProps.getProperty("internal/appdata", "pn.initialized"));
		assertEquals("100001", tProps.getProperty("internal/appdata", "gcm.deviceno"));
		assertEquals("false", tProps.getProperty("notification/pushnotification", "pn.3.enabled"));
		assertEquals("Jackpot ab", tProps.getProperty("notification/pushnotification", "pn.1.103.label"));
		assertEquals("false", tProps.getProperty("notification/pushnotification", "pn.4.401.subscribed"));

		InfoActivity tInfo = Robolectric.buildActivity(InfoActivity.class).setup().get();
		assertEquals("100001", ((TextView) tInfo.findViewById(R.id.deviceNoContent)).getText().toString());
		// "ai-token-a".substring(3) is "token-a", so the additional device number shows the whole
		// seven-character token.
		assertEquals("ai-token-a".substring(3), ((TextView) tInfo.findViewById(R.id.additionalDeviceNoContent)).getText().toString());
	}

	@Test
	public void thePushSettingsShowAndSendTheSubscriptions() throws Exception {
		MainActivity tMain = startRegisteredApp("token-a");
		// Row 6 of the left slide menu opens the push settings screen.
		menuRow(tMain, R.id.slidemenu_leftcontainer, 6).performClick();
		GCMOptionsActivity tOptions = AppHost.startNextActivity();
		// Advancing the main looper by 100 ms runs the work the screen posted while it was
		// building its tabs.
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));

		assertEquals("Lotto 6aus49", text(tOptions, R.id.tab1));
		assertEquals("KENO", text(tOptions, R.id.tab3));
		// No fourth tab exists, so the tabs follow the loaded products rather than a fixed set.
		assertNull(tOptions.findViewById(R.id.tab4));
		ViewFlipper tFlipper = tOptions.findViewById(R.id.flipper);
		tOptions.findViewById(R.id.tab3).performClick();
		// Tab 3 shows the category view cat4, so a tab's number need not match its category's
		// number.
		assertEquals(R.id.cat4, tFlipper.getCurrentView().getId());
		tOptions.findViewById(R.id.tab1).performClick();
		assertEquals(R.id.cat1, tFlipper.getCurrentView().getId());

		// leaving without a change sends nothing, once the background tasks started by then are done
		tOptions.onPause();
		// A FutureTask queued on the serial executor runs only after every task queued there
		// before it. Waiting on it therefore means the tasks started by onPause are done, and the
		// 20-second limit fails the test instead of letting it hang.
		FutureTask<Void> tTasksDone = new FutureTask<Void>(() -> null);
		AsyncTask.SERIAL_EXECUTOR.execute(tTasksDone);
		tTasksDone.get(20, TimeUnit.SECONDS);
		assertFalse(iServer.getRequests().stream().anyMatch(tRequest -> tRequest.contains("setProductList")));

		// a second change of the same spinner is a change too
		select(tOptions.findViewById(R.id.spinner103), 2);
		select(tOptions.findViewById(R.id.spinner103), 1);
		tOptions.onPause();
		// The upload runs in the background, so runUntil polls the recorded requests until it
		// appears.
		assertTrue(AppHost.runUntil(() -> iServer.getRequests().stream().anyMatch(tRequest -> tRequest.contains("did=token-a&dtp=2&pl=") && tRequest.contains("103,5000000;"))));
		((CheckBox) tOptions.findViewById(R.id.checkbox101)).performClick();
		// Closing the screen and then pausing it sends the checkbox change; the subscribed flag
		// turns "true" only after the upload has gone through.
		tOptions.closeOptionsActivity(null);
		tOptions.onPause();
		assertTrue(AppHost.runUntil(() -> "true".equals(PropertyManager.getInstance(null).getProperty("notification/pushnotification", "pn.1.101.subscribed"))));

		// the server returns them with the next product list, and the screen shows them
		AppHost.startProcess(false);
		Robolectric.buildActivity(StartScreenActivity.class).setup();
		AppHost.startNextActivity();
		tOptions = Robolectric.buildActivity(GCMOptionsActivity.class).setup().get();
		assertTrue(((CheckBox) tOptions.findViewById(R.id.checkbox101)).isChecked());
		assertEquals("5 Mio. €", ((CustomSpinner) tOptions.findViewById(R.id.spinner103)).getSelectedItem());
	}

	@Test
	public void aRefusedUploadShowsTheServersMessage() throws Exception {
		startRegisteredApp("token-a");
		// Replacing the push password in the connection settings makes the server refuse the next
		// upload.
		PropertyManager.getInstance(null).setProperty("base/connectionpool", "GBN.6.pn.pushpassword", "falsch");
		GCMOptionsActivity tOptions = Robolectric.buildActivity(GCMOptionsActivity.class).setup().get();
		((CheckBox) tOptions.findViewById(R.id.checkbox201)).performClick();
		tOptions.onPause();
		assertTrue(AppHost.runUntil(() -> "Die Anmeldung am Benachrichtigungsdienst ist fehlgeschlagen.".equals(ShadowToast.getTextOfLatestToast())));
		// After the refused upload, the subscribed flag of notification 201 stays "false" and is
		// not set to the value the user chose.
		assertEquals("false", PropertyManager.getInstance(null).getProperty("notification/pushnotification", "pn.2.201.subscribed"));
	}

	@Test
	public void withoutPushSupportOrProductListThePushSettingsClose() throws Exception {
		// Neither a token nor push support is set up here, so the screen answers with the
		// error.gcm.nosupport dialog.
		AppHost.startProcess(false);
		GCMOptionsActivity tOptions = Robolectric.buildActivity(GCMOptionsActivity.class).setup().get();
		AlertDialog tDialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(PropertyManager.getInstance(null).getProperty("strings/errors", "error.gcm.nosupport"), shadowOf(tDialog).getMessage().toString());
		tDialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		// The neutral button's action finishes the activity only once the posted work has run on
		// the looper.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(tOptions.isFinishing());

		// Once push support is marked, the error changes to error.gcm.noproductlist, because no
		// start-up has loaded a product list.
		PropertyManager.getInstance(null).setProperty("internal/appdata", "gcm.supported", "true");
		Robolectric.buildActivity(GCMOptionsActivity.class).setup();
		assertEquals(PropertyManager.getInstance(null).getProperty("strings/errors", "error.gcm.noproductlist"),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	@Test
	public void aFirebaseMessageBecomesANotificationThatOpensItsPage() throws Exception {
		Application tApp = AppHost.startProcess(true);
		AppFirebaseMessagingService tService = Robolectric.setupService(AppFirebaseMessagingService.class);
		// The values are URL-encoded: "+" becomes a space and %C3%BC becomes "ü", as the
		// assertions on the title and text show.
		tService.onMessageReceived(new RemoteMessage(Map.of("title", "Neue+Gewinnzahlen", "message", "Jetzt+pr%C3%BCfen", "pagekey", "3")));

		NotificationManager tManager = (NotificationManager) tApp.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification tFirst = shadowOf(tManager).getAllNotifications().get(0);
		assertEquals("Neue Gewinnzahlen", shadowOf(tFirst).getContentTitle().toString());
		assertEquals("Jetzt prüfen", shadowOf(tFirst).getContentText().toString());
		assertEquals(tApp.getString(R.string.firebase_default_channel), tFirst.getChannelId());
		// Tapping the notification opens MainActivity and passes the message's pagekey on as an
		// extra.
		Intent tTap = shadowOf(tFirst.contentIntent).getSavedIntent();
		assertEquals(MainActivity.class.getName(), tTap.getComponent().getClassName());
		assertEquals("3", tTap.getStringExtra("pagekey"));
		// Cancelling first makes the untitled message's notification the only one, so index 0 is
		// that notification, and it gets the default title.
		tManager.cancelAll();
		tService.onMessageReceived(new RemoteMessage(Map.of("message", "Ohne+Titel")));
		assertEquals("Benachrichtigung", shadowOf(shadowOf(tManager).getAllNotifications().get(0)).getContentTitle().toString());
	}

	@Test
	public void aGcmBroadcastIsShownUnderAWakeLock() throws Exception {
		Application tApp = AppHost.startProcess(true);
		// A broadcast sent from "google.com/iid" starts no service, so it is not shown as a
		// message.
		Intent tMessage = new Intent("com.google.android.c2dm.intent.RECEIVE").addCategory(tApp.getPackageName()).putExtra("from", "google.com/iid");
		tApp.sendBroadcast(tMessage);
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(tApp).getNextStartedService());

		// The same intent with another sender and message extras starts GCMIntentService and
		// leaves a wake lock held.
		tMessage.putExtra("from", "4711").putExtra("title", "Jackpot").putExtra("message", "Der+Jackpot+steigt").putExtra("pagekey", "2");
		tApp.sendBroadcast(tMessage);
		shadowOf(Looper.getMainLooper()).idle();
		Intent tService = shadowOf(tApp).getNextStartedService();
		assertEquals(GCMIntentService.class.getName(), tService.getComponent().getClassName());
		PowerManager.WakeLock tWakeLock = ShadowPowerManager.getLatestWakeLock();
		assertTrue(tWakeLock.isHeld());

		// The service is run by hand, and its notification id follows the pagekey: pagekey "2"
		// gives id 2, and later pagekey "5" gives id 5.
		Robolectric.buildService(GCMIntentService.class, tService).create().startCommand(0, 1);
		NotificationManager tManager = (NotificationManager) tApp.getSystemService(Context.NOTIFICATION_SERVICE);
		assertTrue(AppHost.runUntil(() -> shadowOf(tManager).getNotification(2) != null));
		Notification tNotification = shadowOf(tManager).getNotification(2);
		assertEquals("Der Jackpot steigt", shadowOf(tNotification).getBigText().toString());
		// The vibration pattern's second entry is 100.
		assertEquals(100, tNotification.vibrate[1]);
		// the service releases the wake lock after posting; waited for in real time, as the lock's timeout runs on the looper's clock
		for (long tEnd = System.currentTimeMillis() + 20000; tWakeLock.isHeld() && System.currentTimeMillis() < tEnd; ) {
			Thread.sleep(10);
		}
		assertFalse(tWakeLock.isHeld());

		// a message without a title gets the default title
		Intent tUntitled = new Intent(tService);
		tUntitled.removeExtra("title");
		tUntitled.putExtra("pagekey", "5");
		Robolectric.buildService(GCMIntentService.class, tUntitled).create().startCommand(0, 2);
		assertTrue(AppHost.runUntil(() -> shadowOf(tManager).getNotification(5) != null));
		assertEquals("Benachrichtigung", shadowOf(shadowOf(tManager).getNotification(5)).getContentTitle().toString());
	}

	@Test
	public void aNewTokenIsStoredAndMovesTheSubscriptions() throws Exception {
		startRegisteredApp("token-a");
		AppFirebaseMessagingService tService = Robolectric.setupService(AppFirebaseMessagingService.class);
		// onNewToken stores the new token, loads the product list with it, and moves the
		// subscriptions with updateDeviceId, whose did is the old token and nid the new one.
		tService.onNewToken("token-b");
		assertEquals("token-b", PropertyManager.getInstance(null).getProperty("internal/appdata", "gcm.registrationid"));
		assertTrue(AppHost.runUntil(() -> iServer.getRequests().contains(cPRODUCTS + "token-b&dtp=2")));
		assertTrue(iServer.getRequests().contains("/pfe/ws/ProductManagementService/updateDeviceId.xml?loc=de&did=token-a&nid=token-b&dtp=2"));
	}


}
