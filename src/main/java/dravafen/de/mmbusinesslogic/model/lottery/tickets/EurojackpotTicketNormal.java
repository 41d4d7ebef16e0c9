/*
 * Models one Eurojackpot ticket: a list of tips plus add-on games (Spiel77, Super6,
 * GluecksSpirale), a random ticket number, a duration and a draw date. The map constructor
 * rebuilds tips from the "ti" entry, and getTipString writes the same shape back out, so the two
 * must agree on the format. Parcelling goes through that same text. writeToParcel keeps the
 * tipstring up to "&ti=" and sends the tips as an array, and the Parcel constructor parses the
 * text back with TipstringParser before appending those tips. getPrice multiplies complete tips
 * and activated add-ons by the duration and adds getFee, and getTipString appends that price at
 * the end.
 */
package dravafen.de.mmbusinesslogic.model.lottery.tickets;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;

import dravafen.de.mmbusinesslogic.model.lottery.config.DefaultTicketConfig;
import dravafen.de.mmbusinesslogic.model.lottery.tickets.auxiliary.PriceTipStringGenerator;
import dravafen.de.mmbusinesslogic.model.lottery.tickets.auxiliary.TipstringParser;
import dravafen.de.mmbusinesslogic.model.lottery.tickets.enums.ExtraGameDay;
import dravafen.de.mmbusinesslogic.model.lottery.tickets.enums.Lotto6aus49Day;
import dravafen.de.mmbusinesslogic.model.lottery.tickets.enums.MultiTipp;
import dravafen.de.mmbusinesslogic.model.lottery.tickets.enums.TicketType;
import dravafen.de.mmbusinesslogic.model.lottery.tickets.enums.TipsStatus;
import dravafen.de.mmbusinesslogic.model.lottery.tickets.interfaces.LotteryTicket;
import dravafen.de.mmbusinesslogic.model.lottery.validators.interfaces.MMValidatable;
import dravafen.de.mmbusinesslogic.model.lottery.validators.interfaces.MMValidator;

/**
 * EurojackpotTicket
 *
 */
public class EurojackpotTicketNormal implements Parcelable, MMValidatable, LotteryTicket {

