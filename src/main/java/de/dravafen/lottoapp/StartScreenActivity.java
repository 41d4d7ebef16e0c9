package de.dravafen.lottoapp;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zalvotor.tracking.Tracker;
import com.zalvotor.tracking.UserConsent;
import com.google.android.gms.common.ConnectionResult;

import de.dravafen.lottoapp.rlp.R;
import de.dravafen.lottoapp.utils.BaseUtils;
import de.dravafen.lottoapp.utils.DownloadManager;
import de.dravafen.lottoapp.utils.DownloadResult;
import de.dravafen.lottoapp.utils.DownloadTask;
import de.dravafen.lottoapp.utils.GCMManager;
import de.dravafen.lottoapp.utils.Log;
import de.dravafen.lottoapp.utils.PropertyManager;
import de.dravafen.lottoapp.utils.VersionNotificationHelper;
import de.dravafen.lottoapp.utils.interfaces.DownloadUIHandler;

/**
 * The <em>StartScreenActivity</em> is the start activity of the app. Here the downloadprocess of all required data, like properties, etc. is started. After
 * successful download, the activity displays the {@link MainActivity}.
 */
public class StartScreenActivity extends Activity implements DownloadUIHandler
{
    private static final String TAG = "StartScreenActivity";

    /**
     * Appended to the configured prefix to form the tracked screen name.
     */
    private static final String cZALVOTOR_STARTAPP_TEXT = "App-Aufruf [vir.]";

    /**
     * Delay in milliseconds before every routing message, so the start screen stays visible for at
     * least two seconds after the last download.
     */
    private static final int cDEFAULT_SPLASHTIME = 2000;

    /**
     * Created with the activity, so the handler runs on the main thread, and its messages can
     * touch views and start activities.
     */
    private Handler iConfigHandler = new ConfigHandler(StartScreenActivity.this);

    private DownloadManager iDownloadManager = new DownloadManager();

    private Dialog iErrorDialog = null;

    private Dialog iVersionNotificationDialog = null;

    private Dialog iNoNetworkDialog = null;

    private VersionNotificationHelper iNotificationHelper = null;

    /**
     * Holds the target of a message that arrived while the GCM error dialog was showing. -1 means
     * nothing is stored. The check is > -1, not > 0, because cSHOW_CONFIG is 0.
     */
    private int iMsgContent = -1;

