/*
 * Carries the draw-day choice and a pre-date string for a ticket, converting them from and to
 * URL-style parameters. The map constructor reads the keys zt and vd, and getTipString writes the
 * same keys back, so a parsed ticket can be written out again. The day starts at the
 * DefaultTicketConfig value.
 */
package dravafen.de.mmbusinesslogic.model.lottery.tickets;

import java.util.HashMap;

import dravafen.de.mmbusinesslogic.model.lottery.config.DefaultTicketConfig;
import dravafen.de.mmbusinesslogic.model.lottery.tickets.enums.Lotto6aus49Day;

public class DrawDate {
    private Lotto6aus49Day iDay = DefaultTicketConfig.LOTTO6AUS49DAY;
    private String iPreDate = "";


    public DrawDate() {

    }

    /**
     * zt maps 0 to Wednesday and Saturday, 1 to Saturday and 2 to Wednesday; any other code or a
     * missing key keeps the default day, and a missing vd keeps the empty pre-date. The map must
     * not be null.
     */
    public DrawDate(HashMap<String, String> pParameters){
        String tValue = pParameters.get("zt");
        if(tValue != null){
            switch (tValue){
                case "0":
                    iDay = Lotto6aus49Day.WEDNESDAY_AND_SATURDAY;
                    break;
                case "1":
                    iDay = Lotto6aus49Day.SATURDAY;
                    break;
                case "2":
                    iDay = Lotto6aus49Day.WEDNESDAY;
                    break;
            }
        }

        tValue = pParameters.get("vd");
        if(tValue != null){
            iPreDate = tValue;
        }
    }

    public DrawDate(Lotto6aus49Day pDay, String pPreDate) {
        iDay = pDay;
        iPreDate = pPreDate;
    }

    public Lotto6aus49Day getDay() {
        return iDay;
    }

    public void setDay(Lotto6aus49Day pDay) {
        iDay = pDay;
    }

    public String getPreDate() {
        return iPreDate;
    }

    public void setPreDate(String pPreDate) {
        iPreDate = pPreDate;
    }

    /**
     * For example, SATURDAY with an empty pre-date gives "&zt=1&vd=". A day outside the three
     * cases leaves the code after zt empty.
     */
    public String getTipString(){
        String tTipString = "&zt=";
        if(getDay() == Lotto6aus49Day.WEDNESDAY_AND_SATURDAY){
            tTipString += "0";
        }else if(getDay() == Lotto6aus49Day.SATURDAY){
            tTipString += "1";
        }else if(getDay() == Lotto6aus49Day.WEDNESDAY){
            tTipString+= "2";
        }
        tTipString+= getPreDateTipString();
        return tTipString;
    }
    /**
     * With pIsActivated false the zt part is left out and only "&vd=" plus the pre-date is
     * returned.
     */
    public String getTipString(boolean pIsActivated){
        String tTipString = "";
        if(pIsActivated){
            tTipString += "&zt=";
            if(getDay() == Lotto6aus49Day.WEDNESDAY_AND_SATURDAY){
                tTipString += "0";
            }else if(getDay() == Lotto6aus49Day.SATURDAY){
                tTipString += "1";
            }else if(getDay() == Lotto6aus49Day.WEDNESDAY){
                tTipString+= "2";
            }
        }

        tTipString += getPreDateTipString();
        return tTipString;
    }

    private String getPreDateTipString(){
        return "&vd=" + iPreDate;
    }
}
