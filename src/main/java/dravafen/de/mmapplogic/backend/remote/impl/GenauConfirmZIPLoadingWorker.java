/*
 * Builds the postcode confirmation call from the whole option map, cast through raw Call to the
 * worker's T so the result type goes unchecked at compile time.
 */
package dravafen.de.mmapplogic.backend.remote.impl;

import java.util.Map;

import dravafen.de.mmapplogic.backend.remote.RemoteDataService;
import dravafen.de.mmapplogic.backend.remote.XMLDataObject;

import retrofit2.Call;

public class GenauConfirmZIPLoadingWorker<T extends XMLDataObject> extends LotteryDataLoadingWorker {

    @Override
    protected Call<T> getCall (RemoteDataService remoteDataService, Map pRequestOptions) {
        return (Call<T>) (Call) remoteDataService.getGenauPLZConfirm(pRequestOptions);
    }
}