    /**
     * Called when the activity is first created. This is where you should do all of your normal static set up: create views, bind data to lists, and so on. This method is passed a
     * Bundle object containing the activity's previous state, if that state was captured. Otherwise, it is null.
     * 
     * Always followed by onStart().
     * 
     * @param savedInstanceState
     *            a {@link Bundle} object containing the activity's previous state, null if none exists
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_startscreen);
        getActionBar().hide();

        PropertyManager lPreferences = PropertyManager.getInstance(null);

        // check if app is exclusive and has not been configured yet
        String lIsExclusive = lPreferences.getProperty("internal/appdata", "config.exclusive");
        // An exclusive build skips the state chooser. It writes the fixed state and sets the done
        // flag, so the isConfigured() block below already treats it as configured.
        if (lIsExclusive.equals("true") && !isConfigured())
        {
            String lGbn = lPreferences.getProperty("internal/appdata", "config.exclusive.gbn");
            String lFedstateName = lPreferences.getProperty("base/statemapping", lGbn);
            Log.d(TAG, "App is exclusive for gbn: " + lGbn + "and is not configured");

            lPreferences.setProperty("internal/appdata", "user.federalstate.id", lGbn);
            lPreferences.setProperty("internal/appdata", "user.federalstate.name", lFedstateName);
            // Written last. isConfigured() reads only this flag, so the id and name must already
            // be stored when it turns true.
            lPreferences.setProperty("internal/appdata", "user.configuration.done", "true");
        }

        // Set Lotto-Logo if app is already configured
        if (isConfigured())
        {
            Log.d(TAG, "App is configured");

            ImageView lImgView = (ImageView) findViewById(R.id.lottoLogo);
            String lGbn = PropertyManager.getInstance(null).getProperty("internal/appdata", "user.federalstate.id");

            try
            {
                Log.d(TAG, "trying to find logo.");
                Integer lStateId = Integer.parseInt(lGbn);
                // Only ids 1 to 16 get a logo. The resource name uses the raw string, e.g. "7"
                // gives lotto_logo_gbn_7. Other ids keep the layout's image.
                if (lStateId > 0 && lStateId <= 16)
                {
                    lImgView.setImageResource(BaseUtils.getResourceId("lotto_logo_gbn_" + lGbn,R.drawable.class));
                }
                Log.d(TAG, "Logo found for gbn: " + lStateId);
            }
            catch (NumberFormatException e)
            {
                Log.e(TAG, "Cant parse gbn to integer to identify the logofile. string is: " + lGbn, e);
            }

            GCMManager lGCMManager = GCMManager.getInstance(StartScreenActivity.this);
            // Registration only starts when Play services report SUCCESS. Otherwise the services'
            // error dialog is shown, if it provides one.
            int lResultCode = lGCMManager.checkPlayServices();
            if (lResultCode == ConnectionResult.SUCCESS)
            {
                lGCMManager.registerInBackground();
            }
            else
            {
                iErrorDialog = lGCMManager.getErrorDialog(StartScreenActivity.this);

                if (iErrorDialog != null)
                {
                    // a message that arrived while the dialog showed is handled once the user closes it
                    iErrorDialog.setOnCancelListener(new DialogInterface.OnCancelListener()
                    {
                        public void onCancel(DialogInterface dialog)
                        {
                            // Only cancelling the dialog resends a stored target. A plain dismiss,
                            // as in onStop, leaves it in iMsgContent.
                            if (iMsgContent > -1)
                            {
                                iConfigHandler.sendEmptyMessage(iMsgContent);
                            }
                        }
                    });
                    iErrorDialog.show();
                }
            }
        }
    }

    /**
     * Method to start ZalvoTor via {@link Tracker}.
     * 
     * */
    private void sendAppStartToZalvotor()
    {
        // Read the zalvotor credentials and the screen prefix
        String lKey = PropertyManager.getInstance(StartScreenActivity.this).getProperty("internal/appdata", "zalvotor.accountkey");
        String lToken = PropertyManager.getInstance(StartScreenActivity.this).getProperty("internal/appdata", "zalvotor.apikey");
        String lPrefix = PropertyManager.getInstance(StartScreenActivity.this).getProperty("internal/appdata", "zalvotor.prefix");

        Tracker lTracker = Tracker.getInstance(StartScreenActivity.this);

        lTracker.setUserConsent(UserConsent.Granted);
        lTracker.startTracker(lKey, lToken);
        lTracker.setUserConsent(UserConsent.Granted);
        // The screen name is the prefix, a space and the fixed text, e.g. prefix "RLP" gives "RLP
        // App-Aufruf [vir.]".
        lTracker.trackScreenView(lPrefix + " " + cZALVOTOR_STARTAPP_TEXT);
        // Sends the queued event now instead of waiting for the tracker's own dispatch.
        lTracker.flush();

        Log.d(TAG, "Tracked Message [" + lPrefix + " " + cZALVOTOR_STARTAPP_TEXT + "] to Zalvotor.");
    }

