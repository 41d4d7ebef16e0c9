package dravafen.de.mmbusinesslogic.model.lottery.tickets;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.io.Serializable;
import java.util.ArrayList;

import dravafen.de.mmbusinesslogic.model.lottery.config.DefaultTicketConfig;
import dravafen.de.mmbusinesslogic.model.lottery.tickets.enums.KenoType;
import dravafen.de.mmbusinesslogic.model.lottery.tickets.enums.TipFieldStatus;
import dravafen.de.mmbusinesslogic.model.lottery.tickets.interfaces.LotteryTip;

/**
 * The KenoTip class provides a Keno tip and its methods for the user.
 */
public class KenoTip extends Tip implements LotteryTip, Serializable {

    /**
     * Constant to show that a new tip should be created
     */
    public static final int NEW_TIP = 999;
    /**
     * The selected numbers
     */
    @Nullable
    private ArrayList<String> iNumbers = new ArrayList<>();
    /**
     * Current stake of the tip
     */
    @NonNull
    private Double iStake = DefaultTicketConfig.KENO_DEFAULT_STAKE;
    /**
     * How many lottery numbers have to be tipped for this tip
     */
    @NonNull
    private KenoType iType = DefaultTicketConfig.KENO_DEFAULT_TYPE;
    //flag whether the tip is empty
    @NonNull
    private Boolean iIsEmpty = true;
    //flag whether the tip is complete
    @NonNull
    private Boolean iIsComplete = false;

    /**
     * Empty number list, default stake and default type. Not complete until the number count
     * matches the type.
     */
    public KenoTip() {
    }

    /**
     * The list is stored by reference, so later changes by the caller show up in this tip. A null
     * type keeps KENO_DEFAULT_TYPE, and the stake stays KENO_DEFAULT_STAKE.
     */
    public KenoTip(@Nullable ArrayList<String> aNumbers, @Nullable KenoType aType) {
        //simply set the current number
        this.iNumbers = aNumbers;
        //if type is not null change it
        if (aType != null)
            this.iType = aType;
    }

    /**
     * All three values are taken as given, with no null check.
     */
    public KenoTip(@NonNull ArrayList<String> aNumbers, @NonNull KenoType aType, @NonNull Double aKenoStake) {
        //simply set the current number
        this.iNumbers = aNumbers;
        this.iType = aType;
        this.iStake = aKenoStake;
    }


    @Nullable
    public ArrayList<String> getNumbers() {
        return iNumbers;
    }

    /**
     * this sets the iNumbers array field to the given String array
     *
     * @param aNumbers the formatted numbers array
     */
    public void setNumbers(@Nullable ArrayList<String> aNumbers) {
        // Null makes the tip count as empty and never complete, and turns addTipNumber and
        // removeTipNumber into no-ops.
        this.iNumbers = aNumbers;
    }

    /**
     * Method to add a number to the current tip
     *
     * @param cur_number the number to add
     */
    public void addTipNumber(@NonNull String cur_number) {
        //check if the array exists
        if (iNumbers != null) {
            //add the number
            this.iNumbers.add(cur_number);
        }
    }

    /**
     * Method to remove a number from the current tip
     *
     * @param cur_number number to remove
     */
    public void removeTipNumber(String cur_number) {
        //check if the numbers are not null
        if (iNumbers != null)
            //remove the number
            iNumbers.remove(cur_number);
    }

    @NonNull
    public Double getStake() {
        return iStake;
    }

    /**
     * Sets the stake of the current tip
     *
     * @param aStake Stake price of the tip
     */
    public void setStake(@NonNull Double aStake) {
        // No range check here. getMaximumPossibleWin returns 0 for any stake other than the four
        // KENO_STAKE values, compared with equals.
        this.iStake = aStake;
    }

    /**
     * Returns the keno type of this single Keno Tip
     *
     * @return the keno type of the tip
     */
    @NonNull
    public KenoType getType() {
        return iType;
    }

    /**
     * Method to change the keno type for the current tip
     *
     * @param aKenoType the keno type of the tip
     */
    public void setType(@NonNull KenoType aKenoType) {
        // Changing the type can make a complete tip incomplete, since completeness requires the
        // number count to equal the type's count.
        this.iType = aKenoType;
    }

