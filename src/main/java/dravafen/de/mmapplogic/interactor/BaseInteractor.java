/*
 * Lets an interactor be given the handler for its results.
 */
package dravafen.de.mmapplogic.interactor;

public interface BaseInteractor {
    void setResultHandler(BaseResultHandler aHandler);
}
