/*
 * Declares a single-method callback that receives a String reason through onNotValid.
 */
package dravafen.de.mmbusinesslogic.model.lottery.validators.interfaces;

public interface ReasonHandler {
    void onNotValid(String reason);
}
