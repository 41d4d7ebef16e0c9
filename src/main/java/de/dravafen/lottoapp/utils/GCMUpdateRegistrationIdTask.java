package de.dravafen.lottoapp.utils;

import android.content.Context;
import android.os.AsyncTask;

import de.dravafen.lottoapp.base.interfaces.GCMUpdateRegistrationIdHandler;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;

/**
 * @see android.os.AsyncTask
 * @see GCMUpdateRegistrationIdHandler
 * @see DownloadResult
 */
public class GCMUpdateRegistrationIdTask extends AsyncTask<String, Void, DownloadResult> {
    
	private static final String TAG = "GCMUpdateRegistrationIdTask";

    /** iContext is the Application-Context used to obtain the custom User-Agent */
    private Context iContext = null;
    
    /** iHandler is used to notify the Subscriber */
    private GCMUpdateRegistrationIdHandler iHandler;

    /** iResult is the Status of the Download */
    private DownloadResult iResult;
    
    /** iUrl is the URL to use for Data-Retrieval */
    private String iUrl;
    /** iOldDeviceId is the device Id used before */
    private String iOldDeviceId;
    /** iNewDeviceId is the new device Id to register */
    private String iNewDeviceId;
    
    /**
     * Default-Constructor creating a new GCMUpdateRegistrationIdTask
     * @param aContext Context whose Application-Context is used
     * @param aUrl URL to use
     * @param deviceId device Id used before
     * @param aRegistrationId new device Id to register
     * @param aHandler GCMUpdateRegistrationIdHandler notified when the token was updated
     */
    public GCMUpdateRegistrationIdTask(Context aContext, String aUrl,String deviceId, String aRegistrationId, GCMUpdateRegistrationIdHandler aHandler) {
    	// Keeps the application context rather than the caller's, so a task that outlives an
    	// Activity holds no reference to it.
    	this.iContext = aContext.getApplicationContext();
    	this.iUrl = aUrl;
    	this.iHandler = aHandler;
    	this.iOldDeviceId = deviceId;
    	this.iNewDeviceId =aRegistrationId; 
    	// One result object per task: doInBackground and getDataAsString write their status into
    	// it, and onPostExecute receives it.
    	this.iResult = new DownloadResult();
    }
  
    /**
     * Internal method to send the old and new device Id to the URL
     * @param aParams the first entry is the URL to use; the device Ids are appended to it
     * @return DownloadResult describing the outcome of the request
     */
    @Override
    protected DownloadResult doInBackground(String... aParams) {
    	
    	// The ids are appended with '&', so the URL passed in is expected to carry a query
    	// already. The first parameter is rewritten in place.
    	aParams[0] = aParams[0] + "&did=" +iOldDeviceId+ "&nid=" +iNewDeviceId+ "&dtp=" + GCMManager.cDEVICE_TYPE;
    	
    	// Returns null after any caught connection error, with the status already set to
    	// cSTATUS_ERROR_DOWNLOAD.
    	String resp = getDataAsString(iResult, aParams);
    	// the connection failed, the error is already set
    	if (iResult.getStatusCode() == DownloadResult.cSTATUS_ERROR_DOWNLOAD) {
    		return iResult;
    	}
    				
    	// A null body and a body rejected by checkResponse both end as a processing error.
    	if (!(resp != null && GCMManager.checkResponse(resp, iResult))){
    		iResult.setErrorOccurred(true, DownloadResult.cSTATUS_ERROR_PROCESSING_DATA);
    	}
    	return iResult;
    	
    }

   
	@Override
	protected void onPostExecute(DownloadResult aResult) {
		Log.e("Firebase", "aResult: " + aResult.getMessage());
		// The handler is called only on success. Both error statuses are only logged, so the
		// subscriber never hears of a failure.
		if((aResult.getStatusCode() != DownloadResult.cSTATUS_ERROR_DOWNLOAD) && aResult.getStatusCode() != DownloadResult.cSTATUS_ERROR_PROCESSING_DATA) {
			Log.d("Firebase", "Token Updated");
			iHandler.onTokenUpdated();
		}
		
	}
    
