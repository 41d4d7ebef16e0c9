/*
 * Presenter contract whose one call hands over the attached view.
 */
package dravafen.de.mmapplogic.presenter;

import dravafen.de.mmapplogic.view.BaseView;

public interface BasePresenter {
    void viewDidAttach(BaseView aView);
}
