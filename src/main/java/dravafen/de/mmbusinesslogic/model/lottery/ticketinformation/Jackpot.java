/*
 * Holds one jackpot figure for a game type, kept as the raw strings it arrived with plus a Date
 * parsed from the draw-date string. The constructor and setDrawDateString both run
 * dateStringToDate, so setting the string keeps the string and the Date paired, while setDrawDate
 * replaces only the Date. The alternative amount and currency start empty and are filled only
 * through their setters. Validation is handed to an MMValidator through isValid.
 */
package dravafen.de.mmbusinesslogic.model.lottery.ticketinformation;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import dravafen.de.mmbusinesslogic.model.interfaces.RepositoryObject;
import dravafen.de.mmbusinesslogic.model.lottery.ticketinformation.enums.JackpotType;
import dravafen.de.mmbusinesslogic.model.lottery.validators.interfaces.MMValidatable;
import dravafen.de.mmbusinesslogic.model.lottery.validators.interfaces.MMValidator;

public class Jackpot implements MMValidatable, RepositoryObject {
    @NonNull
    private String iRequestDate = "";
    @NonNull
    private String iDrawDateString = "";
    @NonNull
    private String iAmount = "";
    @NonNull
    private String iCurrency = "";
    @NonNull
    private String iAlternativeAmount = "";
    @NonNull
    private String iAlternativeCurrency = "";

    /**
     * Null when the draw-date string could not be parsed, or after setDrawDate(null).
     */
    @Nullable
    private Date iDrawDate;
    @NonNull
    private JackpotType iGameType = JackpotType.UNKOWN;

    /**
     * An unparsable pDrawDate still builds the object, only with a null iDrawDate.
     */
    public Jackpot(@NonNull String pAmount, @NonNull String pCurrency, @NonNull String pDrawDate, @NonNull JackpotType pGameType, @NonNull String pRequestDate) {
        iAmount = pAmount;
        iCurrency = pCurrency;
        iDrawDateString = pDrawDate;
        iGameType = pGameType;
        iDrawDate = dateStringToDate(pDrawDate);
        iRequestDate = pRequestDate;
    }

    @NonNull
    public String getAmount() {
        return iAmount;
    }

    public void setAmount(@NonNull String pAmount) {
        iAmount = pAmount;
    }

    @NonNull
    public String getDrawDateString() {
        return iDrawDateString;
    }

    /**
     * Re-parses so both representations stay in step; an empty string leaves iDrawDate null.
     */
    public void setDrawDateString(@NonNull String pDrawDate) {
        iDrawDateString = pDrawDate;
        iDrawDate = dateStringToDate(pDrawDate);
    }

    @NonNull
    public String getCurrency() {
        return iCurrency;
    }

    public void setCurrency(@NonNull String pCurrency) {
        iCurrency = pCurrency;
    }

    @Nullable
    public Date getDrawDate() {
        return iDrawDate;
    }

    /**
     * Only the Date changes here; getDrawDateString still returns the previously stored string.
     */
    public void setDrawDate(@Nullable Date pDrawDate) {
        iDrawDate = pDrawDate;
    }

    @Override
    @NonNull
    public JackpotType getType() {
        return iGameType;
    }

    public void setGameType(@NonNull JackpotType pGameType) {
        iGameType = pGameType;
    }

    @NonNull
    public String getAlternativeAmount() {
        return iAlternativeAmount;
    }

    public void setAlternativeAmount(@NonNull String pAlternativeAmount) {
        iAlternativeAmount = pAlternativeAmount;
    }

    @NonNull
    public String getAlternativeCurrency() {
        return iAlternativeCurrency;
    }

    public void setAlternativeCurrency(@NonNull String pAlternativeCurrency) {
        iAlternativeCurrency = pAlternativeCurrency;
    }

    @NonNull
    public String getRequestDate() {
        return iRequestDate;
    }

    public void setRequestDate(@NonNull String pRequestDate) {
        this.iRequestDate = pRequestDate;
    }

    @Override
    public String toString() {
        return "Jackpot{" +
                "iRequestDate='" + iRequestDate + '\'' +
                ", iDrawDateString='" + iDrawDateString + '\'' +
                ", iDrawDate=" + iDrawDate +
                ", iAmount='" + iAmount + '\'' +
                ", iCurrency='" + iCurrency + '\'' +
                ", iAlternativeAmount='" + iAlternativeAmount + '\'' +
                ", iAlternativeCurrency='" + iAlternativeCurrency + '\'' +
                ", iGameType=" + iGameType +
                '}';
    }

    /**
     * Expects year-month-day, a literal T, then hours and minutes, read in the default time zone.
     * DateFormat.parse reads from the start of the string, so trailing text such as seconds is
     * ignored, while an empty or differently ordered string throws ParseException, which is
     * printed and turned into null.
     */
    private Date dateStringToDate(String pDate) {
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm", Locale.GERMAN);
        try {
            return dateFormat.parse(pDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Passes itself to the validator, so the rules for a valid jackpot live in the MMValidator
     * implementation.
     */
    @Override
    public boolean isValid(MMValidator pValidator) {
        return pValidator.isValid(this);
    }
}
