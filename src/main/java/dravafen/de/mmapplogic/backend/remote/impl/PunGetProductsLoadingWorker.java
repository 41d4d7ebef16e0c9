/*
 * Builds the call that fetches PUN products, passing the whole option map unchanged to the service
 * method, which decides how the entries are sent.
 */
package dravafen.de.mmapplogic.backend.remote.impl;

import java.util.Map;

import dravafen.de.mmapplogic.backend.remote.RemoteDataService;
import dravafen.de.mmapplogic.backend.remote.XMLDataObject;

import retrofit2.Call;

public class PunGetProductsLoadingWorker<T extends XMLDataObject> extends LotteryDataLoadingWorker {

    @Override
    protected Call getCall(RemoteDataService remoteDataService, Map pRequestOptions) {
        return remoteDataService.getPUNProducts(pRequestOptions);
    }
}
