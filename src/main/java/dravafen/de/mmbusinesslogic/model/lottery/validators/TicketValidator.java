/*
 * Accepts an object only when it is a Lotto 6aus49 normal ticket, a Eurojackpot normal ticket or a
 * Keno ticket with at least one tip, and rejects everything else, null included. setReasonHandler
 * discards its argument, so a rejection carries no reason.
 */
package dravafen.de.mmbusinesslogic.model.lottery.validators;

import dravafen.de.mmbusinesslogic.model.lottery.tickets.EurojackpotTicketNormal;
import dravafen.de.mmbusinesslogic.model.lottery.tickets.KenoTicket;
import dravafen.de.mmbusinesslogic.model.lottery.tickets.Lotto6aus49TicketNormal;
import dravafen.de.mmbusinesslogic.model.lottery.validators.interfaces.MMValidatable;
import dravafen.de.mmbusinesslogic.model.lottery.validators.interfaces.MMValidator;
import dravafen.de.mmbusinesslogic.model.lottery.validators.interfaces.ReasonHandler;

public class TicketValidator implements MMValidator {

    @Override
    public void setReasonHandler(ReasonHandler reasonHandler) {
    }

    @Override
    public boolean isValid(MMValidatable validatable) {
        // Each branch checks only that the tip list is non-empty: a ticket with one tip passes,
        // one with zero fails, and the tips' contents are never inspected.
        if (validatable instanceof Lotto6aus49TicketNormal) {
            Lotto6aus49TicketNormal tmpTicket = (Lotto6aus49TicketNormal) validatable;
            if (tmpTicket.getTips().size() > 0)
                return true;
            else
                return false;
        } else if (validatable instanceof EurojackpotTicketNormal) {
            EurojackpotTicketNormal tmpTicket = (EurojackpotTicketNormal) validatable;
            if (tmpTicket.getTips().size() > 0)
                return true;
            else
                return false;
        } else if (validatable instanceof KenoTicket) {
            KenoTicket tmpTicket = (KenoTicket) validatable;
            if (tmpTicket.getTips().size() > 0)
                return true;
            else
                return false;
        }
        // Reached for null and for any type not matched above; because instanceof is used,
        // subclasses of the three ticket types also take their branches.
        return false;
    }

}
