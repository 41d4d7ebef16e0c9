/*
 * Tests the Tracker against a LotteryServer that is started before each test and stopped after it,
 * with the tracker stopped first. A started tracker hands its work to two private ExecutorService
 * fields, an operation queue and a sending queue. The helpers reach these fields by reflection and
 * queue an empty task behind earlier work, so a test can tell "nothing was sent" apart from "not
 * sent yet". Sent requests are read back from the server as maps whose "events" value holds a JSON
 * array. The tests cover start rules, event kinds, chunking and signing, consent, server answers,
 * retries, interval sending, location and stopping.
 */
package com.zalvotor.tracking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;

import com.zalvotor.tracking.order.Order;

import de.dravafen.lottoapp.AppHost;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import stubserver.LotteryServer;

@RunWith(RobolectricTestRunner.class)
public class TrackerTest {

	private LotteryServer iServer;

	@Before
	public void startServer() throws Exception {
		iServer = LotteryServer.start();
		AppHost.startProcess(false);
	}

	@After
	public void stopServer() {
		// Stopping the tracker before the server ends any interval sending, so it cannot carry on
		// after this test.
		Tracker.getInstance(RuntimeEnvironment.getApplication()).stopTracker();
		iServer.stop();
	}

	/**
	 * @return a tracker of a newly started process
	 */
	private static Tracker newTracker() throws Exception {
		// Nulling Tracker's instance field makes the next getInstance return a tracker of the new
		// process. The consent test relies on this to show what survives a restart.
		AppHost.startProcess(false);
		return Tracker.getInstance(RuntimeEnvironment.getApplication());
	}

	private static Tracker grantedTracker() {
		Tracker tTracker = Tracker.getInstance(RuntimeEnvironment.getApplication());
		tTracker.setUserConsent(UserConsent.Granted);
		return tTracker;
	}

	/**
	 * Starts the tracker and waits for its setup, whose first flush would send what is tracked meanwhile: the setup
	 * hands that flush to the operation queue before a task queued after the setup has run.
	 */
	private static void started(Tracker aTracker, String aAppCode, String aSecret, int aInterval, String... aNameVersion) throws Exception {
		// Exactly two trailing arguments choose the overload that takes an app name and version;
		// any other count uses the three-argument start.
		if (aNameVersion.length == 2) {
			aTracker.startTracker(aAppCode, aSecret, aInterval, aNameVersion[0], aNameVersion[1]);
		} else {
			aTracker.startTracker(aAppCode, aSecret, aInterval);
		}
		queuesDone(aTracker, "operationQueue");
	}

	/**
	 * Waits until each of the tracker's queues, in turn, has done what was handed to it so far (a request that the
	 * server has received has its answer handled once the sending queue is done).
	 */
	private static void queuesDone(Tracker aTracker, String... aQueues) throws Exception {
		for (String tName : aQueues) {
			Field tField = Tracker.class.getDeclaredField(tName);
			tField.setAccessible(true);
			// A queue field that is still null has had nothing handed to it, so there is nothing
			// to wait for.
			ExecutorService tQueue = (ExecutorService) tField.get(aTracker);
			if (tQueue != null) {
				// The empty task's future completes only once the queue reaches it; get throws
				// TimeoutException after 20 seconds.
				tQueue.submit(() -> { }).get(20, TimeUnit.SECONDS);
			}
		}
	}

	private JSONArray sentEvents(int aRequest) throws Exception {
		// The index is zero-based: sentEvents(0) needs at least one request. The assertion fails
		// when runUntil's 20 seconds pass without that many requests.
		assertTrue("no request " + aRequest, AppHost.runUntil(() -> iServer.getTrackingRequests().size() > aRequest));
		return new JSONArray(iServer.getTrackingRequests().get(aRequest).get("events"));
	}

	private String firstScreenName(int aRequest) throws Exception {
		// getJSONObject throws JSONException unless the request's first event is a screen_view
		// holding a screen_name.
		return sentEvents(aRequest).getJSONObject(0).getJSONObject("screen_view").getString("screen_name");
	}

