package dravafen.de.mmbusinesslogic.model.lottery.validators;

import java.util.Date;

import dravafen.de.mmbusinesslogic.model.lottery.results.Odd;
import dravafen.de.mmbusinesslogic.model.lottery.validators.interfaces.MMValidatable;
import dravafen.de.mmbusinesslogic.model.lottery.validators.interfaces.MMValidator;
import dravafen.de.mmbusinesslogic.model.lottery.validators.interfaces.ReasonHandler;

import org.joda.time.DateTime;
import org.joda.time.Interval;

/**
 * Accepts only Odd objects whose Keno publishing time can be read and is no more than
 * TWENTYFOUR_HOURS before the device clock.
 */
public class KenoOddsNotTooOldValidator extends DataValidator implements MMValidator {
    private static String TAG = "KenoResNotTooOldValid";

    @Override
    public boolean isValid(MMValidatable validatable) {

        DateTime kenoPublishingTime;
        if (validatable instanceof Odd) {
            Odd kenoOdds = (Odd) validatable;

            //the Odd object should contain infos about the date and time
            //in which it was published
            kenoPublishingTime = getKenoOddsPublishingTime(kenoOdds);
            // Odds with no readable publishing time are treated as too old.
            if (kenoPublishingTime == null) {
                return false;
            }

        } else {
            return false;
        }

        //inside here, only valid Odd objects exist

        DateTime timeNow = new DateTime(new Date()); // this does not use NTP

        //time elapsed between now and the publishing of keno in milliseconds
        long elapsedTimeMillis;
        try {
            // Joda's Interval throws when its end lies before its start, and the catch below
            // depends on that.
            elapsedTimeMillis = new Interval(kenoPublishingTime, timeNow).toDurationMillis();
        } catch (IllegalArgumentException ex) {
            //occurs when the publishing time is later than timeNow,
            //e.g. when the device time was set into the past
            return true;
        }

        // The bound is inclusive: odds exactly TWENTYFOUR_HOURS old still pass.
        return elapsedTimeMillis <= TWENTYFOUR_HOURS;
    }

    /**
     * The handler is discarded, so no reason is reported.
     */
    @Override
    public void setReasonHandler(ReasonHandler reasonHandler) {
    }

}
