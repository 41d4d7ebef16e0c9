/*
 * Builds a query-style fragment from a price and an offset, each rounded to whole hundredths as
 * ints, plus their difference; e.g. 12.5 and 2.25 give "&pr=1250&po=225&gb=1025".
 */
package dravafen.de.mmbusinesslogic.model.lottery.tickets.auxiliary;

import android.support.annotation.NonNull;

public class PriceTipStringGenerator {

    @NonNull
    public String getTipString(@NonNull Double price, @NonNull Double offset) {
        Integer priceInt = (int) Math.round(price * 100);
        // Rounding after scaling absorbs binary error, so 0.29 * 100 = 28.999999999999996 still
        // becomes 29; a Math.round result beyond int range is truncated by the cast.
        Integer offsetInt = (int) Math.round(offset * 100);
        Integer differenceInt = priceInt - offsetInt;
        return "&pr=" + priceInt + "&po=" + offsetInt + "&gb=" + differenceInt;
    }
}
