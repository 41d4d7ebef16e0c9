/*
 * Three GluecksSpirale types: FULL, HALF and FIFTH.
 */
package dravafen.de.mmbusinesslogic.model.lottery.tickets.enums;

public enum GluecksSpiraleType {
    FULL,
    HALF,
    FIFTH
}
