/*
 * Callback for an image load, which ends with either a decoded Bitmap or an error message.
 */
package dravafen.de.mmapplogic.backend.remote.image;

import android.graphics.Bitmap;

public interface ImageLoadingHandler {

    // <editor-fold desc="Model Interface">
    public void onError (String pErrorMessage);

    public void onReceivedBitmap (Bitmap pBitmap);

    // </editor-fold>

}
