/*
 * Models a normal Lotto 6aus49 ticket: a list of tips plus the add-on games, a ticket number, a
 * duration and a draw date. A ticket is built empty, rebuilt from a key/value map, or rebuilt from
 * a Parcel. getTipString serialises it into a query-style string whose "ti" section uses the same
 * format the map constructor parses. getPrice and getFee derive cost from the tips, the duration
 * and the draw day, and getTipString appends both. Parcel writing and reading go through that
 * string, so both depend on its format.
 */
package dravafen.de.mmbusinesslogic.model.lottery.tickets;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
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
import dravafen.de.mmbusinesslogic.model.lottery.tickets.enums.Lotto6aus49Day;
import dravafen.de.mmbusinesslogic.model.lottery.tickets.enums.LottoSystem;
import dravafen.de.mmbusinesslogic.model.lottery.tickets.enums.TicketType;
import dravafen.de.mmbusinesslogic.model.lottery.tickets.enums.TipsStatus;
import dravafen.de.mmbusinesslogic.model.lottery.tickets.interfaces.LotteryTicket;
import dravafen.de.mmbusinesslogic.model.lottery.validators.interfaces.MMValidatable;
import dravafen.de.mmbusinesslogic.model.lottery.validators.interfaces.MMValidator;

public class Lotto6aus49TicketNormal implements Parcelable, MMValidatable, LotteryTicket {

    @NonNull
    private static final String TAG = Lotto6aus49TicketNormal.class.getSimpleName();

    /**
     * Upper bound on tips, checked by addTip and setTip when adding; it is not checked by
     * addTip(Lotto6aus49Tip) or setTips. It is written to and read back from the Parcel, so a
     * value set through setMaxTips survives parcelling.
     */
    private Integer iMaxTips= DefaultTicketConfig.MAX_TIPS_LOTTO_NORMAL;

    private String iName;
    private ArrayList<Lotto6aus49Tip> iTips= new ArrayList<>();
    private RandomTicketNumber iRandomTicketNumber;
    private GluecksSpirale iGluecksSpirale;
    private Spiel77 iSpiel77;
    private Super6 iSuper6;
    private Duration iDuration;
    private DrawDate iDrawDate;

    /**
     * The three add-ons are all seeded from the one random ticket number created first, so they
     * start with the same number.
     */
    public Lotto6aus49TicketNormal() {
        iRandomTicketNumber= new RandomTicketNumber();
        iGluecksSpirale= new GluecksSpirale(iRandomTicketNumber.getNumber());
        iSpiel77= new Spiel77(iRandomTicketNumber.getNumber());
        iSuper6= new Super6(iRandomTicketNumber.getNumber());
        iDuration= new Duration();
        iDrawDate= new DrawDate();
    }

    /**
     * Rebuilds a ticket from parsed key/value pairs; the add-ons, duration and draw date each read
     * their own keys from the same map. The "ti" value holds tips separated by ";", each written
     * as "index,LOTTO_system,n1,n2,...", which is the format getTipString writes. For example,
     * "1,LOTTO_NORMAL,3,7,12,25,33,41" yields the numbers [3,7,12,25,33,41] with system NORMAL.
     * Without "ti" the ticket has no tips.
     */
    public Lotto6aus49TicketNormal(HashMap<String,String> aValues) {

        // get tips
        String tipsValue=aValues.get("ti");
        if(tipsValue!=null) {

            for(String tipEntry: Arrays.asList(tipsValue.split(";"))) {
                ArrayList<String> numbers=new ArrayList<>();
                List<String> tipParts=Arrays.asList(tipEntry.split(","));
                // Parts 0 and 1 are the index and the system name, so numbers start at part 2; the
                // index itself is ignored and list order decides position.
                for(int c=2;c<tipParts.size();c++)
                    numbers.add(tipParts.get(c));

                // detect lotto system
                LottoSystem lottoSystem = LottoSystem.NORMAL;
                // Any failure falls back to NORMAL: a missing second part, a name without
                // "LOTTO_", or a name that is not a LottoSystem constant.
                try{
                    lottoSystem = LottoSystem.valueOf(tipParts.get(1).split("LOTTO_")[1]);
                } catch(Exception e) {
                    lottoSystem = LottoSystem.NORMAL;
                }

                Lotto6aus49Tip tip = new Lotto6aus49Tip(numbers);
                tip.setLottoSystem(lottoSystem);

                this.iTips.add(tip);
            }
        }

        iRandomTicketNumber= new RandomTicketNumber(aValues);
        iSpiel77= new Spiel77(aValues);
        iSuper6= new Super6(aValues);
        iGluecksSpirale= new GluecksSpirale(aValues);
        iDuration= new Duration(aValues);
        iDrawDate= new DrawDate(aValues);
    }

