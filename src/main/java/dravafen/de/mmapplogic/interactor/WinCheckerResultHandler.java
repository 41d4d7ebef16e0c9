/*
 * Callbacks for a win check: loading started, a parsed result object received, or an error
 * message.
 */
package dravafen.de.mmapplogic.interactor;

import dravafen.de.mmapplogic.backend.remote.xml.wincheckresult.WinCheckResultXMLObject;

public interface WinCheckerResultHandler {
    void onStartLoading();
    void onDataReceived(WinCheckResultXMLObject aWinResult);
    void onError(String aError);
}