	/**
	 * Checks the requests once the tracker has sent what its queues were handed so far.
	 */
	private void assertNothingSent(Tracker aTracker, int aRequests) throws Exception {
		// The operation queue is drained before the sending queue, so flushed events have been
		// sent and their answers handled before the exact count is compared.
		queuesDone(aTracker, "operationQueue", "sendingQueue");
		assertEquals(aRequests, iServer.getTrackingRequests().size());
	}

	@Test
	public void aTrackerStartsOnceAndOnlyWithAnAppCode() throws Exception {
		Tracker tTracker = grantedTracker();
		try {
			// An empty app code is rejected with IllegalArgumentException before anything starts.
			tTracker.startTracker("");
			fail("an empty app code is rejected");
		} catch (IllegalArgumentException e) {
			// expected
		}
		started(tTracker, "first-app", null, 0);
		// The second start, with a different code, has no effect: the request's et field still
		// carries the first code.
		started(tTracker, "second-app", null, 0);
		tTracker.trackScreenView("Start");
		tTracker.flush();
		sentEvents(0);
		assertEquals("first-app", iServer.getTrackingRequests().get(0).get("et"));
	}

	@Test
	public void eachKindOfEventArrivesWithItsClientInfo() throws Exception {
		Tracker tTracker = grantedTracker();
		started(tTracker, "app", null, 0, "Lotto", "1.5.0");
		// NamedActivity gives the activity a tracking name by overriding getTrackingName.
		TrackingActivity tActivity = Robolectric.buildActivity(NamedActivity.class).get();
		tTracker.trackActivityStart(tActivity);
		tTracker.trackScreenView("Startseite");
		tTracker.trackOrder(new Order(new JSONObject().put("order_id", "A-1")));
		tTracker.trackUserDefined("Spielschein", "abgegeben");
		// At least 50 ms of real time pass between the activity start and stop, and the app_stop
		// event's app_time must show them (checked as at least 50).
		Thread.sleep(50);
		tTracker.trackActivityStop(tActivity);
		tTracker.flush();

		JSONArray tEvents = sentEvents(0);
		assertEquals(5, tEvents.length());
		// Events arrive in the order they were tracked. Each is an object keyed by its type, and
		// each carries client_info with the app name passed to startTracker.
		String[] tTypes = { "app_start", "screen_view", "order", "custom_event", "app_stop" };
		for (int i = 0; i < tTypes.length; i++) {
			JSONObject tData = tEvents.getJSONObject(i).getJSONObject(tTypes[i]);
			assertEquals("Lotto", tData.getJSONObject("client_info").getString("app_name"));
		}
		assertEquals("Startseite", tEvents.getJSONObject(1).getJSONObject("screen_view").getString("screen_name"));
		assertEquals("A-1", tEvents.getJSONObject(2).getJSONObject("order").getString("order_id"));
		assertTrue(tEvents.getJSONObject(4).getJSONObject("app_stop").getLong("app_time") >= 50);
	}

	@Test
	public void chunksAreSignedAndHoldAtMostOneHundredEvents() throws Exception {
		Tracker tTracker = grantedTracker();
		started(tTracker, "app", "geheim", 0);
		// 150 screen views in one flush arrive as two requests, of 100 and then 50 events, so a
		// chunk holds at most 100.
		for (int i = 0; i < 150; i++) {
			tTracker.trackScreenView("Seite " + i);
		}
		tTracker.flush();

		assertEquals(100, sentEvents(0).length());
		assertEquals(50, sentEvents(1).length());
		Map<String, String> tRequest = iServer.getTrackingRequests().get(0);
		// The expected signature is HMAC-SHA1, keyed with the secret, over the app code, then
		// user_id, then the events string exactly as sent. Each byte becomes two lowercase hex
		// digits, so the 20-byte MAC gives 40 characters.
		Mac tMac = Mac.getInstance("HmacSHA1");
		tMac.init(new SecretKeySpec("geheim".getBytes("UTF-8"), "HmacSHA1"));
		StringBuilder tExpected = new StringBuilder();
		for (byte tByte : tMac.doFinal(("app" + tRequest.get("user_id") + tRequest.get("events")).getBytes("UTF-8"))) {
			tExpected.append(String.format("%02x", tByte));
		}
		assertEquals(tExpected.toString(), tRequest.get("signature"));

		// A tracker started without a secret must send an empty signature field; a new process is
		// needed because a second start on the same tracker has no effect.
		Tracker tUnsigned = newTracker();
		started(tUnsigned, "app", null, 0);
		tUnsigned.trackScreenView("Seite");
		tUnsigned.flush();
		sentEvents(2);
		assertEquals("", iServer.getTrackingRequests().get(2).get("signature"));
	}