    /**
     * Method to check if u can select/click on this number
     *
     * @param cur_number the number to check
     * @return Returns the status of the field switch
     */
    public TipFieldStatus checkSelectNumber(String cur_number) {
        //check if the array exists and return error if it not
        if (iNumbers == null)
            return TipFieldStatus.ERROR;
            //check if it's the first number of the current tip return true
        else if (iNumbers.size() == 0)
            return TipFieldStatus.CAN_HAVE_MORE_TIPS;
        else {
            //iterate through the selected numbers
            for (String selected_field : iNumbers) {
                //check if the field is getting clicked is the same as one number before and return false if so
                if (cur_number.equals(selected_field))
                    return TipFieldStatus.ALREADY_SELECTED;
            }
            //check if the combination is not already done (number chose == needed numbers)
            if (this.isComplete())
                //return the status because the user needs to increase the kenotype
                if (this.iType == KenoType.TYPE_10)
                    return TipFieldStatus.TOO_MANY_SELECTED;
                else
                    return TipFieldStatus.HAVE_TO_INCREASE_KENO_TYPE;
        }
        //Tip can have more tips
        return TipFieldStatus.CAN_HAVE_MORE_TIPS;
    }

    /**
     * Method to check if the current tip is empty
     *
     * @return true if empty or false if it is not
     */
    @NonNull
    public Boolean isEmpty() {
        //check if the array is not null
        if (iNumbers != null) {
            //check if the length is zero and return the status
            return iNumbers.size() == 0;
        }
        // A null list counts as empty.
        return true;
    }


    /**
     * Method to check if the current tip is complete
     *
     * @return Boolean value if it is true or false
     */
    @NonNull
    public Boolean isComplete() {
        //check if the numbers exist
        if (iNumbers == null)
            return false;
        //otherwise check for the type and for the status

        if (this.iType == KenoType.TYPE_2)
            return !(iNumbers.size() != 2);
        else if (this.iType == KenoType.TYPE_3)
            return !(iNumbers.size() != 3);
        else if (this.iType == KenoType.TYPE_4)
            return !(iNumbers.size() != 4);
        else if (this.iType == KenoType.TYPE_5)
            return !(iNumbers.size() != 5);
        else if (this.iType == KenoType.TYPE_6)
            return !(iNumbers.size() != 6);
        else if (this.iType == KenoType.TYPE_7)
            return !(iNumbers.size() != 7);
        else if (this.iType == KenoType.TYPE_8)
            return !(iNumbers.size() != 8);
        else if (this.iType == KenoType.TYPE_9)
            return !(iNumbers.size() != 9);
        else if (this.iType == KenoType.TYPE_10)
            return !(iNumbers.size() != 10);
        else
            return false;

    }

    //maximum possible win for this keno tip (depending on stake)
    @NonNull
    public Integer getMaximumPossibleWin() {

        //return variable
        Integer returnValue = 0;
        //get max win for mininum stake
        if (iType == KenoType.TYPE_2) {
            // Base amounts are the maximum win at KENO_STAKE_1. A type not listed leaves 0.
            returnValue = 6;
        } else if (iType == KenoType.TYPE_3) {
            returnValue = 16;
        } else if (iType == KenoType.TYPE_4) {
            returnValue = 22;
        } else if (iType == KenoType.TYPE_5) {
            returnValue = 100;
        } else if (iType == KenoType.TYPE_6) {
            returnValue = 500;
        } else if (iType == KenoType.TYPE_7) {
            returnValue = 1000;
        } else if (iType == KenoType.TYPE_8) {
            returnValue = 10000;
        } else if (iType == KenoType.TYPE_9) {
            returnValue = 50000;
        } else if (iType == KenoType.TYPE_10) {
            returnValue = 100000;
        }
        //multiply the win with the stake
        if (iStake.equals(DefaultTicketConfig.KENO_STAKE_1)) {
            //return just the win in case of a 1 stake
            return returnValue;
        } else if (iStake.equals(DefaultTicketConfig.KENO_STAKE_2)) {
            // Scaled by the stake: TYPE_5 at KENO_STAKE_2 gives 100 * 2 = 200.
            return returnValue * 2;
        } else if (iStake.equals(DefaultTicketConfig.KENO_STAKE_5)) {
            return returnValue * 5;
        } else if (iStake.equals(DefaultTicketConfig.KENO_STAKE_10)) {
            return returnValue * 10;
        } else {
            // Any other stake gives 0 even when the type matched.
            return 0;
        }

    }

    @Override
    public String toString() {
        // The iIsEmpty and iIsComplete fields are never updated, so the text shows the computed
        // values instead.
        return "KenoTip{" +
                "iNumbers=" + iNumbers +
                ", iStake=" + iStake +
                ", iType=" + iType +
                ", iIsEmpty=" + isEmpty() +
                ", iIsComplete=" + isComplete() +
                '}';
    }

    @Override
    public ArrayList<Integer> getMaxSelectableNumbers() {
        // Always a single-element list holding 2, whatever the type.
        ArrayList<Integer> currentList =  new ArrayList<>();
        currentList.add(new Integer(2));
        return currentList;
    }
}
