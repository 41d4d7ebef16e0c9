package dravafen.de.mmbusinesslogic.model.lottery.tickets;

import java.util.HashMap;

import dravafen.de.mmbusinesslogic.model.lottery.config.DefaultTicketConfig;
import dravafen.de.mmbusinesslogic.model.lottery.tickets.enums.ExtraGameDay;

/**
 * Represents "Super 6" of a lottery ticket, encoded like Spiel 77 but under the key "s6".
 */
public class Super6 {
    // Is Super 6 activated?
    private Boolean iIsActivated = DefaultTicketConfig.SUPER6_IS_ACTIVATED;

    // Price of Super 6
    private Double iPrice = DefaultTicketConfig.SUPER6_PRICE;

    // Six-digit string of Super 6
    private String iTicketNumber = DefaultTicketConfig.FALLBACK_SUPER6_TICKETNUMBER;

    // Day(s) of Super 6 extra game
    private ExtraGameDay iDay = ExtraGameDay.SAME_AS_MAINGAME;

    /**
     * Empty constructor.
     */
    public Super6() {

    }

    /**
     * Constructor.
     *
     * @param activated    does the user wants Super 6?
     * @param price        price of the extra game
     * @param ticketNumber number of the game
     */
    public Super6(Boolean activated, Double price, String ticketNumber) {
        iIsActivated = activated;
        iPrice = price;
        iTicketNumber = ticketNumber;
    }

    /**
     * Constructor.
     *
     * @param ticketNumber ticket number
     */
    public Super6(String ticketNumber) {
        // Super 6 plays the last six digits of a seven-digit number.
        if (ticketNumber.length() == 7) {
            // For example, "1234567" becomes "234567". Lengths other than six or seven keep the
            // fallback number.
            iTicketNumber = ticketNumber.substring(1);
        } else if (ticketNumber.length() == 6) {
            iTicketNumber = ticketNumber;
        }
    }

    /**
     * Constructor.
     *
     * @param cmdlineArgs hashmap with cmdline parts for this ticket
     */
    public Super6(HashMap<String, String> cmdlineArgs) {
        String ticketNumber = cmdlineArgs.get("ln");

        if (ticketNumber != null) {
            // The "ln" value is stored unchanged here, so, unlike the String constructor, a
            // seven-digit number is not cut to six.
            iTicketNumber = ticketNumber;
        }

        String day = cmdlineArgs.get("s6");

        // Set days
        if (day != null) {
            // Any value not listed deactivates the game. "1" keeps SAME_AS_MAINGAME, "_0" means
            // both days, "_1" Saturday and "_2" Wednesday.
            switch (day) {
                default:
                    iIsActivated = false;
                    break;
                case "1":
                    iIsActivated = true;
                    break;
                case "1_0":
                    iIsActivated = true;
                    iDay = ExtraGameDay.WEDNESDAY_AND_SATURDAY;
                    break;
                case "1_1":
                    iIsActivated = true;
                    iDay = ExtraGameDay.SATURDAY;
                    break;
                case "1_2":
                    iIsActivated = true;
                    iDay = ExtraGameDay.WEDNESDAY;
                    break;
            }
        }
    }

    /**
     * Is Super 6 activated?
     *
     * @return activation state of Super 6
     */
    public Boolean isActivated() {
        return iIsActivated;
    }

    /**
     * Setting activation state of Super 6.
     *
     * @param activated new activation state
     */
    public void setActivated(Boolean activated) {
        iIsActivated = activated;
    }

    /**
     * Get the price of Super 6.
     *
     * @return price
     */
    public Double getPrice() {
        return iPrice;
    }

    /**
     * Get the Super 6 ticket number.
     *
     * @return the ticket number
     */
    public String getTicketNumber() {
        return iTicketNumber;
    }

    /**
     * Set the Super 6 ticket number.
     *
     * @param number new ticket number as six-digit string
     */
    public void setTicketNumber(String number) {
        iTicketNumber = number;
    }

    public ExtraGameDay getDay() {
        return iDay;
    }

    public void setDay(ExtraGameDay day) {
        iDay = day;
    }

    /**
     * Inverse of the map constructor. For example, activated with WEDNESDAY gives "&s6=1_2", and
     * deactivated gives "&s6=0".
     */
    public String getTipString() {
        String tipSByte;

        // Unboxing a null activation flag here throws NullPointerException.
        if (isActivated()) {
            tipSByte = "&s6=" + "1";

            if (getDay() == ExtraGameDay.WEDNESDAY_AND_SATURDAY) {
                tipSByte += "_0";
            } else if (getDay() == ExtraGameDay.WEDNESDAY) {
                tipSByte += "_2";
            } else if (getDay() == ExtraGameDay.SATURDAY) {
                tipSByte += "_1";
            }
        } else {
            tipSByte = "&s6=" + "0";
        }

        return tipSByte;
    }

}
