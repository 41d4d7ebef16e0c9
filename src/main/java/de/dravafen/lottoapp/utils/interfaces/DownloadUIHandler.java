package de.dravafen.lottoapp.utils.interfaces;

import de.dravafen.lottoapp.utils.DownloadResult;

/**
 * Callbacks of a DownloadTask on the UI thread.
 */
public interface DownloadUIHandler {

	void onPreExecute();

	/**
	 * Both result callbacks get the DownloadResult of the finished task.
	 */
	void onPostExecuteSuccess(DownloadResult aResult);

	void onPostExecuteError(DownloadResult aResult);

	void onProgressUpdate(Integer... aValues);
}
