/*
 * Holds one Eurojackpot tip: main and euro numbers as strings, a price, and a MultiTipp that
 * selects a system. Completeness and per-field limits come from the TicketSystem that a
 * TicketSystemInitializier for EUROJACKPOT_SYSTEM returns for the MultiTipp. Index 0 of its max
 * numbers is for main numbers and index 1 for euro numbers. checkSelectNumber and
 * checkSelectEuroNumber only report whether a number may be added, while addNumber and
 * addEuroNumber add without any check.
 */
package dravafen.de.mmbusinesslogic.model.lottery.tickets;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.io.Serializable;
import java.util.ArrayList;

import dravafen.de.mmbusinesslogic.model.lottery.config.DefaultTicketConfig;
import dravafen.de.mmbusinesslogic.model.lottery.tickets.enums.MultiTipp;
import dravafen.de.mmbusinesslogic.model.lottery.tickets.enums.TicketType;
import dravafen.de.mmbusinesslogic.model.lottery.tickets.enums.TipFieldStatus;
import dravafen.de.mmbusinesslogic.model.lottery.tickets.interfaces.LotteryTip;

/**
 * EurojackpotTip
 *
 */
public class EurojackpotTip extends Tip implements LotteryTip, Serializable {

    //
    // ---> Constructor
    //
    public EurojackpotTip(){}
    /**
     * Keeps the caller's list references, so later changes to those lists show in this tip.
     */
    public EurojackpotTip(ArrayList<String> numbers, ArrayList<String> euroNumbers)
    {
        this.iNumbers = numbers;
        this.iEuroNumbers = euroNumbers;
    }
    // <--- Constructor
    //

    //
    // ---> Getters / Setters
    //
    public ArrayList<String> getNumbers()
    {
        return this.iNumbers;
    }
    public void setNumbers(ArrayList<String> numbers)
    {
        this.iNumbers = numbers;
    }
    public ArrayList<String> getEuroNumbers()
    {
        return this.iEuroNumbers;
    }
    public void setEuroNumbers(ArrayList<String> euroNumbers)
    {
        this.iEuroNumbers = euroNumbers;
    }
    public void setPrice(Double price)
    {
        this.iPrice = price;
    }
    public Double getPrice()
    {
        return this.iPrice;
    }
    public MultiTipp getMultiTipp()
    {
        return iMultiTipp;
    }
    public void setMultiTipp(MultiTipp multiTipp)
    {
        iMultiTipp = multiTipp;
    }
    // <--- Getters / Setters
    //

    //
    // ---> State checker
    //
    public Boolean isEmpty()
    {
        // Empty means both lists have no entries. A tip with only euro numbers is not empty.
        return (this.iNumbers.size() == 0 && this.iEuroNumbers.size() == 0);
    }
    public Boolean isComplete()
    {
        // Counts must equal the system limits exactly, so a tip over the limit is not complete
        // either. This builds a fresh initializer, so a replaced iTicketSystemInitializier does
        // not change the result.
        int numbersCount = this.iNumbers.size();
        int euroNumbersCount = this.iEuroNumbers.size();

        //
        // -> Special Case Multi Tip
        //
        TicketSystemInitializier tipSystemInitializer = new TicketSystemInitializier(TicketType.EUROJACKPOT_SYSTEM);
        TicketSystem system = tipSystemInitializer.getSystem(this.iMultiTipp);
        if(system != null)
        {
            return numbersCount == system.getMaxNumbers().get(0) && euroNumbersCount == system.getMaxNumbers().get(1);
        }

        // When no system matches the MultiTipp, no tip can be complete.
        return false;
    }

    /**
     * Adds without checking duplicates or limits; callers consult checkSelectNumber first.
     */
    public void addNumber(String number)
    {
        if(this.iNumbers != null)
            this.iNumbers.add(number);
    }
    public void addEuroNumber(String euroNumber)
    {
        if(iEuroNumbers != null)
            this.iEuroNumbers.add(euroNumber);
    }
    /**
     * ArrayList.remove(Object) drops only the first entry equal to the string.
     */
    public void removeNumber(String number)
    {
        if(iNumbers != null)
            iNumbers.remove(number);
    }
    public void removeEuroNumber(String euroNumber)
    {
        if(iEuroNumbers != null)
            iEuroNumbers.remove(euroNumber);
    }

