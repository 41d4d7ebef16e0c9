/*
 * Contract for a ticket: price and fee as Doubles, a settable name, its tip string, its
 * TicketType, and a check against an MMValidator.
 */
package dravafen.de.mmbusinesslogic.model.lottery.tickets.interfaces;

import dravafen.de.mmbusinesslogic.model.lottery.tickets.enums.TicketType;
import dravafen.de.mmbusinesslogic.model.lottery.validators.interfaces.MMValidator;

public interface LotteryTicket {

    Double getPrice();

    Double getFee();

    String getName();

    void setName(String name);

    String getTipString();

    TicketType getType();

    boolean isTicketValid(MMValidator validator);

}
