/*
 * Marker interface with no methods that does not extend BaseView.
 */
package dravafen.de.mmapplogic.view;

public interface TipfieldView {
}
