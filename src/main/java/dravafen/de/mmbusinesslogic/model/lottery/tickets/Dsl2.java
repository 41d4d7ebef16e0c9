/*
 * Holds the activation flag, price and ticket number of a ticket add-on, starting from
 * DefaultTicketConfig values. The map constructor reads the ticket number from ln and the flag
 * from ds. getTipString writes back only ds, so price and ticket number never appear in its
 * output.
 */
package dravafen.de.mmbusinesslogic.model.lottery.tickets;

import android.support.annotation.NonNull;

import java.util.HashMap;

import dravafen.de.mmbusinesslogic.model.lottery.config.DefaultTicketConfig;

public class Dsl2 {
    @NonNull
    private Boolean iIsActivated = DefaultTicketConfig.DSL_IS_ACTIVATED;
    @NonNull
    private Double iPrice = DefaultTicketConfig.DSL_PRICE;
    @NonNull
    private String iTicketNumber = DefaultTicketConfig.FALLBACK_TICKETNUMBER;

    public Dsl2(){

    }

    public Dsl2(@NonNull Boolean pIsActivated, @NonNull Double pPrice, @NonNull String pTicketNumber) {
        iIsActivated = pIsActivated;
        iPrice = pPrice;
        iTicketNumber = pTicketNumber;
    }

    public Dsl2(@NonNull String pTicketNumber) {
        iTicketNumber = pTicketNumber;
    }

    /**
     * ds counts as activated only when it is exactly "1"; any other present value switches it off,
     * and a missing key keeps the default. Price is never read from the map.
     */
    public Dsl2(HashMap<String, String> pParameter){
        String tValue = pParameter.get("ln");
        if(tValue != null){
            iTicketNumber = tValue;
        }

        tValue = pParameter.get("ds");
        if(tValue != null){
            if(tValue.equals("1")){
                iIsActivated = true;
            }else{
                iIsActivated = false;
            }
        }
    }

    @NonNull
    public Boolean getActivated() {
        return iIsActivated;
    }

    public void setActivated(@NonNull Boolean pIsActivated) {
        iIsActivated = pIsActivated;
    }

    @NonNull
    public Double getPrice() {
        return iPrice;
    }

    public void setPrice(@NonNull Double pPrice) {
        iPrice = pPrice;
    }

    @NonNull
    public String getTicketNumber() {
        return iTicketNumber;
    }

    public void setTicketNumber(@NonNull String pTicketNumber) {
        iTicketNumber = pTicketNumber;
    }

    /**
     * Produces "&ds=1" when activated and "&ds=0" otherwise.
     */
    public String getTipString(){
        String tTipString = "";
        if(getActivated()){
            tTipString+= "&ds=" + "1";
        }else{
            tTipString+= "&ds=" + "0";
        }
        return tTipString;
    }
}
