/*
 * Validator that accepts a GameResult only while its Eurojackpot publishing time, 20:00 on the
 * result date, is no more than seven days before now. Input that is not a GameResult, or whose
 * date does not split into three parts, fails.
 */
package dravafen.de.mmbusinesslogic.model.lottery.validators;

import java.util.Date;

import dravafen.de.mmbusinesslogic.model.lottery.results.GameResult;
import dravafen.de.mmbusinesslogic.model.lottery.validators.interfaces.MMValidatable;
import dravafen.de.mmbusinesslogic.model.lottery.validators.interfaces.MMValidator;
import dravafen.de.mmbusinesslogic.model.lottery.validators.interfaces.ReasonHandler;

import org.joda.time.DateTime;
import org.joda.time.Interval;

public class EurojackpotResultNotTooOldValidator extends DataValidator implements MMValidator{


    private static String TAG = "EjResNotTooOldValid";
    @Override
    public boolean isValid(MMValidatable object) {
        if (object instanceof GameResult) {
            GameResult numbers = (GameResult) object;
            DateTime numbersDrawingDate = getEurojackpotNumbersPublishingDate(numbers);
            if (numbersDrawingDate == null) {
                return false;
            }
            try {
                DateTime now = new DateTime(new Date());

                // A publishing time after now makes Interval throw IllegalArgumentException, which
                // the catch turns into acceptance.
                Interval interval = new Interval(numbersDrawingDate, now);
                long milliOld =  interval.toDurationMillis();
                // Trace: a result dated D passes until D+7 at 20:00 and fails after it; exactly
                // seven days still passes.
                if (milliOld > SEVEN_DAYS) {
                    return false;
                }
            } catch (IllegalArgumentException e) {
                return true;
            }
            return true;
        }

        return false;
    }

    @Override
    public void setReasonHandler(ReasonHandler handler) {

    }
}
