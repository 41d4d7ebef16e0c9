/*
 * Value holder for one district, made of a zip code, a key and a name, each set in the constructor
 * and changeable through setters; the fields are package-private, so classes in this package can
 * also read and write them directly.
 */
package dravafen.de.mmbusinesslogic.model.lottery.tickets;

import android.support.annotation.NonNull;

public class GenauDistrict {
    @NonNull
    String iZipCode = "";
    @NonNull
    String iKey = "";
    @NonNull
    String iName = "";

    public GenauDistrict(@NonNull String aZipCode, @NonNull String aKey, @NonNull String aName) {
        iZipCode = aZipCode;
        iKey = aKey;
        iName = aName;
    }

    @NonNull
    public String getZipCode() {
        return iZipCode;
    }

    public void setZipCode(@NonNull String aZipCode) {
        iZipCode = aZipCode;
    }

    @NonNull
    public String getKey() {
        return iKey;
    }

    public void setKey(@NonNull String aKey) {
        iKey = aKey;
    }

    @NonNull
    public String getName() {
        return iName;
    }

    public void setName(@NonNull String aName) {
        iName = aName;
    }
}
