/*
 * Validator that accepts an Odd only while its Eurojackpot odds publishing time, 22:00 on the odds
 * date, is no more than seven days before now. Input that is not an Odd, or whose date does not
 * split into three parts, fails.
 */
package dravafen.de.mmbusinesslogic.model.lottery.validators;

import java.util.Date;

import dravafen.de.mmbusinesslogic.model.lottery.results.Odd;
import dravafen.de.mmbusinesslogic.model.lottery.validators.interfaces.MMValidatable;
import dravafen.de.mmbusinesslogic.model.lottery.validators.interfaces.MMValidator;
import dravafen.de.mmbusinesslogic.model.lottery.validators.interfaces.ReasonHandler;

import org.joda.time.DateTime;
import org.joda.time.Interval;

public class EurojackpotOddsNotTooOldValidator extends DataValidator implements MMValidator {


    private static String TAG = "EjResNotTooOldValid";
    @Override
    public boolean isValid(MMValidatable object) {
        if (object instanceof Odd) {
            Odd odd = (Odd) object;
            DateTime oddsDate = getEjOddsPublishingTime(odd);
            // odds without a readable date are not valid
            if (oddsDate == null) {
                return false;
            }
            DateTime now = new DateTime(new Date());
            try {
                // Joda's Interval throws IllegalArgumentException when the end is before the
                // start, so a publishing time still in the future reaches the catch and counts as
                // valid.
                Interval interval = new Interval(oddsDate, now);
                long milliOld =  interval.toDurationMillis();
                // Trace: odds dated D pass until D+7 at 22:00 and fail after it; exactly seven
                // days still passes.
                if (milliOld > SEVEN_DAYS) {
                    return false;
                }
            } catch ( IllegalArgumentException e) {
                return true;
            }
            return true;
        }
        else {
            return false;
        }
    }

    @Override
    public void setReasonHandler(ReasonHandler handler) {

    }
}