    public void addTip(Lotto6aus49Tip aTip) {
        iTips.add(aTip);
    }

    /**
     * Rejects lists shorter than MAX_LOTTO_NORMAL as INCOMPLETE_TIP without adding anything.
     * Otherwise the tip is added while there is room, and TICKET_FULL is returned when this
     * addition fills the ticket. For example, with a limit of 12 and 11 tips present, adding one
     * gives 12 and returns TICKET_FULL; a further call returns TOO_MANY_TIPS.
     */
    public TipsStatus addTip(ArrayList<String> aNumbers) {
        if(aNumbers.size()<DefaultTicketConfig.MAX_LOTTO_NORMAL)
            return TipsStatus.INCOMPLETE_TIP;

        if(iTips.size()<getMaxTips()) {
            iTips.add(new Lotto6aus49Tip(aNumbers));
            if(iTips.size()==getMaxTips())
                return TipsStatus.TICKET_FULL;
            else
                return TipsStatus.OK;

        } else
            return TipsStatus.TOO_MANY_TIPS;
    }

    /**
     * Passing NEW_TIP as the index appends a tip; any other value must be a valid list position,
     * or get throws. A null number list is not rejected here: at an existing index it replaces
     * that tip with a null entry. The null entry stays in the list until deleteTips removes it.
     */
    public TipsStatus setTip(int aIndex, @Nullable ArrayList<String> aNumbers) {
        if(aNumbers!=null && aNumbers.size()<DefaultTicketConfig.MAX_LOTTO_NORMAL)
            return TipsStatus.INCOMPLETE_TIP;

        if(aIndex== Lotto6aus49Tip.NEW_TIP) {
            // add new Tip
            if(iTips.size() < getMaxTips())
                iTips.add(new Lotto6aus49Tip(aNumbers));
            else
                return TipsStatus.TOO_MANY_TIPS;
        } else {
            Lotto6aus49Tip tip = iTips.get(aIndex);
            tip.setNumbers(aNumbers);
            if(aNumbers==null)
                iTips.set(aIndex, null);
            else
                iTips.set(aIndex, tip);
        }
        return TipsStatus.OK;
    }

    /**
     * All chosen slots are nulled first and removed in a single pass afterwards. Removing them one
     * by one would shift later elements, so the remaining indexes would point at the wrong tips.
     * An index that is out of range throws from setTip.
     */
    public void deleteTips(ArrayList<Integer> aTipIndexes) {
        for(Integer i : aTipIndexes)
            setTip(i, null);

        getTips().removeAll(Collections.singleton(null));
    }

    @Nullable
    public Lotto6aus49Tip getTip(Integer i) {
        // An out-of-range or null index returns null instead of throwing.
        try {
            return getTips().get(i);
        } catch (Exception e) {
            return null;
        }
    }

    public void removeTipAtIndex(Integer i) {
        // intValue() selects remove(int), which removes by position. Passing the Integer itself
        // would call remove(Object) and look for an equal element instead.
        iTips.remove(i.intValue());
    }

    public Integer getCompleteTips() {
        Integer j=0;
        for(Lotto6aus49Tip lo6aus49Tip : iTips)
            if(lo6aus49Tip.isComplete())
                j++;

        return j;
    }

