/*
 * Buffers analytics events on disk and uploads them in batches to a tracking server. The track
 * methods check the started, enabled, server-disabled and consent flags on the caller's thread,
 * then hand work to a single-thread operation queue that adds client and location data and appends
 * the event's JSON as one line to numbered chunk files in a pending folder. A flush or timer
 * renames that folder to a sending folder, and a separate sending queue posts each chunk as a
 * signed multipart request, deleting it on success and backing off on failure. Tracking has no
 * effect until a start call succeeds.
 */
package com.zalvotor.tracking;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.Location;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import com.zalvotor.tracking.client.ClientInfo;
import com.zalvotor.tracking.client.GeoPosition;
import com.zalvotor.tracking.config.TrackerConfig;
import com.zalvotor.tracking.event.TrackEvent;
import com.zalvotor.tracking.event.lifecycle.TrackActivityStartEvent;
import com.zalvotor.tracking.event.lifecycle.TrackActivityStartEventData;
import com.zalvotor.tracking.event.lifecycle.TrackActivityStopEvent;
import com.zalvotor.tracking.event.lifecycle.TrackActivityStopEventData;
import com.zalvotor.tracking.event.order.TrackOrderEvent;
import com.zalvotor.tracking.event.order.TrackOrderEventData;
import com.zalvotor.tracking.event.screen.view.TrackScreenViewEvent;
import com.zalvotor.tracking.event.screen.view.TrackScreenViewEventData;
import com.zalvotor.tracking.event.user.defined.TrackUserDefinedEvent;
import com.zalvotor.tracking.event.user.defined.TrackUserDefinedEventData;
import com.zalvotor.tracking.order.Order;
import com.zalvotor.tracking.time.ActivityWatcher;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.SocketException;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Formatter;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONException;

/**
 * Process-wide singleton that also receives location updates from the LocationClient it creates.
 * The pending chunk list and its line count are used by tasks on the operation queue, while the
 * retry counters are updated by tasks on the sending queue.
 */
public final class Tracker implements LocationClient.Listener {

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully constructed tracker
     * to other threads.
     */
    private static volatile Tracker instance;
    private final Context context;
    /**
     * Static and reassigned by each constructor call; the static helper appendParamToMultiPart
     * reads it, so it must be set before any send.
     */
    private static TrackerConfig trackerConfig;
    /**
     * Keyed by activity tracking name: trackActivityStart adds an entry, and trackActivityStop
     * reads its duration and then removes it.
     */
    private final ActivityWatcher activityWatcher;

    private final String LOG_TAG;

    /**
     * Runtime switch set by the app through setEnabled; it is not persisted, and a new instance
     * starts enabled.
     */
    private volatile boolean enabled;

    /**
     * True between a successful start and stop; it is set before background setup finishes, which
     * works because setup is the first task on the single-thread operation queue.
     */
    private volatile boolean started;
    /**
     * Server-driven switch loaded from preferences and set on a 403 or 410 response or a
     * permission-denied socket error; only the 410 case is written back, so only that one also
     * blocks starting in later processes.
     */
    private volatile boolean disabled;

    private String appCode;
    /**
     * Key for the request signature; when null or empty the signature part is sent as an empty
     * string.
     */
    private volatile String sharedSecret;
    /**
     * Hex MD5 digest from getUniqueId, sent as user_id and included in the signed message.
     */
    private String uniqueId;
    private ClientInfo clientInfo;
    private String url;
    private String userAgent;
    /**
     * Seconds between periodic sends and also the per-executor wait in stopTracker; zero turns off
     * periodic sending because scheduleSendChunksAfter ignores non-positive delays.
     */
    private int sendDelay;
    /**
     * Only fires timers and re-submits work to operationQueue, so flush logic does not run on the
     * scheduler thread.
     */
    private ScheduledExecutorService scheduler;
    /**
     * Serializes setup, event writes and flushes, which is what lets pendingChunks and
     * lineCountInLastChunk go without locks.
     */
    private ExecutorService operationQueue;
    /**
     * Runs uploads on their own thread so a slow request does not hold up event writes.
     */
    private ExecutorService sendingQueue;
    /**
     * Consecutive failed sends; reset to zero only after a chunk is delivered.
     */
    private int attempts;
    /**
     * Current retry wait in seconds, grown by half after each failure and reset to the configured
     * minimum on success.
     */
    private int errorDelay;
    /**
     * Number of events in the newest pending chunk, used to decide when to roll over to a new
     * chunk file.
     */
    private int lineCountInLastChunk;
    /**
     * Pending chunk files ordered oldest first by their zero-padded numeric names; null before
     * setup and after stop.
     */
    private LinkedList<File> pendingChunks;

    private LocationClient locationClient;
    /**
     * Written by onLocationChanged and updateCurrentLocation and read by tasks on the operation
     * queue thread, hence volatile.
     */
    private volatile Location currentLocation;

