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
import dravafen.de.mmbusinesslogic.model.lottery.tickets.enums.DurationUnit;
import dravafen.de.mmbusinesslogic.model.lottery.tickets.enums.KenoType;
import dravafen.de.mmbusinesslogic.model.lottery.tickets.enums.TicketType;
import dravafen.de.mmbusinesslogic.model.lottery.tickets.enums.TipsStatus;
import dravafen.de.mmbusinesslogic.model.lottery.tickets.interfaces.LotteryTicket;
import dravafen.de.mmbusinesslogic.model.lottery.validators.interfaces.MMValidatable;
import dravafen.de.mmbusinesslogic.model.lottery.validators.interfaces.MMValidator;

/**
 * Provides a KENO Ticket to tip the results for the german lottery KENO with one Ticket. Every Tip has a stake
 * price, a duration can be set to play more draws and a random ticket number is generated.
 */
public class KenoTicket implements Parcelable, MMValidatable, LotteryTicket {

    /**
     * Upper bound on tips per ticket. Every add and setTip path compares the list size against it,
     * and the Parcel constructor overwrites it with the written value.
     */
    @NonNull
    private Integer iMaxTips = DefaultTicketConfig.MAX_TIPS_KENO;
    private String iName;
    private ArrayList<KenoTip> iTips;
    private RandomTicketNumber iRandomTicketNumber;
    private Plus5 iPlus5;
    private Duration iDuration;

    //method to construct a new KenoTicket Object
    public KenoTicket() {
        //start with an empty tip list
        iTips = new ArrayList<>();
        //add random ticketNumber with 5 digits
        iRandomTicketNumber = new RandomTicketNumber(5);
        //add plus 5 object
        iPlus5 = new Plus5(iRandomTicketNumber.getNumber());
        //add duration
        iDuration = new Duration();
        // The unit is set after construction, so getDuration() counts days here.
        iDuration.setDurationUnit(DurationUnit.DAYS);
    }

    /**
     * Constructor to order a Keno ticket with a tipp string
     *
     * @param aTipValues map with the hole ticket data
     */
    public KenoTicket(HashMap<String, String> aTipValues) {

        // Any exception while parsing silently ends the loop. Tips added before the failing entry
        // stay, and ticket number, Plus5 and duration are still built from the map below.
        try {


            //start with an empty tip list
            iTips = new ArrayList<>();

            //get the tips string from the tipp offer
            String allTips = aTipValues.get("ti");

            //exists the value within the map
            if (allTips != null) {
                //split the string into the single tips
                List<String> singleTips = Arrays.asList(allTips.split(";"));
                //iterate over the keno tips
                for (String s : singleTips) {
                    //transfer the string to tiptype and tips
                    ArrayList<String> numbers = new ArrayList<>();
                    // Each entry is "index,type,stake in cents,numbers...". For example,
                    // "1,KENO_3_70,200,5,12,40" gives type KENO_3_70, stake 2.0 and numbers [5,
                    // 12, 40]. The leading index is not used.
                    List<String> lTips = Arrays.asList(s.split(","));

                    //get the tipstype
                    String kenoType = lTips.get(1);
                    // Cents to euros: "200" becomes 2.0. A value that is not an integer throws and
                    // ends the parse.
                    Double kenoStake = new Double(Integer.valueOf(lTips.get(2))) / 100;
                    //get the numbers
                    for (int i = 3; i < lTips.size(); i++) {
                        //add them to the tips-list
                        numbers.add(lTips.get(i));
                    }

                    //KENOTIPTYPE
                    KenoType selectedKenoType = DefaultTicketConfig.KENO_DEFAULT_TYPE;

                    //SET KENO TYPE
                    if (kenoType.equals("KENO_2_70")) {
                        // Type names not listed here keep KENO_DEFAULT_TYPE instead of failing.
                        selectedKenoType = KenoType.TYPE_2;
                    } else if (kenoType.equals("KENO_3_70")) {
                        selectedKenoType = KenoType.TYPE_3;
                    } else if (kenoType.equals("KENO_4_70")) {
                        selectedKenoType = KenoType.TYPE_4;
                    } else if (kenoType.equals("KENO_5_70")) {
                        selectedKenoType = KenoType.TYPE_5;
                    } else if (kenoType.equals("KENO_6_70")) {
                        selectedKenoType = KenoType.TYPE_6;
                    } else if (kenoType.equals("KENO_7_70")) {
                        selectedKenoType = KenoType.TYPE_7;
                    } else if (kenoType.equals("KENO_8_70")) {
                        selectedKenoType = KenoType.TYPE_8;
                    } else if (kenoType.equals("KENO_9_70")) {
                        selectedKenoType = KenoType.TYPE_9;
                    } else if (kenoType.equals("KENO_10_70")) {
                        selectedKenoType = KenoType.TYPE_10;
                    }

                    //make a new Keno tip
                    KenoTip singleTip = new KenoTip(numbers, selectedKenoType, kenoStake);
                    //add the Keno tip to the tip list
                    iTips.add(singleTip);
                }

            }

        } catch (Exception ex) {

        }

        //add random ticketNumber
        iRandomTicketNumber = new RandomTicketNumber(aTipValues);
        //add plus 5 object
        iPlus5 = new Plus5(aTipValues);
        //add duration
        iDuration = new Duration(aTipValues);
        // Set after the map-based constructor so the unit is days whatever the map holds.
        iDuration.setDurationUnit(DurationUnit.DAYS);

    }

