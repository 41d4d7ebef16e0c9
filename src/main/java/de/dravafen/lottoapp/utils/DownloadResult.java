package de.dravafen.lottoapp.utils;

/**
 * Outcome of one DownloadTask run. The task fills it in on the worker thread, and the handlers
 * read it in onPostExecute.
 */
public class DownloadResult
{
	// STATUS CODES
	// ERROR_DOWNLOAD - can be used with: setErrorOccurred(TRUE, STATUSCODE)
	public static final int cSTATUS_ERROR_DOWNLOAD = 1;
	// ERROR_PROCESSING_DATA - can be used with: setErrorOccurred(TRUE, STATUSCODE)
	public static final int cSTATUS_ERROR_PROCESSING_DATA = 2;
	// FILE_NOT_MODIFIED( Last-Modified-HTTP-HEADER-KEY did NOT change since last check)
	public static final int cSTATUS_FILE_NOT_MODIFIED = 3;
	// DOWNLOAD_CANCELLED
	public static final int cSTATUS_DOWNLOAD_CANCELLED = 4;
	// OK (NO Error occurred)
	public static final int cSTATUS_OK = 0;
	
	// result member variables
	private boolean iErrorOccurred = false;
	/**
	 * Starts as cSTATUS_OK, so a result that nothing has touched reads as a success.
	 */
	private int iStatusCode = 0;
	
	// variable to identify whether download is critical or not
	private boolean iIsCritical = false;
	
	// download handlers can read/write custom message to result
	private String iMessage = "";
	
	// 'true' => critical state is set automatically if the timestamp for the downloaded file is missing
	// 'false' => the critical state given by the creator of the download is kept
	private boolean iOverwriteCriticalState = true;
	
	public DownloadResult() {
		
	}
	
	/**
	 * DOWNLOAD is successfull => result is ok
	 */
	public boolean isSuccessfull() {
		// Success depends only on the error flag, not on the status code.
		// cSTATUS_FILE_NOT_MODIFIED is set with the flag false, so it counts as success.
		return !iErrorOccurred;
	}
	
	/**
	 * Leaves any earlier message unchanged.
	 */
	public void setErrorOccurred(boolean pFlag, int pStatusCode) {
		iErrorOccurred = pFlag;
		iStatusCode = pStatusCode;
	}
	
	public void setErrorOccurred(boolean pFlag, int pStatusCode, String pMessage) {
		iErrorOccurred = pFlag;
		iStatusCode = pStatusCode;
		iMessage = pMessage;
	}
	
	/**
	 *	CRITICAL DOWNLOADS ...
	 * 		ARE CRITICAL FOR PROPER APP-USAGE
	 */
	public boolean isCriticalDownload() {
		return iIsCritical;
	}
	
	/**
	 * This is a setter despite its name; it overloads the getter above.
	 */
	public void isCriticalDownload(boolean pFlag) {
		iIsCritical = pFlag;
	}
	
	public int getStatusCode() {
		return iStatusCode;
	}
	
	// setter and getter for message
	public String getMessage() {
		return iMessage;
	}
	
	public void setMessage(String pMessage) {
		iMessage = pMessage;
	}
	
	/**
	 * getter and setter to overwrite cirtical state for downloads
	 */
	public boolean getOverwriteCriticalState() {
		return iOverwriteCriticalState;
	}
	
	public void setOverwriteCriticalState(boolean pOverwrite) {
		iOverwriteCriticalState = pOverwrite;
	}
}
