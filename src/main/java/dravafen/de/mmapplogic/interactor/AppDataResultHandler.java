/*
 * Receives either the loaded repository objects or the repository type that failed to load,
 * besides the inherited remote-load callback.
 */
package dravafen.de.mmapplogic.interactor;

import java.util.List;

import dravafen.de.mmbusinesslogic.model.interfaces.RepositoryObject;
import dravafen.de.mmbusinesslogic.model.interfaces.RepositoryType;

public interface AppDataResultHandler extends BaseResultHandler {
    void onReceivedData(List<RepositoryObject> aResultList);
    void onDataNotLoaded(RepositoryType aType);
}
