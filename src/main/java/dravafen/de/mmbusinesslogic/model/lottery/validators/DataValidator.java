/*
 * Base class that turns result and odds date strings into Joda DateTime publishing times and
 * measures how long ago the last Keno draw at 19:00 was. Each publishing-time helper starts from
 * today's midnight in the default time zone, resets day and month to 1, writes day, month and year
 * parsed from a day.month.year string, and then applies an hour and sometimes a day offset. The
 * validators shown compare these times with now through an Interval, and WeekDay limits String
 * values to the two weekday constants at compile time.
 */
package dravafen.de.mmbusinesslogic.model.lottery.validators;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringDef;
import android.util.Log;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Date;

import dravafen.de.mmbusinesslogic.model.lottery.results.GameResult;
import dravafen.de.mmbusinesslogic.model.lottery.results.Odd;

import org.joda.time.DateTime;
import org.joda.time.Interval;

import static android.content.ContentValues.TAG;

public class DataValidator {


    /**
     * Compared with GameResult.getWeekDay() to pick the Lotto result hour; also one of the two
     * values allowed by WeekDay.
     */
    public static final String SATURDAY = "Samstag";
    public static final String WEDNESDAY = "Mittwoch";
    /**
     * The int product 86,400,000 fits before the final multiplication by 7L makes it long, giving
     * 604,800,000.
     */
    protected static final long SEVEN_DAYS = 1000*60*60*24*7L; // seven days in milliseconds
    /**
     * 86,400,000 fits in an int; isLastKenoYoungerThan widens it to long.
     */
    protected static final int TWENTYFOUR_HOURS = 1000*60*60*24; // one day in milliseconds

    @NonNull
    protected DateTime getLastKenoDrawTime() {
        DateTime now = new DateTime(new Date());
        // The three resets together leave today's midnight.
        DateTime date = now.minuteOfDay().setCopy(0).secondOfDay().setCopy(0).millisOfDay().setCopy(0);
        // before 19:00 the last draw was yesterday
        if (now.hourOfDay().get() < 19) {
            date = date.minusDays(1);
        }
        // Trace: at 20:15 the day stays and the result is today 19:00; at 18:30 the day moves back
        // and the result is yesterday 19:00; at exactly 19:00 it is today 19:00.
        date = date.hourOfDay().setCopy(19);
        Log.d(TAG, "Last Keno Result Publising Time was: " + date.toString());
        return date;
    }

    @Nullable
    protected DateTime getLottoResultPublishingTime(GameResult gameResult) {
        DateTime date = new DateTime(new Date()).minuteOfDay().setCopy(0).secondOfDay().setCopy(0).millisOfDay().setCopy(0);
        String[] split = gameResult.getDate().split("\\.");
        if (split.length != 3) {
            return null;
        }
        // Day and month are set to 1 first so that any day up to 31 is accepted while the month is
        // January; setting day 31 directly while the current month has 30 days would be rejected
        // by Joda. The real month and the year are applied afterwards.
        date = date.dayOfMonth().setCopy(1).monthOfYear().setCopy(1).dayOfMonth().setCopy(Integer.valueOf(split[0]))
                .monthOfYear().setCopy(Integer.valueOf(split[1]))
                .year().setCopy(Integer.valueOf(split[2]));
        // A Saturday result gets 19:00 and a Wednesday result 18:00; any other weekday string
        // leaves the time at midnight.
        if (gameResult.getWeekDay().equals(SATURDAY)) {
            date = date.hourOfDay().setCopy(19);
        } else if (gameResult.getWeekDay().equals(WEDNESDAY)) {
            date = date.hourOfDay().setCopy(18);
        }
        Log.d(TAG, "Lotto GameResult is from: " + date);
        return date;
    }

    @Nullable
    protected DateTime getLottoOddsPublishingTime(Odd odd) {
        DateTime date = new DateTime(new Date()).minuteOfDay().setCopy(0).secondOfDay().setCopy(0).millisOfDay().setCopy(0);
        String[] split = odd.getDate().split("\\.");
        if (split.length != 3) {
            return null;
        }
        date = date.dayOfMonth().setCopy(1).monthOfYear().setCopy(1).dayOfMonth().setCopy(Integer.valueOf(split[0]))
                .monthOfYear().setCopy(Integer.valueOf(split[1]))
                .year().setCopy(Integer.valueOf(split[2])).hourOfDay().setCopy(11);
        date = date.plusDays(1);

        Log.d(TAG, "Lotto Odd is from: " + date);
        return date;
    }

    @Nullable
    protected DateTime getEurojackpotNumbersPublishingDate(GameResult gameResult) {
        DateTime date = new DateTime(new Date()).minuteOfDay().setCopy(0).secondOfDay().setCopy(0).millisOfDay().setCopy(0);
        String[] split = gameResult.getDate().split("\\.");
        if (split.length != 3) {
            return null;
        }
        date = date.dayOfMonth().setCopy(1).monthOfYear().setCopy(1).dayOfMonth().setCopy(Integer.valueOf(split[0]))
                .monthOfYear().setCopy(Integer.valueOf(split[1]))
                .year().setCopy(Integer.valueOf(split[2])).hourOfDay().setCopy(20);
        Log.d(TAG, "Eurojackpot GameResult is from: " + date);
        return date;
    }

