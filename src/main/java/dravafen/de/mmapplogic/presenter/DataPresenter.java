/*
 * Adds a data request from the view, carrying an automatic-sync flag.
 */
package dravafen.de.mmapplogic.presenter;

public interface DataPresenter extends BasePresenter {
    void viewDidRequestData(Boolean aAutomaticSync);
}
