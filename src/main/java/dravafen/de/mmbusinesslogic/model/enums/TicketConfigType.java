/*
 * Lists the ticket config kinds, lotto and eurojackpot normal plus UNKNOWN, as repository types.
 */
package dravafen.de.mmbusinesslogic.model.enums;

import dravafen.de.mmbusinesslogic.model.interfaces.RepositoryType;

/**
 * ticket config type
 */
public enum TicketConfigType implements RepositoryType {

    LOTTO_NORMAL,
    EUROJACKPOT_NORMAL,

    UNKNOWN
}
