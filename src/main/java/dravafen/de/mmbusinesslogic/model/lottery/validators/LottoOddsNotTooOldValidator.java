package dravafen.de.mmbusinesslogic.model.lottery.validators;

import android.util.Log;

import java.util.Date;

import dravafen.de.mmbusinesslogic.model.lottery.results.Odd;
import dravafen.de.mmbusinesslogic.model.lottery.validators.interfaces.MMValidatable;
import dravafen.de.mmbusinesslogic.model.lottery.validators.interfaces.MMValidator;
import dravafen.de.mmbusinesslogic.model.lottery.validators.interfaces.ReasonHandler;

import org.joda.time.DateTime;
import org.joda.time.Interval;

/**
 * The age limit for Lotto odds depends on the draw weekday: 96 hours for a Saturday draw, 72 for a
 * Wednesday one, and rejection for any other day.
 */
public class LottoOddsNotTooOldValidator extends DataValidator implements MMValidator {
    private static String TAG = "LottoOddNotTooOldValid";

    /**
     * 96 hours is four days. Odds published Saturday 20:00 stay valid until Wednesday 20:00.
     */
    private final static long NINETYSIX_HOURS = 345600000; //1000*60*60*96
    /**
     * With 72 hours, odds published Wednesday 20:00 stay valid until Saturday 20:00.
     */
    private final static long SEVENTYTWO_HOURS = 259200000; //1000*60*60*72

    @Override
    public boolean isValid(MMValidatable validatable) {
        DateTime lottoOddsPublishingTime;
        DateTime timeNow;
        Odd lottoOdds;

        if (!(validatable instanceof Odd))
            return false;

        lottoOdds = (Odd) validatable;

        //the Odd object should contain infos about the date and time
        //in which it was published
        lottoOddsPublishingTime = getLottoOddsPublishingTime(lottoOdds);

        timeNow = new DateTime(new Date()); // this does not use NTP

        //time elapsed between now and the publishing of the odds in milliseconds
        long elapsedTimeMillis;
        try {
            elapsedTimeMillis = new Interval(lottoOddsPublishingTime, timeNow).toDurationMillis();
        } catch
                (IllegalArgumentException ex) {
            //occurs when the publishing time is later than timeNow,
            //e.g. when the device time was set into the past
            return true;
        }

        // The weekday is checked only after the interval. A future publishing time therefore
        // passes even when the weekday is unknown.
        if (lottoOdds.getWeekDay().equals(SATURDAY)) {
            return elapsedTimeMillis <= NINETYSIX_HOURS;
        } else if (lottoOdds.getWeekDay().equals(WEDNESDAY)) {
            return elapsedTimeMillis <= SEVENTYTWO_HOURS;
        } else {
            Log.e(TAG, "isValid() false: GameResult object has invalid iWeekday");
            return false;
        }
    }

    @Override
    public void setReasonHandler(ReasonHandler reasonHandler) {
    }

}
