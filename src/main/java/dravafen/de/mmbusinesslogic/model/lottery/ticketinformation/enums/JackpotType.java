/*
 * Game types a Jackpot can carry, as a RepositoryType; UNKOWN is Jackpot's default.
 */
package dravafen.de.mmbusinesslogic.model.lottery.ticketinformation.enums;

import dravafen.de.mmbusinesslogic.model.interfaces.RepositoryType;

public enum JackpotType implements RepositoryType {
    LOTTO,
    EUROJACKPOT,
    TOTOAW,
    TOTOEW,
    SPIEL77,
    SUPER6,
    UNKOWN;
}