    /**
     * Called after {@link #onCreate} &mdash; or after {@link #onRestart} when the activity had been stopped, but is now again being displayed to the user. It will be followed by
     * {@link #onResume}.
     * 
     * It is called when the activity becomes visible to the user.
     * 
     * this method triggers the download of various settings, properties, etc. after successful download the {@link MainActivity} is displayed.
     */
    @Override
    public void onStart()
    {
        super.onStart();
        // Runs on every onStart, so a return from the background is tracked as another app start.
        sendAppStartToZalvotor();

        if (!BaseUtils.isNetworkAvailable(StartScreenActivity.this))
        {
            showNoNetworkDialog();
        }
        else
        {
            // onStart runs again after the app returns from the background. While downloads are
            // still running, no second set of tasks is queued.
            if (iDownloadManager.getExcecutionState())
            {
                Log.d(TAG, "currently downloading data. skip initialisation of new downloads.");
            }
            else
            {
                // A configured state queues its state config, menu, page keys, version
                // notifications and, if registered, the push product data. An unconfigured app
                // loads only the base config and is then routed to the state chooser.
                if (isConfigured())
                {
                    PropertyManager lManager = PropertyManager.getInstance(getApplicationContext());

                    Log.d(TAG, "initializing downloads");

                    // download base configuration.
                    DownloadTask lBaseConfig = new DownloadTask(getApplicationContext(), DownloadTask.cDOWNLOAD_TYPE_PROPERTIES,
                            PropertyManager.getInstance(StartScreenActivity.this).getProperty("base/connectionpool", "base.config.location"), "base/connectionpool");
                    lBaseConfig.addDownloadUIHandler(this);
                    iDownloadManager.add(lBaseConfig);

                    String gbn = PropertyManager.getInstance(StartScreenActivity.this).getProperty("internal/appdata", "user.federalstate.id");

                    // download fedstate specific configuration stuff.
                    DownloadTask lStateConfig = new DownloadTask(getApplicationContext(), DownloadTask.cDOWNLOAD_TYPE_PROPERTIES, "base/connectionpool", "GBN." + gbn + ".config.location", "base/connectionpool");
                    lStateConfig.addDownloadUIHandler(this);
                    DownloadTask lMenuDataConfig = new DownloadTask(getApplicationContext(), DownloadTask.cDOWNLOAD_TYPE_MENU, "base/connectionpool", "GBN." + gbn + ".menuurl", "base/connectionpool");
                    lMenuDataConfig.addDownloadUIHandler(this);
                    iDownloadManager.add(lStateConfig);
                    iDownloadManager.add(lMenuDataConfig);

                    // check if gcm was successfull and trigger the download of gcm-configuration data.
                    String lRegId = GCMManager.getInstance(null).getRegistrationId();

                    // registerInBackground from onCreate may not have finished yet. In that case
                    // the product data is not loaded on this start.
                    if (!lRegId.equals(GCMManager.cNO_REGISTRATION_ID))
                    {
                        Log.d(TAG, "gcm-registration was successful. download the productsdata");
                        DownloadTask lGCMProductDataTask = new DownloadTask(getApplicationContext(), DownloadTask.cTYPE_GCM_CONFIG_DOWNLOAD, "base/connectionpool", "GBN." + gbn + ".pn.getproductsurl",
                                "notification/pushnotification", false);
                        lGCMProductDataTask.addDownloadUIHandler(this);
                        iDownloadManager.add(lGCMProductDataTask);
                    }

                    DownloadTask lPageKeyMapping = new DownloadTask(getApplicationContext(), DownloadTask.cDOWNLOAD_TYPE_PROPERTIES, "base/connectionpool", "GBN." + gbn + ".pn.pagekeymappingurl",
                            "notification/pushnotificationpagekeys", false);
                    lPageKeyMapping.addDownloadUIHandler(this);
                    iDownloadManager.add(lPageKeyMapping);

                    // clear the stored version notifications
                    lManager.clearProperties("notification/versionnotifications");

                    // ---- preprocess version notification url ----
                    String lPath = lManager.getProperty("base/connectionpool", "GBN." + gbn + ".versionnotificationsurl");
                    // update the modified date to min long value to force the download of the file
                    lManager.setProperty("internal/modifiedFiles", lPath + ".modified", String.valueOf(Long.MIN_VALUE));

                    // The clearing and the reset timestamp above must come before execute().
                    // Otherwise old notifications could remain, or an unchanged file could be
                    // skipped.
                    DownloadTask lVersionNotifications = new DownloadTask(getApplicationContext(), DownloadTask.cDOWNLOAD_TYPE_PROPERTIES, "base/connectionpool", "GBN." + gbn + ".versionnotificationsurl",
                            "notification/versionnotifications", false);
                    lVersionNotifications.addDownloadUIHandler(this);
                    iDownloadManager.add(lVersionNotifications);

                }
                else
                {
                    Log.d(TAG, "(re)download global config due to first app launch ever or no federal state configuration.");

                    // (re)download base configuration.
                    DownloadTask lBaseConfig = new DownloadTask(getApplicationContext(), DownloadTask.cDOWNLOAD_TYPE_PROPERTIES,
                            PropertyManager.getInstance(StartScreenActivity.this).getProperty("base/connectionpool", "base.config.location"), "base/connectionpool");
                    lBaseConfig.addDownloadUIHandler(this);
                    iDownloadManager.add(lBaseConfig);

                }

                // Nothing downloads until execute(). The add calls only queue the tasks.
                iDownloadManager.execute();
                // The background changes once downloads have started, not when the network dialog
                // is shown.
                findViewById(R.id.frame).setBackgroundColor(getResources().getColor(R.color.lotto_yellow));
            }
        }
    }

