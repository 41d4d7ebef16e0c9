package de.dravafen.lottoapp.utils;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Base64;

import de.dravafen.lottoapp.utils.interfaces.DownloadUIHandler;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Properties;

import org.xmlpull.v1.XmlPullParserException;

/**
 * DESCRIPTION ...
 *  - downloads properties, menu or GCM config files from a server
 *  - simply call:  .execute()
 *  --------------------------------------
 *  - FEATURE ==> use critical marker ==> if files are critical for proper app-usage
 */

/**
 * <code>
 * 	DownloadTask task_common = new DownloadTask(this, 
 *										DownloadTask.cDOWNLOAD_TYPE_PROPERTIES, "ROOT", "assetURL", "userdata/");
 *
 *		// add download handler as most top
 *		task_common.addFirstDownloadUIHandler(new DownloadResultHandler());	
 *		// add individual handler just for that purpose
 *		task_common.addDownloadUIHandler(new DownloadUIHandler() {
 *
 *		});
 *		
 *		// start download ...
 *		task_common.execute();
 * </code>
 */
public class DownloadTask extends AsyncTask<String, Integer, DownloadResult> 
{
	private static final String TAG = "DownloadTask";
	
	/**
	 * Returned by getDataAsString in place of the body when the server copy is unchanged. Callers
	 * compare against it before parsing.
	 */
	public static final String cFILE_NOT_MODIFIED = "FILE_NOT_MODIFIED";
	
	// download types
	public static final String cDOWNLOAD_TYPE_MENU = "TYPE_MENU";
	public static final String cDOWNLOAD_TYPE_PROPERTIES = "TYPE_PROPERTIES";
	public static final String cTYPE_GCM_CONFIG_DOWNLOAD = "TYPE_GCM_CONFIG_DOWNLOAD";
	
	// activity context
	private Context iContext;
	// download member variables
	private String iDownloadType;
	// source url and destination of download
	private String iSourceUrl;
	private String iDestPath;
	// result from download ... holds error state and status code
	private DownloadResult iResult;
	// list of download handlers ...
	// main download handler should be at first position
	private ArrayList<DownloadUIHandler> iDownloadHandler;
	
	// create download URL on demand
	private String iSourcePropertySet;
	private String iSourcePropertyKey;
	/**
	 * Marker held in iSourceUrl. execute() replaces it with the URL read from
	 * iSourcePropertySet/iSourcePropertyKey, so a property changed after construction is still
	 * picked up.
	 */
	private static final String cGET_PATH_ON_DEMAND = "GET_PATH_ON_DEMAND";
	
	// last-known-modification ...
	private long iCurrentFileModification;
	
	// constructor
	public DownloadTask(Context pContext, String pDownloadType, String pSrcUrl, String pDstUrl) {
		iContext = pContext;
		// create member
		iDownloadType = pDownloadType;
		
		// The overwrite flag keeps its default here, so execute() marks the download critical when
		// no timestamp is stored for this URL.
		iSourceUrl = pSrcUrl;
		iDestPath = pDstUrl;
		iResult = new DownloadResult();
		iDownloadHandler = new ArrayList<DownloadUIHandler>();
		
		iSourcePropertySet = null;
		iSourcePropertyKey = null;
	}
	
	public DownloadTask(Context pContext, String pDownloadType, String pSrcPropertySet, String pSrcPropertyKey, String pDstUrl) {
		iContext = pContext;
		// create member
		iDownloadType = pDownloadType;
		
		iSourceUrl = cGET_PATH_ON_DEMAND;
		iSourcePropertySet = pSrcPropertySet;
		iSourcePropertyKey = pSrcPropertyKey;
		
		iDestPath = pDstUrl;
		iResult = new DownloadResult();
		iDownloadHandler = new ArrayList<DownloadUIHandler>();
	}
	
	
	/**
	 *	CONSTRUCTOR FOR DOWNLOADTASKS THAT ARE CRITICAL FOR APP ...
	 */
	public DownloadTask(Context pContext, String pDownloadType, 
						String pSrcPropertySet, String pSrcPropertyKey, 
						String pDstUrl, boolean pIsCritical)
	{
		// use standard-contructor ...
		this(pContext, pDownloadType, pSrcPropertySet, pSrcPropertyKey, pDstUrl);
		// now update 'critical' state ...
		iResult.isCriticalDownload(pIsCritical);
		// NO Overwrite => We use our own state ...
		iResult.setOverwriteCriticalState(false);
	}
	
	
	// add handler which will be last in hierarchie
	public void addDownloadUIHandler(DownloadUIHandler pHandler) {
		iDownloadHandler.add(pHandler);
	}
	
