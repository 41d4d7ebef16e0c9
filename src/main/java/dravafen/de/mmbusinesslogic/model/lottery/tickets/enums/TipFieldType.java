/*
 * Tip field kinds as a LotteryType: LOTTO_NORMAL, EUROJACKPOT_NORMAL,
 * EURJACKPOT_NORMAL_EURONUMBERS, nine Keno fields for types 2 to 10, and UNKNOWN.
 */
package dravafen.de.mmbusinesslogic.model.lottery.tickets.enums;

import dravafen.de.mmbusinesslogic.model.interfaces.LotteryType;

public enum TipFieldType implements LotteryType {
    LOTTO_NORMAL,
    EUROJACKPOT_NORMAL,
    EURJACKPOT_NORMAL_EURONUMBERS,
    KENO_TYPE_2,
    KENO_TYPE_3,
    KENO_TYPE_4,
    KENO_TYPE_5,
    KENO_TYPE_6,
    KENO_TYPE_7,
    KENO_TYPE_8,
    KENO_TYPE_9,
    KENO_TYPE_10,
    UNKNOWN
}
