package dravafen.de.mmbusinesslogic.model.lottery.tickets.enums;

/**
 * Outcome of checking all tips of a ticket, with UNKNOWN as fallback.
 */
public enum TipsStatus {
    OK,
    INCOMPLETE_TIP,
    TOO_MANY_TIPS,
    TICKET_FULL,
    UNKNOWN
}
