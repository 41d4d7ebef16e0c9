/*
 * Sends the user's push subscriptions to the backend as one GET request and applies them locally
 * once the server accepts them. The constructor captures the URL, both product maps and the stored
 * registration id; execute() passes the URL to doInBackground. There the device id, device type
 * and a "pl" list of subscribed products are appended, getDataAsString fetches the reply and
 * GCMManager.checkResponse judges it. On the main thread, errors are shown as a toast and success
 * writes each product's subscription flag and additional data into notification/pushnotification.
 */
package de.dravafen.lottoapp.utils;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Base64;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class GCMSetProductListTask extends AsyncTask<String, Void, DownloadResult> {

    /**
     * Product id to subscription flag; only "true" entries are sent, but every entry is written
     * back on success.
     */
    HashMap<Integer, String> iProductSubscriptions;
    /**
     * Each product id in iProductSubscriptions needs an entry here, since its value is read and
     * checked with isEmpty both when building the list and when saving.
     */
    HashMap<Integer, String> iProductAdditionalData;
    private Context iContext = null;
    private DownloadResult iResult;
    private String iUrl, iDeviceId;

    private static final String TAG = "GCMSetProductListTask";

    public GCMSetProductListTask(Context pContext, String pUrl, HashMap<Integer, String> aProductSubscriptions, HashMap<Integer, String> aProductAdditionalData) {
        iContext = pContext.getApplicationContext();
        iUrl = pUrl;
        iProductSubscriptions = aProductSubscriptions;
        iProductAdditionalData = aProductAdditionalData;
        iResult = new DownloadResult();
        // Read once at construction; doInBackground refuses to send when this is null or the
        // missing-key marker.
        iDeviceId = PropertyManager.getInstance(pContext).getProperty("internal/appdata", "gcm.registrationid");
    }

    @Override
    protected DownloadResult doInBackground(String ... pParams) {
        String lList = "";
        String lURL = pParams[0];
        // Appends with & only, so the stored URL must already carry a query string; e.g. ...?a=1
        // with id abc and type 2 becomes ...?a=1&did=abc&dtp=2.
        lURL = lURL + "&did=" + iDeviceId + "&dtp="+GCMManager.cDEVICE_TYPE;

        Log.e(TAG, "setProducts with URL: " + lURL);
        //start download of config-xml
        if (iDeviceId != null && !iDeviceId.equals(PropertyManager.cKEY_NOT_EXIST)) {
            // HashMap iteration order decides the order of products in pl.
            for (Map.Entry<Integer, String> lEntry : iProductSubscriptions.entrySet()) {
                // subscribed products are sent as "productid;" or "productid,additionaldata;"
                if(lEntry.getValue().equals("true")){
                    // Example: product 21 subscribed with data 5 and product 34 subscribed without
                    // data produce 21,5;34; in map order; unsubscribed products are left out.
                    lList += lEntry.getKey();
                    if(iProductAdditionalData.get(lEntry.getKey()).isEmpty() == false){
                        lList += "," + iProductAdditionalData.get(lEntry.getKey()) + ";";
                    } else {
                        lList += ";";
                    }
                }
            }

            lURL = lURL + "&pl=" + lList;
            // Written back into pParams so getDataAsString reads the completed URL.
            pParams[0] = lURL;

            String lResponseXml = getDataAsString(iResult, pParams);
            // A network failure returns the download status set by getDataAsString; otherwise
            // checkResponse stores deviceNo or records the server's error, and a false result is
            // marked as a processing error.
            if (iResult.getStatusCode() == DownloadResult.cSTATUS_ERROR_DOWNLOAD) {
                return iResult;
            } else if (lResponseXml != null) {
                boolean lOK = GCMManager.checkResponse(lResponseXml, iResult);
                if (!lOK) iResult.setErrorOccurred(true, DownloadResult.cSTATUS_ERROR_PROCESSING_DATA);
            } else {
                iResult.setErrorOccurred(true, DownloadResult.cSTATUS_ERROR_PROCESSING_DATA);
            }
        } else {
            // Without a registration id no request is made and only the error status and message
            // are set.
            iResult.setErrorOccurred(true, DownloadResult.cSTATUS_ERROR_PROCESSING_DATA);
            iResult.setMessage("Speichern nicht m\u00f6glich, kein Device Token von den Google Servern erhalten.");

        }

        return iResult;
    }

    @Override
    protected void onPostExecute(DownloadResult pResult) {
        // Runs on the main thread, so the toast can be shown here directly; the message was set
        // earlier by checkResponse, getDataAsString or the missing-token branch.
        if(pResult.getStatusCode() == DownloadResult.cSTATUS_ERROR_DOWNLOAD || pResult.getStatusCode() == DownloadResult.cSTATUS_ERROR_PROCESSING_DATA) {
            //handle errors/warnings - pResult already contains the message
            Toast.makeText(iContext, pResult.getMessage(), Toast.LENGTH_LONG).show();
        }
        if(pResult.getStatusCode() == DownloadResult.cSTATUS_OK) {
            //update local configuration if everything is ok
            PropertyManager lPropManager = PropertyManager.getInstance(null);
            for (Map.Entry<Integer, String> lEntry : iProductSubscriptions.entrySet()) {
                // The category is the first digit of the product id, e.g. product 21 is saved as
                // pn.2.21.subscribed, so product ids must start with their category number.
                String lCategory = String.valueOf(lEntry.getKey()).substring(0,1);
                //write whether we're subscribed or not
                lPropManager.setProperty("notification/pushnotification", "pn." + lCategory + "." + lEntry.getKey() + ".subscribed", lEntry.getValue());
                //write the additionaldata, if there is some
                String lAdditionalData = iProductAdditionalData.get(lEntry.getKey());
                if(!lAdditionalData.isEmpty()) {
                    lPropManager.setProperty("notification/pushnotification", "pn." + lCategory + "." + lEntry.getKey() + ".additionaldata", lAdditionalData);
                }
            }
        }
    }

    /**
     * Starts the task with the constructor's URL as its single parameter.
     */
    public void execute() {
        execute(new String[] { iUrl });
    }


    /**
     * Makes one GET with 10-second connect and read timeouts and returns the body decoded with the
     * platform default charset. On any caught failure it records cSTATUS_ERROR_DOWNLOAD with the
     * stored connection-failed text and returns null.
     */
    private String getDataAsString(DownloadResult pResult, String... pUrl) {
        // holds the requested data
        ByteArrayOutputStream result = new ByteArrayOutputStream();

        // holds some data to feed the conversion from bytearray to string
        byte data[] = new byte[1024];

        // status flags
        int readBytes = 0;

        // instance variables for http connection
        BufferedInputStream in = null;
        HttpURLConnection urlConnection = null;

        // get and parse the requested url, then create the connection to server
        try {
            String lUrl = pUrl[0];
            if(!lUrl.startsWith("http://") && !lUrl.startsWith("https://")) {
                lUrl = "https://" + lUrl;
            }

            URL url = new URL(lUrl);

            urlConnection = (HttpURLConnection) url.openConnection();
            // configure connection

            urlConnection.setRequestMethod("GET");
            urlConnection.setDoOutput(false);
            urlConnection.setReadTimeout(10 * 1000);
            urlConnection.setConnectTimeout(10 * 1000);
            // The User-Agent is the system agent, then an underscore and the app's custom agent;
            // an unset system agent counts as empty.
            String lOldAgent = System.getProperty("http.agent");
            String lCustomAgent = BaseUtils.getCustomAgent(iContext);
            if(lOldAgent == null) {
                lOldAgent = "";
            }
            if(lCustomAgent != PropertyManager.cKEY_NOT_EXIST){
                urlConnection.setRequestProperty("User-Agent", lOldAgent + "_" + lCustomAgent);
            }
            PropertyManager lPropManager = PropertyManager.getInstance(null);

            // When enabled, sends HTTP Basic credentials built from the federal state's stored
            // push username and password, Base64-encoded without line breaks.
            if(lPropManager.getProperty("internal/appdata", "pn.service.authentication").equals("true")) {
                String lFederalStateId = lPropManager.getProperty("internal/appdata","user.federalstate.id");
                String lUsername = lPropManager.getProperty("base/connectionpool", "GBN." + lFederalStateId + ".pn.pushusername");
                String lPassword = lPropManager.getProperty("base/connectionpool", "GBN." +lFederalStateId + ".pn.pushpassword");
                String credentials = lUsername + ":" + lPassword;
                String encoded = Base64.encodeToString (credentials.getBytes(), Base64.NO_WRAP);
                urlConnection.setRequestProperty("Authorization", "Basic " + encoded);
            }

            urlConnection.connect();
            // read all bytes to buffer
            in = new BufferedInputStream(urlConnection.getInputStream());
            // read the data
            while ((readBytes = in.read(data)) != -1) {
                result.write(data, 0, readBytes);
            }

        } catch (MalformedURLException e) {
            Log.e(TAG, "invalid url-format", e);
            pResult.setErrorOccurred(true, DownloadResult.cSTATUS_ERROR_DOWNLOAD, PropertyManager.getInstance(null).getProperty("strings/errors", "error.gcm.connection.failed"));
            return null;
        } catch (ProtocolException e) {
            Log.e(TAG, "invalid protocol", e);
            pResult.setErrorOccurred(true, DownloadResult.cSTATUS_ERROR_DOWNLOAD, PropertyManager.getInstance(null).getProperty("strings/errors", "error.gcm.connection.failed"));
            return null;
        } catch (FileNotFoundException e) {
            Log.e(TAG, "File NOT found. ", e);
            pResult.setErrorOccurred(true, DownloadResult.cSTATUS_ERROR_DOWNLOAD, PropertyManager.getInstance(null).getProperty("strings/errors", "error.gcm.connection.failed"));
            return null;
        } catch (IOException e) {
            Log.e(TAG, "Exception raised", e);
            pResult.setErrorOccurred(true, DownloadResult.cSTATUS_ERROR_DOWNLOAD, PropertyManager.getInstance(null).getProperty("strings/errors", "error.gcm.connection.failed"));
            return null;
        } finally {
            // Disconnects on every path, including the early null returns from the catch blocks.
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }

        return result.toString();
    }
}
