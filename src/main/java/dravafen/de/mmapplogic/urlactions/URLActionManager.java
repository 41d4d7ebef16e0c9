/*
 * Dispatches a URL to an ordered list of URL actions: shouldOverrideUrlLoading asks each action in
 * turn whether it matches, runs the first match and returns that action's override answer.
 * getInstance lazily creates one shared manager with an empty list, so actions must be installed
 * with setActionMapping, or added to the list from getActionMapping, before any URL can match. The
 * context and handler are just stored and handed back.
 */
package dravafen.de.mmapplogic.urlactions;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public class URLActionManager {

    @Nullable
    private static URLActionManager cInstance;

    @NonNull
    private List<URLAction> iActionMapping;
    @Nullable
    private Context iContext;
    @Nullable
    URLActionHandler iHandler;

    public URLActionManager(@NonNull List<URLAction> aActionMapping, @Nullable Context aContext) {
        iActionMapping = aActionMapping;
        iContext = aContext;
    }

    /**
     * @return the manager of the app, created with an empty action mapping at the first call
     */
    @NonNull
    public static synchronized URLActionManager getInstance(@Nullable Context aContext) {
        // Only the first call's context is kept; later calls ignore their argument, and setContext
        // replaces the stored one.
        if (cInstance == null) {
            cInstance = new URLActionManager(new ArrayList<URLAction>(), aContext);
        }
        return cInstance;
    }

    public boolean shouldOverrideUrlLoading(String aUrl) {
        boolean result = false;
        // cycle through iActionMapping
        for (int i = 0; i < iActionMapping.size(); i++) {
            URLAction urlAction = iActionMapping.get(i);
            if (urlAction.checkURL(aUrl)) {
                // Action has to be executed
                urlAction.action(aUrl);
                // Only the first matching action runs; with no match the result stays false, so
                // loading is not overridden.
                result = urlAction.shouldOverrideUrlLoading();
                break;
            }
        }
        return result;
    }

    @NonNull
    public List<URLAction> getActionMapping() {
        return iActionMapping;
    }

    public void setActionMapping(@NonNull List<URLAction> aActionMapping) {
        iActionMapping = aActionMapping;
    }

    @Nullable
    public Context getContext() {
        return iContext;
    }

    public void setContext(@Nullable Context aContext) {
        iContext = aContext;
    }

    @Nullable
    public URLActionHandler getHandler() {
        return iHandler;
    }

    public void setHandler(@Nullable URLActionHandler aHandler) {
        iHandler = aHandler;
    }
}
