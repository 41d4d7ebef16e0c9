/*
 * Runs one tracker against a local LotteryServer and prints what reaches it, as a usage example
 * that asserts nothing. A newly started process grants consent, starts the tracker without a send
 * interval, sets a location, records an activity start, a screen view, an order, a user-defined
 * event and an activity stop, then flushes. It waits for the server's tracking requests and prints
 * each request's et, user_id, signature and events fields. The server is stopped in finally, so it
 * goes even when a call throws.
 */
package com.zalvotor.tracking;

import android.app.Activity;
import android.location.Location;

import com.zalvotor.tracking.order.Order;

import de.dravafen.lottoapp.AppHost;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import stubserver.LotteryServer;

/**
 * The tracking library's example (README): a tracker against the stand-in server that tracks one event of each kind.
 */
@RunWith(RobolectricTestRunner.class)
public class TrackerExample {

	@Test
	public void trackOneEventOfEachKind() throws Exception {
		LotteryServer tServer = LotteryServer.start();
		try {
			// startProcess forgets the singletons of any earlier process and stops its tracker, so
			// this tracker belongs to a fresh process.
			Tracker tTracker = Tracker.getInstance(AppHost.startProcess(false));
			// Consent comes before anything is tracked; TrackerTest shows that events recorded
			// without granted consent are never sent.
			tTracker.setUserConsent(UserConsent.Granted);
			tTracker.startTracker("example-app", "secret", 0, "Example", "1.0");

			Location tLocation = new Location("gps");
			tLocation.setLatitude(50.36);
			tLocation.setLongitude(7.59);
			tTracker.updateCurrentLocation(tLocation);

			Activity tActivity = Robolectric.buildActivity(Activity.class).get();
			tTracker.trackActivityStart(tActivity);
			tTracker.trackScreenView("Startseite");
			tTracker.trackOrder(new Order(new JSONObject().put("order_id", "A-1").put("total", 12.5)));
			tTracker.trackUserDefined("Spielschein", "abgegeben", "lotto", "normalschein");
			tTracker.trackActivityStop(tActivity);
			tTracker.flush();

			// runUntil gives up after 20 seconds of real time and returns false; the loop then
			// finds no requests and prints nothing.
			AppHost.runUntil(() -> !tServer.getTrackingRequests().isEmpty());
			for (Map<String, String> tRequest : tServer.getTrackingRequests()) {
				System.out.println("et=" + tRequest.get("et") + " user_id=" + tRequest.get("user_id") + " signature=" + tRequest.get("signature"));
				System.out.println("events=" + tRequest.get("events"));
			}
			tTracker.stopTracker();
		} finally {
			tServer.stop();
		}
	}
}
