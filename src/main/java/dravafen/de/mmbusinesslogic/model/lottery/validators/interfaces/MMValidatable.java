/*
 * Declares objects that can be checked against an MMValidator, giving a boolean result.
 */
package dravafen.de.mmbusinesslogic.model.lottery.validators.interfaces;

public interface MMValidatable {
    boolean isValid(MMValidator validator);
}
