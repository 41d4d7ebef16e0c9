package dravafen.de.mmbusinesslogic.model.lottery.tickets;

import java.util.HashMap;

import dravafen.de.mmbusinesslogic.model.lottery.config.DefaultTicketConfig;
import dravafen.de.mmbusinesslogic.model.lottery.tickets.enums.ExtraGameDay;

/**
 * Represents "Spiel 77" of a lottery ticket.
 */
public class Spiel77 {
    // Is Spiel 77 activated?
    private Boolean iIsActivated = DefaultTicketConfig.SPIEL77_IS_ACTIVATED;

    // Price of the Spiel 77
    private Double iPrice = DefaultTicketConfig.SPIEL77_PRICE;

    // Seven-digit string of Spiel 77
    private String iTicketNumber = DefaultTicketConfig.FALLBACK_TICKETNUMBER;

    // Day(s) of Spiel 77 extra game
    private ExtraGameDay iDay = ExtraGameDay.SAME_AS_MAINGAME;

    /**
     * Empty constructor.
     */
    public Spiel77() {

    }

    /**
     * Constructor.
     *
     * @param activated    does the user wants Spiel 77?
     * @param price        price of the extra game
     * @param ticketNumber number of the game
     */
    public Spiel77(Boolean activated, Double price, String ticketNumber) {
        // Values are stored as given, without checking the ticket number's length.
        iIsActivated = activated;
        iPrice = price;
        iTicketNumber = ticketNumber;
    }

    /**
     * Constructor.
     *
     * @param ticketNumber ticket number
     */
    public Spiel77(String ticketNumber) {
        iTicketNumber = ticketNumber;
    }

    /**
     * Constructor.
     *
     * @param cmdlineArgs hashmap with cmdline parts for this ticket
     */
    public Spiel77(HashMap<String, String> cmdlineArgs) {
        // Keys missing from the map leave the field defaults in place.
        String ticketNumber = cmdlineArgs.get("ln");

        if (ticketNumber != null) {
            iTicketNumber = ticketNumber;
        }

        String day = cmdlineArgs.get("s7");

        // Set days
        if (day != null) {
            // Java matches the cases whatever their order, so "default" only catches values not
            // listed below. Any unknown value deactivates the game.
            switch (day) {
                default:
                    iIsActivated = false;
                    break;
                // "1" activates the game but keeps the day SAME_AS_MAINGAME.
                case "1":
                    iIsActivated = true;
                    break;
                // The suffixes are "_0" for both days, "_1" for Saturday and "_2" for Wednesday.
                // They must match getTipString.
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
     * Is Spiel 77 activated?
     *
     * @return activation state of Spiel 77
     */
    public Boolean isActivated() {
        return iIsActivated;
    }

    /**
     * Setting activation state of Spiel 77.
     *
     * @param activated new activation state
     */
    public void setActivated(Boolean activated) {
        iIsActivated = activated;
    }

    /**
     * Get the price of Spiel 77.
     *
     * @return price
     */
    public Double getPrice() {
        return iPrice;
    }

    /**
     * Get the Spiel 77 ticket number.
     *
     * @return the ticket number
     */
    public String getTicketNumber() {
        return iTicketNumber;
    }

    /**
     * Set the Spiel 77 ticket number.
     *
     * @param number new ticket number as seven-digit string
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
     * Builds the value the map constructor reads back. For example, activated with SATURDAY gives
     * "&s7=1_1", SAME_AS_MAINGAME gives "&s7=1", and deactivated gives "&s7=0".
     */
    public String getTipString() {
        String tipSByte;

        // The activation flag is unboxed here, so a null stored through the constructor or the
        // setter throws NullPointerException.
        if (isActivated()) {
            tipSByte = "&s7=" + "1";

            if (getDay() == ExtraGameDay.WEDNESDAY_AND_SATURDAY) {
                tipSByte += "_0";
            } else if (getDay() == ExtraGameDay.WEDNESDAY) {
                tipSByte += "_2";
            } else if (getDay() == ExtraGameDay.SATURDAY) {
                tipSByte += "_1";
            }
        } else {
            tipSByte = "&s7=" + "0";
        }

        return tipSByte;
    }
}
