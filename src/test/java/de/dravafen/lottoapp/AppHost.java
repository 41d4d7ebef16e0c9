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
import de.dravafen.lottoapp.utils.MenuManager;
import de.dravafen.lottoapp.utils.PropertyManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

import stubserver.LotteryServer;

/**
 * Does the host's part for the tests and the start command: a device with Play services, the main looper run while
 * the app's background work goes on, and each activity that the app starts started as Android would.
 */
public final class AppHost {

	private AppHost() {
	}

	/**
	 * Reads a static field, sets it to null and returns the old value. The field name must match
	 * the class, or NoSuchFieldException is thrown.
	 */
	private static Object forgetSingletons(Class<?> aClass, String aField) throws Exception {
		Field tField = aClass.getDeclaredField(aField);
		tField.setAccessible(true);
		Object tOld = tField.get(null);
		tField.set(null, null);
		return tOld;
	}

	/**
	 * Starts the app's process anew, as Android would: forgets the singletons of an earlier process (stopping its
	 * tracker) and creates the application; Play services are installed on the device when asked.
	 */
	public static Application startProcess(boolean aWithPlayServices) throws Exception {
		forgetSingletons(PropertyManager.class, "cInstance");
		forgetSingletons(MenuManager.class, "cInstance");
		forgetSingletons(GCMManager.class, "cInstance");
		// The old tracker is stopped so its queues and interval do not keep sending from the
		// earlier process.
		Tracker tTracker = (Tracker) forgetSingletons(Tracker.class, "instance");
		if (tTracker != null) {
			tTracker.stopTracker();
		}
		Application tApp = RuntimeEnvironment.getApplication();
		if (aWithPlayServices) {
			PackageInfo tGms = new PackageInfo();
			tGms.packageName = "com.google.android.gms";
			shadowOf(tApp.getPackageManager()).installPackage(tGms);
		}
		// onCreate runs after the singletons are cleared, so it cannot pick up one of the earlier
		// process.
		tApp.onCreate();
		return tApp;
	}

	/**
	 * @return a copy of the stand-in server's files in a new temporary folder
	 */
	public static File copyServerFiles() throws IOException {
		Path tRoot = Files.createTempDirectory("serverfiles");
		// Files.walk lists a folder before its contents, so each folder exists before its files
		// are copied. The stream is closed by the try. COPY_ATTRIBUTES keeps the files' times.
		try (Stream<Path> tFiles = Files.walk(LotteryServer.cDEFAULT_ROOT.toPath())) {
			for (Path tFile : (Iterable<Path>) tFiles::iterator) {
				Path tCopy = tRoot.resolve(LotteryServer.cDEFAULT_ROOT.toPath().relativize(tFile).toString());
				if (Files.isDirectory(tFile)) {
					Files.createDirectories(tCopy);
				} else {
					Files.copy(tFile, tCopy, StandardCopyOption.COPY_ATTRIBUTES);
				}
			}
		}
		return tRoot.toFile();
	}

	/**
	 * Runs the main looper (its clock advancing) until the condition holds, at most 20 seconds of real time.
	 */
	public static boolean runUntil(BooleanSupplier aCondition) throws InterruptedException {
		// The limit is real time, not looper time. Each round advances the looper clock 100 ms and
		// sleeps 10 ms so background threads can progress. The condition is checked only after a
		// round, so even an already true condition runs the looper once.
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
	 * Runs the main looper until the server has had no request for a second, so that no work of this app goes on into
	 * the next test.
	 */
	public static void settle(LotteryServer aServer) throws InterruptedException {
		// tLast holds the request count last seen and the time it changed. -1 makes the first
		// check count as a change. The result of runUntil is ignored, so after 20 seconds the test
		// goes on anyway.
		long[] tLast = { -1, System.currentTimeMillis() };
		runUntil(() -> {
			int tCount = aServer.getRequests().size();
			if (tCount != tLast[0]) {
				tLast[0] = tCount;
				tLast[1] = System.currentTimeMillis();
			}
			return System.currentTimeMillis() - tLast[1] > 1000;
		});
	}

	/**
	 * @return the titles that a slide menu shows
	 */
	public static List<String> menuTitles(Activity aActivity, int aContainerId) {
		// The menu's list is the android.R.id.list inside the container. getView with a null view
		// builds a new row on each call.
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
		// getNextStartedActivity takes the intent out of the queue; the array carries it out of
		// the lambda.
		if (!runUntil(() -> (tNext[0] = shadowOf(tApp).getNextStartedActivity()) != null)) {
			return null;
		}
		try {
			// The intent must name its component. setup() takes the activity through create, start
			// and resume.
			Class<T> tClass = (Class<T>) Class.forName(tNext[0].getComponent().getClassName());
			return Robolectric.buildActivity(tClass, tNext[0]).setup().get();
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}
}