    /**
     * Chooses the ticket type from the tips: if at least one tip is not NORMAL, the whole ticket
     * is sent as "losykombi_js", otherwise as "lo_js". The add-on, duration and date parts come
     * next, then "&ti=" and the tips, then the price and fee. Because getPrice is called here, a
     * pricing exception gives a price of 0.0 in the string rather than a failure.
     */
    @Override
    public String getTipString() {

        // do we want tipType lo_js or losykombi_js?
        boolean useCombiSystem=false;
        for(Lotto6aus49Tip t: getTips()) {
            if(t.getLottoSystem()!=LottoSystem.NORMAL) {
                useCombiSystem=true;
                break;
            }
        }

        String tipString=(useCombiSystem)?"&tt=losykombi_js":"&tt=lo_js";
        tipString+= iRandomTicketNumber.getTipString();
        tipString+= iSpiel77.getTipString();
        tipString+= iSuper6.getTipString();
        tipString+= iGluecksSpirale.getTipString();
        tipString+= iDuration.getTipString();
        tipString+= iDrawDate.getTipString();
        tipString+="&ti=";

        // now create tip string
        ListIterator<Lotto6aus49Tip> tipIterator=getTips().listIterator();
        while(tipIterator.hasNext()) {
            // Tips are numbered from 1 in the output, while list positions start at 0.
            int tipIndex=tipIterator.nextIndex()+1; // + 1 to deal with index offset
            Lotto6aus49Tip tip=tipIterator.next();
            if(tip.getLottoSystem()==LottoSystem.NORMAL) {
                tipString+=String.valueOf(tipIndex) + ",LOTTO_NORMAL,";
            } else {
                // A tip with null numbers still gets its "index,LOTTO_system," prefix, just with
                // no numbers after it.
                tipString+=String.valueOf(tipIndex) + ","+"LOTTO_"+tip.getLottoSystem()+",";
            }
            ArrayList<String> numbers=tip.getNumbers();
            if(numbers!=null) {
                ListIterator<String> numberIterator=numbers.listIterator();
                while (numberIterator.hasNext()) {
                    String number = numberIterator.next();
                    tipString += number;
                    if (numberIterator.hasNext())
                        tipString += ",";
                }
            }
            if(tipIterator.hasNext())
                tipString+=";";
        }
        PriceTipStringGenerator generator=new PriceTipStringGenerator();
        tipString+=generator.getTipString(getPrice(), getFee());
        return tipString;
    }

    /**
     * Only complete tips are charged, each multiplied by the duration and doubled when both
     * Wednesday and Saturday are drawn. For example, a duration of 2, both days and one complete
     * tip costing p gives 2 × 2 × p. Spiel77 and Super6 are doubled the same way, GluecksSpirale
     * only by duration, and the fee is added last.
     */
    @Override
    public Double getPrice() {
        Double price = 0.0;
        Integer duration = iDuration.getDuration();
        Lotto6aus49Day day = iDrawDate.getDay();

        try{
            for (Lotto6aus49Tip tip : getTips())
                if (tip.isComplete())
                    price += duration * ((day == Lotto6aus49Day.WEDNESDAY_AND_SATURDAY) ? (2 * tip.getPrice()) : tip.getPrice());

            // no tips?
            if (price == 0)
                return 0.0;

            if (iSpiel77.isActivated() == Boolean.TRUE)
                price += duration * ((day == Lotto6aus49Day.WEDNESDAY_AND_SATURDAY) ? (2 * iSpiel77.getPrice()) : iSpiel77.getPrice());

            if (iSuper6.isActivated() == Boolean.TRUE)
                price += duration * ((day == Lotto6aus49Day.WEDNESDAY_AND_SATURDAY) ? (2 * iSuper6.getPrice()) : iSuper6.getPrice());

            if (iGluecksSpirale.isActivated() == Boolean.TRUE)
                price += duration * iGluecksSpirale.getPrice();

            price += getFee();

        } catch (Exception e) {
            return 0.0;
        }

        return price;
    }


    @Override
    public String getName() {
        return iName;
    }

    @Override
    public void setName(String name) {
        iName = name;
    }

    @Override
    public Double getFee() {
        Integer duration= iDuration.getDuration();
        // Counts all tips, complete or not, so a ticket holding only incomplete tips still gets a
        // fee here even though getPrice returns 0.0.
        if(iTips.size()==0)
            return 0.0;

        Fee fee=new Fee();
        return fee.getLotto6aus49Fee(duration);
    }