	@Test
	public void onlyGrantedConsentRecordsEventsAndTheConsentIsKept() throws Exception {
		Tracker tTracker = Tracker.getInstance(RuntimeEnvironment.getApplication());
		// No consent is set here. Events tracked before any consent, and after Denied, must both
		// be dropped, so even a flush sends no request.
		started(tTracker, "app", null, 0);
		tTracker.trackScreenView("ohne Zustimmung");
		tTracker.setUserConsent(UserConsent.Denied);
		tTracker.trackScreenView("abgelehnt");
		tTracker.flush();
		assertNothingSent(tTracker, 0);

		// Granted consent outlives stopTracker and the start of a new process, as getUserConsent
		// on the new tracker shows.
		tTracker.setUserConsent(UserConsent.Granted);
		tTracker.stopTracker();
		tTracker = newTracker();
		assertEquals(UserConsent.Granted, tTracker.getUserConsent());
		started(tTracker, "app", null, 0);
		tTracker.trackScreenView("zugestimmt");
		tTracker.flush();
		assertEquals(1, sentEvents(0).length());
	}

	@Test
	public void theServersAnswerDecidesWhatHappensToAChunk() throws Exception {
		Tracker tTracker = grantedTracker();
		started(tTracker, "app", null, 0);

		// any other answer keeps the chunk, which the retry sends again without a new event
		iServer.setTrackingStatus(503);
		tTracker.trackScreenView("erneut");
		tTracker.flush();
		// The first attempt has reached the server. Waiting for the sending queue lets the 503
		// answer be handled before the status turns to 200, so it is the retry that receives the
		// 200.
		sentEvents(0);
		queuesDone(tTracker, "sendingQueue");
		iServer.setTrackingStatus(200);
		// The second request carries the same event even though nothing new was tracked, so the
		// chunk was kept after the 503.
		assertEquals("erneut", firstScreenName(1));
		// the retry's sending folder is gone before the next flush, or that flush would find it and send nothing new
		queuesDone(tTracker, "sendingQueue");

		// 400 counts as delivered
		iServer.setTrackingStatus(400);
		tTracker.trackScreenView("fehlerhaft");
		tTracker.flush();
		// With 400 the chunk counts as delivered. A further flush therefore sends nothing, and the
		// count stays at three requests.
		sentEvents(2);
		tTracker.flush();
		assertNothingSent(tTracker, 3);

		// 403 stops tracking in this process only
		iServer.setTrackingStatus(403);
		tTracker.trackScreenView("verboten");
		tTracker.flush();
		// The 403 answer must be handled before the next event is tracked; after that, tracking in
		// this process sends nothing, and the count stays at four.
		sentEvents(3);
		queuesDone(tTracker, "sendingQueue");
		tTracker.trackScreenView("danach");
		tTracker.flush();
		assertNothingSent(tTracker, 4);
		// 410 is set before the restart, so the new process's first request receives it.
		iServer.setTrackingStatus(410);
		tTracker.stopTracker();
		tTracker = newTracker();
		started(tTracker, "app", null, 0);
		tTracker.trackScreenView("neuer Prozess");
		tTracker.flush();
		// The new process sends again as request index 4, which shows that the 403 held for its
		// process only.
		sentEvents(4);
		queuesDone(tTracker, "sendingQueue");

		// 410 stops tracking for good
		tTracker.stopTracker();
		tTracker = newTracker();
		started(tTracker, "app", null, 0);
		tTracker.trackScreenView("nie mehr");
		tTracker.flush();
		// After the 410, even a newly started process sends nothing, so the count stays at five.
		assertNothingSent(tTracker, 5);
	}

