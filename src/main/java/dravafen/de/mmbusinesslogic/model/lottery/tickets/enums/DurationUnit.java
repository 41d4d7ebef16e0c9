/*
 * Two units, weeks or days, in which a duration is counted.
 */
package dravafen.de.mmbusinesslogic.model.lottery.tickets.enums;

public enum DurationUnit {
    WEEKS,
    DAYS
}