    /**
     * writeToParcel writes only the part of the tip string before "&ti=", so the map parsed here
     * has no "ti" entry and the tip list starts empty. The tips come from the array below. The
     * read order must match writeToParcel: head string, tip array, name, max tips.
     */
    public KenoTicket(Parcel in) {
        //construct the ticket from the values of its tipstring
        this(new TipstringParser().parse(in.readString()));
        //read the tips and the rest of the data
        for (Object tTip : in.readArray(KenoTip.class.getClassLoader()))
            iTips.add((KenoTip) tTip);
        iName = in.readString();
        // Written last, so it is read last.
        iMaxTips = in.readInt();
    }

    //method to add KenoTips
    public TipsStatus addTip(@NonNull KenoTip aTip) {
        //return if there are not enough numbers in the tip to complete the bet
        if ((aTip.getNumbers() == null || aTip.getNumbers().size() >= DefaultTicketConfig.MIN_KENO) && aTip.isComplete()) {

            //add the tip if the list of existing tips is still lower than the number of max tips
            if (iTips.size() < iMaxTips) {
                //add the reviewed tip
                iTips.add(aTip);

                //check if ticket is full full
                if (iTips.size() == iMaxTips)
                    //return the status
                    return TipsStatus.TICKET_FULL;

                //return the status
                return TipsStatus.OK;
            }
            //return the statue to show that is too much tips in one ticket
            return TipsStatus.TOO_MANY_TIPS;
        }
        //status to show that the user needs to select more numbers
        return TipsStatus.INCOMPLETE_TIP;
    }

    //method to add Keno tips
    public TipsStatus addTip(@NonNull ArrayList<String> numbers, @NonNull KenoType aType) {
        //add the tip if there are at least the minimum number of numbers
        if (numbers.size() >= DefaultTicketConfig.MIN_KENO) {
            //add the tip if the list of existing tips is still lower than the number of max tips
            if (iTips.size() < iMaxTips) {
                //make a new small tip
                KenoTip singleTip = new KenoTip(numbers,aType);
                //check is the tip complete
              if(singleTip.isComplete()) {
                  //if yes add the tip
                  iTips.add(singleTip);
              }
              else
                  //return user needs enough tips! [FAILURE]
                  return TipsStatus.INCOMPLETE_TIP;



                //check if ticket is full full
                if (iTips.size() == iMaxTips)
                    //return the status
                    return TipsStatus.TICKET_FULL;

                //return the status
                return TipsStatus.OK;
            }
            //return the statue to show that is too much tips in one ticket
            return TipsStatus.TOO_MANY_TIPS;
        }
        //return user needs enough tips! [FAILURE]
        return TipsStatus.INCOMPLETE_TIP;
    }

