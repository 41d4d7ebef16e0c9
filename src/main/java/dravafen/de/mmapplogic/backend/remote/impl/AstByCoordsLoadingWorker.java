/*
 * Builds the coordinate lookup call. It takes latitude and longitude out of the option map and
 * passes them separately, and the remaining entries go along as further options.
 */
package dravafen.de.mmapplogic.backend.remote.impl;

import java.util.Map;

import dravafen.de.mmapplogic.backend.remote.RemoteDataService;
import dravafen.de.mmapplogic.backend.remote.XMLDataObject;

import retrofit2.Call;

public class AstByCoordsLoadingWorker<T extends XMLDataObject> extends LotteryDataLoadingWorker {

    public static final String REQUEST_CODE_LAT = "lat";
    public static final String REQUEST_CODE_LONG = "long";


    @Override
    protected Call getCall (RemoteDataService remoteDataService, Map pRequestOptions) {
        String lLat = (String) (pRequestOptions.get(REQUEST_CODE_LAT));
        String lLng = (String) (pRequestOptions.get(REQUEST_CODE_LONG));

        // Removing the keys keeps them out of the passed map, which is the caller's own map, so
        // the caller loses them too.
        pRequestOptions.remove(REQUEST_CODE_LAT);
        pRequestOptions.remove(REQUEST_CODE_LONG);
        return remoteDataService.getAstForCoords(lLat, lLng, pRequestOptions);
    }
}
