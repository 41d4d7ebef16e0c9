package dravafen.de.mmapplogic.view;

/**
 * Marker type that presenters receive in viewDidAttach.
 */
public interface BaseView {

    // no methods here yet, but can be used, if needed
}