    /**
     * Check if user has already config done.
     * 
     * The config is done after choosing the federalstate in the {@link ChooseFedStateActivity}.
     * 
     * @return true if user has already configuration done, false otherwise
     * 
     * @see ChooseFedStateActivity
     * */
    private boolean isConfigured()
    {
        PropertyManager lManager = PropertyManager.getInstance(StartScreenActivity.this);

        String lIsConfigured = lManager.getProperty("internal/appdata", "user.configuration.done");

        if (lIsConfigured.equals("true"))
        {
            return true;
        }

        return false;
    }

    /**
     * Callback method called after successful download of a file.
     * 
     * 
     * @param pDownloadResult
     *            indicate result of the download process.
     * */
    @Override
    public void onPostExecuteSuccess(DownloadResult pDownloadResult)
    {
        // Runs after each successful download, not only the last. The stored domain and site URL
        // follow the newest connection pool.
        String gbnOldSiteUrl = PropertyManager.getInstance(StartScreenActivity.this).getProperty("internal/appdata", "user.federalstate.siteurl");
        String gbnOldDomain = PropertyManager.getInstance(StartScreenActivity.this).getProperty("internal/appdata", "user.federalstate.domain");

        String gbn = PropertyManager.getInstance(null).getProperty("internal/appdata", "user.federalstate.id");

        String gbnNewDomain = PropertyManager.getInstance(null).getProperty("base/connectionpool", "GBN." + gbn + ".domain");
        String gbnNewSiteUrl = PropertyManager.getInstance(null).getProperty("base/connectionpool", "GBN." + gbn + ".siteurl");

        // Copies when either stored value is missing or differs, e.g. a first launch has no stored
        // domain, so both values are copied. The copy only happens when the pool has a site URL
        // for this state.
        if ((gbnOldSiteUrl.equals(PropertyManager.cKEY_NOT_EXIST) || gbnOldDomain.equals(PropertyManager.cKEY_NOT_EXIST)) || (!gbnNewDomain.equals(gbnOldDomain) || !gbnOldSiteUrl.equals(gbnNewSiteUrl)))
        {
            if (!gbnNewSiteUrl.equals(PropertyManager.cKEY_NOT_EXIST))
            {
                PropertyManager.getInstance(null).setProperty("internal/appdata", "user.federalstate.domain", gbnNewDomain);
                PropertyManager.getInstance(null).setProperty("internal/appdata", "user.federalstate.siteurl", gbnNewSiteUrl);
            }
        }

        // Only the callback for the last finished download routes onward. Earlier ones just update
        // the stored values.
        if (!iDownloadManager.hasPendingDownloads())
        {
            // If no downloads are pending, validate conditions and launch the next screen

            Message lMsg = new Message();

            if (isConfigured())
            {
                if (iNotificationHelper == null)
                {
                    iNotificationHelper = new VersionNotificationHelper(getApplicationContext());
                }

                if (iNotificationHelper.hasVersionNotifications())
                {
                    lMsg.what = ConfigHandler.cSHOW_VERSION_NOTIFICATION;
                    iConfigHandler.sendMessageDelayed(lMsg, cDEFAULT_SPLASHTIME);
                }
                else
                {
                    lMsg.what = ConfigHandler.cSHOW_SITE;
                    iConfigHandler.sendMessageDelayed(lMsg, cDEFAULT_SPLASHTIME);
                }
            }
            else
            {
                lMsg.what = ConfigHandler.cSHOW_CONFIG;
                iConfigHandler.sendMessageDelayed(lMsg, cDEFAULT_SPLASHTIME);
            }

        }
    }

