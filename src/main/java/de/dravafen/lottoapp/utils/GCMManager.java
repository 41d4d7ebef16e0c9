/*
 * Central place for push-notification state, kept as a lazily created singleton that holds the
 * application context and the shared PropertyManager. It records whether Play Services is usable
 * and reads the stored registration id. It starts background downloads of the push product list
 * and the page-key mapping once the product URL exists in the connection pool. It parses
 * product-list XML into "pn.*" properties that fully replace the notification/pushnotification
 * store, and forwards registration id changes to the backend, restarting the downloads when the
 * handler callback fires. Static helpers parse server replies for status and deviceNo and read the
 * stored device numbers.
 */
package de.dravafen.lottoapp.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import de.dravafen.lottoapp.base.interfaces.GCMUpdateRegistrationIdHandler;

import java.io.IOException;
import java.io.StringReader;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Manages GCM properties of the app.
 *
 */
public class GCMManager implements GCMUpdateRegistrationIdHandler {

    private static final String TAG = "GCMManager";
    /**
     * Returned by getRegistrationId instead of PropertyManager's missing-key marker, so callers
     * compare against this one constant.
     */
    public static final String cNO_REGISTRATION_ID = "NO_REGISTRATION_ID";
    /**
     * Device type code that GCMSetProductListTask appends as the dtp query parameter.
     */
    public static final String cDEVICE_TYPE = "2";
    /**
     * Set once by getInstance on first use and then shared by every caller.
     */
    private static GCMManager cInstance = null;

    private static final int cPLAY_SERVICES_RESOLUTION_REQUEST = 9000;

    /**
     * Private so instances only come from getInstance; keeping the application context stops a
     * long-lived singleton from holding an Activity.
     */
    private GCMManager(Context pContext) {
        iContext = pContext.getApplicationContext();
        iPropManager = PropertyManager.getInstance(null);
    }

    /**
     * Holds the application context.
     */
    private Context iContext = null;

    /**
     * PropertyManager that manages all internal app and user settings.
     */
    private PropertyManager iPropManager = null;


    /**
     * Only the first call uses pContext; later calls ignore it and return the existing instance
     * with the context captured first.
     */
    public static GCMManager getInstance(Context pContext) {
        if(cInstance == null) {
            cInstance = new GCMManager(pContext.getApplicationContext());
            Log.d(TAG, "created GCMManager");
        }
        Log.d(TAG, "returned GCMManager");

        return cInstance;
    }

    /**
     * Check the device to make sure it has the Google Play Services APK.
     * If it does, GCM support is stored in the app data.
     *
     * @return the availability result code of Google Play Services
     */
    public int checkPlayServices() {

        // Only ConnectionResult.SUCCESS counts as supported; every other code is returned
        // unchanged so the caller can decide how to react.
        final int lResult = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(iContext);
        if (lResult == ConnectionResult.SUCCESS) {
            Log.i(TAG, "Correct Google Play Services APK installed");
            //write property that GCM is supported on this device
            PropertyManager.getInstance(null).setProperty("internal/appdata", "gcm.supported", "true");
        } else {
            // gcm.supported is neither written nor reset here, so a value stored by an earlier
            // successful check stays in place.
            Log.i(TAG, "Google Play Services APK failure. GCM wont work on this device");
        }
        return lResult;
    }

