/*
 * Checks and generates the numbers of a single tip field against per-LotteryType limits held in a
 * list of MaximumSelectableNumbers. Numbers are kept as decimal strings. The check methods look up
 * the limit for a type and compare it with the current tip count. The random generators draw
 * distinct values from 1 up to a range and then sort them numerically.
 */
package dravafen.de.mmbusinesslogic.model.lottery.tickets;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Random;

import dravafen.de.mmbusinesslogic.model.interfaces.LotteryType;
import dravafen.de.mmbusinesslogic.model.lottery.tickets.enums.TipFieldStatus;

public class TipFieldLogic {
    /**
     * Upper end of the drawing range used by the one-argument getRandomTipNumbers. It stays 0 with
     * the no-argument constructor, and Random.nextInt(0) then throws IllegalArgumentException once
     * a positive limit is found.
     */
    int iAmountOfNumbers = 0;
    public static final int NEW_TIP = 999;
    int iCurrentFieldNumber = NEW_TIP;
    /**
     * Both the constructor and the setter store the caller's list itself, not a copy, so later
     * changes to that list are seen here.
     */
    ArrayList<MaximumSelectableNumbers> iMaxNumbers = new ArrayList<>();

    public TipFieldLogic() {
    }

    public TipFieldLogic(int aAmountOfNumbers, ArrayList<MaximumSelectableNumbers> aMaxSelectableNumbers) {
        iAmountOfNumbers = aAmountOfNumbers;
        iMaxNumbers = aMaxSelectableNumbers;
    }

    public int getCurrentFieldNumber() {
        return iCurrentFieldNumber;
    }

    public void setCurrentFieldNumber(int aCurrentFieldNumber) {
        iCurrentFieldNumber = aCurrentFieldNumber;
    }

    /**
     * An empty tip list returns CAN_HAVE_MORE_TIPS before any other check. Duplicates are found by
     * string equality, so "7" and "07" count as different. With a limit of 6, five tips allow
     * another number and six give TOO_MANY_SELECTED; a type with no matching entry has no limit.
     */
    public TipFieldStatus checkSelectNumber(String aNumber, ArrayList<String> aPlayerTips, LotteryType aMaxLimitType) {
        if (aPlayerTips.size() == 0) {
            return TipFieldStatus.CAN_HAVE_MORE_TIPS;
        }
        for (String tip : aPlayerTips) {
            if (aNumber.equals(tip))
                return TipFieldStatus.ALREADY_SELECTED;
        }
        Integer limitCounter = aPlayerTips.size();
        for (MaximumSelectableNumbers numbers : iMaxNumbers) {
            if (numbers.getType() == aMaxLimitType) {
                if (limitCounter >= numbers.getMax()) {
                    return TipFieldStatus.TOO_MANY_SELECTED;
                }
            }
        }
        return TipFieldStatus.CAN_HAVE_MORE_TIPS;
    }

    /**
     * The first entry for the type with a count at or below its limit decides the result. A count
     * above every matching limit, or no entry for the type at all, ends in ERROR.
     */
    public TipFieldStatus checkTipFieldFinish(ArrayList<String> aPlayerTips, LotteryType aMaxLimitType) {
        if (aPlayerTips.size() == 0) {
            return TipFieldStatus.EMPTY;
        }
        for (MaximumSelectableNumbers numbers : iMaxNumbers) {
            if (numbers.getType() == aMaxLimitType) {
                if (aPlayerTips.size() == numbers.getMax()) {
                    return TipFieldStatus.COMPLETED;
                } else if (aPlayerTips.size() < numbers.getMax()) {
                    return TipFieldStatus.CAN_HAVE_MORE_TIPS;
                }
            }
        }

        return TipFieldStatus.ERROR;
    }

    public Integer getMaximumSelectableNumber(LotteryType aMaxLimitType) {
        for (MaximumSelectableNumbers numbers : iMaxNumbers) {
            if (numbers.getType() == aMaxLimitType) {
                return numbers.getMax();
            }
        }
        // Returns 0 when no entry matches the type.
        return 0;
    }

    /**
     * The two-argument overload already returns a sorted list, so this outer sort leaves the order
     * unchanged.
     */
    public ArrayList<String> getRandomTipNumbers(LotteryType aMaxLimitType) {
        return getSortedTip(getRandomTipNumbers(aMaxLimitType, iAmountOfNumbers));
    }

    public ArrayList<String> getRandomTipNumbers(LotteryType aMaxLimitType, int aMaxNumber) {
        ArrayList<String> tip = new ArrayList<>();
        int maxNumbers = 0;
        // There is no break here, so the last matching entry sets the count, whereas the other
        // methods use the first match.
        for (MaximumSelectableNumbers numbers : iMaxNumbers) {
            if (numbers.getType() == aMaxLimitType) {
                maxNumbers = numbers.getMax();
            }
        }
        Random randGen = new Random();


        // Duplicates are discarded and drawn again. If the count is larger than aMaxNumber,
        // distinct values run out and the loop never ends.
        while (tip.size() < maxNumbers) {
            // nextInt(n) yields 0 to n-1, so adding 1 gives the range 1 to n.
            int rand = randGen.nextInt(aMaxNumber) + 1;
            String number = String.valueOf(rand);
            boolean countThisOne = true;
            for (String chosenNumber : tip) {
                if (number.equals(chosenNumber)) {
                    countThisOne = false;
                    break;
                }
            }
            if (countThisOne)
                tip.add(number);
        }
        tip = getSortedTip(tip);
        return tip;
    }

    /**
     * Sorts the list in place and returns the same list. Entries are compared as integers, so
     * "10", "9", "2" becomes "2", "9", "10" rather than the string order "10", "2", "9". A
     * non-numeric entry throws NumberFormatException.
     */
    public ArrayList<String> getSortedTip(ArrayList<String> aPlayersTip) {
        Collections.sort(aPlayersTip, new Comparator<String>(){
            @Override
            public int compare(String o1, String o2) {
                Integer numA = Integer.valueOf(o1);
                Integer numB = Integer.valueOf(o2);
                return  numA.compareTo(numB);
            }
        });
        return aPlayersTip;
    }

    public ArrayList<MaximumSelectableNumbers> getMaxNumbers() {
        return iMaxNumbers;
    }

    public void setMaxNumbers(ArrayList<MaximumSelectableNumbers> maxNumbers) {
        this.iMaxNumbers = maxNumbers;
    }

    public int getAmountOfNumbers() {
        return iAmountOfNumbers;
    }

    public void setAmountOfNumbers(int amountOfNumbers) {
        this.iAmountOfNumbers = amountOfNumbers;
    }
}