	// add handler which will be first in hierarchie
	public void addFirstDownloadUIHandler(DownloadUIHandler pHandler) {
		// Index 0 makes this handler the first one notified. A later call pushes earlier "first"
		// handlers back by one.
		iDownloadHandler.add(0, pHandler);
	}
	
	/**
	 * add array of download handlers ...
	 */
	public void addDownloadUIHandler(DownloadUIHandler[] pHandlers) {
		// Appended in array order after the handlers already added.
		for (DownloadUIHandler d : pHandlers) iDownloadHandler.add(d);
	}
	
	
	/**
	 * Reads data from server and stores it in string.
	 * params[0] ... Download type
	 * params[1] ... Source String
	 * params[2] ... Destination String
	 * @param pResult
	 */
	private String getDataAsString(DownloadResult pResult, boolean pGetFileModification, String... params) {
		// Stream for reading the response
		BufferedInputStream in = null;
		// Store connection
		HttpURLConnection con = null;
		try {
			// Buffer for input
			byte[] buf = new byte[1024];  
			// Build string for return
			ByteArrayOutputStream strBuilder = new ByteArrayOutputStream();
			
			// Create url
			String srcUrl = params[1];
			
			// if no https is included we want to add it ...
			if (!(srcUrl.startsWith("http://") || srcUrl.startsWith("https://"))) {
				srcUrl = "https://" + srcUrl;
			}
			
			if (iDownloadType == cTYPE_GCM_CONFIG_DOWNLOAD) {
				// add REG-ID to request
				// DeviceTyp = Android
				srcUrl += "&did=" + GCMManager.getInstance(null).getRegistrationId() + "&dtp=" + GCMManager.cDEVICE_TYPE;
			}
			
			// create URL object
			URL url = new URL(srcUrl);

			// Open connection
			con = (HttpURLConnection) url.openConnection();
			// Set request method to GET (maybe not necessary)
			con.setRequestMethod("GET");
			con.setDoOutput(false);
			// set timeouts
			con.setReadTimeout(10000); // milliseconds
			// A server that stalls for 10 s ends in an IOException, which becomes
			// cSTATUS_ERROR_DOWNLOAD.
			con.setConnectTimeout(10000); // milliseconds
			
			// set user agent from system and Lottoapp
			String vSystemUserAgent = System.getProperty("http.agent");
			String vLottoAppUserAgent = BaseUtils.getCustomAgent(iContext);

			// Without this, a missing http.agent would put the text "null" into the header.
			vSystemUserAgent = (vSystemUserAgent == null) ? "" : vSystemUserAgent;
			
			if (vLottoAppUserAgent != PropertyManager.cKEY_NOT_EXIST) {
				con.setRequestProperty(
					"User-Agent", 
					vSystemUserAgent + "_" + vLottoAppUserAgent
				);
			}
			
			
			// define properties
			PropertyManager vPropertyManager = PropertyManager.getInstance(null);
			
			// CHECK TO ENABLE AUTHENTIFICATION FOR GCM-CONFIG-DOWNLOAD
			String vBaseAuthenticationOn = vPropertyManager.getProperty(
				"internal/appdata",
				"pn.service.authentication"
			);
			
			// add basic authentification for config download
			if (iDownloadType == cTYPE_GCM_CONFIG_DOWNLOAD) {
				
				// Only the exact string "true" enables auth. A missing property sends the request
				// without an Authorization header.
				if ("true".equals(vBaseAuthenticationOn)) {
					String vFederalState = vPropertyManager.getProperty("internal/appdata", "user.federalstate.id");

					// The credential keys are per federal state, e.g. an id of 7 gives
					// "GBN.7.pn.pushusername".
					String vUsernamePwPrefix = "GBN." + vFederalState + ".";
					String vFederalStateUsername = vUsernamePwPrefix + "pn.pushusername";
					String vFederalStatePassword = vUsernamePwPrefix + "pn.pushpassword";

					vFederalStateUsername = vPropertyManager.getProperty("base/connectionpool", vFederalStateUsername);
					vFederalStatePassword = vPropertyManager.getProperty("base/connectionpool", vFederalStatePassword);
				
					String vAuthenticationPlain = vFederalStateUsername + ":" + vFederalStatePassword;
					
					// NO_WRAP keeps the encoded value on one line, as a header value requires.
					String vAuthenticationBase64Code = Base64.encodeToString(vAuthenticationPlain.getBytes(), Base64.NO_WRAP);
					con.setRequestProperty("Authorization", "Basic " + vAuthenticationBase64Code);
				}
			}
			
			
			// All request headers must be set before this point; HttpURLConnection refuses them
			// once connected.
			con.connect();
			
			// Long.MIN_VALUE never equals a getLastModified result. When the stored value is
			// missing or not numeric, parseLong throws, this sentinel stays, and the file is
			// downloaded.
			long vLastKnownFileModification = Long.MIN_VALUE;
			// compare server modification date with the last known one
			if ( pGetFileModification ) {				
				// read trough properties which leads to get the last known file modification ...
				try {
					vLastKnownFileModification = Long.parseLong(
						PropertyManager.getInstance(null).getProperty(
							"internal/modifiedFiles",
							params[1] + ".modified"
						)
					);
				}
				catch (NumberFormatException vNumberFormatException) { /* no known modification stored yet */ }				
				// read modification from server
				iCurrentFileModification = con.getLastModified();
				// compare
				// without a last-modified header (0) the file is always downloaded
				if ( iCurrentFileModification != 0 && vLastKnownFileModification == iCurrentFileModification ) {
					// set result state ==> File_Not_Modifed
					pResult.setErrorOccurred(false, DownloadResult.cSTATUS_FILE_NOT_MODIFIED);
					// signalize that the file was not downloaded
					return cFILE_NOT_MODIFIED;	
				}
			}
			

			// Get size of data
			int size = con.getContentLength();
			// Fetch input stream from connection
			in = new BufferedInputStream(con.getInputStream());
			// Store bytes loaded so far
			int loadedSize = 0;
			
			// Run as long as there is data to read
			while (true) {
				// Read data to buffer and store number of read bytes pro call
				int bytes = in.read(buf);
				if (bytes == -1) {
					break;
				}
				// Progress is published as (loadedSize, size). size is -1 when the server sends no
				// Content-Length, so handlers must not treat it as a total.
				loadedSize += bytes;
				//Append buffer to builder
				strBuilder.write(buf, 0, bytes);
				// publish state to progress-bar 
				publishProgress(loadedSize, size);
			} 
			
			// Return string
			return strBuilder.toString();
			
		} catch (MalformedURLException ex) {
			// Every failure maps to cSTATUS_ERROR_DOWNLOAD with a null return. Callers check the
			// flag before touching the string.
			Log.e(TAG, "Invalid url format.", ex);
			pResult.setErrorOccurred(true, DownloadResult.cSTATUS_ERROR_DOWNLOAD);
			
			// return null => if null is returned result will be set to ERROR
			return null;
		} catch (ProtocolException ex) {
			Log.e(TAG, "Invalid protocol.", ex);
			pResult.setErrorOccurred(true, DownloadResult.cSTATUS_ERROR_DOWNLOAD);
			
			// return null => if null is returned result will be set to ERROR
			return null;
		} catch (FileNotFoundException ex) {
			// Must stay ahead of the IOException catch because it is a subclass; HttpURLConnection
			// raises it e.g. for HTTP 404.
			Log.e(TAG, "File NOT found: ", ex);
			pResult.setErrorOccurred(true, DownloadResult.cSTATUS_ERROR_DOWNLOAD);
			
			// return null => if null is returned result will be set to ERROR
			return null;
		} catch (IOException ex) { 
			Log.e(TAG, "IOException occured: " + ex, ex);
			pResult.setErrorOccurred(true, DownloadResult.cSTATUS_ERROR_DOWNLOAD);
			
			// return null => if null is returned result will be set to ERROR
			return null;
		} finally {
			/*
			 *	Disconnect needs if statement ...
			 */
			if (con != null) {
				// Runs on every exit, including the not-modified return, which releases the
				// connection without reading the body.
				con.disconnect();
			}
		}
	}
	
