/*
 * Game types for a PayInEndDate, as a RepositoryType; UNKNOWN is PayInEndDate's default.
 */
package dravafen.de.mmbusinesslogic.model.lottery.ticketinformation.enums;

import dravafen.de.mmbusinesslogic.model.interfaces.RepositoryType;

public enum PayInEndDateType implements RepositoryType{
    LOTTO,
    EUROJACKPOT,
    GLUECKSSPIRALE,
    KENO,
    TOTOAW,
    TOTOEW,
    DSL,
    GENAU,
    UNKNOWN
}