    /**
     * Callback method called after failed download of a file.
     * 
     * @param pDownloadResult
     *            indicate result of the download process.
     * */
    @Override
    public void onPostExecuteError(DownloadResult pDownloadResult)
    {
        Log.d(TAG, "Error downloading a file. resultcode is: " + pDownloadResult.getStatusCode());

        // The progress notice is hidden only when no other download is still pending.
        if (!iDownloadManager.hasPendingDownloads())
        {
            findViewById(R.id.downloadInfo).setVisibility(View.INVISIBLE);
        }

        // Only a non-critical failure in a configured app lets the start continue. Any failure
        // before configuration, or any critical one, ends in the closing dialog.
        if (!pDownloadResult.isCriticalDownload() && isConfigured())
        {
            Message lMsg = new Message();
            if (isConfigured())
            {
                String lMessage = PropertyManager.getInstance(null).getProperty("strings/errors", "error.download.uncritical");

                // An empty result message falls back to the configured generic text. Either text
                // may contain HTML, since it is passed through Html.fromHtml.
                if (!pDownloadResult.getMessage().equals(""))
                {
                    lMessage = pDownloadResult.getMessage();
                }
                Toast.makeText(StartScreenActivity.this, Html.fromHtml(lMessage), Toast.LENGTH_LONG).show();
                Log.d(TAG, "non critical downloadfailure occured. continue downloading other files");

                if (!iDownloadManager.hasPendingDownloads())
                {
                    lMsg.what = ConfigHandler.cSHOW_SITE;
                    iConfigHandler.sendMessageDelayed(lMsg, cDEFAULT_SPLASHTIME);

                    if (iNotificationHelper == null)
                    {
                        iNotificationHelper = new VersionNotificationHelper(getApplicationContext());
                    }

                    try
                    {
                        if (iNotificationHelper.hasVersionNotifications())
                        {
                            lMsg.what = ConfigHandler.cSHOW_VERSION_NOTIFICATION;
                            iConfigHandler.sendMessageDelayed(lMsg, cDEFAULT_SPLASHTIME);
                        }
                        else
                        {
                            lMsg.what = ConfigHandler.cSHOW_SITE;
                            iConfigHandler.sendMessageDelayed(lMsg, cDEFAULT_SPLASHTIME);
                        }
                    }
                    catch (IllegalStateException ex)
                    {
                        // an IllegalStateException is ignored here
                    }
                }
            }

        }
        else
        {

            String lMessage = PropertyManager.getInstance(null).getProperty("strings/errors", "error.download.critical");

            AlertDialog.Builder lAlertDialogBuilder = new AlertDialog.Builder(StartScreenActivity.this);

            lAlertDialogBuilder.setTitle("Fehler");
            lAlertDialogBuilder.setMessage(lMessage);
            lAlertDialogBuilder.setNeutralButton("OK", new DialogInterface.OnClickListener()
            {
                public void onClick(DialogInterface dialog, int id)
                {
                    dialog.cancel();

                    Message lMsg = new Message();
                    lMsg.what = ConfigHandler.cFINISH_APP;
                    // Closing goes through the handler. Like the other targets, it is deferred
                    // while the GCM error dialog is open.
                    iConfigHandler.sendMessageDelayed(lMsg, 100);
                }
            });

            lAlertDialogBuilder.show();

            Log.d(TAG, "critical download failure occured");
        }

    }