    /**
     * Method to execute the Task <br/>
     * This method just executes super.execute(PARAMETER)
     * @see android.os.AsyncTask#execute(Object[]) 
     */
    public void execute() {
    	// The stored URL becomes aParams[0] in doInBackground.
    	super.execute(this.iUrl);
    }
    
    /**
     * Internal Method to retrieve the Data as String
     * @param aResult Download-Result object containing informations about the Error which occurres during retrieval of Data
     * @param aUrl URL to use to retrieve Data
     * @return String containing the important Data
     */
    private String getDataAsString(DownloadResult aResult, String... aUrl) {
    	HttpURLConnection connection = null;
    	BufferedInputStream in = null;
    	byte[] buffer = new byte[1024];
    	ByteArrayOutputStream result = new ByteArrayOutputStream();
    	int len = 0;
    	try {
    		String urlString;

    		// An address without a scheme defaults to https.
    		if( (aUrl[0].startsWith("http://")) || aUrl[0].startsWith("https://") ) {
    			urlString = aUrl[0];
    		}
    		else {
    			urlString = "https://" + aUrl[0]; 
    		}
    		URL url = new URL(urlString);
    		connection = (HttpURLConnection)url.openConnection();

    		connection.setRequestMethod("GET");
    		connection.setDoOutput(false);
    		// Only a read timeout is set; connecting uses the platform default timeout.
    		connection.setReadTimeout(10000);
    		String agentPart = System.getProperty("http.agent");
    		String customAgentPart = BaseUtils.getCustomAgent(iContext);

    		if (agentPart == null)
    		{
    			agentPart = "";
    		}

    		// The User-Agent is replaced only when a custom part exists. The result is "<system
    		// agent>_<custom>", e.g. "Dalvik/2.1.0" and "App" give "Dalvik/2.1.0_App", and "_App"
    		// when the system agent is unset.
    		if (customAgentPart != PropertyManager.cKEY_NOT_EXIST)
    		{
    			customAgentPart = agentPart + "_" + customAgentPart;
    			connection.setRequestProperty("User-Agent", customAgentPart);
    		}

    		connection.connect();

    		in = new BufferedInputStream(connection.getInputStream());

    		while ((len = in.read(buffer)) != -1) {
    			result.write(buffer, 0, len);
    		}

    		// Decoded with the platform default charset.
    		return result.toString();
    	} catch(MalformedURLException urlEx) {
    		Log.e(TAG, "invalid url-format", urlEx);
    		aResult.setErrorOccurred(true, DownloadResult.cSTATUS_ERROR_DOWNLOAD, PropertyManager.getInstance(null).getProperty("strings/errors", "error.gcm.connection.failed"));
    	} catch(ProtocolException protEx) {
    		Log.e(TAG, "invalid protocol", protEx);
    		aResult.setErrorOccurred(true, DownloadResult.cSTATUS_ERROR_DOWNLOAD, PropertyManager.getInstance(null).getProperty("strings/errors", "error.gcm.connection.failed"));
    	} catch(FileNotFoundException fileEx) {
    		Log.e(TAG, "File NOT found: ", fileEx);
    		aResult.setErrorOccurred(true, DownloadResult.cSTATUS_ERROR_DOWNLOAD, PropertyManager.getInstance(null).getProperty("strings/errors", "error.gcm.connection.failed"));
    	} catch (IOException e) {
    		Log.e(TAG, "Exception raised", e);
    		aResult.setErrorOccurred(true, DownloadResult.cSTATUS_ERROR_DOWNLOAD, PropertyManager.getInstance(null).getProperty("strings/errors", "error.gcm.connection.failed"));
    	} finally {
    		if (connection != null) {
    			connection.disconnect();
    		}
    	}	

    	// Reached only after one of the exceptions above was caught.
    	return null;	
    }
}