	/**
	 * Trys to get properties File from server.
	 * params[0] - Download type.
	 * params[1] - Source string, from where the data will be read.
	 * params[2] - Property set, where property file should be saved.
	 * @param pResult
	 * @param params
	 */
	
	private void getPropertiesFromServer(DownloadResult pResult, String... params) {
		
		// Get Data as string
		String propertyAsStr = getDataAsString(pResult, true, params);
		// The flag is checked first: after a failure the string is null, and equals() would throw.
		if(!pResult.isSuccessfull() || propertyAsStr.equals(cFILE_NOT_MODIFIED)) {
			// if not successfull => return ... result will handle the errors ...
			return;
		}
		

		// check if download is canceled ...
		if (isCancelled()) {
			// Once cancelled, nothing downloaded is stored. iResult is the same object as pResult
			// when called from doInBackground.
			iResult.setErrorOccurred(true, DownloadResult.cSTATUS_DOWNLOAD_CANCELLED);
			
			// return ... stoping current download-job now ...
			return;
		}
		
		/*
		 *	CHECK IF DOWNLOADED DATA CAN BE CAST TO PROPERTIES-FILES ...
		 */
		Properties properties = new Properties();
		try {
			properties.load(new StringReader(propertyAsStr));
			
		} catch (IOException e) {
			Log.e(TAG, "Properties could not be loaded.", e);
			pResult.setErrorOccurred(true, DownloadResult.cSTATUS_ERROR_PROCESSING_DATA);

			return;
		} // ---- end of try and catch
		
		// Reached only after the whole text parsed, so a load failure leaves the stored set
		// untouched. params[2] names the target set.
		PropertyManager.getInstance(null).writePropertiesToSharedPreferences(properties, params[2]);
	}
	
	
	
	
	/**
	 * Same flow as getPropertiesFromServer, but the XML goes to MenuManager; params[2] is not
	 * used.
	 */
	private void getMenuFromServer(DownloadResult pResult, String... params) {
		
		// Get Data as string
		String menuAsStr = getDataAsString(pResult, true, params);
		if(!pResult.isSuccessfull() || menuAsStr.equals(cFILE_NOT_MODIFIED)) {
			// if not successfull => return ... result will handle the errors ...
			return;
		}
		

		// check if download is canceled ...
		if (isCancelled()) {
			iResult.setErrorOccurred(true, DownloadResult.cSTATUS_DOWNLOAD_CANCELLED);
			
			// return ... stoping current download-job now ...
			return;
		}
		
		/*
		 *	CHECK IF DOWNLOADED DATA CAN BE CAST TO Menu-FILES ...
		 */

		try {
			MenuManager.getInstance().buildPropertiesFromXML(menuAsStr);
		} catch (IOException e) {
			Log.d(TAG, "Menu could not be loaded.", e);
			pResult.setErrorOccurred(true, DownloadResult.cSTATUS_ERROR_PROCESSING_DATA);
			return;
		} catch (XmlPullParserException e) {
			Log.e(TAG, "Menufile could not be processed.", e);
			pResult.setErrorOccurred(true, DownloadResult.cSTATUS_ERROR_PROCESSING_DATA);
			return;
		} // ---- end of try and catch
	}
	
	
	
