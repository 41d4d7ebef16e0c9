package de.dravafen.lottoapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;



import com.zalvotor.tracking.Tracker;

import de.dravafen.lottoapp.rlp.R;
import de.dravafen.lottoapp.utils.GCMManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Does the host's part for the tests and the start command: a device with Play services, the main looper run while
 * the app's background work goes on, and each activity that the app starts started as Android would.
 */
public final class AppHost {

	private AppHost() {
	}

	/**
	 * Forgets the singletons of an earlier app in this process and installs Play services on the device.
	 */
	public static Application newDevice(boolean aWithPlayServices) throws Exception {
		for (Class<?> tClass : new Class<?>[] { GCMManager.class, Tracker.class }) {
			for (String tName : new String[] { "cInstance", "instance" }) {
				try {
					java.lang.reflect.Field tField = tClass.getDeclaredField(tName);
					tField.setAccessible(true);
					tField.set(null, null);
				} catch (NoSuchFieldException e) {
					// the other name
				}
			}
		}
		Application tApp = RuntimeEnvironment.getApplication();
		if (aWithPlayServices) {
			PackageInfo tGms = new PackageInfo();
			tGms.packageName = "com.google.android.gms";
			shadowOf(tApp.getPackageManager()).installPackage(tGms);
		}
		return tApp;
	}

	/**
	 * Runs the main looper (its clock advancing) until the condition holds, at most 20 seconds of real time.
	 */
	public static boolean runUntil(BooleanSupplier aCondition) throws InterruptedException {
		long tEnd = System.currentTimeMillis() + 20000;
		while (System.currentTimeMillis() < tEnd) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			if (aCondition.getAsBoolean()) {
				return true;
			}
			Thread.sleep(10);
		}
		return false;
	}

	/**
	 * @return the titles that a slide menu shows
	 */
	public static List<String> menuTitles(Activity aActivity, int aContainerId) {
		ListView tList = ((ViewGroup) aActivity.findViewById(aContainerId)).findViewById(android.R.id.list);
		List<String> tTitles = new ArrayList<String>();
		for (int i = 0; i < tList.getAdapter().getCount(); i++) {
			tTitles.add(((TextView) tList.getAdapter().getView(i, null, tList).findViewById(R.id.row_title)).getText().toString());
		}
		return tTitles;
	}

	/**
	 * Waits for the app to start an activity and starts it as Android would.
	 *
	 * @return the started activity, or null when the app started none
	 */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T startNextActivity() throws InterruptedException {
		Application tApp = RuntimeEnvironment.getApplication();
		Intent[] tNext = new Intent[1];
		if (!runUntil(() -> (tNext[0] = shadowOf(tApp).getNextStartedActivity()) != null)) {
			return null;
		}
		try {
			Class<T> tClass = (Class<T>) Class.forName(tNext[0].getComponent().getClassName());
			return Robolectric.buildActivity(tClass, tNext[0]).setup().get();
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}
}
