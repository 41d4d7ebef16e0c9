/*
 * View callbacks: data as a string map, an error, no data, incomplete data, remote loading needed,
 * and loading finished.
 */
package dravafen.de.mmapplogic.view;

import java.util.Map;

public interface DataView extends BaseView {

    void onReceivedData(Map<String, String> aDataList);
    void onError(String aError);
    void onNoData();
    void onDataIncomplete();
    void onHaveToLoadRemoteData();
    void onFinishedLoading();
}
