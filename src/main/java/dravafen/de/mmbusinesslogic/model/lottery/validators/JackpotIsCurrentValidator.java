package dravafen.de.mmbusinesslogic.model.lottery.validators;

import dravafen.de.mmbusinesslogic.model.lottery.ticketinformation.Jackpot;
import dravafen.de.mmbusinesslogic.model.lottery.ticketinformation.enums.JackpotType;
import dravafen.de.mmbusinesslogic.model.lottery.validators.interfaces.MMValidatable;
import dravafen.de.mmbusinesslogic.model.lottery.validators.interfaces.MMValidator;
import dravafen.de.mmbusinesslogic.model.lottery.validators.interfaces.ReasonHandler;

import org.joda.time.DateTime;
import org.joda.time.DateTimeConstants;

/**
 * A jackpot counts as current while its draw time, taken in the device's default time zone, is
 * still in the future.
 */
public class JackpotIsCurrentValidator extends DataValidator implements MMValidator {

    @Override
    public void setReasonHandler(ReasonHandler reasonHandler) {

    }

    @Override
    public boolean isValid(MMValidatable validatable) {

        if (!(validatable instanceof Jackpot)) {
            return false;
        }
        Jackpot jp = (Jackpot) validatable;

        if (jp.getDrawDate() == null)
            return false;

        //local timezone DateTime of the draw date
        DateTime jpLocalTmp = new DateTime(jp.getDrawDate());
        // Each setCopy returns a new DateTime, so jpLocalTmp keeps its original time of day.
        DateTime jpLocalTmp_morn = jpLocalTmp.
                minuteOfDay().setCopy(0).
                secondOfDay().setCopy(0).
                millisOfDay().setCopy(0);
        //this DateTime is presently set to midnight of that date, if not changed later
        int weekDay = jpLocalTmp.getDayOfWeek();

        //set the time of day based on the game and weekDay:
        //lotto: 18:00 on wednesday, 19:00 on saturday
        //eurojackpot: 19:00
        //other types: 00:00

        if (jp.getType() == JackpotType.LOTTO) {
            // Weekdays are ISO numbers. A LOTTO jackpot dated on any other day is rejected
            // outright.
            if (weekDay == DateTimeConstants.WEDNESDAY) {
                jpLocalTmp_morn = jpLocalTmp_morn.hourOfDay().setCopy(18);
            } else if (weekDay == DateTimeConstants.SATURDAY) {
                jpLocalTmp_morn = jpLocalTmp_morn.hourOfDay().setCopy(19);
            } else
                return false;
        } else if (jp.getType() == JackpotType.EUROJACKPOT) {
            // Eurojackpot gets 19:00 whatever the weekday.
            jpLocalTmp_morn = jpLocalTmp_morn.hourOfDay().setCopy(19);
        }

        // The check is strict: at exactly the draw time the jackpot is no longer current.
        return jpLocalTmp_morn.isAfterNow();
    }

}
