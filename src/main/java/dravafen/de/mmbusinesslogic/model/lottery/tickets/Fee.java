/*
 * Holds per-game fee tables indexed by the number of weeks a ticket runs, and looks up the fee for
 * a given duration. Each table is filled in the constructor from DefaultTicketConfig: position 0
 * holds the single-week fee and later positions mostly the multiple-weeks fee, and every getter
 * reads index duration minus one. Every getter follows the same pattern and returns 0.0 both for a
 * duration below one and for a duration past the end of its table, so a 0.0 result may mean
 * either.
 */
package dravafen.de.mmbusinesslogic.model.lottery.tickets;

import android.support.annotation.NonNull;

import java.util.ArrayList;

import dravafen.de.mmbusinesslogic.model.lottery.config.DefaultTicketConfig;

public class Fee {
    @NonNull
    private Double iLotto6aus49Fee = DefaultTicketConfig.LOTTO6AUS49TIP_FEE;
    @NonNull
    private final ArrayList<Double> iLotto6aus49Fees = new ArrayList<Double>();
    @NonNull
    private final ArrayList<Double> iEurojackpotFees = new ArrayList<Double>();
    @NonNull
    private final ArrayList<Double> iKenoFees = new ArrayList<Double>();
    @NonNull
    private final ArrayList<Double> iGlucksSpiraleFees = new ArrayList<Double>();

    /**
     * Each new instance rebuilds all four tables; the Lotto 6aus49, Eurojackpot and GluecksSpirale
     * tables have five entries, covering durations 1 to 5.
     */
    public Fee() {
        iLotto6aus49Fees.add(DefaultTicketConfig.LOTTO6AUS49TIP_FEE);
        iLotto6aus49Fees.add(DefaultTicketConfig.LOTTO6AUS49TIP_MULTIPLE_WEEKS_FEE);
        iLotto6aus49Fees.add(DefaultTicketConfig.LOTTO6AUS49TIP_MULTIPLE_WEEKS_FEE);
        iLotto6aus49Fees.add(DefaultTicketConfig.LOTTO6AUS49TIP_MULTIPLE_WEEKS_FEE);
        iLotto6aus49Fees.add(DefaultTicketConfig.LOTTO6AUS49TIP_MULTIPLE_WEEKS_FEE);

        iEurojackpotFees.add(DefaultTicketConfig.EUROJACKPOTTIP_FEE);
        iEurojackpotFees.add(DefaultTicketConfig.EUROJACKPOTTIP_MULTIPLE_WEEKS_FEE);
        iEurojackpotFees.add(DefaultTicketConfig.EUROJACKPOTTIP_MULTIPLE_WEEKS_FEE);
        iEurojackpotFees.add(DefaultTicketConfig.EUROJACKPOTTIP_MULTIPLE_WEEKS_FEE);
        iEurojackpotFees.add(DefaultTicketConfig.EUROJACKPOTTIP_MULTIPLE_WEEKS_FEE);

        // The Keno table covers durations 1 to 28: the first seven durations carry the plain Keno
        // fee, and durations eight to twenty-eight carry the multiple-weeks fee.
        iKenoFees.add(DefaultTicketConfig.KENO_FEE);
        iKenoFees.add(DefaultTicketConfig.KENO_FEE);
        iKenoFees.add(DefaultTicketConfig.KENO_FEE);
        iKenoFees.add(DefaultTicketConfig.KENO_FEE);
        iKenoFees.add(DefaultTicketConfig.KENO_FEE);
        iKenoFees.add(DefaultTicketConfig.KENO_FEE);
        iKenoFees.add(DefaultTicketConfig.KENO_FEE);
        iKenoFees.add(DefaultTicketConfig.KENO_MULTIPLE_WEEKS_FEE);
        iKenoFees.add(DefaultTicketConfig.KENO_MULTIPLE_WEEKS_FEE);
        iKenoFees.add(DefaultTicketConfig.KENO_MULTIPLE_WEEKS_FEE);
        iKenoFees.add(DefaultTicketConfig.KENO_MULTIPLE_WEEKS_FEE);
        iKenoFees.add(DefaultTicketConfig.KENO_MULTIPLE_WEEKS_FEE);
        iKenoFees.add(DefaultTicketConfig.KENO_MULTIPLE_WEEKS_FEE);
        iKenoFees.add(DefaultTicketConfig.KENO_MULTIPLE_WEEKS_FEE);
        iKenoFees.add(DefaultTicketConfig.KENO_MULTIPLE_WEEKS_FEE);
        iKenoFees.add(DefaultTicketConfig.KENO_MULTIPLE_WEEKS_FEE);
        iKenoFees.add(DefaultTicketConfig.KENO_MULTIPLE_WEEKS_FEE);
        iKenoFees.add(DefaultTicketConfig.KENO_MULTIPLE_WEEKS_FEE);
        iKenoFees.add(DefaultTicketConfig.KENO_MULTIPLE_WEEKS_FEE);
        iKenoFees.add(DefaultTicketConfig.KENO_MULTIPLE_WEEKS_FEE);
        iKenoFees.add(DefaultTicketConfig.KENO_MULTIPLE_WEEKS_FEE);
        iKenoFees.add(DefaultTicketConfig.KENO_MULTIPLE_WEEKS_FEE);
        iKenoFees.add(DefaultTicketConfig.KENO_MULTIPLE_WEEKS_FEE);
        iKenoFees.add(DefaultTicketConfig.KENO_MULTIPLE_WEEKS_FEE);
        iKenoFees.add(DefaultTicketConfig.KENO_MULTIPLE_WEEKS_FEE);
        iKenoFees.add(DefaultTicketConfig.KENO_MULTIPLE_WEEKS_FEE);
        iKenoFees.add(DefaultTicketConfig.KENO_MULTIPLE_WEEKS_FEE);
        iKenoFees.add(DefaultTicketConfig.KENO_MULTIPLE_WEEKS_FEE);

        iGlucksSpiraleFees.add(DefaultTicketConfig.GLUECKSSPIRALE_FEE);
        iGlucksSpiraleFees.add(DefaultTicketConfig.GLUECKSSPIRALE_MULTIPLE_WEEKS_FEE);
        iGlucksSpiraleFees.add(DefaultTicketConfig.GLUECKSSPIRALE_MULTIPLE_WEEKS_FEE);
        iGlucksSpiraleFees.add(DefaultTicketConfig.GLUECKSSPIRALE_MULTIPLE_WEEKS_FEE);
        iGlucksSpiraleFees.add(DefaultTicketConfig.GLUECKSSPIRALE_MULTIPLE_WEEKS_FEE);
    }

