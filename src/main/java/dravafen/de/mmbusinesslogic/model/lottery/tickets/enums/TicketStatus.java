/*
 * Three ticket states, from OK through WARNING to DISABLED.
 */
package dravafen.de.mmbusinesslogic.model.lottery.tickets.enums;

public enum TicketStatus {
    OK,
    WARNING,
    DISABLED
}
