/*
 * Runs one remote load off the main thread. doInBackground takes the first request object, builds
 * an OkHttp client with the charset and body-logging interceptors, and builds Retrofit against the
 * request's host URL. It then hands the generated service to the request's worker. The worker's
 * result, or null, reaches onPostExecute, which calls either onRemoteDataLoaded or
 * onRemoteDataNotLoaded on the request's handler. The request, handler and error fields are
 * written in doInBackground and read afterwards in onPostExecute or onCancelled. They carry state
 * from the background phase to the main-thread callbacks.
 */
package dravafen.de.mmapplogic.backend.remote;

import android.os.AsyncTask;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;
import retrofit2.converter.simplexml.SimpleXmlConverterFactory;

/**
 * Handles communication with the remote service in the background.
 */

public class RemoteLoadingAsyncTask extends AsyncTask<RemoteWorkerRequestObject, Integer, XMLDataObject> {

    @NonNull
    private static final String TAG = "RemoteLoadingAsyncTask";

    @Nullable
    OkHttpClient iClient;

    @Nullable
    RemoteWorkerRequestObject iRemoteWorkerRequestObject;

    /**
     * Copied from the request in doInBackground; it stays null if the task is cancelled before
     * that runs, and then cancellation notifies nobody.
     */
    @Nullable
    RemoteDataHandler iHandler;

    // the failure of the load, reported to the handler in onPostExecute
    @Nullable
    RemoteDataErrorObject iErrorObject;


    @Override
    protected void onPreExecute () {
        super.onPreExecute();
    }

    @Override
    protected void onProgressUpdate (Integer... values) {
        super.onProgressUpdate(values);
    }

    @Override
    protected void onCancelled (XMLDataObject xmlDataObject) {
        // not super.onCancelled(xmlDataObject): it calls onCancelled(), which would notify the handler a second time

        if (iHandler != null && iRemoteWorkerRequestObject != null) {
            // A cancellation has no message, so the error object keeps its default message.
            RemoteDataErrorObject errorObject = new RemoteDataErrorObject(iRemoteWorkerRequestObject.getRepositoryType());
            iHandler.onRemoteDataNotLoaded(errorObject);
        }

    }

    @Override
    protected void onCancelled () {
        super.onCancelled();

        if (iHandler != null && iRemoteWorkerRequestObject != null) {
            RemoteDataErrorObject errorObject = new RemoteDataErrorObject(iRemoteWorkerRequestObject.getRepositoryType());
            iHandler.onRemoteDataNotLoaded(errorObject);
        }

    }


    /**
     * Only the first request object is used; further arguments are ignored, and an empty argument
     * array throws at the index.
     */
    @Override
    protected XMLDataObject doInBackground (RemoteWorkerRequestObject... pRemoteWorkerRequestObject) {

        iRemoteWorkerRequestObject = pRemoteWorkerRequestObject[0];
        // Stored before anything can fail, so onPostExecute can still report a failure to this
        // handler.
        iHandler = iRemoteWorkerRequestObject.getHandler();

        HttpLoggingInterceptor lLoggingInterceptor = new HttpLoggingInterceptor();
        // BODY level logs request and response lines, headers and full bodies.
        lLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);


        //<editor-fold desc="Network call">
        RemoteDataService remoteDataService;

        try {
            if (iRemoteWorkerRequestObject != null) {

                // re-reads response bodies as ISO-8859-1 encoded
                OkHttpClient.Builder lHttpClientBuilder = new OkHttpClient().newBuilder();
                // Application interceptors run in the order added, so the encoding interceptor
                // wraps the logging one, and the log shows the response before its body is
                // relabelled.
                lHttpClientBuilder.addInterceptor(new EncodingInterceptor());
                lHttpClientBuilder.addInterceptor(lLoggingInterceptor);
                iClient = lHttpClientBuilder.build();

                // create retrofit interface
                Retrofit lRetrofit = new Retrofit.Builder()
                        .baseUrl(iRemoteWorkerRequestObject.getHostURL())
                        .client(iClient)
                        .addConverterFactory(SimpleXmlConverterFactory.create())
                        .addConverterFactory(ScalarsConverterFactory.create())
                        .addConverterFactory(GsonConverterFactory.create())
                        .build();

                // Retrofit consults the converter factories in the order they were added and uses
                // the first that supplies a converter, so XML is tried before scalars and Gson.
                remoteDataService = lRetrofit.create(RemoteDataService.class);

                // Passed by reference, and several workers remove the keys they pass as separate
                // arguments, so this map is changed by the load.
                Map<String, String> lRequestOptions = iRemoteWorkerRequestObject.getOptions();


                Log.d(TAG, "about to call retrofit " + iRemoteWorkerRequestObject.getRemoteLoadingWorker());
                // The worker executes the call synchronously on this background thread; a null
                // result, such as from an I/O failure or an unsuccessful status, leads to the
                // no-data path in onPostExecute.
                return iRemoteWorkerRequestObject.getRemoteLoadingWorker().load(remoteDataService, lRequestOptions);
            }
        } catch (Exception e) {
            // Any exception thrown while building Retrofit or loading, for example a base URL
            // Retrofit rejects, is kept with its message and the method then returns null.
            iErrorObject = new RemoteDataErrorObject(iRemoteWorkerRequestObject.getRepositoryType(), e.getMessage());
        }
        //</editor-fold>

        return null;
    }

    @Override
    protected void onPostExecute (final XMLDataObject pDataObject) {
        super.onPostExecute(pDataObject);

        if (iHandler != null && iRemoteWorkerRequestObject != null && pDataObject != null) {
            iHandler.onRemoteDataLoaded(pDataObject);

        } else {
            // A stored exception takes priority; a null result without an exception, as when the
            // worker swallowed an I/O error, gets the generic "No Data available" message.
            RemoteDataErrorObject errorObject = iErrorObject != null ? iErrorObject : new RemoteDataErrorObject(iRemoteWorkerRequestObject.getRepositoryType(), "No Data available");
            if (iHandler != null) {
                iHandler.onRemoteDataNotLoaded(errorObject);
            }
        }
    }

}