    /**
     * Only Granted lets events through; loaded from preferences in the constructor and saved on
     * every change.
     */
    private volatile UserConsent userConsent;

    /**
     * Formats each byte as two lowercase hex digits, so the 20-byte HMAC-SHA1 result becomes a
     * 40-character string; a byte of -1 prints as ff.
     */
    private static String toHexString(byte[] buffer) {
        Formatter formatter = new Formatter();
        for (byte b : buffer) {
            formatter.format("%02x", b);
        }
        return formatter.toString();
    }

    /**
     * Every Java platform must support UTF-8, so the Error branch only guards against a broken
     * runtime.
     */
    private static byte[] encodeUTF8(String value) {
        try {
            return value.getBytes("UTF-8");
        } catch (UnsupportedEncodingException exception) {
            throw new Error(exception);
        }
    }

    /**
     * Writes one multipart/form-data part: a boundary line, the disposition naming the field, a
     * content type defaulting to text/plain with the configured charset, a blank line, then the
     * value. For name et and boundary 18a the part begins with --18a and then Content-Disposition:
     * form-data; name="et". Flushing after each part pushes it to the connection stream in order.
     */
    private static void appendParamToMultiPart(PrintWriter writer,
                                               String boundary,
                                               String name,
                                               String value,
                                               String type) {
        String lineSeparator = trackerConfig.getLineSeparator();
        writer.append("--").append(boundary).append(lineSeparator);
        writer.append(String.format("Content-Disposition: form-data; name=\"%s\"", name)).append(lineSeparator);
        writer.append(String.format("Content-Type: %s; charset=%s",
            type == null ? "text/plain" : type,
            trackerConfig.getCharset())).append(lineSeparator);
        writer.append(lineSeparator);
        writer.append(value).append(lineSeparator);
        writer.flush();
    }

    /**
     * Unix time in whole seconds, truncated: 1234999 ms becomes 1234.
     */
    private static long time() {
        return System.currentTimeMillis() / 1000;
    }

    /**
     * The unsynchronized read handles the common case, and the second read inside the lock stops
     * two threads from both constructing. Only the first caller's context is kept; contexts passed
     * later are ignored.
     */
    public static Tracker getInstance(Context context) {
        Tracker tracker = instance;
        if (tracker == null) {
            synchronized (Tracker.class) {
                tracker = instance;
                if (tracker == null) {
                    instance = tracker = new Tracker(context);
                }
            }
        }

        return tracker;
    }

    /**
     * Reads persisted consent and the disabled flag, so a server-side disable from an earlier
     * process takes effect before any start. The stored consent string must name a UserConsent
     * constant, or valueOf throws IllegalArgumentException.
     */
    @SuppressWarnings("WeakerAccess")
    protected Tracker(Context context) {
        this.context = context;
        Tracker.trackerConfig = TrackerConfig.getInstance();
        this.activityWatcher = new ActivityWatcher();
        this.LOG_TAG = trackerConfig.getLogTag();

        SharedPreferences preferences = context.getSharedPreferences(trackerConfig.getPreferencesName(), Context.MODE_PRIVATE);
        userConsent = UserConsent.valueOf(preferences.getString(trackerConfig.getUserConsentKey(), UserConsent.Unknown.name()));

        started = false;
        enabled = true; // per default enabled.
        disabled = preferences.getBoolean(trackerConfig.getDisabledKey(), false);
    }

    /**
     * The overloads below fill in a missing secret with null and a missing interval with the
     * configured default, and all end in _startTracker.
     */
    public synchronized void startTracker(String appCode) {
        startTracker(appCode, null, trackerConfig.getDefaultTimeInterval());
    }

    public synchronized void startTracker(String appCode, String appName, String appVersion) {
        startTracker(appCode, null, trackerConfig.getDefaultTimeInterval(), appName, appVersion);
    }

    public synchronized void startTracker(String appCode, String sharedSecret) {
        startTracker(appCode, sharedSecret, trackerConfig.getDefaultTimeInterval());
    }

    public synchronized void startTracker(String appCode, String sharedSecret, String appName, String appVersion) {
        startTracker(appCode, sharedSecret, trackerConfig.getDefaultTimeInterval(), appName, appVersion);
    }

    public synchronized void startTracker(String appCode, String sharedSecret, int interval) {
        _startTracker(appCode, sharedSecret, interval, null, null);
    }

    public synchronized void startTracker(String appCode, String sharedSecret, int interval, String appName, String appVersion) {
        _startTracker(appCode, sharedSecret, interval, appName, appVersion);
    }