    /**
     * Method to add or change a keno Tip of the ticket
     *
     * @param aTipIndex index of the tip or KenoTip.NEW_TIP to add a new one
     * @param tipsNumbers the numbers for the current tip
     * @param kenoType the keno type of the tip
     * @return the tipstatus of the tip
     */
    @NonNull
    public TipsStatus setTip(int aTipIndex, @Nullable ArrayList<String> tipsNumbers, @Nullable KenoType kenoType) {
        //check if enough tips are selected
        if (tipsNumbers != null && tipsNumbers.size() < DefaultTicketConfig.MIN_KENO) {
            // A null list skips this check because null means clearing the tip at aTipIndex. A
            // list shorter than MIN_KENO changes nothing.
            return TipsStatus.INCOMPLETE_TIP;
        }
        //check if a new tip is created
        if(aTipIndex == KenoTip.NEW_TIP) {
            //check if the maximum number of tips is reached
            if(iTips.size() < iMaxTips) {
                // Unlike addTip, the new tip is stored without an isComplete check. getPrice and
                // getCompleteTips test completeness later.
                iTips.add(new KenoTip(tipsNumbers, kenoType));
            }
            else
                //return that there are too many tips
                return TipsStatus.TOO_MANY_TIPS;
            //check if the ticket is complete
            if (iTips.size() == iMaxTips) {
                //return the status
                return TipsStatus.TICKET_FULL;
            }
        }
        else {
            //get the tip for the selected index
            KenoTip tempTip = iTips.get(aTipIndex);
            // aTipIndex must be in range and its slot must still hold a tip. Clearing sets the
            // slot to null instead of removing it, so the indexes of the other tips stay stable
            // while deleteTips works through its list. The nulls must be purged afterwards, since
            // getCompleteTips, getTipString and toString call methods on every entry.
            if (kenoType != null) {
                //set the keno type
                tempTip.setType(kenoType);
            }
            //set the tipsnumbers
            tempTip.setNumbers(tipsNumbers);
            //check if the numbers were removed
            if (tipsNumbers == null) {
                //mark the tip as deleted
                iTips.set(aTipIndex,null);
            } else {
                //set the new keno tip
                iTips.set(aTipIndex, tempTip);
            }
        }
        //return ok, because no errors are given
        return TipsStatus.OK;
    }

    /**
     * Method to set the KenoTips for the ticket
     *
     * @param aTipIndex number of the selected Tip
     * @param aKenoTip  current Keno Tip for the ticket
     * @return the Tipstatus of the Keno ticket
     */
    @NonNull
    public TipsStatus setTip(int aTipIndex, @Nullable KenoTip aKenoTip) {
        //check if the tip is completed
        if(aKenoTip==null || aKenoTip.getNumbers() == null || aKenoTip.getNumbers().size() >= DefaultTicketConfig.MIN_KENO) {
            //check if a new tip is created
            if(aTipIndex == KenoTip.NEW_TIP) {
                //check if the maximum number of tips is reached
                if(iTips.size() < iMaxTips) {
                    // A null aKenoTip passes the check above and is appended as a null entry.
                    iTips.add(aKenoTip);
                }
                else
                    //return that there are too many tips
                    return TipsStatus.TOO_MANY_TIPS;
                //check if the ticket is complete
                if (iTips.size() == iMaxTips) {
                    //return the status
                    return TipsStatus.TICKET_FULL;
                }
            }
            else
                iTips.set(aTipIndex,aKenoTip);
            //return the status
            return TipsStatus.OK;
        }
        else
            //return failure because there are not enough numbers
            return TipsStatus.INCOMPLETE_TIP;
    }

    //delete multiple keno tips
    public void deleteTips(ArrayList<Integer> aTipIndexes) {
        //iterate through the tip indexes
        for (Integer currentTipIndex : aTipIndexes) {
            //delete the tips from the list
            this.setTip(currentTipIndex,null,null);

        }
        //remove all elements with 'null' in it
        this.getTips().removeAll(Collections.singleton(null));

    }

    //return a specific KenoTip
    public @Nullable KenoTip getTip(Integer aTipIndex) {
        //catch the exception
        try {
            //get the 'n'-th tip
            return iTips.get(aTipIndex);
        } catch (Exception e) {
            // An out-of-range index yields null, as does a slot cleared by setTip.
            return null;
        }
    }

