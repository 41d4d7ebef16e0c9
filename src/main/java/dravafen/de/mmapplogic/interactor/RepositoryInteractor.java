/*
 * Requests data for a list of repository types with an automatic-sync flag; its handler comes
 * through setResultHandler.
 */
package dravafen.de.mmapplogic.interactor;

import java.util.List;

import dravafen.de.mmbusinesslogic.model.interfaces.RepositoryType;

public interface RepositoryInteractor extends BaseInteractor{

    void requestData(Boolean aAutomaticSync, List<RepositoryType> aRequestList);
}
