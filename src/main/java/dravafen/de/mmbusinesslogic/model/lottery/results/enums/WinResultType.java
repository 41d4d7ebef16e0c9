/*
 * Names the game a win result belongs to, as a RepositoryType, plus UNKNOWN; the constants match
 * OddType by name but not by order.
 */
package dravafen.de.mmbusinesslogic.model.lottery.results.enums;

import dravafen.de.mmbusinesslogic.model.interfaces.RepositoryType;

public enum WinResultType implements RepositoryType {
    LOTTO,
    EUROJACKPOT,
    KENO,
    GLUECKSSPIRALE,
    GLUECKSSPIRALE_EXTRA,
    TOTOAW,
    TOTOEW,
    SPIEL77,
    SUPER6,
    PLUS5,
    UNKNOWN;
}
