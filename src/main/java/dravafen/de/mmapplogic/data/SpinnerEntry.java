/*
 * Pairs a visible text with a data string; the no-argument constructor starts both as empty
 * strings, never null.
 */
package dravafen.de.mmapplogic.data;

import android.support.annotation.NonNull;

public class SpinnerEntry {

    @NonNull
    public String visible;
    @NonNull
    public String data;

    public SpinnerEntry() {
        visible = "";
        data = "";
    }

    public SpinnerEntry(@NonNull String visible, @NonNull String data) {
        this.visible = visible;
        this.data = data;
    }

}
