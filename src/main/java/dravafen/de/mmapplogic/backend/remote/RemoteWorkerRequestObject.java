/*
 * Bundles what RemoteLoadingAsyncTask needs for one load: the base URL for Retrofit, the worker
 * that picks the endpoint, the worker's options, the handler to notify, and the repository type
 * stamped on every failure.
 */
package dravafen.de.mmapplogic.backend.remote;

import java.util.Map;

import dravafen.de.mmbusinesslogic.model.interfaces.RepositoryType;

public class RemoteWorkerRequestObject {

    /**
     * Used as Retrofit's base URL, so it must be an absolute http or https URL, and a base URL
     * whose path does not end in '/' is rejected when Retrofit is built.
     */
    private String iHostURL;
    private RemoteLoadingWorker iRemoteLoadingWorker;
    /**
     * Handed to the worker as is, and several workers remove keys from it, so it must be mutable
     * for them, and reusing this request afterwards sees the reduced map.
     */
    private Map<String, String> iOptions;
    /**
     * Read once at the start of doInBackground, so setting a new handler later does not redirect a
     * task already running.
     */
    private RemoteDataHandler iHandler;
    /**
     * Copied into each RemoteDataErrorObject the task reports for this request.
     */
    private RepositoryType iRepositoryType;


    public RemoteWorkerRequestObject (String pHostURL,
                                      RemoteLoadingWorker pRemoteLoadingWorker,
                                      Map<String, String> pOptions,
                                      RemoteDataHandler pHandler,
                                      RepositoryType pRepositoryType) {
        this.iHostURL = pHostURL;
        this.iRemoteLoadingWorker = pRemoteLoadingWorker;
        this.iOptions = pOptions;
        this.iHandler = pHandler;
        this.iRepositoryType = pRepositoryType;
    }


    public String getHostURL () {
        return iHostURL;
    }

    public void setHostURL (String iHostURL) {
        this.iHostURL = iHostURL;
    }

    public RemoteLoadingWorker getRemoteLoadingWorker () {
        return iRemoteLoadingWorker;
    }

    public void setRemoteLoadingWorker (RemoteLoadingWorker iRemoteLoadingWorker) {
        this.iRemoteLoadingWorker = iRemoteLoadingWorker;
    }

    public Map<String, String> getOptions () {
        return iOptions;
    }

    public void setOptions (Map<String, String> iOptions) {
        this.iOptions = iOptions;
    }

    public RemoteDataHandler getHandler () {
        return iHandler;
    }

    public void setHandler (RemoteDataHandler iHandler) {
        this.iHandler = iHandler;
    }

    public RepositoryType getRepositoryType () {
        return iRepositoryType;
    }

    public void setRepositoryType (RepositoryType iRepositoryType) {
        this.iRepositoryType = iRepositoryType;
    }
}
