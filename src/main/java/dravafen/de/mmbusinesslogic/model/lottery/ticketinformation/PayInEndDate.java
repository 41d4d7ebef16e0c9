/*
 * Holds a pay-in deadline for one game type as plain strings: title, weekday, date, time, a
 * combined date-time and the request date. Nothing is parsed or cross-checked, so date, time and
 * dateTime can disagree if they are set separately. The no-argument constructor leaves every
 * string empty and the type UNKNOWN, to be filled through setters, while the full constructor
 * assigns all seven fields at once. Validation is delegated to an MMValidator through isValid.
 */
package dravafen.de.mmbusinesslogic.model.lottery.ticketinformation;

import android.support.annotation.NonNull;

import dravafen.de.mmbusinesslogic.model.interfaces.RepositoryObject;
import dravafen.de.mmbusinesslogic.model.lottery.ticketinformation.enums.PayInEndDateType;
import dravafen.de.mmbusinesslogic.model.lottery.validators.interfaces.MMValidatable;
import dravafen.de.mmbusinesslogic.model.lottery.validators.interfaces.MMValidator;

public class PayInEndDate implements MMValidatable, RepositoryObject {
    @NonNull
    private String iRequestDate = "";
    @NonNull
    private String iTitle = "";
    @NonNull
    private String iWeekDay = "";
    @NonNull
    private String iDate = "";
    @NonNull
    private String iTime = "";
    @NonNull
    private String iDateTime = "";
    @NonNull
    private PayInEndDateType iType = PayInEndDateType.UNKNOWN;

    public PayInEndDate() {

    }

    /**
     * Values are stored exactly as passed; no field is derived from another.
     */
    public PayInEndDate(@NonNull String pRequestDate, @NonNull String pTitle, @NonNull String pWeekDay, @NonNull String pDate, @NonNull String pTime, @NonNull String pDateTime, @NonNull PayInEndDateType pType) {
        iRequestDate = pRequestDate;
        iTitle = pTitle;
        iWeekDay = pWeekDay;
        iDate = pDate;
        iTime = pTime;
        iDateTime = pDateTime;
        iType = pType;
    }

    @NonNull
    public String getTitle() {
        return iTitle;
    }

    public void setTitle(@NonNull String pTitle) {
        iTitle = pTitle;
    }

    @NonNull
    public String getDate() {
        return iDate;
    }

    public void setDate(@NonNull String pDate) {
        iDate = pDate;
    }

    @NonNull
    public String getTime() {
        return iTime;
    }

    public void setTime(@NonNull String pTime) {
        iTime = pTime;
    }

    @NonNull
    public String getDateTime() {
        return iDateTime;
    }

    public void setDateTime(@NonNull String pDateTime) {
        iDateTime = pDateTime;
    }

    /**
     * Returns the game type, which stays UNKNOWN until a constructor argument or setType supplies
     * one.
     */
    @Override
    @NonNull
    public PayInEndDateType getType() {
        return iType;
    }

    public void setType(@NonNull PayInEndDateType pType) {
        iType = pType;
    }

    @NonNull
    public String getWeekDay() {
        return iWeekDay;
    }

    public void setWeekDay(@NonNull String pWeekDay) {
        iWeekDay = pWeekDay;
    }

    @NonNull
    public String getRequestDate() {
        return iRequestDate;
    }

    public void setRequestDate(@NonNull String pRequestDate) {
        this.iRequestDate = pRequestDate;
    }

    /**
     * iRequestDate is left out of this text, so two objects that differ only in request date print
     * the same.
     */
    @Override
    public String toString() {
        return "PayInEndDate{" +
                "iTitle='" + iTitle + '\'' +
                ", iWeekDay='" + iWeekDay + '\'' +
                ", iDate='" + iDate + '\'' +
                ", iTime='" + iTime + '\'' +
                ", iDateTime='" + iDateTime + '\'' +
                ", iType=" + iType +
                '}';
    }

    /**
     * Hands this object to the validator, which decides what counts as valid.
     */
    @Override
    public boolean isValid(MMValidator pValidator) {
        return pValidator.isValid(this);
    }
}
