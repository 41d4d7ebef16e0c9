package dravafen.de.mmbusinesslogic.model.lottery.validators;

import android.util.Log;

import java.util.Date;

import dravafen.de.mmbusinesslogic.model.lottery.results.GameResult;
import dravafen.de.mmbusinesslogic.model.lottery.validators.interfaces.MMValidatable;
import dravafen.de.mmbusinesslogic.model.lottery.validators.interfaces.MMValidator;
import dravafen.de.mmbusinesslogic.model.lottery.validators.interfaces.ReasonHandler;

import org.joda.time.DateTime;
import org.joda.time.Interval;

/**
 * Lotto results expire 95 hours after a Saturday publication and 73 hours after a Wednesday one.
 * Results for any other weekday are rejected.
 */
public class LottoResultNotTooOldValidator extends DataValidator implements MMValidator {
    private static String TAG = "LottoResNotTooOldValid";

    /**
     * For example, a result published Saturday 20:00 stays valid until Wednesday 19:00.
     */
    private final static long NINETYFIVE_HOURS = 342000000; //1000*60*60*95
    /**
     * For example, a result published Wednesday 18:00 stays valid until Saturday 19:00.
     */
    private final static long SEVENTYTHREE_HOURS = 262800000; //1000*60*60*73

    @Override
    public boolean isValid(MMValidatable validatable) {
        DateTime lottoPublishingTime;
        DateTime timeNow;
        GameResult lottoResult;

        if (validatable instanceof GameResult) {
            lottoResult = (GameResult) validatable;

            //the GameResult object should contain infos about the date and time
            //in which it was published
            lottoPublishingTime = getLottoResultPublishingTime(lottoResult);
            // A result with no readable publishing time counts as too old.
            if (lottoPublishingTime == null) {
                return false;
            }

        } else {
            return false;
        }

        //inside here, only valid GameResult objects exist

        timeNow = new DateTime(new Date()); // this does not use NTP

        //time elapsed between now and the publishing of lotto in milliseconds
        long elapsedTimeMillis;
        try {
            elapsedTimeMillis = new Interval(lottoPublishingTime, timeNow).toDurationMillis();
        } catch (IllegalArgumentException ex) {
            //occurs when the publishing time is later than timeNow,
            //e.g. when the device time was set into the past
            return true;
        }

        // This is reached only when the publishing time is not in the future. A future time is
        // accepted before the weekday is looked at.
        if (lottoResult.getWeekDay().equals(SATURDAY)) {
            return elapsedTimeMillis <= NINETYFIVE_HOURS;
        } else if (lottoResult.getWeekDay().equals(WEDNESDAY)) {
            return elapsedTimeMillis <= SEVENTYTHREE_HOURS;
        } else {
            Log.e(TAG, "isValid() false: GameResult object has invalid iWeekday");
            return false;
        }
    }

    @Override
    public void setReasonHandler(ReasonHandler reasonHandler) {
    }

}
