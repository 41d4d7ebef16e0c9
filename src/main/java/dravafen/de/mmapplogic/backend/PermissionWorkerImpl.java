/*
 * Runs runtime permission requests for a PermissionHandler. requestPermission answers at once when
 * the permission is already granted or no activity is set. Otherwise it asks the activity and
 * remembers the request code. The activity must forward its result to onRequestPermissionsResult,
 * which reports each permission as granted or denied. Without a handler, both calls do nothing.
 */
package dravafen.de.mmapplogic.backend;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public class PermissionWorkerImpl implements PermissionWorker {

    private static final int cNO_REQUEST = -1;

    @NonNull
    private Context iContext;

    @Nullable
    private Activity iActivity;

    @Nullable
    private PermissionHandler iHandler;

    /**
     * Only a result with this code is reported. A new request overwrites it, so the result of an
     * earlier request still pending is dropped.
     */
    private int iPendingRequestCode = cNO_REQUEST;

    public PermissionWorkerImpl(@NonNull Context aContext) {
        iContext = aContext;
    }

    @Override
    public void setHandler(@Nullable PermissionHandler aHandler) {
        iHandler = aHandler;
    }

    @Override
    public void setActivity(@Nullable Activity aActivity) {
        iActivity = aActivity;
    }

    @Override
    public void requestPermission(String aPermission, int aRequestCode) {
        if (iHandler == null) {
            return;
        }
        if (iContext.checkSelfPermission(aPermission) == PackageManager.PERMISSION_GRANTED) {
            iHandler.onPermissionGranted(aPermission);
        } else if (iActivity == null) {
            iHandler.onError("no activity to request " + aPermission);
        } else {
            try {
                // On a thrown request the code is reset, so a result that arrives later is not
                // reported.
                iPendingRequestCode = aRequestCode;
                iActivity.requestPermissions(new String[]{aPermission}, aRequestCode);
            } catch (RuntimeException e) {
                iPendingRequestCode = cNO_REQUEST;
                iHandler.onError(e.getMessage());
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int aRequestCode, String[] aPermissions, int[] aGrantResults) {
        if (iHandler == null || aRequestCode != iPendingRequestCode) {
            return;
        }
        // Cleared before reporting, so a repeated result with the same code is ignored.
        iPendingRequestCode = cNO_REQUEST;
        // Android delivers empty arrays when the permission dialog was interrupted.
        if (aGrantResults.length == 0) {
            iHandler.onError("permission request cancelled");
            return;
        }
        for (int i = 0; i < aPermissions.length; i++) {
            if (aGrantResults[i] == PackageManager.PERMISSION_GRANTED) {
                iHandler.onPermissionGranted(aPermissions[i]);
            } else {
                iHandler.onPermissionDenied(aPermissions[i]);
            }
        }
    }
}
