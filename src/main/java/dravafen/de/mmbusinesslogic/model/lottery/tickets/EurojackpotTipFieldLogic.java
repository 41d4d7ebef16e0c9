/*
 * Extends the generic tip-field logic with a second list of selected euro numbers and judges a
 * Eurojackpot field by both lists at once. The main tips are passed into checkTipFieldFinish,
 * while the euro tips are the ones collected here through add, remove or set. Both counts are
 * measured against the inherited iMaxNumbers entries: one entry matched by the given lottery type,
 * the other by the euro-number field type.
 */
package dravafen.de.mmbusinesslogic.model.lottery.tickets;

import java.util.ArrayList;

import dravafen.de.mmbusinesslogic.model.interfaces.LotteryType;
import dravafen.de.mmbusinesslogic.model.lottery.tickets.enums.TipFieldStatus;
import dravafen.de.mmbusinesslogic.model.lottery.tickets.enums.TipFieldType;

public class EurojackpotTipFieldLogic extends TipFieldLogic {
    int iAmountOfEuroNumbers = 0;
    /**
     * Held by reference: the getter hands out this same list and the setter replaces it, so
     * changes made through either reach this field. Adding does no duplicate or range check, and
     * removing drops only the first equal string.
     */
    ArrayList<String> iSelectedEuroTips = new ArrayList<String>();

    public EurojackpotTipFieldLogic(int aAmountOfNumbers, int aAmountOfEuroNumbers, ArrayList<MaximumSelectableNumbers> aMaxNumbers) {
        super(aAmountOfNumbers, aMaxNumbers);
        iAmountOfEuroNumbers = aAmountOfEuroNumbers;
    }

    public void addEuroTipNumber(String aTip) {
        iSelectedEuroTips.add(aTip);
    }

    public void removeEuroTipNumber(String aTip) {
        iSelectedEuroTips.remove(aTip);
    }

    public ArrayList<String> getSelectedEuroTips() {
        return iSelectedEuroTips;
    }

    public void setSelectedEuroTips(ArrayList<String> aSelectedEuroTips) {
        iSelectedEuroTips = aSelectedEuroTips;
    }

    @Override
    public TipFieldStatus checkTipFieldFinish(ArrayList<String> aTips, LotteryType aType) {
        if (aTips.size() == 0 && iSelectedEuroTips.size() == 0) {
            return TipFieldStatus.EMPTY;
        }

        // Both statuses start as ERROR, so a missing matching maximum or a count above the maximum
        // leaves ERROR; if several entries match, the last one wins.
        TipFieldStatus mainTipFieldStatus = TipFieldStatus.ERROR;
        TipFieldStatus euroTipFieldStatus = TipFieldStatus.ERROR;
        for (MaximumSelectableNumbers maximum : iMaxNumbers) {
            if (maximum.getType() == aType) {
                if (aTips.size() == maximum.getMax()) {
                    mainTipFieldStatus = TipFieldStatus.COMPLETED;
                } else {
                    if (aTips.size() < maximum.getMax()) {
                        mainTipFieldStatus = TipFieldStatus.CAN_HAVE_MORE_TIPS;
                    }
                }
            }

            if (maximum.getType() == TipFieldType.EURJACKPOT_NORMAL_EURONUMBERS) {
                if (iSelectedEuroTips.size() == maximum.getMax()) {
                    euroTipFieldStatus = TipFieldStatus.COMPLETED;
                } else {
                    if (iSelectedEuroTips.size() < maximum.getMax()) {
                        euroTipFieldStatus = TipFieldStatus.CAN_HAVE_MORE_TIPS;
                    }
                }
            }
        }

        // Example with maxima of 5 and 2: five main tips and one euro tip give COMPLETED and
        // CAN_HAVE_MORE_TIPS, so the field can take more tips; six main tips leave the main status
        // at ERROR.
        if (mainTipFieldStatus == TipFieldStatus.COMPLETED && euroTipFieldStatus == TipFieldStatus.COMPLETED) {
            return TipFieldStatus.COMPLETED;
        } else {
            // an overfilled field makes the tip an error, whatever the other field holds
            if (mainTipFieldStatus != TipFieldStatus.ERROR && euroTipFieldStatus != TipFieldStatus.ERROR ) {
                return TipFieldStatus.CAN_HAVE_MORE_TIPS;
            } else {
                return TipFieldStatus.ERROR;
            }
        }
    }
}
