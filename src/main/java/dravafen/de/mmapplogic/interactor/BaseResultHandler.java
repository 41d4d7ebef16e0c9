/*
 * Common callback telling the receiver that remote data must be loaded.
 */
package dravafen.de.mmapplogic.interactor;

public interface BaseResultHandler {
    void onHaveToLoadRemoteData();
}
