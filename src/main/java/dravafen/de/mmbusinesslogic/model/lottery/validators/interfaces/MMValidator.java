/*
 * Declares checkers that judge an MMValidatable as a boolean and accept a ReasonHandler through
 * setReasonHandler.
 */
package dravafen.de.mmbusinesslogic.model.lottery.validators.interfaces;

public interface MMValidator {
    boolean isValid(MMValidatable validatable);
    void setReasonHandler(ReasonHandler handler);
}
