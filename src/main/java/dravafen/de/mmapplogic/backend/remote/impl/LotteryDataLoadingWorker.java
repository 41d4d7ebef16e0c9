/*
 * Template for the endpoint workers. Subclasses only choose the Retrofit call from the service and
 * the options. load executes that call synchronously and returns the parsed body. I/O failures are
 * logged and become a null result rather than an exception.
 */
package dravafen.de.mmapplogic.backend.remote.impl;

import android.support.annotation.NonNull;
import android.util.Log;

import java.io.IOException;
import java.util.Map;

import dravafen.de.mmapplogic.backend.remote.RemoteDataService;
import dravafen.de.mmapplogic.backend.remote.RemoteLoadingWorker;
import dravafen.de.mmapplogic.backend.remote.XMLDataObject;

import retrofit2.Call;
import retrofit2.Response;

public abstract class LotteryDataLoadingWorker<T extends XMLDataObject> implements RemoteLoadingWorker {

    @NonNull
    private static final String TAG = "LotteryDataLoadingWorker";


    @Override
    public T load (RemoteDataService remoteDataService, Map<String, String> pRequestOptions) {
        Call<T> lCall = getCall(remoteDataService, pRequestOptions);
        Log.d(TAG, "Retrofit calling URL: " + lCall.request().url());

        Response<T> lResponse = null;
        try {
            // execute blocks the calling thread, so load must run off the main thread, as it does
            // inside RemoteLoadingAsyncTask.
            lResponse = lCall.execute();
        } catch (IOException e) {
            Log.e(TAG, "Exception while call.execute(): " + e.getMessage() + " Call URL was: " + lCall.request().url());
        }

        if (lResponse != null) {
            // Retrofit gives a null body for an unsuccessful HTTP status, so load also returns
            // null then, with no log line.
            return lResponse.body();
        } else {
            Log.e(TAG, "response.body() from retrofit was null. Call URL was: " + lCall.request().url());
            return null;
        }


    }

    protected abstract Call<T> getCall (RemoteDataService remoteDataService, Map<String, String> pRequestOptions);
}
