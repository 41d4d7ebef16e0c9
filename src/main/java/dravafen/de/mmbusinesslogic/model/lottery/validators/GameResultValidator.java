/*
 * Validator that checks the entry count and value lengths of a GameResult according to its
 * WinResultType, after first rejecting any result when the last Keno draw time lies more than 24
 * hours back. LOTTO needs exactly seven entries; SPIEL77 and SUPER6 need a first entry whose value
 * has at least seven or six characters; GLUECKSSPIRALE needs exactly nine entries. Other types
 * pass unchecked, and input that is not a GameResult fails.
 */
package dravafen.de.mmbusinesslogic.model.lottery.validators;

import android.util.Log;

import dravafen.de.mmbusinesslogic.model.lottery.results.GameResult;
import dravafen.de.mmbusinesslogic.model.lottery.results.enums.WinResultType;
import dravafen.de.mmbusinesslogic.model.lottery.validators.interfaces.MMValidatable;
import dravafen.de.mmbusinesslogic.model.lottery.validators.interfaces.MMValidator;
import dravafen.de.mmbusinesslogic.model.lottery.validators.interfaces.ReasonHandler;

public class GameResultValidator extends DataValidator implements MMValidator {


    private static final String TAG = "GameResultValidator";

    @Override
    public boolean isValid(MMValidatable object) {

        if (object instanceof GameResult) {
            GameResult results = (GameResult) object;
            // This age test runs for every result type and measures from getLastKenoDrawTime(),
            // not from the result's own date.
            if (isLastKenoYoungerThan(TWENTYFOUR_HOURS).equals(false)) {
                return false;
            }

            // Each type check is a separate if; the first failing check returns false, and a
            // result matching none of the four types reaches true.
            if (results.getType() == WinResultType.LOTTO) {
                if (results.getGameResults().size() != 7) {
                    Log.e(TAG, "Error Lotto getGameResults().size() != 7");
                    return false;
                }
            }
            if (results.getType() == WinResultType.SPIEL77) {
                if (results.getGameResults().size() < 1) {
                    Log.e(TAG, "Error Spiel77 getGameResults().size() < 1");
                    return false;
                }
                // The size check above keeps get(0) from running on an empty list; a six-character
                // value fails here.
                if (results.getGameResults().get(0).getValue().length() < 7) {
                    Log.e(TAG, "Error Spiel77 getValue().length() < 7");
                    return false;
                }
            }
            if (results.getType() == WinResultType.SUPER6) {
                if (results.getGameResults().size() < 1) {
                    Log.e(TAG, "Error Super6 getGameResults().size() < 1");
                    return false;
                }
                // Guarded by the size check above; a five-character value fails here.
                if (results.getGameResults().get(0).getValue().length() < 6) {
                    Log.e(TAG, "Error Super6 getValue().length() < 6");
                    return false;
                }
            }
            if (results.getType() == WinResultType.GLUECKSSPIRALE) {
                // Eight or ten entries both fail; only exactly nine passes.
                if (results.getGameResults().size() != 9) {
                    Log.e(TAG, "Error Gs getGameResults().size() != 9");
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    @Override
    public void setReasonHandler(ReasonHandler handler) {

    }

}
