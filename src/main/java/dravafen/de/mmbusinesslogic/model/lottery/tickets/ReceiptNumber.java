/*
 * Wraps a receipt number string and hands itself to a supplied validator, which decides validity.
 */
package dravafen.de.mmbusinesslogic.model.lottery.tickets;

import dravafen.de.mmbusinesslogic.model.lottery.validators.interfaces.MMValidatable;
import dravafen.de.mmbusinesslogic.model.lottery.validators.interfaces.MMValidator;

/**
 * Represents a receipt number.
 */
public class ReceiptNumber implements MMValidatable {
    private String iNumber;

    public ReceiptNumber(String number) {
        this.iNumber = number;
    }

    public String getNumber() {
        return iNumber;
    }

    public void setNumber(String number) {
        this.iNumber = number;
    }

    @Override
    public boolean isValid(MMValidator validator) {
        // No check is made here; the validator's answer is returned unchanged.
        return validator.isValid(this);
    }
}
