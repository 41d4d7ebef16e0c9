/*
 * Holds one tip: its selected numbers as strings, its price and its lotto system. The system is
 * looked up through a TicketSystemInitializier built for LOTTO_SYSTEM, and that lookup sets how
 * many numbers make the tip complete. checkSelectNumber tells the caller what would happen if a
 * number were tapped, and clone copies a tip for editing.
 */
package dravafen.de.mmbusinesslogic.model.lottery.tickets;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.io.Serializable;
import java.util.ArrayList;

import dravafen.de.mmbusinesslogic.model.lottery.config.DefaultTicketConfig;
import dravafen.de.mmbusinesslogic.model.lottery.tickets.enums.LottoSystem;
import dravafen.de.mmbusinesslogic.model.lottery.tickets.enums.TicketType;
import dravafen.de.mmbusinesslogic.model.lottery.tickets.enums.TipFieldStatus;
import dravafen.de.mmbusinesslogic.model.lottery.tickets.interfaces.LotteryTip;

public class Lotto6aus49Tip extends Tip implements LotteryTip, Serializable {

    /**
     * Can be null, and a ticket uses that to mark a deleted tip. addNumber and removeNumber do
     * nothing while it is null.
     */
    @Nullable
    private ArrayList<String> iNumbers= new ArrayList<>();
    private Double iPrice= DefaultTicketConfig.LOTTO6AUS49TIP_PRICE;
    private Boolean iIsEmpty=true;
    private Boolean iIsComplete=false;
    private LottoSystem iLottoSystem=LottoSystem.NORMAL;

    /**
     * Sentinel index that setTip takes to mean "append a new tip".
     */
    public final static int NEW_TIP=999;

    @NonNull
    TicketSystemInitializier iTicketSystemInitializier= new TicketSystemInitializier(TicketType.LOTTO_SYSTEM);

    public Lotto6aus49Tip() {
    }

    public Lotto6aus49Tip(@Nullable ArrayList<String> iNumbers) {
        this.iNumbers= iNumbers;
    }

    @Nullable
    public ArrayList<String> getNumbers() {
        return iNumbers;
    }

    public void setNumbers(@Nullable ArrayList<String> iNumbers) {
        this.iNumbers = iNumbers;
    }

    public Double getPrice() {
        return iPrice;
    }

    public void setPrice(Double iPrice) {
        this.iPrice = iPrice;
    }

    public LottoSystem getLottoSystem() {
        return iLottoSystem;
    }

    public void setLottoSystem(LottoSystem iLottoSystem) {
        this.iLottoSystem = iLottoSystem;
    }

    public Boolean isEmpty() {
        return iNumbers==null || iNumbers.size()==0;
    }

    /**
     * A tip is complete only when its count exactly equals the first maximum of its system. If the
     * system is not found, the tip is never complete.
     */
    public Boolean isComplete() {
        TicketSystem ts=iTicketSystemInitializier.getSystem(iLottoSystem);
        if(ts==null)
            return false;

        return iNumbers!=null && iNumbers.size()==ts.getMaxNumbers().get(0);
    }

    public void addNumber(String number) {
        if(iNumbers!=null)
            iNumbers.add(number);
    }

    public void removeNumber(String number) {
        if(iNumbers!=null)
            iNumbers.remove(number);
    }

    /**
     * Statuses are checked in order. A null list gives ERROR and an empty one CAN_HAVE_MORE_TIPS.
     * A number that is already selected gives EMPTY if it is the only one (deselecting would empty
     * the tip), otherwise ALREADY_SELECTED. A complete tip gives TOO_MANY_SELECTED. COMPLETED
     * means this number would fill the tip, for example 5 numbers chosen against a maximum of 6.
     */
    public TipFieldStatus checkSelectNumber(String number) {
        if (iNumbers==null)
            return TipFieldStatus.ERROR;
        if (iNumbers.size()==0)
            return TipFieldStatus.CAN_HAVE_MORE_TIPS;

        for(String selected:iNumbers) {
            if(number.equals(selected))
                if(iNumbers.size()==1)
                    return TipFieldStatus.EMPTY;
                else
                    return TipFieldStatus.ALREADY_SELECTED;
        }

        if (isComplete())
            return TipFieldStatus.TOO_MANY_SELECTED;

        // check if tip can be completed after adding this number
        TicketSystem ts=(new TicketSystemInitializier(TicketType.LOTTO_SYSTEM)).getSystem(iLottoSystem);
        if(ts!=null) {

            // max numbers exceeded?
            if(iNumbers!=null &&  iNumbers.size()>ts.getMaxNumbers().get(0))
                return TipFieldStatus.TOO_MANY_SELECTED;

            // completed after adding this number?
            if(iNumbers!=null && iNumbers.size()==ts.getMaxNumbers().get(0)-1) {
                return TipFieldStatus.COMPLETED;
            }
        }
        return TipFieldStatus.CAN_HAVE_MORE_TIPS;
    }


    @Override
    public ArrayList<Integer> getMaxSelectableNumbers() {
        TicketSystem ts=iTicketSystemInitializier.getSystem(iLottoSystem);
        if(ts!=null)
            return ts.getMaxNumbers();
        else {
            ArrayList<Integer> al=new ArrayList<>();
            al.add(DefaultTicketConfig.MAX_LOTTO_NORMAL);
            return al;
        }
    }

    @NonNull
    public TicketSystemInitializier getTicketSystemInitializier() {
        return iTicketSystemInitializier;
    }

    public void setTicketSystemInitializier(@NonNull TicketSystemInitializier iTicketSystemInitializier) {
        this.iTicketSystemInitializier = iTicketSystemInitializier;
    }

    @Nullable
    public TicketSystem getSystem() {
        return iTicketSystemInitializier.getSystem(iLottoSystem);
    }

    @Override
    public Lotto6aus49Tip clone() {
        Lotto6aus49Tip lotto6aus49Tip= new Lotto6aus49Tip();
        lotto6aus49Tip.iPrice=iPrice;
        lotto6aus49Tip.iLottoSystem=iLottoSystem;
        lotto6aus49Tip.iTicketSystemInitializier=iTicketSystemInitializier;
        lotto6aus49Tip.iIsComplete=iIsComplete;
        lotto6aus49Tip.iIsEmpty=iIsEmpty;
        if(iNumbers!=null)
            lotto6aus49Tip.iNumbers=(ArrayList<String>)iNumbers.clone();
        return lotto6aus49Tip;
    }
}