    public ArrayList<Lotto6aus49Tip> getTips() {
        return iTips;
    }

    public void setTips(ArrayList<Lotto6aus49Tip> iTips) {
        this.iTips = iTips;
    }

    public RandomTicketNumber getRandomTicketNumber() {
        return iRandomTicketNumber;
    }

    public void setRandomTicketNumber(RandomTicketNumber iRandomTicketNumber) {
        this.iRandomTicketNumber = iRandomTicketNumber;
    }

    public GluecksSpirale getGluecksSpirale() {
        return iGluecksSpirale;
    }

    public void setGluecksSpirale(GluecksSpirale iGluecksSpirale) {
        this.iGluecksSpirale = iGluecksSpirale;
    }

    public Spiel77 getSpiel77() {
        return iSpiel77;
    }

    public void setSpiel77(Spiel77 iSpiel77) {
        this.iSpiel77 = iSpiel77;
    }

    public Super6 getSuper6() {
        return iSuper6;
    }

    public void setSuper6(Super6 iSuper6) {
        this.iSuper6 = iSuper6;
    }

    public Duration getDuration() {
        return iDuration;
    }

    public void setDuration(Duration iDuration) {
        this.iDuration = iDuration;
    }

    public DrawDate getDrawDate() {
        return iDrawDate;
    }

    public void setDrawDate(DrawDate iDrawDate) {
        this.iDrawDate = iDrawDate;
    }

    public Integer getMaxTips() {
        return iMaxTips;
    }

    public void setMaxTips(Integer iMaxTips) {
        this.iMaxTips = iMaxTips;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // the ticket's values as its tipstring holds them, then the tips themselves
        parcel.writeString(getTipString().split("&ti=")[0]);
        parcel.writeArray(iTips.toArray());
        parcel.writeString(iName);
        parcel.writeInt(iMaxTips);
    }

    // Creator
    public static final Parcelable.Creator CREATOR
            = new Parcelable.Creator() {
        @Override
        public Lotto6aus49TicketNormal createFromParcel(Parcel in) {
            return new Lotto6aus49TicketNormal(in);
        }

        @Override
        public Lotto6aus49TicketNormal[] newArray(int size) {
            return new Lotto6aus49TicketNormal[size];
        }
    };

    // Constructor for Parcel
    public Lotto6aus49TicketNormal(Parcel in) {
        // The string carries no "ti" section, so the delegated constructor adds no tips and the
        // array read next supplies them. Each tip's class loader is needed to unmarshal
        // Lotto6aus49Tip objects.
        this(new TipstringParser().parse(in.readString()));
        for (Object tTip : in.readArray(Lotto6aus49Tip.class.getClassLoader()))
            iTips.add((Lotto6aus49Tip) tTip);
        iName = in.readString();
        iMaxTips = in.readInt();
    }

    // debug
    @Override
    public String toString() {
        String s="Lotto6aus49TicketNormal{" +
                "iMaxTips=" + iMaxTips + ", "+
                "iTips=";
        // Tips with null numbers are left out of the text.
        for(Lotto6aus49Tip tip : iTips)
            if(tip.getNumbers()!=null)
                s += " TIP: " + tip.getNumbers().toString() + "; ";

        s+=", iRandomTicketNumber=" + iRandomTicketNumber.getNumber()+
                ", iGluecksSpirale=" + iGluecksSpirale.isActivated() +
                ", iSpiel77=" + iSpiel77.isActivated() +
                ", iSuper6=" + iSuper6.isActivated() +
                ", iDuration=" + iDuration.getDuration() +
                ", iDrawDate=" + iDrawDate.getDay().toString() +
                '}';


        return s;
    }

    @Override
    public TicketType getType() {
        return TicketType.LOTTO_NORMAL;
    }

    /**
     * Delegates to isValid, which hands this ticket to the given validator.
     */
    @Override
    public boolean isTicketValid(MMValidator aValidator) {
        return isValid(aValidator);
    }

    @Override
    public boolean isValid(MMValidator aValidator) {
        return aValidator.isValid(this);
    }
}
