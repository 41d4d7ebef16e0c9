/*
 * Builds the Imperia configuration call from the gbn option alone, ignoring other entries, and
 * casts it through raw Call to Call<T> without a compile-time type check.
 */
package dravafen.de.mmapplogic.backend.remote.impl;

import java.util.Map;

import dravafen.de.mmapplogic.backend.remote.RemoteDataService;
import dravafen.de.mmapplogic.backend.remote.XMLDataObject;

import retrofit2.Call;

public class ImperiaConfigLoadingWorker<T extends XMLDataObject> extends LotteryDataLoadingWorker {

    @Override
    protected Call<T> getCall (RemoteDataService remoteDataService, Map pRequestOptions) {
        String lGbn = (String) (pRequestOptions.get("gbn"));

        return (Call<T>) (Call) remoteDataService.getImperiaConfig(lGbn);
    }
}
