/*
 * Draw-day choices for Lotto 6aus49: one day, both, or NEXT.
 */
package dravafen.de.mmbusinesslogic.model.lottery.tickets.enums;

public enum Lotto6aus49Day {
    WEDNESDAY,
    SATURDAY,
    WEDNESDAY_AND_SATURDAY,
    NEXT
}
