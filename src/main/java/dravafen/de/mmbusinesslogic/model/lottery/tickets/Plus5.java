/*
 * Represents the Plus5 add-on: a fixed price from the configuration, an activation flag and a
 * five-character ticket number. It can be built from defaults, from explicit values, from a raw
 * number string or from a parsed key/value map. getTipString writes the "p5" key that the map
 * constructor reads back.
 */
package dravafen.de.mmbusinesslogic.model.lottery.tickets;

import android.support.annotation.NonNull;

import java.util.HashMap;

import dravafen.de.mmbusinesslogic.model.lottery.config.DefaultTicketConfig;

public class Plus5 {

    @NonNull
    private final Double iPrice;

    @NonNull
    private Boolean iIsActivated;

    @NonNull
    private String iTicketNumber;

    public Plus5() {
        iPrice=DefaultTicketConfig.PLUS5_PRICE;
        iIsActivated =DefaultTicketConfig.PLUS5_IS_ACTIVATED;
        iTicketNumber=DefaultTicketConfig.FALLBACK_PLUS5_TICKETNUMBER;
    }

    public Plus5(@NonNull Boolean iIsActivated, @NonNull String iTicketNumber) {
        this.iIsActivated= iIsActivated;
        this.iPrice=DefaultTicketConfig.PLUS5_PRICE;
        this.iTicketNumber=iTicketNumber;
    }

    /**
     * A 7-character number is cut to its first 5 characters and a 5-character one is kept as it
     * is. Any other length falls back to the configured number, for example a 6-character string.
     */
    public Plus5(@NonNull String s) {
        this.iPrice=DefaultTicketConfig.PLUS5_PRICE;
        this.iIsActivated=DefaultTicketConfig.PLUS5_IS_ACTIVATED;

        // shorten number to 5 chars if needed
        if(s.length() == 7)
            this.iTicketNumber=s.substring(0,5);
        else {
            if (s.length() == 5)
                this.iTicketNumber =s;
            else
                this.iTicketNumber=DefaultTicketConfig.FALLBACK_PLUS5_TICKETNUMBER;
        }

    }

    public Plus5(HashMap<String,String> map) {
        this.iPrice=DefaultTicketConfig.PLUS5_PRICE;
        this.iIsActivated=DefaultTicketConfig.PLUS5_IS_ACTIVATED;
        this.iTicketNumber=DefaultTicketConfig.FALLBACK_PLUS5_TICKETNUMBER;

        // ticket number
        String s=map.get("ln");
        // Unlike the String constructor, there is no check for 5 characters here: any length other
        // than 7 is stored unchanged.
        if(s!=null)
            this.iTicketNumber=(s.length() == 7) ? s.substring(0,5) : s;

        // is activated?
        s=map.get("p5");
        if(s!=null) {
            // Only "1" activates; any other value deactivates. A missing key keeps the configured
            // default.
            if(s.equals("1"))
                this.iIsActivated=true;
            else
                this.iIsActivated=false;
        }
    }

    @NonNull
    public Boolean isActivated() {
        return this.iIsActivated;
    }

    public void setActivated(@NonNull Boolean activated) {
        this.iIsActivated = activated;
    }

    @NonNull
    public Double getPrice() {
        return iPrice;
    }

    @NonNull
    public String getTicketNumber() {
        return iTicketNumber;
    }

    public void setTicketNumber(@NonNull String iTicketNumber) {
        this.iTicketNumber = iTicketNumber;
    }

    @NonNull
    public String getTipString() {
        // Writes 1 or 0, and the map constructor treats "1" as activated.
        return "&p5=" + (isActivated()?"1":"0");
    }
}
