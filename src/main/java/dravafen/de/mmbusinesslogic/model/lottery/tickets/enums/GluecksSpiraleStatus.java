/*
 * Three outcomes of a GluecksSpirale check, one of them OK.
 */
package dravafen.de.mmbusinesslogic.model.lottery.tickets.enums;

public enum GluecksSpiraleStatus {
    OK,
    NEEDS_GS_ACTIVATED,
    NEEDS_GS_EXTRA_DEACTIVATED
}
