package dravafen.de.mmapplogic.backend;

/**
 * Receives the result of a runtime permission request.
 */
public interface PermissionHandler {

    void onPermissionGranted(String aPermission);

    void onPermissionDenied(String aPermission);

    /**
     * Called when the request could not be made at all, rather than granted or denied.
     */
    void onError(String aMessage);
}