    /**
     * Builds, but does not show, a dialog with one OK button that cancels it; the message text is
     * whatever is stored under error.gcm.nosupport in strings/errors.
     */
    public Dialog getErrorDialog(Activity activity){
        PropertyManager lPropManager = PropertyManager.getInstance(null);
        final String lErrorText = lPropManager.getProperty("strings/errors", "error.gcm.nosupport");

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("Fehler");
        builder.setMessage(lErrorText);
        builder.setNeutralButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });

        return builder.create();
    }

    /**
     * Gets the current registration ID for application on GCM service, if there is one.
     * If result is empty, the app needs to register.
     *
     * @return registration ID, or "NO_REGISTRATION_ID" if not found
     */
    public String getRegistrationId() {

        String lResult = iPropManager.getProperty("internal/appdata", "gcm.registrationid");

        // Turns the store's missing-key marker into cNO_REGISTRATION_ID; any other stored value is
        // returned as is.
        if (lResult.equals(PropertyManager.cKEY_NOT_EXIST)) {
            Log.i(TAG, "RegistrationID not found.");
            return cNO_REGISTRATION_ID;
        }
        return lResult;
    }

    /**
     * @return Application's {@code versionCode}.
     */
    private String getAppVersion() {
        try {
            // Flag 0 asks for no extra package details, since only versionCode is read and turned
            // into a string.
            PackageInfo packageInfo = iContext.getPackageManager()
                    .getPackageInfo(iContext.getPackageName(), 0);
            return String.valueOf(packageInfo.versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            // A lookup failure for the app's own package becomes an unchecked exception, so
            // callers need no checked handling.
            throw new RuntimeException("Could not get package name: " + e);
        }
    }

    /**
     * Downloads the push notification configuration asynchronously.
     */

    public void registerInBackground() {
        // The task only starts a plain thread and returns at once, so the waiting and both
        // downloads run on that thread, and onPostExecute fires before they finish.
        AsyncTask<String, Integer, String> lTask = new AsyncTask<String, Integer, String>() {

            private PropertyManager tPropManager;

            protected String doInBackground(String... pValues) {

                Thread lBackend = new Thread() {
                    @Override
                    public void run() {

                        // The federal state id selects the connection-pool keys, e.g. id 3 reads
                        // GBN.3.pn.getproductsurl.
                        String lFederalStateId = iPropManager.getProperty("internal/appdata","user.federalstate.id");

                        String lURL = iPropManager.getProperty("base/connectionpool", "GBN." +lFederalStateId + ".pn.getproductsurl");

                        //wait until the url for the devices productlist is available
                        int counter = 0;
                        // Polls every 100 ms until the product URL appears; counter grows by 100
                        // per completed sleep, so after 200 polls (20000 ms) the thread returns
                        // and starts no download. An interrupted sleep does not advance counter,
                        // so the wait can last longer.
                        while (lURL.equals(PropertyManager.cKEY_NOT_EXIST)){
                            lURL = iPropManager.getProperty("base/connectionpool", "GBN." + lFederalStateId + ".pn.getproductsurl");
                            Log.d(TAG, "still waiting for url to be set");
                            try {
                                sleep(100);
                                counter = counter+100;
                            } catch (InterruptedException e) {
                                //do nothing
                            }
                            if(counter >= 20000){
                                //break after at least waiting 20 seconds
                                return;
                            }
                        }
                        //get the list of supported subscriptions for this device
                        DownloadTask lSupportedProductsDownloader = new DownloadTask(iContext, DownloadTask.cTYPE_GCM_CONFIG_DOWNLOAD, "base/connectionpool", "GBN." + lFederalStateId + ".pn.getproductsurl", "notification/pushnotification");
                        // The product list goes into notification/pushnotification, the same store
                        // buildPropertiesFromXML clears and refills.
                        lSupportedProductsDownloader.execute();
                        //get mapping of pagekey to pn.productid
                        DownloadTask lConfigDownloader = new DownloadTask(iContext, DownloadTask.cDOWNLOAD_TYPE_PROPERTIES, "base/connectionpool", "GBN." + lFederalStateId + ".pn.pagekeymappingurl", "notification/pushnotificationpagekeys", false);
                        // Started right after the product list download with no ordering between
                        // them; the page-key URL is not polled for as the product URL is.
                        lConfigDownloader.execute();

                        Log.d(TAG, "started Download after registration");
                    }
                };

                lBackend.start();

                // The result is not used, as onPostExecute is empty.
                return "";
            }

            @Override
            protected void onPostExecute(String pResult) {

            }
        };

        // doInBackground ignores its parameters, so the two nulls carry nothing.
        lTask.execute(new String[]{ null, null });

    }

    /**
     * Extract the products (with subscription state) and the product-categories (enabled or disabled) from XML and write them into local config properties.
     * @param pResponseXml response of server with the product list
     * @return Properties with the category and product entries that were written
     * @throws XmlPullParserException
     * @throws IOException
     * @throws Exception The server did not return "status=ok"
     */
    public Properties buildPropertiesFromXML(String pResponseXml) throws XmlPullParserException, IOException, Exception {
        //check if response was a failure
        if(!pResponseXml.contains("status=\"ok\"")) {
            // A substring test on the raw text decides success before any parsing, so a response
            // lacking status="ok" anywhere is rejected with this exception.
            throw new Exception("Failure-xml returned");
        }

        //parse the xml file with all products
        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
        factory.setNamespaceAware(true);
        XmlPullParser parser = factory.newPullParser();
        parser.setInput(new StringReader(pResponseXml));

        // Product and category values are collected from start tags and flushed into properties at
        // the matching end tag, then reset for the next element.
        String productId = "";
        String labelText = "";
        String additionalData = "";
        String isSubscribed = "false";
        String categoryLabel = "";
        int categoryId = 0;
        boolean categoryEnabled = false;
        boolean inProduct = false;
        Properties properties = new Properties();

        int eventType = parser.getEventType();

        //iterate until end of document
        while (eventType != XmlPullParser.END_DOCUMENT) {
            // Example: category 2 labelled Lotto with status enabled, holding product 21 with
            // isSubscribed true, gives pn.2.enabled=true, pn.2.label=Lotto,
            // pn.2.21.subscribed=true and pn.2.21.label. Product keys use the categoryId read so
            // far, so categoryId must come before its products or they fall under category 0.
            if(eventType == XmlPullParser.START_TAG) {
                if(parser.getName().equals("productCategory")){
                    Map<String, String> attributes = getAttributes(parser);
                    if(attributes.size() > 0) {
                        // Only the exact value enabled marks the category as enabled.
                        categoryEnabled = attributes.get("status").equals("enabled");
                    }
                } else if(parser.getName().equals("categoryId")) {
                    // Non-numeric text makes Integer.parseInt throw NumberFormatException, which
                    // leaves this method.
                    categoryId = Integer.parseInt(parser.nextText());
                } else if (parser.getName().equals("categoryLabel")) {
                    categoryLabel = parser.nextText();
                } else if(parser.getName().equals("product")) {
                    Map<String, String> attributes = getAttributes(parser);
                    if(attributes.size() > 0) {
                        isSubscribed= attributes.get("isSubscribed");
                    }
                    // inProduct limits labelText, productId and additionalData to tags inside a
                    // product; same-named tags elsewhere are ignored.
                    inProduct = true;
                } else if(parser.getName().equals("labelText") && inProduct) {
                    labelText = parser.nextText();
                } else if(parser.getName().equals("productId")&& inProduct) {
                    productId = parser.nextText();
                } else if(parser.getName().equals("additionalData")&& inProduct) {
                    additionalData = parser.nextText();
                }
            } else if (eventType == XmlPullParser.TEXT) {
                //do nothing
            } else if (eventType == XmlPullParser.END_TAG) {
                if (parser.getName().equals("productCategory")) {
                    properties.setProperty("pn." + categoryId + ".enabled", String.valueOf(categoryEnabled));
                    properties.setProperty("pn." + categoryId + ".label", categoryLabel);
                    categoryId = 0;
                    categoryLabel = "";
                    categoryEnabled = false;
                } else if (parser.getName().equals("product")) {

                    // With no productId tag the key becomes e.g. pn.2..subscribed, because
                    // productId stays empty.
                    properties.setProperty("pn." + categoryId + "." + productId + ".subscribed", isSubscribed);
                    properties.setProperty("pn." + categoryId + "." + productId + ".label", labelText);
                    // additionaldata is only written when the product had non-empty
                    // additionalData.
                    if(!additionalData.equals("")) {
                        properties.setProperty("pn." + categoryId + "." + productId + ".additionaldata", additionalData);
                    }

                    // Reset so a following product without these tags falls back to isSubscribed
                    // false and empty texts.
                    inProduct = false;
                    productId = "";
                    labelText = "";
                    isSubscribed = "false";
                    additionalData = "";
                }
            }
            eventType = parser.next();
        }

        Log.d(TAG, "writing properties: " + properties.toString());

        // The store is cleared before writing, so categories and products absent from this
        // response do not survive.
        PropertyManager propManager = PropertyManager.getInstance(null);
        //clear old local properties
        propManager.clearProperties("notification/pushnotification");
        //write properties
        propManager.writePropertiesToSharedPreferences(properties, "notification/pushnotification");

        return properties;
    }

    /**
     * Maps each attribute name of the current start tag to its value; getAttributeCount gives -1
     * when the parser is not on a start tag, and then null is returned.
     */
    private Map<String,String> getAttributes(XmlPullParser xpp){
        Map<String,String> attributeMap = null;
        int count = xpp.getAttributeCount();
        if (count != -1){
            attributeMap = new HashMap<>(count);
            for(int i=0;i<count;i++){
                attributeMap.put(xpp.getAttributeName(i), xpp.getAttributeValue(i));
            }
        }
        return attributeMap;
    }

    /*************************************************************************************************************************
     * Update methods                                                                                                        *
     *************************************************************************************************************************/

    /**
     * update current registrationId in backend
     *
     * @param pOldRegistrationId    Current registration ID
     * @param pNewRegistrationId    New registrationID that app needs to know
     */
    public void updateRegistrationIdInBackend(String pOldRegistrationId, String pNewRegistrationId){

        // Nothing is sent when the id did not change.
        if(pOldRegistrationId.equals(pNewRegistrationId)) return;

        final PropertyManager lPropManager = PropertyManager.getInstance(null);
        final String lFederalState = lPropManager.getProperty("internal/appdata", "user.federalstate.id");

        final String lURL = lPropManager.getProperty("base/connectionpool", "GBN." + lFederalState + ".pn.updatedeviceidurl");

        // The URL comes from the user's federal-state key in the connection pool; this manager is
        // passed as the handler that receives onTokenUpdated.
        GCMUpdateRegistrationIdTask lGCMUpdateTask = new GCMUpdateRegistrationIdTask(iContext, lURL, pOldRegistrationId, pNewRegistrationId, this);
        lGCMUpdateTask.execute();
    }

    /**
     * Handler callback for GCMUpdateRegistrationIdTask; reruns registerInBackground so the product
     * list and page-key mapping are fetched again.
     */
    @Override
    public void onTokenUpdated() {
        Log.d(TAG, "Token was updated");
        registerInBackground();
    }

    /**
     * Returns true only for a response containing status="ok", storing each deviceNo text as
     * gcm.deviceno so the last one wins. For status="error" each errorMessage text goes into
     * pResult; any other reply gets the stored connection-failed text. Parse failures are caught
     * and reported through pResult too, so the method returns false rather than throwing.
     */
    public static boolean checkResponse(String pResponseXml, DownloadResult pResult) {
        boolean lSuccess = false;

        try{
            XmlPullParserFactory factory = null;
            XmlPullParser parser = null;
            factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware(true);
            parser = factory.newPullParser();
            parser.setInput(new StringReader(pResponseXml));

            //read the xml string and check if it contains "status" == ok
            if(pResponseXml.contains("status=\"ok\"")) {
                Log.i(TAG, "server returns status 'ok'");
                int eventType = parser.getEventType();
                while (eventType != XmlPullParser.END_DOCUMENT) {
                    if(eventType == XmlPullParser.START_TAG) {
                        if (parser.getName().equals("deviceNo")) {
                            String lDeviceNo = parser.nextText();

                            //write deviceNo of server to local configuration
                            PropertyManager pPropManager = PropertyManager.getInstance(null);
                            pPropManager.setProperty("internal/appdata", "gcm.deviceno", lDeviceNo);
                        }
                    }
                    eventType = parser.next();
                }
                lSuccess = true;
            } else {
                if(pResponseXml.contains("status=\"error\"")) {
                    int eventType = parser.getEventType();
                    // Each errorMessage element found is passed to pResult in turn.
                    while (eventType != XmlPullParser.END_DOCUMENT) {
                        if(eventType == XmlPullParser.START_TAG) {
                            if(parser.getName().equals("errorMessage")) {
                                String lErrorXML = parser.nextText();
                                Log.i(TAG, "server returns status 'error' with message: " + lErrorXML);
                                pResult.setErrorOccurred(true, DownloadResult.cSTATUS_ERROR_PROCESSING_DATA, lErrorXML);
                            }
                        }

                        eventType = parser.next();
                    }
                } else {
                    Log.i(TAG, "server returns unknown error. Complete response: " + pResponseXml);
                    PropertyManager lPropManager = PropertyManager.getInstance(null);
                    String lErrorMsg = lPropManager.getProperty("strings/errors", "error.gcm.connection.failed");
                    pResult.setErrorOccurred(true, DownloadResult.cSTATUS_ERROR_PROCESSING_DATA, lErrorMsg);
                }
            }
        } catch (Exception ex) {
            Log.e(TAG, "Error Parsing downloadresult: " + pResponseXml, ex);
            pResult.setErrorOccurred(true, DownloadResult.cSTATUS_ERROR_PROCESSING_DATA, PropertyManager.getInstance(null).getProperty("strings/errors", "error.gcm.connection.failed"));
        }
        return  lSuccess;
    }

    /**
     * Returns the stored value unchanged, which is the missing-key marker when no deviceNo was
     * saved yet.
     */
    public static String getDeviceNo(Context pContext) {
        PropertyManager lPropManager = PropertyManager.getInstance(pContext);
        String lResult = lPropManager.getProperty("internal/appdata", "gcm.deviceno");
        return lResult;
    }

    /**
     * Returns the last ten characters of the stored registration id, or the whole id if it is ten
     * or shorter; e.g. a 152-character id yields its characters 142 to 151. When no id is stored,
     * the missing-key marker is returned unchanged.
     */
    public static String getAdditionalDeviceNo(Context pContext) {
        String lResult = "";

        PropertyManager lPropManager = PropertyManager.getInstance(pContext);
        lResult = lPropManager.getProperty("internal/appdata", "gcm.registrationid");

        if (lResult.equals(PropertyManager.cKEY_NOT_EXIST) == false) {
            int subLength = 10;
            if (lResult.length() <= 10) {
                subLength = lResult.length();
            }
            lResult = lResult.substring(lResult.length()-subLength, lResult.length());
        }

        return lResult;
    }
}
