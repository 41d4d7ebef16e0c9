/*
 * Holds a ticket's run length, a subscription flag and a unit, and converts them from and to the
 * lz and ex parameters. The unit is not carried in the parameters, so it stays WEEKS unless it is
 * set directly.
 */
package dravafen.de.mmbusinesslogic.model.lottery.tickets;

import java.util.HashMap;

import dravafen.de.mmbusinesslogic.model.lottery.config.DefaultTicketConfig;
import dravafen.de.mmbusinesslogic.model.lottery.tickets.enums.DurationUnit;

public class Duration {
    private Integer iDuration = DefaultTicketConfig.DURATION;
    private Boolean iIsAbo = DefaultTicketConfig.IS_ABO;
    private DurationUnit iDurationUnit = DurationUnit.WEEKS;

    public Duration() {
    }

    public Duration(Integer pDuration, Boolean pIsAbo, DurationUnit pDurationUnit) {
        iDuration = pDuration;
        iIsAbo = pIsAbo;
        iDurationUnit = pDurationUnit;
    }

    /**
     * Both keys are read inside one try. A non-numeric lz throws NumberFormatException before ex
     * is read, so the subscription flag keeps its default, and a null map likewise leaves every
     * default. ex is true only for "1".
     */
    public Duration(HashMap<String, String> pParameter){
        try {
            String tValue = pParameter.get("lz");
            if(tValue != null){
                iDuration = Integer.parseInt(tValue);
            }
            tValue = pParameter.get("ex");
            if(tValue != null){
                if(tValue.equals("1")){
                    iIsAbo = true;
                }else{
                    iIsAbo = false;
                }
            }

        }catch (Exception e){

        }

    }

    public Integer getDuration() {
        return iDuration;
    }

    public void setDuration(Integer pDuration) {
        iDuration = pDuration;
    }

    public Boolean isAbo() {
        return iIsAbo;
    }

    public void setAbo(Boolean pIsAbo) {
        iIsAbo = pIsAbo;
    }

    public DurationUnit getDurationUnit() {
        return iDurationUnit;
    }

    public void setDurationUnit(DurationUnit pDurationUnit) {
        iDurationUnit = pDurationUnit;
    }

    /**
     * For example, duration 4 with the subscription on gives "&lz=4&ex=1"; the unit is not
     * written.
     */
    public String getTipString(){
        String tTipString = "&lz=" + iDuration;
        tTipString += "&ex=";
        if(isAbo()){
            tTipString += "1";
        }else{
            tTipString += "0";
        }
        return tTipString;
    }
}
