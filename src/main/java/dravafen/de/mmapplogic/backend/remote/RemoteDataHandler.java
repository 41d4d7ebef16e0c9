/*
 * Receives the outcome of one remote load, either the parsed data or a failure description.
 */
package dravafen.de.mmapplogic.backend.remote;

public interface RemoteDataHandler {

    void onRemoteDataLoaded (XMLDataObject dataObject);

    void onRemoteDataNotLoaded (RemoteDataErrorObject errorObject);

}
