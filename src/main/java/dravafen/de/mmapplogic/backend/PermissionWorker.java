package dravafen.de.mmapplogic.backend;

import android.app.Activity;

/**
 * Requests Android runtime permissions and reports the result to its PermissionHandler.
 */
public interface PermissionWorker {

    void setHandler(PermissionHandler aHandler);

    void setActivity(Activity aActivity);

    void requestPermission(String aPermission, int aRequestCode);

    /**
     * To be called from the activity's onRequestPermissionsResult.
     */
    void onRequestPermissionsResult(int aRequestCode, String[] aPermissions, int[] aGrantResults);
}
