package dravafen.de.mmapplogic.backend.remote;

/**
 * Marker interface for XML data objects.
 */
public interface XMLDataObject {

}