    @Nullable
    protected DateTime getEjOddsPublishingTime(Odd odd) {
        DateTime date = new DateTime(new Date()).minuteOfDay().setCopy(0).secondOfDay().setCopy(0).millisOfDay().setCopy(0);
        String[] split = odd.getDate().split("\\.");
        if (split.length != 3) {
            return null;
        }
        date = date.dayOfMonth().setCopy(1).monthOfYear().setCopy(1).dayOfMonth().setCopy(Integer.valueOf(split[0]))
                .monthOfYear().setCopy(Integer.valueOf(split[1]))
                .year().setCopy(Integer.valueOf(split[2])).hourOfDay().setCopy(22);
        Log.d(TAG, "Ej Odd is from: " + date);
        return date;
    }

    @Nullable
    protected DateTime getGluecksSpiraleNumbersPublishingDate(GameResult gameResult) {
        DateTime date = new DateTime(new Date()).minuteOfDay().setCopy(0).secondOfDay().setCopy(0).millisOfDay().setCopy(0);
        String[] split = gameResult.getDate().split("\\.");
        if (split.length != 3) {
            return null;
        }
        date = date.dayOfMonth().setCopy(1).monthOfYear().setCopy(1).dayOfMonth().setCopy(Integer.valueOf(split[0]))
                .monthOfYear().setCopy(Integer.valueOf(split[1]))
                .year().setCopy(Integer.valueOf(split[2])).hourOfDay().setCopy(20);
        Log.d(TAG, "Gs GameResult is from: " + date);
        return date;
    }

    @Nullable
    protected DateTime getGluecksSpiraleOddsPublishingTime(Odd odd) {
        DateTime date = new DateTime(new Date()).minuteOfDay().setCopy(0).secondOfDay().setCopy(0).millisOfDay().setCopy(0);
        String[] split = odd.getDate().split("\\.");
        if (split.length != 3) {
            return null;
        }
        date = date.dayOfMonth().setCopy(1).monthOfYear().setCopy(1).dayOfMonth().setCopy(Integer.valueOf(split[0]))
                .monthOfYear().setCopy(Integer.valueOf(split[1]))
                .year().setCopy(Integer.valueOf(split[2])).hourOfDay().setCopy(11);
        date = date.plusDays(2);
        Log.d(TAG, "Gs Odd is from: " + date);
        return date;
    }

    @Nullable
    protected DateTime getKenoNumbersPublishingTime(GameResult gameResult) {
        DateTime date = new DateTime(new Date()).minuteOfDay().setCopy(0).secondOfDay().setCopy(0).millisOfDay().setCopy(0);
        String[] split = gameResult.getDate().split("\\.");
        if (split.length != 3) {
            return null;
        }
        date = date.dayOfMonth().setCopy(1).monthOfYear().setCopy(1).dayOfMonth().setCopy(Integer.valueOf(split[0]))
                .monthOfYear().setCopy(Integer.valueOf(split[1]))
                .year().setCopy(Integer.valueOf(split[2])).hourOfDay().setCopy(20);
        Log.d(TAG, "Keno GameResult is from: " + date);
        return date;
    }

    @Nullable
    protected DateTime getKenoOddsPublishingTime(Odd odd) {
        DateTime date = new DateTime(new Date()).minuteOfDay().setCopy(0).secondOfDay().setCopy(0).millisOfDay().setCopy(0);
        String[] split = odd.getDate().split("\\.");
        if (split.length != 3) {
            return null;
        }
        date = date.dayOfMonth().setCopy(1).monthOfYear().setCopy(1).dayOfMonth().setCopy(Integer.valueOf(split[0]))
                .monthOfYear().setCopy(Integer.valueOf(split[1]))
                .year().setCopy(Integer.valueOf(split[2])).hourOfDay().setCopy(11);
        date = date.plusDays(1);
        Log.d(TAG, "Keno Odd is from: " + date);
        return date;

    }

    @NonNull
    protected Boolean isLastKenoYoungerThan(long ageInMillis) {
        DateTime date = new DateTime(new Date());
        DateTime lastKenoDrawTime = getLastKenoDrawTime();
        // The start is never after now, so this Interval does not hit Joda's end-before-start
        // check.
        Interval interval = new Interval(lastKenoDrawTime, date);

        long milli = interval.toDurationMillis();
        if (milli > ageInMillis) {
            Log.e(TAG, "Error GameResult is older than 24 hours. Minutes since update: ");
            return false;
        }
        return true;

    }

    @StringDef({DataValidator.SATURDAY, DataValidator.WEDNESDAY})
    @Retention(RetentionPolicy.SOURCE)
    public @interface WeekDay {
    }
}
