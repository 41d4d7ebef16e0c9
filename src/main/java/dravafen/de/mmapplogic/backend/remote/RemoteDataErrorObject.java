/*
 * Describes a failed remote load: the repository type it was for and an optional message that
 * stays empty when the one-argument constructor is used.
 */
package dravafen.de.mmapplogic.backend.remote;

import dravafen.de.mmbusinesslogic.model.interfaces.RepositoryType;

public class RemoteDataErrorObject {

    private RepositoryType iWhatWasLoaded;
    private String iErrorMessage = "";


    /**
     * Used by RemoteLoadingAsyncTask on cancellation, where there is no exception message to pass
     * on.
     */
    public RemoteDataErrorObject (RepositoryType pType) {
        iWhatWasLoaded = pType;
    }

    public RemoteDataErrorObject (RepositoryType pType, String pErrorMessage) {
        iWhatWasLoaded = pType;
        iErrorMessage = pErrorMessage;
    }

    public RepositoryType getWhatWasLoaded () {
        return iWhatWasLoaded;
    }

    public void setWhatWasLoaded (RepositoryType iWhatWasLoaded) {
        this.iWhatWasLoaded = iWhatWasLoaded;
    }

    public String getErrorMessage () {
        return iErrorMessage;
    }

    public void setErrorMessage (String pErrorMessage) {
        this.iErrorMessage = pErrorMessage;
    }

}
