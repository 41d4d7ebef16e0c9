/*
 * Ticket kinds for Lotto, Eurojackpot, GluecksSpirale and Keno, plus UNKNOWN.
 */
package dravafen.de.mmbusinesslogic.model.lottery.tickets.enums;

public enum TicketType {
    LOTTO_NORMAL,
    LOTTO_SYSTEM,
    EUROJACKPOT_NORMAL,
    EUROJACKPOT_SYSTEM,
    GLUECKSSPIRALE_NORMAL,
    KENO,
    UNKNOWN
}