	/**
	 *	Download GCM Config File and prepare it for server-communication ...
	 */
	private void getGCMConfigFromServer(DownloadResult pResult, String... params) {
		
		// Get Data as string
		String gcmconfig = getDataAsString(pResult, false, params);
		// No timestamp is read for this type, so the not-modified sentinel cannot occur here; only
		// null and the response check decide.
		if (gcmconfig == null || !GCMManager.checkResponse(gcmconfig, pResult)) {
			// download or response not valid => mark as download error
			pResult.setErrorOccurred(true, DownloadResult.cSTATUS_ERROR_DOWNLOAD);
			return;
		}
		

		// check if download is canceled ...
		if (isCancelled()) {
			iResult.setErrorOccurred(true, DownloadResult.cSTATUS_DOWNLOAD_CANCELLED);
			
			// return ... stoping current download-job now ...
			return;
		}
		
		/*
		 *	CHECK IF DOWNLOADED DATA CAN BE CAST TO GCMConfig-FILES ...
		 */
		try {
			// pn.initialized below is set only when this parse did not throw.
			GCMManager.getInstance(null)
				.buildPropertiesFromXML(gcmconfig);
		} catch (IOException e) {
			Log.e(TAG, "GCMConfig could not be loaded.", e);
			pResult.setErrorOccurred(true, DownloadResult.cSTATUS_ERROR_PROCESSING_DATA);

			return;
		} 
		catch (XmlPullParserException e) {
			Log.e(TAG, "GCMConfig could not be processed.", e);
			pResult.setErrorOccurred(true, DownloadResult.cSTATUS_ERROR_PROCESSING_DATA);

			return;
		}
		catch (Exception e) {
			Log.d(TAG, "Exception raised...", e);
			pResult.setErrorOccurred(true, DownloadResult.cSTATUS_ERROR_PROCESSING_DATA);

			return;
		} // ---- end of try and catch
		
		// initialize push notification value
		PropertyManager.getInstance(null).setProperty(
			"internal/appdata", 
			"pn.initialized", 
			"true"
		);
		
	}
	
	
	/**
	 * Runs on the worker thread. params are {type, source URL, destination}, as built by
	 * execute().
	 */
	@Override
	protected DownloadResult doInBackground(String... params) {
		// Overrides the constructor value with params[0]; execute() passes the same type.
		iDownloadType = params[0];
		
		/*
		 * Check if download is PROPERTY-FILE
		 */
		if (iDownloadType.equals(cDOWNLOAD_TYPE_PROPERTIES)) {
			getPropertiesFromServer(iResult, params);
		}
		
		/*
		 * Check if download is MENU
		 */
		if (iDownloadType.equals(cDOWNLOAD_TYPE_MENU)) {
			getMenuFromServer(iResult, params);
		}
		
		/*
		 * Check if download is GCM CONFIG
		 */
		if (iDownloadType.equals(cTYPE_GCM_CONFIG_DOWNLOAD)) {
			getGCMConfigFromServer(iResult, params);
		}
		
		
		// Checked again after the handler, so a cancel during parsing reports cancelled instead of
		// success and stores no timestamp.
		if (isCancelled()) {
			iResult.setErrorOccurred(true, DownloadResult.cSTATUS_DOWNLOAD_CANCELLED);
			
			// return ... stoping current download-job now ...
			return iResult;
		}
		
		// successful and modified ... store the new modification date
		if (iResult.isSuccessfull() && iResult.getStatusCode() != DownloadResult.cSTATUS_FILE_NOT_MODIFIED) {
			PropertyManager vPropertyManager = PropertyManager.getInstance(null);
			
			// Written only after a successful parse, so a failed parse makes the next run download
			// again. For GCM config the timestamp is never read, so 0 is stored.
			vPropertyManager.setProperty(
				"internal/modifiedFiles",
				params[1] + ".modified",
				String.valueOf(iCurrentFileModification)
			);
		}
		

		// return result after download ends
		return iResult;
	}
	
	
	/**
	 * if task not executed ..
	 * set progressbar to loading ...
	 */
	@Override
	protected void onPreExecute() {
		// pass to handlers
		if (iDownloadHandler != null)
			for (DownloadUIHandler d : iDownloadHandler) d.onPreExecute();
	}

