package de.dravafen.lottoapp.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import de.dravafen.lottoapp.MainActivity;
import de.dravafen.lottoapp.rlp.R;

import java.net.URLDecoder;

/**
 * App-eigener FirebaseMessagingService -> Überschreibt die Gegenstücke im FirebaseMessagingService
 * Wir verwenden damit die Push-Benachrichtigungen.
 * Am relevantesten sind die Methoden {@link #onMessageReceived(RemoteMessage)} und {@link #onNewToken(String)},
 * da sie für das Handling der Push-Benachrichtigungen bzw. der Registrierung neuer Tokens im Backend zuständig sind.
 *
 * Registriert wurde dieser Service in der AndroidManifest.xml
 */

public class AppFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "AppFirebaseMessagingService";

    /**
     * title message parameter key
     */
    private static final String cMESSAGE_TITLE = "title";

    /**
     * message content message parameter key
     */
    private static final String cMESSAGE_CONTENT = "message";

    /**
     * The id of notifications if they are tied together . notifications with the same id
     * will be collapsed into one notification object
     */
    public static final int cNOTIFICATION_ID = 1;

    /**
     * to start a message in a specific page
     */
    private static final String cMESSAGE_PAGEKEY = "pagekey";

    NotificationCompat.Builder iBuilder;
    private NotificationManager iNotificationManager;

    private PropertyManager iPropManager;
    private GCMManager iGCMManager;

    /**
     * TAG for persisting FCM token in the properties
     */
    public static final String FCM_TOKEN_KEY = "fcmTokenKey";

    @Override
    public void onCreate() {
        super.onCreate();
        // Both are fetched here because a service's onCreate always runs before onNewToken or
        // onMessageReceived.
        iPropManager = PropertyManager.getInstance(null);
        iGCMManager = GCMManager.getInstance(getApplicationContext());
    }

    @Override
    public void onNewToken(String aToken){
        super.onNewToken(aToken);

        try{

            // Read before the new token is persisted below, so the comparison in
            // updateTokenToServer sees the previous registration.
            String oldToken = iGCMManager.getRegistrationId(); // load old token
            Log.d("Firebase", "Old token is: " + oldToken);

            Log.d("Firebase", "reveived token: " + aToken);

            // persist new token in app properties
            iPropManager.setProperty("internal/appdata", "gcm.registrationid", aToken);

            // Any exception is only printed; the new token then stays stored even if the backend
            // update did not happen.
            updateTokenToServer(aToken, oldToken);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * If a message is received, this method is called. It extracts the information
     * and creates the output on the screen. This is a standard method from the Firebase Messaging API.
     * @param aMsg message
     */
    @Override
    public void onMessageReceived(RemoteMessage aMsg){
        super.onMessageReceived(aMsg);

        // Data keys absent from the message come back as null.
        String tTitle = aMsg.getData().get(cMESSAGE_TITLE);
        String tMessage = aMsg.getData().get(cMESSAGE_CONTENT);
        String tPageKey = aMsg.getData().get(cMESSAGE_PAGEKEY); // optional field

        // decode from UTF-8 for special characters
        if(tTitle != null){
            try {
                // URL decoding turns "%C3%BC" into "ü" and "+" into a space; a malformed escape
                // falls back to an empty title.
                tTitle = URLDecoder.decode(tTitle, "UTF-8"); // decode from UTF-8;
            } catch(Exception e){
                e.printStackTrace();
                tTitle = "";
            }
        }
        if(tMessage != null){
            try {
                tMessage = URLDecoder.decode(tMessage, "UTF-8"); // decode from UTF-8;
            } catch(Exception e){
                e.printStackTrace();
                tMessage = "";
            }
        } else {
            tMessage = "";
        }

        // The default title applies only when the key is missing; a title that could not be
        // decoded stays empty.
        if(tTitle == null)
            tTitle = "Benachrichtigung";

        sendNotification(tTitle, tMessage, tPageKey);

    }

    /**
     * Creates and displays a notification with title, text and icon.
     * @param aTitle    Title, which should show in the Notification Bar
     * @param aText     Text, which should show up in the notification bar
     */
    private void sendNotification(String aTitle, String aText, String aPageKey) {
        Intent intent = new Intent(this, MainActivity.class);
        // CLEAR_TOP brings an existing MainActivity to the front instead of stacking another; the
        // page key extra may be null.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(cMESSAGE_PAGEKEY, aPageKey);
        // A time-based request code gives each notification its own PendingIntent, so
        // FLAG_UPDATE_CURRENT does not overwrite the page key of earlier ones. The long is
        // truncated to int and may be negative.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, (int) System.currentTimeMillis() /* Request code */, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        String channelId = getString(R.string.firebase_default_channel);
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this, channelId)
                        .setSmallIcon(R.drawable.push_icon)  //a resource for your custom small icon
                        .setContentTitle(aTitle) //the "title" value you sent in your notification
                        .setContentText(aText) //ditto
                        .setAutoCancel(true)  //dismisses the notification on click
                        .setContentIntent(pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        if(notificationManager != null) {
            // Since android Oreo notification channel is needed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel channel = new NotificationChannel(channelId,
                        "Lotto Rheinland-Pfalz Benachrichtigungen",
                        NotificationManager.IMPORTANCE_DEFAULT);
                notificationManager.createNotificationChannel(channel);
            }

            // The time-based id gives each message its own entry; two messages within the same
            // millisecond replace each other.
            notificationManager.notify((int) System.currentTimeMillis() /* ID of notification */, notificationBuilder.build());
        }
    }

    /**
     * When the firebase token changes, we need to communicate the new tokens to the server in order to store them.
     * @param aNewToken new token delivered by the firebase service
     * @param aOldToken the previous token that is currently registered in the server
     */
    private void updateTokenToServer(String aNewToken, String aOldToken){
        // The backend is updated only when a real previous token exists (not null, cKEY_NOT_EXIST
        // or cNO_REGISTRATION_ID) and differs from the new one.
        if(aOldToken != null && !aOldToken.equals(PropertyManager.cKEY_NOT_EXIST) && !aOldToken.equals(GCMManager.cNO_REGISTRATION_ID)) {
            if (!aOldToken.equals(aNewToken)) {

                Log.e(TAG, "Token from firebase changed! Update new Token to server: " + aNewToken);

                // hit the server
                iGCMManager.updateRegistrationIdInBackend(aOldToken, aNewToken);
            }
        }
    }


}