    //
    // ---> Constructors
    //
    public EurojackpotTicketNormal()
    {
        // The random ticket number is created first because GluecksSpirale, Spiel77 and Super6 are
        // each seeded with its number, so all three share it.
        this.iRandomTicketNumber = new RandomTicketNumber();
        this.iGluecksSpirale = new GluecksSpirale(iRandomTicketNumber.getNumber());
        this.iSpiel77 = new Spiel77(iRandomTicketNumber.getNumber());
        // Extra games start on Wednesday only, so getPrice charges them once per duration unit
        // until the day becomes WEDNESDAY_AND_SATURDAY.
        this.iSpiel77.setDay(ExtraGameDay.WEDNESDAY);
        this.iSuper6 = new Super6(iRandomTicketNumber.getNumber());
        this.iSuper6.setDay(ExtraGameDay.WEDNESDAY);
        this.iDuration = new Duration();
        this.iDrawDate = new DrawDate(Lotto6aus49Day.NEXT, "");
    }
    /**
     * Each ";"-separated entry in "ti" reads "tipNumber,systemName,n1,n2,...__e1,e2". For example,
     * "1,EUROJACKPOT_NORMAL_5_10,3,7,12,20,41__2,9" yields numbers [3,7,12,20,41], euro numbers
     * [2,9] and MultiTipp NORMAL. iTips is filled here because its field initializer has already
     * run before this body.
     */
    public EurojackpotTicketNormal(HashMap<String,String> values)
    {
        // Tips
        String tipsString = values.get("ti");
        if(tipsString != null)
        {
            List<String> tipStrings = Arrays.asList(tipsString.split(";"));
            for(String tipString : tipStrings)
            {
                ArrayList<String> numbers = new ArrayList<String>();
                ArrayList<String> euroNumbers = new ArrayList<String>();
                List<String> tip = Arrays.asList(tipString.split("__"));
                // Entries with no "__", or with more than one, are skipped silently instead of
                // failing the whole ticket.
                if(tip.size() != 2)
                {
                    // Incorrectly formated tip
                    continue;
                }
                else
                {
                    List<String> tipNumbers = Arrays.asList(tip.get(0).split(","));
                    List<String> tipEurNumbers = Arrays.asList(tip.get(1).split(","));

                    // Starts at index 2 to skip the tip number and the system name that lead each
                    // entry.
                    for(int i=2;i<tipNumbers.size();i++)
                        numbers.add(tipNumbers.get(i));
                    for(int i=0;i<tipEurNumbers.size();i++)
                        euroNumbers.add(tipEurNumbers.get(i));

                    MultiTipp multiTipp = MultiTipp.NORMAL;
                    try
                    {
                        String multiTippName = tipNumbers.get(1);
                        // Only a name of the form EUROJACKPOT_SYSTEM_<suffix> maps to
                        // MULTI_<suffix>. A missing prefix makes [1] throw, and an unknown suffix
                        // makes valueOf throw, and both leave the tip NORMAL.
                        multiTippName = multiTippName.split("EUROJACKPOT_SYSTEM_")[1];
                        multiTipp = MultiTipp.valueOf("MULTI_" + multiTippName);
                    }
                    catch (Exception ignore) {}

                    EurojackpotTip eurojackpotTip = new EurojackpotTip(numbers, euroNumbers);
                    eurojackpotTip.setMultiTipp(multiTipp);
                    this.iTips.add(eurojackpotTip);
                }
            }
        }

        // Members
        this.iRandomTicketNumber = new RandomTicketNumber(values);
        // Each add-on and member reads its own keys from the same map, independent of the tips
        // parsed above.
        this.iSpiel77 = new Spiel77(values);
        this.iSuper6 = new Super6(values);
        this.iGluecksSpirale = new GluecksSpirale(values);
        this.iDuration = new Duration(values);
        this.iDrawDate = new DrawDate(values);
    }

