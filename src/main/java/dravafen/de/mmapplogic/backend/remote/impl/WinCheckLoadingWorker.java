/*
 * Builds the win check call for one receipt number. Unlike the coordinate and card workers, it
 * leaves receiptno in the map, so the value is passed both on its own and within the options.
 */
package dravafen.de.mmapplogic.backend.remote.impl;

import java.util.Map;

import dravafen.de.mmapplogic.backend.remote.RemoteDataService;
import dravafen.de.mmapplogic.backend.remote.XMLDataObject;

import retrofit2.Call;

public class WinCheckLoadingWorker<T extends XMLDataObject> extends LotteryDataLoadingWorker {

    public static final String REQUEST_CODE_RECEIPT_NO = "receiptno";


    @Override
    protected Call getCall (RemoteDataService remoteDataService, Map pRequestOptions) {
        // Null when the map lacks receiptno; no check happens here.
        String lReceiptNo = (String) (pRequestOptions.get(REQUEST_CODE_RECEIPT_NO));

        return remoteDataService.getWinCheckResults(lReceiptNo, pRequestOptions);
    }
}