	@Test
	public void withoutAConnectionTheChunkIsKeptAndTheRetrySendsIt() throws Exception {
		Tracker tTracker = grantedTracker();
		started(tTracker, "app", null, 0);
		// With the server gone, the send fails. Both queues are drained so the failure is handled
		// before a new server starts.
		iServer.stop();
		tTracker.trackScreenView("ohne Netz");
		tTracker.flush();
		queuesDone(tTracker, "operationQueue", "sendingQueue");
		iServer = LotteryServer.start();
		// The kept chunk arrives as the new server's first request without a further flush, so the
		// retry sends it by itself.
		assertEquals("ohne Netz", firstScreenName(0));
	}

	@Test
	public void aTrackerWithAnIntervalSendsByItselfAlsoAfterAnIdleInterval() throws Exception {
		Tracker tTracker = grantedTracker();
		// An interval of 1 makes the tracker send without flush; the first screen view arrives on
		// its own.
		started(tTracker, "app", null, 1);
		tTracker.trackScreenView("vorher");
		assertEquals("vorher", firstScreenName(0));
		// the next interval comes with nothing to send
		long tIdleIntervalPast = System.currentTimeMillis() + 2500;
		// runUntil keeps the main looper running while the idle interval passes; the next event
		// must still be sent on its own afterwards.
		assertTrue(AppHost.runUntil(() -> System.currentTimeMillis() > tIdleIntervalPast));
		tTracker.trackScreenView("nachher");
		assertEquals("nachher", firstScreenName(1));
	}

	@Test
	public void theLocationIsAddedToTheClientInfo() throws Exception {
		Tracker tTracker = grantedTracker();
		started(tTracker, "app", null, 0);
		Location tKoblenz = new Location(LocationManager.GPS_PROVIDER);
		tKoblenz.setLatitude(50.36);
		tKoblenz.setLongitude(7.59);
		// A location set by hand is copied into each event's client_info as geo_position; latitude
		// is compared within 0.0001.
		tTracker.updateCurrentLocation(tKoblenz);
		tTracker.trackScreenView("hier");
		tTracker.flush();
		JSONObject tGeo = sentEvents(0).getJSONObject(0).getJSONObject("screen_view").getJSONObject("client_info").getJSONObject("geo_position");
		assertEquals(50.36, tGeo.getDouble("latitude"), 0.0001);

		LocationManager tManager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		// The shadow delivers a simulated fix only through an enabled provider.
		// enableLocationTracking registers with default Criteria and zero minimum time and
		// distance.
		shadowOf(tManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		tTracker.enableLocationTracking(new Criteria(), 0, 0);
		Location tMainz = new Location(LocationManager.GPS_PROVIDER);
		tMainz.setLatitude(49.99);
		tMainz.setLongitude(8.27);
		shadowOf(tManager).simulateLocation(tMainz);
		// A condition that is always true still idles the main looper for 100 ms once, which lets
		// the location callback run.
		AppHost.runUntil(() -> true);
		tTracker.trackScreenView("dort");
		tTracker.flush();
		tGeo = sentEvents(1).getJSONObject(0).getJSONObject("screen_view").getJSONObject("client_info").getJSONObject("geo_position");
		assertEquals(49.99, tGeo.getDouble("latitude"), 0.0001);
	}

	@Test
	public void aStoppedTrackerSendsNothingAndCanClearItsPendingEvents() throws Exception {
		Tracker tTracker = grantedTracker();
		started(tTracker, "app", null, 0);
		tTracker.trackScreenView("vorgemerkt");
		// The screen view is handed to the operation queue before the stop. After stopTracker,
		// neither the later event nor a flush produces a request.
		queuesDone(tTracker, "operationQueue");
		tTracker.stopTracker();
		tTracker.trackScreenView("nach dem Stopp");
		tTracker.flush();
		assertNothingSent(tTracker, 0);

		// After clearPendingEvents the restarted tracker's setup flush and the explicit flush find
		// nothing. Without it, the event recorded before the stop would be sent.
		tTracker.clearPendingEvents();
		started(tTracker, "app", null, 0);
		tTracker.flush();
		assertNothingSent(tTracker, 0);
	}

	/**
	 * Gives the activity a fixed tracking name through the TrackingActivity override.
	 */
	public static class NamedActivity extends TrackingActivity {
		@Override
		public String getTrackingName() {
			return "Spielschein";
		}
	}

}