    /**
     * Example: a duration of 2 reads index 1, the multiple-weeks fee; a duration of 6 asks for
     * index 5, the list throws IndexOutOfBoundsException, and the catch turns it into 0.0.
     */
    @NonNull
    public Double getLotto6aus49Fee(Integer aDuration) {
        if (aDuration < 1) {
            return 0.0;
        }

        try {
            Integer index = aDuration -1;
            return iLotto6aus49Fees.get(index);
        } catch (Exception ex) {
            return 0.0;
        }
    }
    /**
     * Same lookup as for Lotto 6aus49, over the five-entry Eurojackpot table.
     */
    @NonNull
    public Double getEurojackpotFee(Integer aDuration) {
        if (aDuration < 1) {
            return 0.0;
        }

        try {
            Integer index = aDuration -1;
            return iEurojackpotFees.get(index);
        } catch (Exception ex) {
            return 0.0;
        }
    }
    /**
     * Example: getKenoFee(7) reads index 6, still the plain fee, while getKenoFee(8) reads index
     * 7, the first multiple-weeks fee.
     */
    @NonNull
    public Double getKenoFee(Integer aDuration) {
        if (aDuration < 1) {
            return 0.0;
        }

        try {
            Integer index = aDuration -1;
            return iKenoFees.get(index);
        } catch (Exception ex) {
            return 0.0;
        }
    }
    @NonNull
    public Double getGluecksSpiraleFee(Integer aDuration) {
        if (aDuration < 1) {
            return 0.0;
        }

        try {
            Integer index = aDuration -1;
            return iGlucksSpiraleFees.get(index);
        } catch (Exception ex) {
            return 0.0;
        }
    }
}