	/**
	 * if task execute successfull ...
	 * hide progress dialog 
	 */
	@Override
	protected void onPostExecute(DownloadResult pResult) {
		// handlers could be null ...
		if (iDownloadHandler == null)
			return;
		// cSTATUS_FILE_NOT_MODIFIED also lands here, so success handlers run even though nothing
		// new was stored.
		if (pResult.isSuccessfull()) {
			for (DownloadUIHandler d : iDownloadHandler) d.onPostExecuteSuccess(pResult);
		} else {
			for (DownloadUIHandler d : iDownloadHandler) d.onPostExecuteError(pResult);
		}
	}
	
	/**
	 * if task updates progress ...
	 * increase progressbar 
	 */
	@Override
	protected void onProgressUpdate(Integer... values) {
		// tell handlers ...
		if (iDownloadHandler != null)
			for (DownloadUIHandler d : iDownloadHandler) d.onProgressUpdate(values);
	}
	
	
	/**
	 * run download task
	 */
	public void execute() {
		
		
		// create download URL on Demand -->> if flag is set ...
		if(iSourceUrl.equals(cGET_PATH_ON_DEMAND)) {
			// check private source and source key ...
			iSourceUrl = PropertyManager.getInstance(null).getProperty(iSourcePropertySet, iSourcePropertyKey);
		} 
		
		
		/*
		 *	IF USER IS INITIAL DOWNLOADING ---- FILE (MENU or FILE's)
		 */
		// during the first download there wont be an timestamp in PropertyManager, user just have to wait 
		// 						IF NO LAST_MODIFIED FOR FILE ... USER IS CRITICAL ....
		if (iResult.getOverwriteCriticalState() && PropertyManager.getInstance(null).getProperty(
				"internal/modifiedFiles",
				iSourceUrl + ".modified").equals(PropertyManager.cKEY_NOT_EXIST)) {
			
			// set critical ...
			iResult.isCriticalDownload(true);
		}
		
		
		// use implicit execute ...
		execute(new String[] { iDownloadType, iSourceUrl, iDestPath });
	}
}
