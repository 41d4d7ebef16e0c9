package de.dravafen.lottoapp.utils;

import android.app.IntentService;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import com.google.android.gms.gcm.GoogleCloudMessaging;

import de.dravafen.lottoapp.MainActivity;
import de.dravafen.lottoapp.rlp.R;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * This {@link IntentService} does the actual handling of the GCM message.
 * {@link GCMBroadcastReceiver} (a {@link android.support.v4.content.WakefulBroadcastReceiver}) holds a partial wake
 * lock for this service while the service does its work. When the service is finished,
 * it calls completeWakefulIntent() to release the wake lock.
 */
public class GCMIntentService extends IntentService {
    private static final String TAG = "GCMIntentService";

    public static final int cNOTIFICATION_ID = 1;

    private NotificationManager iNotificationManager;

    NotificationCompat.Builder iBuilder;

    private static final String cMESSAGE_TITLE = "title";
    private static final String cMESSAGE_PAGEKEY = "pagekey";
    private static final String cMESSAGE_CONTENT = "message";

    /**
     * {@link IntentService} needs a contructor-call to the original One..
     */
    public GCMIntentService() {
        super("GcmIntentService");
    }

    /**
     * Is called as soon as the IntentService is launched.
     *
     * @param intent The intetn handed over to the Method.
     */
    @Override
    protected void onHandleIntent(Intent intent) {
        Log.d(TAG, "handling intent from GCM");
        Bundle extras = intent.getExtras();

        String notificationTitle = "";
        String notificationText = "";
        String pagekey = "";

        // Fields are decoded in order. If one throws, the ones before it keep their decoded values
        // and the rest stay empty. A title that fails to decode stays "" and does not get the
        // fallback.
        try {
            // a missing title gets the fallback below; missing text and pagekey stay empty
            notificationTitle = extras.containsKey(cMESSAGE_TITLE) ? URLDecoder.decode(extras.getString(cMESSAGE_TITLE), "UTF-8") : null;
            notificationText = URLDecoder.decode(extras.getString(cMESSAGE_CONTENT, ""), "UTF-8");
            pagekey = URLDecoder.decode(extras.getString(cMESSAGE_PAGEKEY, ""), "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException unsupportedEncodingException) {
            Log.e(TAG, "Message could not be decoded. Exception is " + unsupportedEncodingException, unsupportedEncodingException);
        }
        if (notificationTitle == null) {
            notificationTitle = "Benachrichtigung";
        }

        // Google Cloud Messaging >>>>
        GoogleCloudMessaging lGcm = GoogleCloudMessaging.getInstance(this.getApplicationContext());

        //Attention: MessageType needs to be 'gcm' in order to show content.
        String lMessageType = lGcm.getMessageType(intent);
        // Only non-empty messages of type gcm produce a notification, but the wake lock is
        // released in every case.
        if (!extras.isEmpty()) {
            if (GoogleCloudMessaging.MESSAGE_TYPE_MESSAGE.equals(lMessageType)) {
                sendNotification(notificationTitle, notificationText, pagekey);
                Log.d(TAG, "Received: " + extras.toString());
            }
        }

        // Release the wake lock provided by the WakefulBroadcastReceiver.
        GCMBroadcastReceiver.completeWakefulIntent(intent);
    }

    /**
     * Shows the actual notification with title, content and pagekey.
     *
     * @param aTitle Title of the Incoming Notification.
     * @param aText Content of the Incoming Notification.
     * @param aPageKey PageKey of the Incoming Notification.
     */
    private void sendNotification(String aTitle, String aText, String aPageKey) {
        Log.d(TAG, "creating notification with title: '" + aTitle + "', content: '" + aText + "' and pagekey: '" + aPageKey + "'.");
        iNotificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);

        NotificationCompat.Builder lBuilder = new NotificationCompat.Builder(this);
        lBuilder.setSmallIcon(R.drawable.ic_launcher);
        lBuilder.setContentTitle(aTitle);
        lBuilder.setStyle(new NotificationCompat.BigTextStyle().bigText(aText));
        lBuilder.setContentText(aText);
        lBuilder.setAutoCancel(true);

        // Pattern: start at once, vibrate 100 ms, pause 100 ms, vibrate 100 ms.
        long[] vibrate = new long[] { 0, 100, 100, 100 };
        lBuilder.setVibrate(vibrate);

        int lRequestCode = 0; // Numeric pagekeys are used as request code and notification id.
        Intent lIntent = new Intent(this, MainActivity.class);
        // With SINGLE_TOP and CLEAR_TOP, an existing MainActivity is reused rather than a new one
        // being stacked.
        lIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        lIntent.putExtra(cMESSAGE_PAGEKEY, aPageKey);
        try {
            // Pagekey "42" gives request code and notification id 42. An empty, non-numeric or
            // out-of-int-range pagekey keeps 0, so all such messages share one notification slot.
            lRequestCode = Integer.valueOf(aPageKey);
        } catch (NumberFormatException numberFormatException) {
            // Do nothing here, we want to go on executing after an Exception.
        }
        // With FLAG_UPDATE_CURRENT, a pending intent with the same request code gets this intent's
        // pagekey extra instead of the old one.
        PendingIntent lPendingIntent = PendingIntent.getActivity(this, lRequestCode, lIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        lBuilder.setContentIntent(lPendingIntent);
        Log.d(TAG, "added intent to notification. With request-code: " + lRequestCode);

        Log.d(TAG, "sending notification to notificationbar.");
        // A notification with an id that is already shown replaces it rather than adding a second
        // one.
        iNotificationManager.notify(lRequestCode, lBuilder.build());
    }
}
