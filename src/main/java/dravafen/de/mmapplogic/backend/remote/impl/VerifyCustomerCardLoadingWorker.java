/*
 * Builds the card verification call. It takes the customer id, card number and card type number
 * out of the option map and passes them separately, and the remaining entries go along as further
 * options.
 */
package dravafen.de.mmapplogic.backend.remote.impl;

import java.util.Map;

import dravafen.de.mmapplogic.backend.remote.RemoteDataService;
import dravafen.de.mmapplogic.backend.remote.XMLDataObject;

import retrofit2.Call;

public class VerifyCustomerCardLoadingWorker<T extends XMLDataObject> extends LotteryDataLoadingWorker {

    @Override
    protected Call getCall(RemoteDataService remoteDataService, Map pRequestOptions) {
        String lCustomerId = (String) (pRequestOptions.get("customerid"));
        String lCardNo = (String) (pRequestOptions.get("cardno"));
        String lCardType = (String) (pRequestOptions.get("cardtypeno"));
        // These removals change the caller's map, so a second load with the same map would lack
        // all three values.
        pRequestOptions.remove("customerid");
        pRequestOptions.remove("cardno");
        pRequestOptions.remove("cardtypeno");
        return remoteDataService.verifyCustomerCard(lCustomerId, lCardNo, lCardType, pRequestOptions);
    }
}
