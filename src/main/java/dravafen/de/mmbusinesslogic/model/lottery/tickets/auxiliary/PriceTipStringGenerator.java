package dravafen.de.mmbusinesslogic.model.lottery.tickets.auxiliary;

import android.support.annotation.NonNull;

public class PriceTipStringGenerator {

    @NonNull
    public String getTipString(@NonNull Double price, @NonNull Double offset) {
        Integer priceInt = new Double(price * 100).intValue();
        Integer offsetInt = new Double(offset * 100).intValue();
        Integer differenceInt = priceInt - offsetInt;
        return "&pr=" + priceInt + "&po=" + offsetInt + "&gb=" + differenceInt;
    }
}
