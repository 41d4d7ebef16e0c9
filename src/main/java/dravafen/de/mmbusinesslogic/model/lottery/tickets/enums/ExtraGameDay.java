/*
 * Draw-day choices for an extra game, including following the main game.
 */
package dravafen.de.mmbusinesslogic.model.lottery.tickets.enums;

public enum ExtraGameDay {
    WEDNESDAY,
    SATURDAY,
    WEDNESDAY_AND_SATURDAY,
    NEXT,
    SAME_AS_MAINGAME
}
