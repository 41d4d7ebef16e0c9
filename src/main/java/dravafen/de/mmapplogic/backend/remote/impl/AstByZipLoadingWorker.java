/*
 * Builds the postcode lookup call. The zipcode value is passed on its own, and the same map, still
 * holding zipcode, is passed as the further options.
 */
package dravafen.de.mmapplogic.backend.remote.impl;

import java.util.Map;

import dravafen.de.mmapplogic.backend.remote.RemoteDataService;
import dravafen.de.mmapplogic.backend.remote.XMLDataObject;

import retrofit2.Call;

public class AstByZipLoadingWorker<T extends XMLDataObject> extends LotteryDataLoadingWorker {

    public static final String REQUEST_CODE_ZIP = "zipcode";

    @Override
    protected Call getCall (RemoteDataService remoteDataService, Map pRequestOptions) {
        // Null when the key is absent; this method does not check for it.
        String lZip = (String) (pRequestOptions.get(REQUEST_CODE_ZIP));

        return remoteDataService.getAstForZip(lZip, pRequestOptions);
    }
}