    /**
     * Checks run in order: empty list, then duplicate, then limit. If the system allows 5 and 5
     * are chosen, re-picking a chosen number gives ALREADY_SELECTED, while a new one gives
     * TOO_MANY_SELECTED. With no system found, no limit applies.
     */
    public TipFieldStatus checkSelectNumber(String number)
    {
        // Is this the first number
        if(this.iNumbers.size() == 0)
        {
            return TipFieldStatus.CAN_HAVE_MORE_TIPS;
        }

        // Is the number already selected
        for(String curNumber : this.iNumbers)
        {
            if(number.equals(curNumber))
            {
                return TipFieldStatus.ALREADY_SELECTED;
            }
        }

        // Is the tip full
        TicketSystemInitializier tipSystemInitializer = new TicketSystemInitializier(TicketType.EUROJACKPOT_SYSTEM);
        TicketSystem system = tipSystemInitializer.getSystem(iMultiTipp);
        if(system != null)
        {
            if(iNumbers != null && iNumbers.size() >= system.getMaxNumbers().get(0))
            {
                return TipFieldStatus.TOO_MANY_SELECTED;
            }
        }
        return TipFieldStatus.CAN_HAVE_MORE_TIPS;
    }
    /**
     * Mirrors checkSelectNumber for euro numbers, comparing against index 1 of the system's max
     * numbers.
     */
    public TipFieldStatus checkSelectEuroNumber(String euroNumber)
    {
        // Is this the first euronumber
        if(this.iEuroNumbers.size() == 0)
        {
            return TipFieldStatus.CAN_HAVE_MORE_TIPS;
        }

        // Is the eurnumber already selected
        for(String curEuroNumber : this.iEuroNumbers)
        {
            if(euroNumber.equals(curEuroNumber))
            {
                return TipFieldStatus.ALREADY_SELECTED;
            }
        }

        // Is the tip full
        TicketSystemInitializier tipSystemInitializer = new TicketSystemInitializier(TicketType.EUROJACKPOT_SYSTEM);
        TicketSystem system = tipSystemInitializer.getSystem(iMultiTipp);
        if(system != null)
        {
            if(iEuroNumbers != null && iEuroNumbers.size() >= system.getMaxNumbers().get(1))
            {
                return TipFieldStatus.TOO_MANY_SELECTED;
            }
        }
        return TipFieldStatus.CAN_HAVE_MORE_TIPS;
    }

    @Override
    public ArrayList<Integer> getMaxSelectableNumbers()
    {
        // Unlike isComplete, this uses the replaceable initializer field.
        TicketSystem system = iTicketSystemInitializier.getSystem(iMultiTipp);
        if(system != null)
            return system.getMaxNumbers();

        //Set Default
        ArrayList<Integer> systemMaxNumbers = new ArrayList<Integer>();
        systemMaxNumbers.add(DefaultTicketConfig.MAX_EUROJACKPOT_NORMAL);//Default
        systemMaxNumbers.add(DefaultTicketConfig.MAX_EUROJACKPOT_EURO_NORMAL);//Default
        return systemMaxNumbers;
    }

    @NonNull
    public TicketSystemInitializier getTicketSystemInitializier()
    {
        return iTicketSystemInitializier;
    }

    public void setTicketSystemInitializier(@NonNull TicketSystemInitializier ticketSystemInitializier)
    {
        iTicketSystemInitializier = ticketSystemInitializier;
    }

    @Nullable
    public TicketSystem getSystem()
    {
        // Null when the initializer has no system for the current MultiTipp.
        return this.iTicketSystemInitializier.getSystem(iMultiTipp);
    }
    // <--- State checker
    //

    //
    // ---> Members
    //
    public static final int NEW_TIP = 999;
    private ArrayList<String> iNumbers = new ArrayList<String>();
    private ArrayList<String> iEuroNumbers =  new ArrayList<String>();
    /**
     * Per-tip base price, which the ticket multiplies by duration for each complete tip.
     */
    private Double iPrice = DefaultTicketConfig.EUROJACKPOTTIP_PRICE;
    private Boolean iIsEmpty = true;
    private Boolean iIsComplete = false;
    private MultiTipp iMultiTipp = MultiTipp.NORMAL;
    @NonNull
    TicketSystemInitializier iTicketSystemInitializier
            = new TicketSystemInitializier(TicketType.EUROJACKPOT_SYSTEM);

    @Override
    public EurojackpotTip clone()
    {
        // Built field by field. The number lists are copied with ArrayList.clone, so the copy can
        // gain or lose numbers independently, while the initializer stays shared by reference.
        EurojackpotTip copy = new EurojackpotTip();

        copy.iPrice = this.iPrice;
        copy.iMultiTipp = this.iMultiTipp;
        copy.iTicketSystemInitializier = this.iTicketSystemInitializier;
        copy.iIsComplete = this.iIsComplete;
        copy.iIsEmpty = this.iIsEmpty;

        if(this.iNumbers != null)
            copy.iNumbers = (ArrayList<String>) this.iNumbers.clone();

        if(this.iEuroNumbers != null)
            copy.iEuroNumbers = (ArrayList<String>) this.iEuroNumbers.clone();

        return copy;
    }
    // <--- Members
    //
}