    /**
     * Runs under the caller's lock; repeated starts and starts after a persisted disable return
     * silently, while an empty app code throws.
     */
    @SuppressWarnings("ConstantConditions,ResultOfMethodCallIgnored")
    private void _startTracker(final String appCode, final String sharedSecret, final int interval, String appName, String appVersion) {
        if (started)
            return;

        if (disabled)
            return;

        if (TextUtils.isEmpty(appCode)) {
            throw new IllegalArgumentException("appCode");
        }

        Log.d(LOG_TAG, "starting tracker...");

        // Negative intervals clamp to zero, which disables periodic sending.
        sendDelay = interval > 0 ? interval : 0;
        errorDelay = trackerConfig.getMinErrorDelay();
        url = trackerConfig.getServerUrl() + trackerConfig.getTrackingPath();
        this.appCode = appCode;
        this.sharedSecret = sharedSecret;
        // Device id, client info and user agent are computed once here on the calling thread and
        // reused for every event and request.
        uniqueId = getUniqueId();
        this.clientInfo = getClientInfo(appName, appVersion);
        userAgent = System.getProperty("http.agent");
        // The executors exist before started becomes true, so trackEvent and flush never reach a
        // null queue while started is set.
        sendingQueue = Executors.newSingleThreadExecutor();
        operationQueue = Executors.newSingleThreadExecutor();
        scheduler = Executors.newSingleThreadScheduledExecutor();

        started = true;

        // Setup in background
        operationQueue.submit(new Runnable() {
            @Override
            public void run() {
                setupTracker();
            }
        });

    }

