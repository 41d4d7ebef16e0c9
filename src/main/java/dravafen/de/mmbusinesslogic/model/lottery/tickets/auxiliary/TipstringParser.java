/*
 * Splits an ampersand-separated key=value string into a HashMap, keeping a piece only when
 * splitting it on '=' gives exactly two parts; null input throws NullPointerException at split.
 */
package dravafen.de.mmbusinesslogic.model.lottery.tickets.auxiliary;

import android.support.annotation.NonNull;
import android.util.Log;

import java.util.HashMap;

public class TipstringParser {



    @NonNull
    private static final String TAG = TipstringParser.class.getSimpleName();

    public HashMap<String, String> parse(String tipstring) {
        HashMap<String, String> result = new HashMap<>();


        // A leading '&' yields an empty first piece, which splits to a single part and is skipped,
        // so "&pr=1250&po=225&gb=1025" gives three entries.
        String[] values = tipstring.split("&");
        for (int i = 0; i < values.length; i++) {
            Log.d(TAG, "parse: " + values[i]);
            String[] valueSplit = values[i].split("=");
            // "key=" (trailing empty part removed by split) and "a=b=c" are dropped; "=v" is kept
            // under an empty key.
            if (valueSplit.length == 2) {
                // A repeated key keeps the value from its last occurrence.
                result.put(valueSplit[0], valueSplit[1]);
            }
        }

        return result;
    }
}