    //
    // ---> Parcelable
    //
    @Override
    public int describeContents() {
        return 0;
    }
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // the ticket's values as its tipstring holds them, then the tips themselves
        dest.writeString(getTipString().split("&ti=")[0]);
        // The writes here must stay in the order the Parcel constructor reads them: string, tip
        // array, name. The string stops short of "&ti=", so tips travel only in this array.
        dest.writeArray(iTips.toArray());
        dest.writeString(iName);
    }
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        @Override
        public EurojackpotTicketNormal createFromParcel(Parcel in) {
            return new EurojackpotTicketNormal(in);
        }

        @Override
        public EurojackpotTicketNormal[] newArray(int size) {
            return new EurojackpotTicketNormal[size];
        }
    };

    public EurojackpotTicketNormal(Parcel in)
    {
        // Delegates to the map constructor, which builds every member from the parsed string. The
        // parcelled tips are then appended after it.
        this(new TipstringParser().parse(in.readString()));
        for (Object tTip : in.readArray(EurojackpotTip.class.getClassLoader()))
            iTips.add((EurojackpotTip) tTip);
        iName = in.readString();
    }

    //
    // ---> Tips
    //
    public void addTip(EurojackpotTip tip)
    {
        this.iTips.add(tip);
    }

    /**
     * Needs at least MAX_EUROJACKPOT_NORMAL numbers and MAX_EUROJACKPOT_EURO_NORMAL euro numbers,
     * with no upper bound checked here. TICKET_FULL means the tip was added and took the last
     * slot. TOO_MANY_TIPS means nothing was added.
     */
    public TipsStatus addTip(ArrayList<String> numbers, ArrayList<String> eurojackpotNumbers)
    {
        // Check if new tip is complete
        if(numbers.size() < DefaultTicketConfig.MAX_EUROJACKPOT_NORMAL || eurojackpotNumbers.size() < DefaultTicketConfig.MAX_EUROJACKPOT_EURO_NORMAL)
        {
            return TipsStatus.INCOMPLETE_TIP;
        }

        if(this.iTips.size() < iMaxTips)
        {
            this.iTips.add(new EurojackpotTip(numbers, eurojackpotNumbers));

            // Is ticket full
            if(this.iTips.size() == iMaxTips)
            {
                return TipsStatus.TICKET_FULL;
            }
            return TipsStatus.OK;
        }
        return TipsStatus.TOO_MANY_TIPS;
    }

    /**
     * A null list skips the completeness check for that side. Index NEW_TIP appends a new tip. Any
     * other index edits the existing tip in place, and an index outside the list makes
     * ArrayList.get throw.
     */
    public TipsStatus setTip(int index, @Nullable ArrayList<String> numbers, @Nullable ArrayList<String> eurojackpotNumbers)
    {
        // Check if new tip is complete
        if((numbers != null && numbers.size() < DefaultTicketConfig.MAX_EUROJACKPOT_NORMAL)
           || (eurojackpotNumbers != null && eurojackpotNumbers.size() < DefaultTicketConfig.MAX_EUROJACKPOT_EURO_NORMAL))
        {
            return TipsStatus.INCOMPLETE_TIP;
        }

        if(index == EurojackpotTip.NEW_TIP)
        {
            if (iTips.size() >= iMaxTips)
            {
                return TipsStatus.TOO_MANY_TIPS;
            }
            this.iTips.add(new EurojackpotTip(numbers, eurojackpotNumbers));
        }
        else
        {
            EurojackpotTip tip = this.iTips.get(index);
            tip.setNumbers(numbers);
            tip.setEuroNumbers(eurojackpotNumbers);
            // A null list turns the slot itself into null, which is the marker deleteTips later
            // sweeps out.
            if(numbers == null || eurojackpotNumbers == null) {
                this.iTips.set(index, null);
            } else {
                this.iTips.set(index, tip);
            }
        }
        return TipsStatus.OK;
    }

    /**
     * Every chosen slot is nulled first and only then are the nulls removed, so the indices stay
     * valid during the loop. Removing at once would shift later tips. For example, deleting [0,2]
     * from three tips leaves only the tip that was at 1.
     */
    public void deleteTips(ArrayList<Integer> indices)
    {
        for(Integer index : indices)
        {
            this.setTip(index, null, null);
        }

        // Remove empty tips
        this.getTips().removeAll(Collections.singleton(null));
    }

    /**
     * Any exception, such as an index outside the list, yields null instead of propagating.
     */
    public EurojackpotTip getTip(Integer index)
    {
        try
        {
            return iTips.get(index);
        }
        catch (Exception ignore) {}

        return null;
    }

    /**
     * The cast picks ArrayList.remove(int), removing by position rather than searching for an
     * equal Integer.
     */
    public void removeTipAtIndex(Integer index) { this.iTips.remove((int)index); }

    /**
     * Counts tips whose isComplete holds, which for EurojackpotTip means an exact match with its
     * system's limits.
     */
    public Integer getCompleteTips()
    {
        Integer completeTips = 0;
        for(EurojackpotTip tip : this.iTips)
        {
            if(tip.isComplete())
                completeTips++;
        }
        return completeTips;
    }

    //
    // ---> Tip generation
    //
    @Override
    public String getTipString()
    {
        // Builds "&tt=...", then each member's fragment, then "&ti=" with tips joined by ";", then
        // the price fragment. The map constructor parses the tip part back.
        String retString = "";
        boolean isKombiTicket = false;
        for(EurojackpotTip tip : this.iTips)
        {
            if(tip.getMultiTipp() != MultiTipp.NORMAL)
            {
                isKombiTicket = true;
                break;
            }
        }
            // A single non-NORMAL tip switches the whole ticket to the "ejsykombi_js" type.
            retString = (isKombiTicket) ? "&tt=ejsykombi_js" : "&tt=ej_js";
            retString += iRandomTicketNumber.getTipString();
            retString += iSpiel77.getTipString();
            retString += iSuper6.getTipString();
            retString += iGluecksSpirale.getTipString();
            retString += iDuration.getTipString();
            retString += iDrawDate.getTipString(false);

        // Tips
        retString += "&ti=";
        ListIterator<EurojackpotTip> tipIterator = this.iTips.listIterator();
        while(tipIterator.hasNext())
        {
            // Tip numbers in the string are 1-based, taken from the iterator position before
            // next() advances it.
            int tipNumber = tipIterator.nextIndex() + 1;
            EurojackpotTip tip = tipIterator.next();

            // Multi Tip
            // Note: Multi tip does not look up TicketSystem to avoid complications. The System string can be directly extracted from the multiTip.
            if (tip.getMultiTipp() == MultiTipp.NORMAL)
            {
                retString += String.valueOf(tipNumber)+ ",EUROJACKPOT_NORMAL_5_10,";
            }
            else
            {
                try
                {
                    MultiTipp multiTipp = tip.getMultiTipp();
                    String multiTippName = multiTipp.toString();
                    // Reverses the parsing in the map constructor: MULTI_<suffix> becomes
                    // EUROJACKPOT_SYSTEM_<suffix>. A name without "MULTI_" falls back to the
                    // normal label.
                    multiTippName = multiTippName.split("MULTI_")[1];

                    retString += String.valueOf(tipNumber)+ ",EUROJACKPOT_SYSTEM_" + multiTippName + ",";
                }
                catch(Exception ignore)
                {
                    retString += String.valueOf(tipNumber)+ ",EUROJACKPOT_NORMAL_5_10,";
                }
            }

            // Numbers
            ListIterator<String> numbersIterator = tip.getNumbers().listIterator();
            while(numbersIterator.hasNext())
            {
                retString += numbersIterator.next();
                if(numbersIterator.hasNext())
                    retString += ",";
            }
            retString += "__";

            // EuroNumbers
            ListIterator<String> euroNumbersIterator = tip.getEuroNumbers().listIterator();
            while(euroNumbersIterator.hasNext())
            {
                retString += euroNumbersIterator.next();
                if(euroNumbersIterator.hasNext())
                    retString += ",";
            }

            // Next Tip
            if(tipIterator.hasNext()) retString += ";";
        }

        // The price fragment comes after "&ti=", so writeToParcel drops it along with the tips.
        retString = retString + new PriceTipStringGenerator().getTipString(this.getPrice(), this.getFee());
        return retString;
    }

    @Override
    public TicketType getType() {
        return TicketType.EUROJACKPOT_NORMAL;
    }
    // <--- Tip Generation
    //

    //
    // ---> Prices
    //
    @Override
    public Double getPrice()
    {
        // Only complete tips count. For example, two complete tips at 2.0 with duration 3 give
        // 12.0. Spiel77 at 2.5 on WEDNESDAY_AND_SATURDAY then adds 2.5*3*2 = 15.0, for 27.0 plus
        // the fee. With no complete tips, add-ons and fee are skipped and the result is 0.0. Any
        // exception also yields 0.0.
        Double singlePrice = 0.0;
        Double filledTipPrice = 0.0;
        Double totalPrice = 0.0;
        Integer durationAsInt = this.iDuration.getDuration();

        try
        {
            // Lotto
            for(EurojackpotTip tip : this.iTips)
            {
                if(tip.isComplete())
                {
                    singlePrice = tip.getPrice();

                    // Filled tip price
                    filledTipPrice = singlePrice * durationAsInt;
                    totalPrice += filledTipPrice;
                }
            }

            // Return price if no tips are set
            if(totalPrice == 0.0) return 0.0;

            // 77
            if(this.iSpiel77.isActivated() == Boolean.TRUE)
            {
                filledTipPrice = this.iSpiel77.getPrice() * durationAsInt;
                // Both draw days double the add-on charge. Any other day charges it once.
                if(iSpiel77.getDay() == ExtraGameDay.WEDNESDAY_AND_SATURDAY)
                    totalPrice += (filledTipPrice * 2);
                else
                    totalPrice += filledTipPrice;
            }

            // 6
            if(this.iSuper6.isActivated() == Boolean.TRUE)
            {
                filledTipPrice = this.iSuper6.getPrice() * durationAsInt;
                if(iSuper6.getDay() == ExtraGameDay.WEDNESDAY_AND_SATURDAY)
                    totalPrice += (filledTipPrice * 2);
                else
                    totalPrice += filledTipPrice;
            }

            // Spirale
            if(this.iGluecksSpirale.isActivated() == Boolean.TRUE)
            {
                filledTipPrice = this.iGluecksSpirale.getPrice() * durationAsInt;
                totalPrice += filledTipPrice;
            }

            // Fees should only be added to the tipPrice
            Double fee = this.getFee();
            // The fee is added only when something was priced.
            totalPrice = (totalPrice != 0.0) ? totalPrice + fee : 0.0;
        }
        catch (Exception ignore) {return 0.0;}

        return totalPrice;
    }
    /**
     * Returns 0.0 only when the list has no tips at all, incomplete ones included. Otherwise it
     * returns Fee's Eurojackpot fee for the duration.
     */
    @Override
    public Double getFee()
    {
        Integer durationAsInt = this.iDuration.getDuration();

        if(this.iTips.size() == 0) return 0.0;
        return new Fee().getEurojackpotFee(durationAsInt);
    }
    // <--- Prices
    //

    //
    // ---> Getter / Setter
    //
    @Override
    public String getName()
    {
        return this.iName;
    }
    @Override
    public void setName(String name)
    {
        this.iName = name;
    }
    /**
     * Returns the live list, not a copy. deleteTips relies on this when it removes the null slots
     * through it.
     */
    public ArrayList<EurojackpotTip> getTips()
    {
        return this.iTips;
    }
    /**
     * Replaces the list with the caller's own, so later edits on either side are shared.
     */
    public void setTips(ArrayList<EurojackpotTip> tips)
    {
        this.iTips = tips;
    }
    public RandomTicketNumber getRandomTicketNumber()
    {
        return this.iRandomTicketNumber;
    }
    public void setRandomTicketNumber(RandomTicketNumber randomTicketNumber)
    {
        this.iRandomTicketNumber = randomTicketNumber;
    }
    public GluecksSpirale getGluecksSpirale()
    {
        return this.iGluecksSpirale;
    }
    public void setGluecksSpirale(GluecksSpirale gluecksSpirale)
    {
        this.iGluecksSpirale = gluecksSpirale;
    }
    public Spiel77 getSpiel77()
    {
        return this.iSpiel77;
    }
    public void setSpiel77(Spiel77 spiel77)
    {
        this.iSpiel77 = spiel77;
    }
    public Super6 getSuper6()
    {
        return this.iSuper6;
    }
    public void setSuper6(Super6 super6)
    {
        this.iSuper6 = super6;
    }
    public Duration getDuration()
    {
        return this.iDuration;
    }
    public void setDuration(Duration duration)
    {
        this.iDuration = duration;
    }
    public Integer getMaxTips()
    {
        return this.iMaxTips;
    }
    public DrawDate getDrawDate()
    {
        return this.iDrawDate;
    }
    public void setDrawDate(DrawDate drawDate)
    {
        this.iDrawDate = drawDate;
    }
    // <--- Getter / Setter
    //

    //
    // ---> Members
    //
    private final Integer iMaxTips = DefaultTicketConfig.MAX_TIPS_EUROJACKPOT_NORMAL;
    /**
     * Initialized at declaration so both constructors can append to it before any other setup.
     */
    private ArrayList<EurojackpotTip> iTips = new ArrayList<EurojackpotTip>();
    private RandomTicketNumber iRandomTicketNumber;
    private GluecksSpirale iGluecksSpirale;
    private Spiel77 iSpiel77;
    private Super6 iSuper6;
    private Duration iDuration;
    private DrawDate iDrawDate;
    private String iName;

    //
    // ---> Validation
    //
    @Override
    public boolean isTicketValid(MMValidator validator) {
        // Validation is double dispatch: the ticket hands itself to the validator, which decides.
        return this.isValid(validator);
    }

    @Override
    public boolean isValid(MMValidator validator) {
        return validator.isValid(this);
    }
    // <--- Validation
    //
}
