/*
 * Builds a Lotto 6aus49 ticket with one tip of six numbers, turns on Spiel 77 and sets the
 * duration to 2. It then prints the tip status, the ticket's price and fee, and the tip string the
 * ticket produces.
 */
package dravafen.de.mmbusinesslogic;

import dravafen.de.mmbusinesslogic.model.lottery.tickets.Lotto6aus49TicketNormal;
import dravafen.de.mmbusinesslogic.model.lottery.tickets.enums.TipsStatus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The ticket library's example (README): a Lotto 6aus49 ticket with a tip and Spiel 77, its price, fee and tipstring.
 */
@RunWith(RobolectricTestRunner.class)
public class TicketExample {

	@Test
	public void buildALottoTicket() {
		Lotto6aus49TicketNormal tTicket = new Lotto6aus49TicketNormal();
		// addTip reports through its returned status whether the six numbers were accepted.
		TipsStatus tStatus = tTicket.addTip(new ArrayList<String>(Arrays.asList("3", "11", "19", "27", "35", "48")));
		tTicket.getSpiel77().setActivated(true);
		tTicket.getDuration().setDuration(2);

		System.out.println("tip added: " + tStatus);
		// Price and fee are read after Spiel 77 and the duration are set, so both settings count
		// toward them.
		System.out.println("price: " + tTicket.getPrice() + " EUR, fee: " + tTicket.getFee() + " EUR");
		System.out.println("tipstring: " + tTicket.getTipString());
	}
}
