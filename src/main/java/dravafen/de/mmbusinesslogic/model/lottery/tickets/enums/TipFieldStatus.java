/*
 * Outcomes of adding or checking a tip in a field, including ERROR.
 */
package dravafen.de.mmbusinesslogic.model.lottery.tickets.enums;

public enum TipFieldStatus {
    COMPLETED,
    CAN_HAVE_MORE_TIPS,
    EMPTY,
    ALREADY_SELECTED,
    TOO_MANY_SELECTED,
    HAVE_TO_INCREASE_KENO_TYPE,
    ERROR,
}
