/*
 * Pairs a maximum count of selectable numbers with the lottery or field type it applies to. Both
 * fields are set by the constructor, which overrides the defaults.
 */
package dravafen.de.mmbusinesslogic.model.lottery.tickets;

import dravafen.de.mmbusinesslogic.model.interfaces.LotteryType;
import dravafen.de.mmbusinesslogic.model.lottery.tickets.enums.TipFieldType;

public class MaximumSelectableNumbers {

    private Integer iMax=0;
    private LotteryType iType= TipFieldType.UNKNOWN;

    public MaximumSelectableNumbers(Integer iMax, LotteryType iType) {
        this.iMax = iMax;
        this.iType = iType;
    }

    public Integer getMax() {
        return iMax;
    }

    public void setMax(Integer iMax) {
        this.iMax = iMax;
    }

    public LotteryType getType() {
        return iType;
    }

    public void setType(LotteryType iType) {
        this.iType = iType;
    }
}
