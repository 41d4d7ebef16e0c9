/*
 * Nine Keno types, TYPE_2 through TYPE_10, usable wherever a LotteryType is expected.
 */
package dravafen.de.mmbusinesslogic.model.lottery.tickets.enums;

import dravafen.de.mmbusinesslogic.model.interfaces.LotteryType;

public enum KenoType implements LotteryType {
    TYPE_2,
    TYPE_3,
    TYPE_4,
    TYPE_5,
    TYPE_6,
    TYPE_7,
    TYPE_8,
    TYPE_9,
    TYPE_10
}
