/*
 * Represents a ticket whose main game is GluecksSpirale, combined with Spiel77, Super6 and a
 * duration, all tied to one ticket number. It can be built fresh, from a tip-values map, or from a
 * Parcel, and it writes itself out as a tip string that also serves as its Parcel form. The price
 * multiplies each active game's per-draw price by the duration and adds the GluecksSpirale fee for
 * that duration. The tip string embeds that price and fee, so getTipString depends on getPrice and
 * getFee. Validation is handed to an MMValidator.
 */
package dravafen.de.mmbusinesslogic.model.lottery.tickets;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;

import dravafen.de.mmbusinesslogic.model.lottery.tickets.auxiliary.PriceTipStringGenerator;
import dravafen.de.mmbusinesslogic.model.lottery.tickets.auxiliary.TipstringParser;
import dravafen.de.mmbusinesslogic.model.lottery.tickets.enums.TicketType;
import dravafen.de.mmbusinesslogic.model.lottery.tickets.interfaces.LotteryTicket;
import dravafen.de.mmbusinesslogic.model.lottery.validators.interfaces.MMValidatable;
import dravafen.de.mmbusinesslogic.model.lottery.validators.interfaces.MMValidator;

public class GluecksSpiraleTicketNormal implements Parcelable, MMValidatable, LotteryTicket {

    private String iName;
    private RandomTicketNumber iRandomTicketNumber;
    private GluecksSpirale iGluecksSpirale;
    private Spiel77 iSpiel77;
    private Super6 iSuper6;
    private Duration iDuration;

    /**
     * One random number is drawn and passed to all three games, so they share the same ticket
     * number; GluecksSpirale is switched on here because it is the main game.
     */
    public GluecksSpiraleTicketNormal() {
        iRandomTicketNumber = new RandomTicketNumber();

        iGluecksSpirale = new GluecksSpirale(iRandomTicketNumber.getNumber());
        iGluecksSpirale.setActivated(true);
        iGluecksSpirale.setMainGame(true);

        iSpiel77 = new Spiel77(iRandomTicketNumber.getNumber());
        iSuper6 = new Super6(iRandomTicketNumber.getNumber());

        iDuration = new Duration();
    }

    /**
     * Reads must mirror writeToParcel: first the tip string, which is parsed back into a map and
     * fed to the map constructor, then the name.
     */
    public GluecksSpiraleTicketNormal(Parcel parcel) {
        this(new TipstringParser().parse(parcel.readString()));
        iName = parcel.readString();
    }

    /**
     * The GluecksSpirale part is marked as the main game whatever the map holds; its activation
     * flag, by contrast, comes from the "gs" entry or its default.
     */
    public GluecksSpiraleTicketNormal(HashMap<String, String> aTipValues) {
        iRandomTicketNumber = new RandomTicketNumber(aTipValues);
        iSpiel77 = new Spiel77(aTipValues);
        iSuper6 = new Super6(aTipValues);
        iGluecksSpirale = new GluecksSpirale(aTipValues);
        iGluecksSpirale.setMainGame(true);
        iDuration = new Duration(aTipValues);
    }

    /**
     * Example: a duration of 3 with Super6 on and Spiel77 off gives 3 × GluecksSpirale price + 3 ×
     * Super6 price + the fee for 3 weeks. The fee is added only when that sum is non-zero. An
     * exception in the Spiel77, Super6 or fee step makes the whole price 0.0.
     */
    @Override
    public Double getPrice() {
        Double price = 0.0;
        Integer duration = iDuration.getDuration();

        price = price + (iGluecksSpirale.getPrice() * duration);

        try {
            // Comparing with Boolean.TRUE treats a null flag as off.
            if (iSpiel77.isActivated() == Boolean.TRUE) {
                price = price + (iSpiel77.getPrice() * duration);
            }
        } catch (Exception exception) {
            return 0.0;
        }

        try {
            if (iSuper6.isActivated() == Boolean.TRUE) {
                price = price + (iSuper6.getPrice() * duration);
            }
        } catch (Exception exception) {
            return 0.0;
        }


        try {
            Double fee = getFee();
            if (price != 0) {
                price = price + fee;
            }
        } catch (Exception exception) {
            return 0.0;
        }

        return price;
    }

    @Override
    public Double getFee() {
        // A new Fee is built on each call; a duration beyond the five-entry GluecksSpirale table
        // gets a fee of 0.0.
        Fee feeHandler = new Fee();
        Integer duration = iDuration.getDuration();
        return feeHandler.getGluecksSpiraleFee(duration);
    }

    @Override
    public String getTipString() {
        String tipString = "&tt=gs_js";
        tipString += iRandomTicketNumber.getTipString();
        tipString += iSpiel77.getTipString();
        tipString += iSuper6.getTipString();
        tipString += iGluecksSpirale.getTipString();

        tipString += iDuration.getTipString();
        tipString += "&ti=1,GLUECKSSPIRALE&tc=1";

        // getPrice and getFee are evaluated at this point, so the price fragment matches the game
        // states at the time of the call.
        PriceTipStringGenerator fp = new PriceTipStringGenerator();
        tipString += fp.getTipString(getPrice(), getFee());
        return tipString;
    }

    @Override
    public String getName() {
        return iName;
    }

    @Override
    public void setName(String iName) {
        this.iName = iName;
    }

    @Override
    public TicketType getType() {
        return TicketType.GLUECKSSPIRALE_NORMAL;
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

    @Override
    public boolean isTicketValid(MMValidator validator) {
        return isValid(validator);
    }

    /**
     * The validator receives this ticket and makes the decision; isTicketValid only forwards to
     * this method.
     */
    @Override
    public boolean isValid(MMValidator validator) {
        return validator.isValid(this);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(getTipString());
        dest.writeString(iName);
    }

    public static final Parcelable.Creator CREATOR = new Creator() {
        @Override
        public GluecksSpiraleTicketNormal createFromParcel(Parcel source) {
            return new GluecksSpiraleTicketNormal(source);
        }

        @Override
        public GluecksSpiraleTicketNormal[] newArray(int size) {
            return new GluecksSpiraleTicketNormal[size];
        }
    };
}
