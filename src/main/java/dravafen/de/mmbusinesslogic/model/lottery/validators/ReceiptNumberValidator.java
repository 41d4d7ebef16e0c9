/*
 * Accepts an object only when it is a ReceiptNumber whose number is 16 to 19 characters long and
 * made only of the digits 0 to 9. Anything else, null included, is rejected.
 */
package dravafen.de.mmbusinesslogic.model.lottery.validators;

import dravafen.de.mmbusinesslogic.model.lottery.tickets.ReceiptNumber;
import dravafen.de.mmbusinesslogic.model.lottery.validators.interfaces.MMValidatable;
import dravafen.de.mmbusinesslogic.model.lottery.validators.interfaces.MMValidator;
import dravafen.de.mmbusinesslogic.model.lottery.validators.interfaces.ReasonHandler;

public class ReceiptNumberValidator implements MMValidator {

    @Override
    public void setReasonHandler(ReasonHandler reasonHandler) {
    }

    @Override
    public boolean isValid(MMValidatable validatable) {
        if (validatable instanceof ReceiptNumber) {
            ReceiptNumber tmpRec = (ReceiptNumber) validatable;
            String number = tmpRec.getNumber();
            if (number == null) return false;
            // Length is checked before the digit pattern. A 15-digit number fails here, while a
            // 17-character string containing one letter fails at the matches call.
            if (number.length() < 16 || number.length() > 19)
                return false;
            if (!number.matches("[0-9]+"))
                return false;

            return true;
        }
        return false;
    }

}
