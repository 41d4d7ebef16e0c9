/*
 * Performs one blocking load through the service, shaped by the option map.
 */
package dravafen.de.mmapplogic.backend.remote;

import java.util.Map;

public interface RemoteLoadingWorker {

    XMLDataObject load (RemoteDataService remoteDataService, Map<String, String> pRequestOptions);

}