    //remove tip at position index
    public void removeTipAtIndex(Integer aIndex) {
        //remove the tip from the tip array
        iTips.remove(aIndex.intValue());
    }

    //return the number of completed keno tips
    public @NonNull Integer getCompleteTips() {
        //start with a zero count
        Integer n_count = 0;
        //iterate over all tips
        for(KenoTip n_singleTip : iTips) {
            //check if the tip is complete
            if(n_singleTip.isComplete()) {
                //if yes increment the count
                n_count++;
            }
        }
        //return the count
        return n_count;
    }

    //method to return the hole ticket tipp string
    @Override
    public String getTipString() {
        //start with the basic call
        String theTipp = "&tt=ke_js";
        //add the addition number keno tipp string
        theTipp += iRandomTicketNumber.getTipString();
        // Segment order is ticket number, Plus5, duration, then tips, then price. writeToParcel
        // relies on the tips starting at "&ti=" and cuts there.
        theTipp += iPlus5.getTipString();
        theTipp += iDuration.getTipString();

        // Example segment: "&ti=1,KENO_3_70,200,5,12,40;2,KENO_2_70,100,7,9". The index is
        // 1-based. The type digit is ordinal()+2, which matches the names the constructor parses
        // only while the enum lists TYPE_2 to TYPE_10 first and in order. The stake is
        // intValue()*100, so 2.0 becomes "200" and any fraction of a euro is dropped.
        theTipp += "&ti=";
        //iterate over all tips
        ListIterator iterator = iTips.listIterator();
        //iterate over all tips
        while(iterator.hasNext()) {
            //add the tip index
            theTipp += String.valueOf(iterator.nextIndex()+1) + ",KENO_";
            //get the tip
            KenoTip aTip = (KenoTip) iterator.next();
            //get the kind of tipp
            theTipp += String.valueOf(aTip.getType().ordinal()+2) + "_70,";
            //add the price
            theTipp += String.valueOf(aTip.getStake().intValue()*100) + ",";
            // A tip with null numbers writes only index, type and stake. The ";" separator below
            // is written only for tips that have numbers.
            if (aTip.getNumbers() != null) {
                //iterate over the numbers
                ListIterator numberIterator = aTip.getNumbers().listIterator();
                //out put all numbers
                while(numberIterator.hasNext()) {
                    //add the number
                    theTipp += numberIterator.next();
                    //whenever there is another number add a coma
                    if(numberIterator.hasNext()) {
                        theTipp += ",";
                        }
                    }
                //add a ; if there are more tips
                if(iterator.hasNext()) {
                    // No separator follows the last tip, matching split(";") in the constructor.
                    theTipp += ";";
                }
            }
            }

        //create the price tip string generator
        PriceTipStringGenerator priceGen = new PriceTipStringGenerator();
        //add the price tip string
        theTipp += priceGen.getTipString(getPrice(),getFee());


        //return the tipp string
        return theTipp;
        }


    /**
     * Method to calculate the price of the KenoTicket
     *
     * @return the price of the KenoTicket in Euros
     */
    @Override
    @NonNull
    public Double getPrice() {
        //return value variable
        Double retVal = 0.0;
        //get the number of plies
        Integer numberOfPlies = iDuration.getDuration();
        //catch a exception
        try {
            // Only complete tips are charged; incomplete ones stay on the ticket at no cost.
            for (KenoTip aTip : iTips) {
                if(aTip.isComplete()) {
                    // Stake times draws. Stakes 2.0 and 1.0 over 3 draws give 9.0 before Plus5 and
                    // the fee.
                    retVal += aTip.getStake() * numberOfPlies;
                }
            }
            //check if there are stakecosts
            if(retVal == 0)
                return 0.0;
            //check if plus5 is activated
            if(iPlus5.isActivated() == Boolean.TRUE) {
                //add the price for Plus5
                retVal += iPlus5.getPrice() * numberOfPlies;
            }
            //get the fee
            Double fee = this.getFee();
            //add the fee if there is something at the price
            if (retVal != 0)
                //adding the fee to the stake price
                retVal += fee;
        } catch (Exception ex) {
            //if there was an exception return 0
            return 0.0;
        }
        // Result in euros: stakes and Plus5 per draw plus one fee. It is 0.0 when no complete tip
        // exists or when any exception occurs, such as a null entry left in the list.
        return retVal;
    }

