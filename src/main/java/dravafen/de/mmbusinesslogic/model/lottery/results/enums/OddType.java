/*
 * Names the game each odd belongs to, as a RepositoryType, plus an UNKNOWN value.
 */
package dravafen.de.mmbusinesslogic.model.lottery.results.enums;

import dravafen.de.mmbusinesslogic.model.interfaces.RepositoryType;

public enum OddType implements RepositoryType{
    LOTTO,
    EUROJACKPOT,
    GLUECKSSPIRALE,
    KENO,
    TOTOAW,
    TOTOEW,
    SPIEL77,
    SUPER6,
    PLUS5,
    GLUECKSSPIRALE_EXTRA,
    UNKNOWN
}