    /**
     * Method to show a dialog if no connection is available.
     * 
     * the dialog will close the app
     * */
    private void showNoNetworkDialog()
    {

        Log.d(TAG, "no network available. notify customer and close app.");
        String lNoNetworkText = PropertyManager.getInstance(null).getProperty("strings/errors", "error.nointernet");

        AlertDialog.Builder lAlertDialogBuilder = new AlertDialog.Builder(StartScreenActivity.this);

        lAlertDialogBuilder.setTitle("Fehler");
        lAlertDialogBuilder.setMessage(lNoNetworkText);
        lAlertDialogBuilder.setNeutralButton("OK", new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int id)
            {
                dialog.cancel();

                Message lMsg = new Message();
                lMsg.what = ConfigHandler.cFINISH_APP;
                iConfigHandler.sendMessageDelayed(lMsg, 100);
            }
        });
        // Not cancelable, so the OK button, which always closes the app, is the only way out.
        lAlertDialogBuilder.setCancelable(false);
        iNoNetworkDialog = lAlertDialogBuilder.create();

        iNoNetworkDialog.show();
    }

    // Dismiss the GCM error dialog before the activity stops.
    @Override
    public void onStop()
    {
        if (iErrorDialog != null)
        {
            Log.d(TAG, "recycle errordialog");
            // dismiss() does not call the cancel listener set in onCreate.
            iErrorDialog.dismiss();
        }
        // no screen is started from a stopped activity; onStart downloads anew and sends the message again
        iConfigHandler.removeCallbacksAndMessages(null);

        super.onStop();
    }

    /**
     * Show the version notification if the app is outdated.
     * 
     * If the notification is not critical, the text will appear, otherwise the app will be closed.
     * 
     * @see VersionNotificationHelper
     * */
    private void showVersionNotification()
    {

        Log.d(TAG, "age version notification called");

        if (iNotificationHelper == null)
        {
            iNotificationHelper = new VersionNotificationHelper(getApplicationContext());
        }

        // The button text and the target of the click both depend on canProceed(). Continuing
        // opens MainActivity, and a blocking notice closes the app.
        String lOKMessage = "App Schließen";

        if (iNotificationHelper.canProceed())
        {
            lOKMessage = "Weiter";
        }

        AlertDialog.Builder lAlertDialogBuilder = new AlertDialog.Builder(StartScreenActivity.this);

        lAlertDialogBuilder.setTitle("Information");
        lAlertDialogBuilder.setMessage(Html.fromHtml(iNotificationHelper.getNotificationText()));
        lAlertDialogBuilder.setNeutralButton(Html.fromHtml(lOKMessage), new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int id)
            {
                Message lMsg = new Message();

                if (iNotificationHelper.canProceed())
                {
                    lMsg.what = ConfigHandler.cSHOW_SITE;
                }
                else
                {
                    lMsg.what = ConfigHandler.cFINISH_APP;
                }

                // Sent without the splash delay, because the user has already waited on the
                // dialog.
                iConfigHandler.sendMessage(lMsg);
            }
        });
        // Without cancel, the user cannot leave the dialog without choosing the button's target.
        lAlertDialogBuilder.setCancelable(false);
        iVersionNotificationDialog = lAlertDialogBuilder.create();

        // Showing a dialog on a finishing activity would have no valid window, so it is skipped.
        if (!StartScreenActivity.this.isFinishing())
        {
            iVersionNotificationDialog.show();
        }
    }

    /**
     * Called when download is beginning.
     * 
     * here the "download-in-progress" notice is showed.
     * */
    @Override
    public void onPreExecute()
    {
        findViewById(R.id.downloadInfo).setVisibility(View.VISIBLE);
    }

    /**
     * Called every time a chunk of data is downloaded.
     * 
     * Currently the text during progress is static.
     * */
    @Override
    public void onProgressUpdate(Integer... pProgress)
    {
        ((TextView) findViewById(R.id.downloadInfo)).setText("Daten werden geladen...");
    }

    /**
     * Activity-Handler receiving messages and switches to the requested next screen.
     * 
     * Currently 4 targets are supported:
     * 
     * a) {@link ChooseFedStateActivity}, b) {@link MainActivity}, c) the version notification dialog and d) for app exit without running the app.
     */
    private class ConfigHandler extends Handler
    {
        /**
         * 
         * @param context
         *            the activity where this handler logic is assigned to
         */
        public ConfigHandler(Activity context)
        {
            // The activity that is started from and finished. It is this StartScreenActivity,
            // passed in at field setup.
            iContext = context;
        }

        /**
         * {@link MainActivity} identifier.
         */
        public final static int cSHOW_SITE = 1;

        /**
         * {@link ChooseFedStateActivity} identifier.
         */
        public final static int cSHOW_CONFIG = 0;

        /**
         * Version notification dialog identifier.
         */
        public final static int cSHOW_VERSION_NOTIFICATION = 2;

        /**
         * Finish Activity message identifier.
         */
        public final static int cFINISH_APP = 3;

        /**
         * context to run in
         */
        private Activity iContext;

        /**
         * Overwrites to handle a message.
         * 
         * the message is sent from the main application thread and is the inter-thread communication. the message contains the identifier with the target. the activity to
         * display is started by an intent.
         * 
         * supported targets:
         * 
         * a) {@link ChooseFedStateActivity} for the app configuration b) {@link MainActivity} for the strip-site viewing c) the version notification dialog for the VersionNotification
         * handling and d) to exit the app
         * 
         * @param msg
         *            the message that includes the identifier of the target. every message except the version notification calls finish() on the current
         *            activity.
         */
        @Override
        public void handleMessage(Message msg)
        {
            Log.d(TAG + ".ConfigHandler", "received new message");

            // While the GCM error dialog is open, the target is only stored. The dialog's cancel
            // listener sends it again once the user closes the dialog.
            if (iErrorDialog != null && iErrorDialog.isShowing())
            {
                iMsgContent = msg.what;
                Log.d(TAG + ".ConfigHandler", "GCM-Errordialog is currently showing.");
                return;
            }

            // A stored target replaces the incoming one. After a deferred message, the first
            // message handled is routed to the stored screen.
            if (iMsgContent > -1)
            {
            	Log.d(TAG + ".ConfigHandler", "previous message was registered");            	
                msg.what = iMsgContent;
                iMsgContent = -1;
            }

            switch (msg.what)
            {
                case cSHOW_SITE:
                {
                    Log.d(TAG, "showing MainActivity");
                    Intent lIntent = new Intent(iContext, MainActivity.class);
                    // Clears the task, so pressing back in MainActivity does not return to this
                    // start screen.
                    lIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    iContext.startActivity(lIntent);
                    break;
                }
                case cSHOW_CONFIG:
                {
                    Log.d(TAG, "showing ChooseFedStateActivity");
                    Intent lIntent = new Intent(iContext, ChooseFedStateActivity.class);
                    iContext.startActivity(lIntent);
                    break;
                }
                case cSHOW_VERSION_NOTIFICATION:
                {
                    Log.d(TAG, "showing Version-Notification");
                    showVersionNotification();
                    // Returns instead of breaking, so this activity is not finished. The version
                    // dialog needs it as its window.
                    return;
                }
                case cFINISH_APP:
                {
                    Log.d(TAG, "closing app");
                    StartScreenActivity.this.finish();
                    break;
                }
            }

            // Reached by every target except the version notification, including unknown what
            // values.
            iContext.finish();
        }
    }
}