    /**
     * The fee depends only on the draw count and is non-zero as soon as any tip exists, even an
     * incomplete one. getPrice adds it only when complete tips give a price.
     */
    @NonNull
    @Override
    public Double getFee() {
        //get the number of plies
        Integer numberOfPlies = iDuration.getDuration();
        //check for tips and return 0 if none are added
        if (iTips.size() == 0)
            return 0.0;
        //create fee object
        Fee aFee = new Fee();
        //return the fee
        return aFee.getKenoFee(numberOfPlies);
    }

    @Override
    public String getName() {
        return iName;
    }

    @Override
    public void setName(String aName) {
        iName = aName;
    }

    @Override
    public TicketType getType() {
        return TicketType.KENO;
    }

    /**
     * Returns the live list, not a copy; deleteTips removes nulls through it.
     */
    public ArrayList<KenoTip> getTips() {
        return iTips;
    }

    /**
     * Replaces the list reference, so the caller's list is then shared with this ticket.
     */
    public void setTips(ArrayList<KenoTip> iTips) {
        this.iTips = iTips;
    }

    public RandomTicketNumber getRandomTicketNumber() {
        return iRandomTicketNumber;
    }

    public void setRandomTicketNumber(RandomTicketNumber iRandomTicketNumber) {
        this.iRandomTicketNumber = iRandomTicketNumber;
    }

    public Duration getDuration() {
        return iDuration;
    }

    public void setDuration(Duration iDuration) {
        this.iDuration = iDuration;
    }

    @NonNull
    public Integer getMaxTips() {
        return iMaxTips;
    }

    /**
     * Lowering this below the current tip count keeps the existing tips, and further adds return
     * TOO_MANY_TIPS.
     */
    public void setMaxTips(@NonNull Integer iMaxTips) {
        this.iMaxTips = iMaxTips;
    }

    public Plus5 getPlus5() {
        return iPlus5;
    }

    public void setPlus5(Plus5 iPlus5) {
        this.iPlus5 = iPlus5;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes only the head of the tip string (ticket type, ticket number, Plus5, duration),
        // which the Parcel constructor parses back. Tips travel separately. Building the full
        // string also runs getPrice and getFee.
        dest.writeString(getTipString().split("&ti=")[0]);
        // KenoTip is Serializable, which lets Parcel.writeArray write the entries.
        dest.writeArray(iTips.toArray());
        dest.writeString(iName);
        dest.writeInt(iMaxTips);

    }

    /**
     * Raw Creator; createFromParcel rebuilds the ticket through the Parcel constructor.
     */
    public static final Creator CREATOR = new Creator() {
        @Override
        public KenoTicket createFromParcel(Parcel in) {
            return new KenoTicket(in);
        }

        @Override
        public KenoTicket[] newArray(int size) {
            return new KenoTicket[size];
        }
    };

    @Override
    public String toString() {
        String returnString = "KenoTicket{" +
                "iMaxTips=" + iMaxTips +
                ", iTips=";
        //iterate through the tips
        for (KenoTip currentTip : iTips) {
            //get the numbers
            if (currentTip.getNumbers() != null) {
                // Tips with null numbers are left out of the text.
                String tipNumbers = currentTip.getNumbers().toString();
                //add the tip to the string
                returnString += " TIP: " + tipNumbers + "; ";
            }
        }
        returnString += ", iRandomTicketNumber=" + iRandomTicketNumber.getNumber() +
                ", iPlus5=" + iPlus5.isActivated() +
                ", iDuration=" + iDuration.getDuration() +
                "}";

        return returnString;
    }

    @Override
    public boolean isTicketValid(MMValidator aValidator) {
        // Gives the same result as isValid; the validator decides.
        return isValid(aValidator);
    }

    //method that lets the given validator check this ticket
    @Override
    public boolean isValid(MMValidator aValidator) {
        return aValidator.isValid(this);
    }
}
