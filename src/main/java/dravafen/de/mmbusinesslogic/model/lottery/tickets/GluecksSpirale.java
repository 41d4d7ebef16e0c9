/*
 * Models the GluecksSpirale game on a ticket: whether it is played, whether its extra add-on is
 * played, its ticket number, its type and a main-game flag. The state comes from defaults, a given
 * ticket number, or the "ln", "gs" and "gp" entries of a tip-values map, and getTipString writes
 * the two flags back in the "gs"/"gp" form. The can-methods tell a caller which flag must change
 * first, since the extra needs an active game; they only report and do not stop the setters.
 */
package dravafen.de.mmbusinesslogic.model.lottery.tickets;

import java.util.HashMap;

import dravafen.de.mmbusinesslogic.model.lottery.config.DefaultTicketConfig;
import dravafen.de.mmbusinesslogic.model.lottery.tickets.enums.GluecksSpiraleStatus;
import dravafen.de.mmbusinesslogic.model.lottery.tickets.enums.GluecksSpiraleType;

public class GluecksSpirale {
    private Boolean iIsActivated = DefaultTicketConfig.GLUECKSSPIRALE_IS_ACTIVATED;
    private Boolean iIsMainGame = false;
    private final Double iPrice = DefaultTicketConfig.GLUECKSSPIRALE_PRICE;
    private String iTicketNumber = DefaultTicketConfig.FALLBACK_TICKETNUMBER;
    private GluecksSpiraleType iType = DefaultTicketConfig.GLUECKSSPIRALE_TYPE;
    private Boolean iIsExtraActivated = DefaultTicketConfig.GLUECKSSPIRALE_IS_EXTRA_ACTIVATED;
    private final Double iExtraPrice = DefaultTicketConfig.GLUECKSSPIRALE_EXTRA_PRICE;

    public GluecksSpirale() {}

    public GluecksSpirale(String aTicketNumber) {
        iTicketNumber = aTicketNumber;
    }

    /**
     * Missing keys keep the defaults; a present "gs" or "gp" value counts as on only when it is
     * exactly "1", so "0", "true" or an empty string all mean off. The type and the main-game flag
     * are not read from the map.
     */
    public GluecksSpirale(HashMap<String, String> aTipValues) {
        String ticketNumberString = aTipValues.get("ln");
        if (ticketNumberString != null) {
            iTicketNumber = ticketNumberString;
        }

        String activatedString = aTipValues.get("gs");
        if (activatedString != null) {
            if (activatedString.equals("1")) {
                iIsActivated = true;
            } else {
                iIsActivated = false;
            }
        }

        String extraActivatedString = aTipValues.get("gp");
        if (extraActivatedString != null) {
            if (extraActivatedString.equals("1")) {
                iIsExtraActivated = true;
            } else {
                iIsExtraActivated = false;
            }
        }
    }

    public Boolean isActivated() {
        return iIsActivated;
    }

    public void setActivated(Boolean iIsActivated) {
        this.iIsActivated = iIsActivated;
    }

    /**
     * The check compares against the Boolean.FALSE instance that autoboxed false values use; a
     * null extra flag therefore also yields NEEDS_GS_EXTRA_DEACTIVATED.
     */
    public GluecksSpiraleStatus canDeactivateGs() {
        if (iIsExtraActivated == Boolean.FALSE) {
            return GluecksSpiraleStatus.OK;
        }
        return GluecksSpiraleStatus.NEEDS_GS_EXTRA_DEACTIVATED;
    }

    public GluecksSpiraleStatus canActivateExtra() {
        if (iIsActivated == Boolean.TRUE) {
            return GluecksSpiraleStatus.OK;
        }
        return GluecksSpiraleStatus.NEEDS_GS_ACTIVATED;
    }

    /**
     * Per-draw price: the base price plus the extra price when both flags are on, the base price
     * alone without the extra, and 0.0 whenever the game itself is off, even if the extra flag is
     * still set.
     */
    public Double getPrice() {
        if (iIsActivated) {
            if (iIsExtraActivated == Boolean.TRUE) {
                return iPrice + iExtraPrice;
            }
            return iPrice;
        }
        return 0.0;
    }

    public String getTicketNumber() {
        return iTicketNumber;
    }

    public void setTicketNumber(String iTicketNumber) {
        this.iTicketNumber = iTicketNumber;
    }

    public GluecksSpiraleType getType() {
        return iType;
    }

    public void setType(GluecksSpiraleType iType) {
        this.iType = iType;
    }

    public Boolean isExtraActivated() {
        return iIsExtraActivated;
    }

    public void setExtraActivated(Boolean iIsExtraActivated) {
        this.iIsExtraActivated = iIsExtraActivated;
    }

    public Boolean isMainGame() {
        return iIsMainGame;
    }

    public void setMainGame(Boolean iIsMainGame) {
        this.iIsMainGame = iIsMainGame;
    }

    /**
     * Example: game on and extra off gives "&gs=1&gp=0"; the ticket number and the main-game flag
     * are not part of this fragment.
     */
    public String getTipString() {
        String tipString = isActivated().booleanValue()? "&gs=1":"&gs=0";
        tipString += "&gp=";
        tipString += isExtraActivated()? "1":"0";
        return tipString;
    }
}