    private ClientInfo getClientInfo(String appName, String appVersion) {

        if (appName == null || appVersion == null) {
            // If either value is missing, take both from the package manager
            Map<String, String> appNameVersion = getAppNameVersionFromPackageManager();
            appName = appNameVersion.get("app_name");
            appVersion = appNameVersion.get("app_version");
        }

        // Screen size comes from the default display's current metrics, so it reflects the
        // orientation at start time.
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(metrics);
        int screenWidth = metrics.widthPixels;
        int screenHeight = metrics.heightPixels;

        // Library version read from the version.txt classpath resource; multiple lines are
        // concatenated without separators.
        StringBuilder currentVersionBuilder = new StringBuilder("");

        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(
                getClass().getResourceAsStream("/version.txt")));
            String line;
            while ((line = reader.readLine()) != null) {
                currentVersionBuilder.append(line);
            }
        } catch (IOException exception) {
            Log.e(LOG_TAG, "Could not read current version", exception);
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException ignored) {
                // ignore
            }
        }


        // Any exception from the builder is logged and the method returns null.
        ClientInfo.ClientInfoBuilder clientInfoBuilder = new ClientInfo.ClientInfoBuilder();
        ClientInfo clientInfo = null;
        try {
            clientInfo = clientInfoBuilder.appName(appName)
                .appVersion(appVersion)
                .manufacturer(Build.MANUFACTURER)
                .model(Build.MODEL)
                .libVersion(currentVersionBuilder.toString())
                .screenWidth(screenWidth)
                .screenHeight(screenHeight)
                .systemLanguage(Locale.getDefault().getLanguage())
                .systemCountry(Locale.getDefault().getCountry())
                .os("Android")
                .osVersion(Build.VERSION.RELEASE)
                .build();
        } catch (Exception exception) {
            Log.e(LOG_TAG, "Could not create clientInfo", exception);
        }
        return clientInfo;
    }

    private Map<String, String> getAppNameVersionFromPackageManager() {
        // Both entries start as Unknown and are overwritten only when the package lookup succeeds;
        // a missing package is swallowed.
        Map<String, String> appNameAndVersion = new HashMap<String, String>();
        appNameAndVersion.put("app_name", "Unknown");
        appNameAndVersion.put("app_version", "Unknown");
        try {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo appInfo = context.getApplicationInfo();
            if (packageManager != null && appInfo != null) {
                PackageInfo packageInfo = packageManager.getPackageInfo(
                    appInfo.packageName, 0);
                String version = packageInfo.versionName;
                String appName = packageManager.getApplicationLabel(packageInfo.applicationInfo).toString();
                appNameAndVersion.put("app_name", appName);
                appNameAndVersion.put("app_version", version);
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return appNameAndVersion;
    }

    /**
     * MD5 of the package name followed by the ANDROID_ID setting, as 32 lowercase hex characters;
     * the value repeats for one app on one device and differs between packages.
     */
    @SuppressWarnings("deprecation")
    private String getUniqueId() {
        String packageName = context.getPackageName();
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);

        StringBuilder uniqueId = new StringBuilder(32);
        try {
            byte[] bytes = MessageDigest.getInstance("md5").digest(encodeUTF8(packageName + androidId));
            for (byte b : bytes) {
                // Masking widens the byte to an unsigned int so -1 prints as ff rather than a
                // sign-extended value.
                uniqueId.append(String.format("%02x", b & 0xFF));
            }
            return uniqueId.toString();
        } catch (NoSuchAlgorithmException exception) {
            throw new Error(exception);
        }
    }

    /**
     * Clears started first so new track and flush calls are ignored, then stops the scheduler
     * before the queues so timers stop feeding the operation queue. Each executor gets up to
     * sendDelay seconds; with sendDelay of zero the waits return at once, and shutdownNow
     * interrupts a running upload.
     */
    public synchronized void stopTracker() {
        if (!started) {
            return;
        }

        Log.d(LOG_TAG, "stopping tracker...");

        started = false;

        scheduler.shutdownNow();
        try {
            //noinspection ResultOfMethodCallIgnored
            scheduler.awaitTermination(sendDelay, TimeUnit.SECONDS);
        } catch (InterruptedException ignored) {
            Log.d(LOG_TAG, "Could not shutdown scheduler.");
        }
        //noinspection UnusedAssignment
        scheduler = null;

        operationQueue.shutdownNow();
        try {
            //noinspection ResultOfMethodCallIgnored
            operationQueue.awaitTermination(sendDelay, TimeUnit.SECONDS);
        } catch (InterruptedException ignored) {
            Log.d(LOG_TAG, "Could not shutdown operation queue.");
        }
        //noinspection UnusedAssignment
        operationQueue = null;

        sendingQueue.shutdownNow();
        try {
            //noinspection ResultOfMethodCallIgnored
            sendingQueue.awaitTermination(sendDelay, TimeUnit.SECONDS);
        } catch (InterruptedException ignored) {
            Log.d(LOG_TAG, "Could not shutdown sending queue.");
        }
        //noinspection UnusedAssignment
        sendingQueue = null;

        // Dropping pendingChunks leaves the files on disk; the next start rebuilds the list from
        // the folder.
        this.url = null;
        this.pendingChunks = null;

        if (this.locationClient != null) {
            this.locationClient.stop();
        }

        Log.d(LOG_TAG, "tracker stopped");
    }

    /**
     * The watcher is updated even when tracking is off or consent is missing, so durations stay
     * correct once events are allowed.
     */
    public void trackActivityStart(final Activity activity) {
        activityWatcher.watchActivity(getActivityName(activity));

        TrackEvent<TrackActivityStartEventData> trackActivityStartEvent = new TrackActivityStartEvent(trackerConfig.getEventVersion());
        trackActivityStartEvent.setEventData(new TrackActivityStartEventData());
        trackEvent(trackActivityStartEvent);
    }

    public void trackActivityStop(final Activity activity) {
        activityWatcher.unwatchActivity(getActivityName(activity));

        TrackEvent<TrackActivityStopEventData> trackActivityStopEvent = new TrackActivityStopEvent(trackerConfig.getEventVersion());
        TrackActivityStopEventData eventData = new TrackActivityStopEventData();
        String activityName = getActivityName(activity);
        // The duration has to be read before the entry is removed on the next line.
        eventData.setDuration(activityWatcher.getActivityDuration(activityName));
        activityWatcher.removeActivity(activityName);
        trackActivityStopEvent.setEventData(eventData);
        trackEvent(trackActivityStopEvent);
    }

    /**
     * Activities implementing TrackingActivity supply their own name; others use the class name
     * relative to the package, giving the same key for start and stop.
     */
    private String getActivityName(Activity activity) {
        return activity instanceof TrackingActivity
            ? ((TrackingActivity) activity).getTrackingName()
            : activity.getLocalClassName();
    }

    public void trackScreenView(String screenName) {
        // Null or empty names produce no event.
        if (TextUtils.isEmpty(screenName)) {
            return;
        }

        TrackEvent<TrackScreenViewEventData> trackScreenViewEvent = new TrackScreenViewEvent(trackerConfig.getEventVersion());
        trackScreenViewEvent.setEventData(new TrackScreenViewEventData(screenName));
        trackEvent(trackScreenViewEvent);
    }

    public void trackOrder(Order order) {
        if (order == null) {
            return;
        }

        TrackEvent<TrackOrderEventData> trackOrderEvent = new TrackOrderEvent(trackerConfig.getEventVersion());
        trackOrderEvent.setEventData(new TrackOrderEventData(order));
        trackEvent(trackOrderEvent);
    }

    public void trackUserDefined(String name, String value) {
        trackUserDefined(name, value, null, null);
    }

    public void trackUserDefined(String name, String value, String tag, String label) {
        // Name and value are both required; tag and label may be null.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(value)) {
            return;
        }

        TrackEvent<TrackUserDefinedEventData> trackUserDefinedEvent = new TrackUserDefinedEvent(trackerConfig.getEventVersion());
        trackUserDefinedEvent.setEventData(new TrackUserDefinedEventData(name, value, tag, label));
        trackEvent(trackUserDefinedEvent);
    }

    private boolean isUserConsentGranted() {
        if (userConsent != UserConsent.Granted) {
            Log.d(LOG_TAG, "Tracking not granted. Ignoring event.");
            return false;
        }

        return true;
    }

    /**
     * Cheap checks run on the caller's thread, while enrichment and disk writes run on the
     * operation queue. The event object is changed there later, so it is not to be reused after
     * this call.
     */
    private void trackEvent(final TrackEvent event) {
        if (!isTrackerStarted()) {
            return;
        }

        if (!isUserConsentGranted()) {
            return;
        }

        if (!event.hasEventData()) {
            return;
        }

        operationQueue.submit(new Runnable() {
            @Override
            public void run() {
                // Starts from the shared client info and adds the latest known location, if there
                // is one, before building the per-event copy.
                ClientInfo.ClientInfoBuilder clientInfoBuilder = new ClientInfo.ClientInfoBuilder(clientInfo);

                if (hasCurrentLocation()) {
                    clientInfoBuilder.geoPosition(new GeoPosition(
                        currentLocation.getLatitude(),
                        currentLocation.getLongitude()
                    ));
                }

                //noinspection unchecked
                event.getEventData().setClientInfo(clientInfoBuilder.build());
                // The timestamp is taken when the task runs, not when the track call was made, so
                // a busy queue shifts it later.
                event.setTime(time());
                event.setVersion(trackerConfig.getEventVersion());

                try {
                    String json = event.toJsonString();
                    addEventData(json);
                } catch (JSONException e) {
                    Log.d(LOG_TAG, "Cannot create event json", e);
                }
            }
        });
    }

    private boolean hasCurrentLocation() {
        return currentLocation != null;
    }

    /**
     * All three flags must allow tracking: started by start and stop, enabled by the app, disabled
     * by the server.
     */
    private boolean isTrackerStarted() {
        if (started && enabled && !disabled) {
            return true;
        }

        Log.d(LOG_TAG, "Tracker not started. Ignoring event.");
        return false;
    }

    /**
     * Non-repeating flush: it does not start another periodic timer, and a failed upload from it
     * retries only through its own backoff chain.
     */
    public void flush() {
        if (!started)
            return;

        operationQueue.submit(new Runnable() {
            @Override
            public void run() {
                flushEvents(false);
            }
        });

    }

    /**
     * Deletes every pending and sending chunk and both folders, but only while stopped, because a
     * running tracker writes to and renames them. Sharing the lock with start and stop keeps a
     * start from interleaving with the deletion.
     */
    public void clearPendingEvents() {
        synchronized (this) {
            if (started) {
                return;
            }

            File[] pendingFiles = getPendingPath().listFiles();
            if (pendingFiles != null) {
                for (File pendingFile : pendingFiles) {
                    //noinspection ResultOfMethodCallIgnored
                    pendingFile.delete();
                }
            }

            //noinspection ResultOfMethodCallIgnored
            getPendingPath().delete();

            File[] sendingFiles = getSendingPath().listFiles();
            if (sendingFiles != null) {
                for (File sendingFile : sendingFiles) {
                    //noinspection ResultOfMethodCallIgnored
                    sendingFile.delete();
                }
            }

            //noinspection ResultOfMethodCallIgnored
            getSendingPath().delete();

            if (pendingChunks != null) {
                pendingChunks.clear();
            }
        }
    }

    public UserConsent getUserConsent() {
        return userConsent;
    }

    public void setUserConsent(UserConsent userConsent) {
        // Saved with commit, a synchronous write, so the choice survives the process ending right
        // after the call.
        this.userConsent = userConsent;

        saveUserConsent();
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        // Affects the next track call only; events already queued are still written and sent.
        this.enabled = enabled;
    }

    /**
     * Any earlier client is stopped before a new one is created with the given criteria and update
     * thresholds.
     */
    public void enableLocationTracking(Criteria criteria, long minTime, float minDistance) {
        if (this.locationClient != null) {
            this.locationClient.stop();
        }

        this.locationClient = new LocationClient(context, criteria, minTime, minDistance, this);
    }

    @Override
    public void onLocationChanged(Location location) {
        // Only the last fix is kept; events pick it up when their task runs.
        currentLocation = location;
    }

    public void updateCurrentLocation(Location location) {
        currentLocation = location;
    }

    /**
     * Runs on the operation queue. If the pending folder cannot be created it returns before
     * flushing or scheduling anything.
     */
    @SuppressWarnings("ResultOfMethodCallIgnored")
    private void setupTracker() {
        File pendingPath = getPendingPath();
        if (!pendingPath.exists()) {
            if (!pendingPath.mkdirs()) {
                return;
            }
        }

        pendingChunks = getChunksInPath(pendingPath);
        // Trims leftover chunks from earlier runs to the configured maximum, oldest first; a
        // failed delete stops setup.
        while (pendingChunks.size() > trackerConfig.getMaxChunkCount()) {
            File firstPendingChunk = pendingChunks.getFirst();
            if (!deleteChunk(firstPendingChunk)) {
                return;
            }
            pendingChunks.removeFirst();
        }

        if (pendingChunks.size() > 0) {
            // The line count resumes from the newest chunk so it keeps filling up to the line
            // limit; -1 signals a read failure.
            lineCountInLastChunk = getLineCountOfChunk(pendingChunks.getLast());
            if (lineCountInLastChunk < 0) {
                // delete corrupt chunk and continue
                deleteChunk(pendingChunks.getLast());
                // After deleting the unreadable chunk, setup starts over and rescans the folder.
                setupTracker();
                return;
            }
        } else {
            lineCountInLastChunk = 0;
        }

        Log.d(LOG_TAG, "tracker started");

        // Queues any leftovers for sending at once, then starts the periodic chain.
        flush();
        scheduleSendChunksAfter(sendDelay, true);
    }

    private void addEventData(String data) {
        // Rolls over when the newest chunk is at the line limit or no chunk exists: with a limit
        // of 100 and 100 lines written, the next event goes to a new file.
        if (lineCountInLastChunk >= trackerConfig.getMaxChunkLines() || pendingChunks.size() == 0) {
            createNextPendingChunk();
        }

        try {
            // Opened in append mode and closed after each event, so nothing stays buffered in the
            // process between events.
            FileOutputStream fileOutputStream = new FileOutputStream(pendingChunks.getLast(), true);
            try {
                fileOutputStream.write(encodeUTF8(data.replaceAll("\n", "\\\n")));
                fileOutputStream.write(encodeUTF8("\n"));
            } finally {
                fileOutputStream.close();
            }

            // Counted only after both writes succeed.
            lineCountInLastChunk++;
        } catch (IOException exception) {
            Log.d(LOG_TAG, "addEventData: " + exception.getMessage(), exception);
        }
    }

    /**
     * If a batch is ready, the sending task takes over rescheduling; otherwise a repeating flush
     * schedules its own next round.
     */
    private void flushEvents(final boolean repeat) {
        if (movePendingToSending()) {
            sendingQueue.submit(new Runnable() {
                @Override
                public void run() {
                    sendChunks(repeat);
                }
            });
        } else if (repeat) {
            scheduleSendChunksAfter(sendDelay, true);
        }
    }

    /**
     * Sends chunks oldest first, deleting each one delivered. On a failure it keeps the sending
     * folder and retries after errorDelay, getting back here through flushEvents, which reuses an
     * existing sending folder. Once attempts exceed the maximum, the remaining chunks and the
     * folder are deleted; attempts is not reset then, so until a later delivery succeeds, the
     * first failure of the next batch also drops that batch.
     */
    private void sendChunks(boolean repeat) {
        File sendingPath = getSendingPath();
        LinkedList<File> chunks = getChunksInPath(sendingPath);
        while (chunks.size() > 0) {
            File firstChunk = chunks.getFirst();
            Log.d(LOG_TAG, "sendChunks: sending " + firstChunk);
            if (sendChunk(firstChunk)) {
                Log.d(LOG_TAG, "sendChunks: deleting " + firstChunk);
                if (!deleteChunk(firstChunk)) {
                    Log.e(LOG_TAG, "sendChunks: unable to delete " + firstChunk);
                }
                chunks.removeFirst();
                attempts = 0;
                errorDelay = trackerConfig.getMinErrorDelay();
            } else {
                Log.d(LOG_TAG, "sendChunks: attempt failed");
                if (++attempts <= trackerConfig.getMaxAttempts()) {
                    if (errorDelay < trackerConfig.getMaxErrorDelay()) {
                        // Compound assignment truncates to int: 10 becomes 15, then 22, then 33.
                        // Growth stops once the delay reaches the maximum, so it can pass it by up
                        // to one step.
                        errorDelay *= 1.5;
                    }
                    Log.d(LOG_TAG, "sendChunks: waiting " + errorDelay + " seconds before retrying");
                    scheduleSendChunksAfter(errorDelay, repeat);
                    return;
                } else {
                    // give up for now ...
                    Log.w(LOG_TAG, "sendChunks: reached maximum number of attempts. aborting...");
                    break;
                }
            }
        }

        // Reached after all chunks are sent or after giving up; in the second case the unsent
        // chunks are discarded.
        for (File chunk : chunks) {
            if (!deleteChunk(chunk)) {
                Log.e(LOG_TAG, "sendChunks: unable to delete " + chunk);
            }
        }

        //noinspection ResultOfMethodCallIgnored
        if (!sendingPath.delete()) {
            Log.e(LOG_TAG, "sendChunks: unable to delete " + sendingPath);
        }

        // The retry branch returns before this point, so each pass arms at most one timer.
        if (repeat) {
            // repeat with regular delay
            scheduleSendChunksAfter(sendDelay, true);
        }
    }

    /**
     * HMAC-SHA1 of the message keyed with the shared secret, in hex; any setup failure yields an
     * empty signature and the request is still sent.
     */
    private String createSignature(String message) {
        if (TextUtils.isEmpty(sharedSecret)) {
            return "";
        }

        try {
            SecretKeySpec signingKey = new SecretKeySpec(sharedSecret.getBytes(), "HmacSHA1");
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(signingKey);
            byte[] rawHmac = mac.doFinal(encodeUTF8(message));
            return toHexString(rawHmac);
        } catch (Exception e) {
            Log.w(LOG_TAG, "Could not init signing key. Request will not be signed!");
            return "";
        }
    }

    /**
     * Returns true when the chunk may be deleted: delivered, answered with 400, or when the
     * tracker is or becomes disabled. False means keep it and retry.
     */
    private boolean sendChunk(File chunk) {
        if (disabled) {
            return true;
        }

        // Joins the chunk's lines into one JSON array: lines {"a":1} and {"b":2} give
        // [{"a":1},{"b":2}]. A read error is printed and whatever was read so far is sent.
        StringBuilder eventDataBuilder = new StringBuilder();
        eventDataBuilder.append("[");
        BufferedReader bufferedReader = null;
        try {
            bufferedReader = new BufferedReader(new FileReader(chunk));
            String eventData;
            while ((eventData = bufferedReader.readLine()) != null) {
                // A length above 1 means an element already follows the opening bracket, so a
                // comma is needed.
                if (eventDataBuilder.length() > 1) {
                    eventDataBuilder.append(",");
                }
                eventDataBuilder.append(eventData);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (bufferedReader != null) {
                    bufferedReader.close();
                }
            } catch (IOException ignored) {
                // ignore
            }
        }

        eventDataBuilder.append("]");
        Log.d(LOG_TAG, eventDataBuilder.toString());
        String eventDataAsString = eventDataBuilder.toString();
        // The millisecond clock in hex serves as the multipart boundary.
        String boundary = Long.toHexString(System.currentTimeMillis());
        // The signed message is the app code, device id and event array concatenated in that order
        // with no separators.
        String signature = createSignature(appCode + uniqueId + eventDataBuilder);
        PrintWriter writer = null;
        try {
            URL url = new URL(this.url);
            Log.d(LOG_TAG, "sendChunk: POST " + url);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            // Connect timeout of 60000 ms, that is 60 seconds.
            connection.setConnectTimeout(60000);
            connection.setDoOutput(true);
            connection.setRequestProperty("User-Agent", userAgent);
            connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            try {
                OutputStream outputStream = connection.getOutputStream();
                writer = new PrintWriter(new OutputStreamWriter(outputStream, "UTF-8"), true);
                appendParamToMultiPart(writer, boundary, "et", appCode, null);
                appendParamToMultiPart(writer, boundary, "user_id", uniqueId, null);
                appendParamToMultiPart(writer, boundary, "signature", signature, null);
                appendParamToMultiPart(writer, boundary, "events", eventDataAsString, "application/json");
                // The closing boundary carries two trailing dashes, which ends the multipart body.
                writer.append("--").append(boundary).append("--").append(trackerConfig.getLineSeparator());
            } catch (Exception exception) {
                // reported as an I/O error, so the chunk is kept and sent again later
                throw new IOException("Exception during sending data to " + url.toString(), exception);
            } finally {
                if (writer != null) {
                    writer.close();
                }
            }

            // getResponseCode completes the request and reads the status line.
            int statusCode = connection.getResponseCode();
            Log.d(LOG_TAG, "sendChunk: status " + statusCode);

            // 410 disables tracking and persists the flag, so later processes will not start.
            if (statusCode == 410) {
                disabled = true;
                saveDisabled();

                return true;
            }

            // 403 disables tracking only for this process; the flag is not saved.
            if (statusCode == 403) {
                disabled = true;

                return true;
            }

            // 400 and 200 both count as delivered, so the chunk is not resent
            return statusCode == 400 || statusCode == 200;
        } catch (SocketException exception) {
            // A socket error with exactly this message disables tracking for this process; every
            // socket error still returns false so the chunk is kept.
            if ("Permission denied".equals(exception.getMessage())) {
                disabled = true;
            }
            Log.d(LOG_TAG, "sendChunk: " + exception.getMessage(), exception);
            return false;
        } catch (IOException exception) {
            Log.d(LOG_TAG, "sendChunk: " + exception.getMessage(), exception);
            return false;
        }
    }

    /**
     * Both folders are siblings in the same private app directory, which the rename in
     * movePendingToSending depends on.
     */
    private File getPendingPath() {
        return new File(context.getDir("com.zalvotor.tracking", Context.MODE_PRIVATE), "pending");
    }

    private File getSendingPath() {
        return new File(context.getDir("com.zalvotor.tracking", Context.MODE_PRIVATE), "sending");
    }

    private boolean deleteChunk(File chunk) {
        return chunk.delete();
    }

    /**
     * Makes room by deleting the oldest chunks until fewer than the maximum remain, then creates
     * the next file. Names are nine-digit zero-padded numbers one past the newest: after 000000041
     * comes 000000042, and an empty list starts at 000000000. On a false return nothing is added
     * to pendingChunks.
     */
    @SuppressWarnings("ResultOfMethodCallIgnored")
    private boolean createNextPendingChunk() {
        while (pendingChunks.size() >= trackerConfig.getMaxChunkCount()) {
            // remove old chunk
            File firstPendingChunk = pendingChunks.getFirst();
            Log.d(LOG_TAG, "createNextPendingChunk: deleting surplus chunk " + firstPendingChunk);
            if (!deleteChunk(firstPendingChunk)) {
                Log.e(LOG_TAG, "createNextPendingChunk: deleting failed - panic");
                return false;
            }
            pendingChunks.removeFirst();
        }

        int nextChunkNumber = pendingChunks.size() > 0
            ? Integer.parseInt(pendingChunks.getLast().getName()) + 1
            : 0;
        File nextPendingChunk = new File(getPendingPath(), String.format("%09d", nextChunkNumber));
        Log.d(LOG_TAG, "createNextPendingChunk: creating new chunk " + nextPendingChunk);
        try {
            if (!nextPendingChunk.createNewFile()) {
                Log.e(LOG_TAG, "createNextPendingChunk: creating failed - panic");
                return false;
            }
        } catch (IOException exception) {
            Log.e(LOG_TAG, "createNextPendingChunk: creating failed - panic", exception);
            return false;
        }

        pendingChunks.add(nextPendingChunk);
        lineCountInLastChunk = 0;

        return true;
    }

    /**
     * Returns true when a sending folder is ready. An existing one, left by a failed or
     * interrupted upload, is reused as is while new events keep going to pending. Otherwise the
     * pending folder is renamed whole and recreated empty, and the in-memory list and line count
     * reset to match.
     */
    @SuppressWarnings("ResultOfMethodCallIgnored")
    private boolean movePendingToSending() {
        File sendingPath = getSendingPath();
        if (sendingPath.exists()) {
            Log.d(LOG_TAG, "movePendingToSending: existing sending folder, nothing to do");
            return true;
        }

        // No leftover batch and nothing pending means there is nothing to send.
        if (pendingChunks.size() == 0)
            return false;

        File pendingPath = getPendingPath();
        if (!pendingPath.renameTo(sendingPath)) {
            Log.e(LOG_TAG, "movePendingToSending: cannot rename " + pendingPath + " to " + sendingPath);
            return false;
        }

        if (!pendingPath.mkdirs()) {
            Log.e(LOG_TAG, "movePendingToSending: cannot recreate " + pendingPath);
            return false;
        }

        pendingChunks.clear();
        lineCountInLastChunk = 0;

        return true;
    }

    /**
     * Sorting by name matches numeric order for zero-padded names, so 000000009 comes before
     * 000000010. A missing folder gives an empty list.
     */
    private LinkedList<File> getChunksInPath(File path) {
        File[] files = path.listFiles();
        if (files == null) {
            return new LinkedList<File>();
        }
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File lhs, File rhs) {
                return lhs.getName().compareTo(rhs.getName());

            }
        });
        return new LinkedList<>(Arrays.asList(files));
    }

    /**
     * Counts newline bytes, one per event line written by addEventData; -1 means the file could
     * not be read.
     */
    private int getLineCountOfChunk(File chunk) {
        try {
            int lineCount = 0;
            InputStream in = new BufferedInputStream(new FileInputStream(chunk));
            try {
                int c;
                for (c = in.read(); c != -1; c = in.read()) {
                    if (c == '\n') {
                        lineCount++;
                    }
                }
            } finally {
                //noinspection ThrowFromFinallyBlock
                in.close();
            }
            return lineCount;
        } catch (IOException exception) {
            Log.d(LOG_TAG, "getLineCountOfChunk: failed", exception);
            return -1;
        }
    }

    /**
     * The scheduler thread only posts flushEvents to the operation queue, so pending state is
     * still touched from that one thread. Nothing is scheduled once disabled or for a non-positive
     * delay.
     */
    private void scheduleSendChunksAfter(long delay, final boolean repeat) {
        if (disabled)
            return;

        if (delay <= 0)
            return;

        scheduler.schedule(new Runnable() {
            @Override
            public void run() {
                operationQueue.submit(new Runnable() {
                    @Override
                    public void run() {
                        flushEvents(repeat);
                    }
                });
            }
        }, delay, TimeUnit.SECONDS);
    }

    private void saveUserConsent() {
        // commit writes synchronously, so the calling thread waits until the preferences file is
        // saved.
        SharedPreferences sharedPreferences = context.getSharedPreferences(trackerConfig.getPreferencesName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(trackerConfig.getUserConsentKey(), this.userConsent.name());
        editor.commit();
    }

    private void saveDisabled() {
        // Stores the current flag; it is called only after a 410 response.
        SharedPreferences sharedPreferences = context.getSharedPreferences(trackerConfig.getPreferencesName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(trackerConfig.getDisabledKey(), this.disabled);
        editor.commit();
    }
}
