/*
 * Tests the validators: receipt numbers, tickets, how old a result or odds table may be, the
 * content a result needs, whether a jackpot's draw date is current, and the jackpot text. Dates
 * are built from DateTime.now(), so the expectations hold on any day. Each age limit is checked
 * with one value inside it and one outside it. Results and odds come from two builders that vary
 * only type, date, weekday and entries, with every other constructor argument fixed.
 */
package dravafen.de.mmbusinesslogic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import dravafen.de.mmbusinesslogic.model.lottery.formatter.CommonFormatter;
import dravafen.de.mmbusinesslogic.model.lottery.results.GameResult;
import dravafen.de.mmbusinesslogic.model.lottery.results.GameResultEntry;
import dravafen.de.mmbusinesslogic.model.lottery.results.Odd;
import dravafen.de.mmbusinesslogic.model.lottery.results.OddEntry;
import dravafen.de.mmbusinesslogic.model.lottery.results.enums.OddType;
import dravafen.de.mmbusinesslogic.model.lottery.results.enums.WinResultType;
import dravafen.de.mmbusinesslogic.model.lottery.ticketinformation.Jackpot;
import dravafen.de.mmbusinesslogic.model.lottery.ticketinformation.enums.JackpotType;
import dravafen.de.mmbusinesslogic.model.lottery.tickets.GluecksSpiraleTicketNormal;
import dravafen.de.mmbusinesslogic.model.lottery.tickets.KenoTicket;
import dravafen.de.mmbusinesslogic.model.lottery.tickets.Lotto6aus49TicketNormal;
import dravafen.de.mmbusinesslogic.model.lottery.tickets.ReceiptNumber;
import dravafen.de.mmbusinesslogic.model.lottery.tickets.enums.KenoType;
import dravafen.de.mmbusinesslogic.model.lottery.validators.EurojackpotOddsNotTooOldValidator;
import dravafen.de.mmbusinesslogic.model.lottery.validators.EurojackpotResultNotTooOldValidator;
import dravafen.de.mmbusinesslogic.model.lottery.validators.GameResultValidator;
import dravafen.de.mmbusinesslogic.model.lottery.validators.GluecksSpiraleOddsNotTooOldValidator;
import dravafen.de.mmbusinesslogic.model.lottery.validators.GluecksSpiraleResultNotTooOldValidator;
import dravafen.de.mmbusinesslogic.model.lottery.validators.JackpotIsCurrentValidator;
import dravafen.de.mmbusinesslogic.model.lottery.validators.KenoOddsNotTooOldValidator;
import dravafen.de.mmbusinesslogic.model.lottery.validators.KenoResultNotTooOldValidator;
import dravafen.de.mmbusinesslogic.model.lottery.validators.LottoOddsNotTooOldValidator;
import dravafen.de.mmbusinesslogic.model.lottery.validators.LottoResultNotTooOldValidator;
import dravafen.de.mmbusinesslogic.model.lottery.validators.ReceiptNumberValidator;
import dravafen.de.mmbusinesslogic.model.lottery.validators.TicketValidator;
import dravafen.de.mmbusinesslogic.model.lottery.validators.interfaces.MMValidator;

import org.joda.time.DateTime;
import org.joda.time.DateTimeConstants;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class ValidatorTest {

	/**
	 * @return the date (dd.MM.yyyy) that many days before today
	 */
	private static String daysAgo(int aDays) {
		// Gives the dd.MM.yyyy text that the builders below pass on as the draw date.
		return DateTime.now().minusDays(aDays).toString("dd.MM.yyyy");
	}

	private static GameResult result(WinResultType aType, String aDate, String aWeekDay, int aEntries, String aValue) {
		ArrayList<GameResultEntry> tEntries = new ArrayList<GameResultEntry>();
		for (int i = 0; i < aEntries; i++) {
			// Every entry gets the same value and its index, so results differ only in entry count
			// and value.
			tEntries.add(new GameResultEntry(aValue, "number", "1", String.valueOf(i)));
		}
		return new GameResult("Titel", aType, "Gewinnzahlen", aDate, aWeekDay, "98", tEntries, "2026-12-10T20:00");
	}

	private static Odd odd(OddType aType, String aDate, String aWeekDay) {
		ArrayList<OddEntry> tEntries = new ArrayList<OddEntry>(Collections.singletonList(new OddEntry("1", "6 Richtige", false, "1.000,00", "", "1", "6 Richtige")));
		return new Odd("Titel", aType, "Gewinnquoten", aDate, aWeekDay, "98", tEntries, "2026-12-10T20:00");
	}

	@Test
	public void receiptNumbersAndTicketsAreChecked() {
		ReceiptNumberValidator tReceipts = new ReceiptNumberValidator();
		// 16 and 19 digits pass and 15 and 20 fail. Letters fail even at 16 characters.
		assertTrue(new ReceiptNumber("1234567890123456").isValid(tReceipts));
		assertTrue(new ReceiptNumber("1234567890123456789").isValid(tReceipts));
		assertFalse(new ReceiptNumber("123456789012345").isValid(tReceipts));
		assertFalse(new ReceiptNumber("12345678901234567890").isValid(tReceipts));
		assertFalse(new ReceiptNumber("12345678901234AB").isValid(tReceipts));

		TicketValidator tTickets = new TicketValidator();
		Lotto6aus49TicketNormal tLotto = new Lotto6aus49TicketNormal();
		// A ticket without tips is invalid, and one complete tip makes it valid.
		assertFalse(tLotto.isValid(tTickets));
		tLotto.addTip(TicketTest.numbers("1", "2", "3", "4", "5", "6"));
		assertTrue(tLotto.isValid(tTickets));
		KenoTicket tKeno = new KenoTicket();
		tKeno.addTip(TicketTest.numbers("1", "2"), KenoType.TYPE_2);
		assertTrue(tKeno.isValid(tTickets));
		assertFalse(new GluecksSpiraleTicketNormal().isValid(tTickets));
	}

	@Test
	public void resultsAndOddsAreValidOnlyUntilTheirLimit() {
		// Lotto results drawn on Saturday pass at 3 days and fail at 5. On Wednesday they pass at
		// 2 and fail at 4, so the limit depends on the weekday given.
		assertLimit(new LottoResultNotTooOldValidator(), result(WinResultType.LOTTO, daysAgo(3), "Samstag", 7, "1"),
				result(WinResultType.LOTTO, daysAgo(5), "Samstag", 7, "1"));
		assertLimit(new LottoResultNotTooOldValidator(), result(WinResultType.LOTTO, daysAgo(2), "Mittwoch", 7, "1"),
				result(WinResultType.LOTTO, daysAgo(4), "Mittwoch", 7, "1"));
		// Eurojackpot and GluecksSpirale results pass at 6 days and fail at 8. Keno passes on the
		// day itself and fails at 2 days.
		assertLimit(new EurojackpotResultNotTooOldValidator(), result(WinResultType.EUROJACKPOT, daysAgo(6), "Freitag", 7, "1"),
				result(WinResultType.EUROJACKPOT, daysAgo(8), "Freitag", 7, "1"));
		assertLimit(new GluecksSpiraleResultNotTooOldValidator(), result(WinResultType.GLUECKSSPIRALE, daysAgo(6), "Samstag", 9, "1"),
				result(WinResultType.GLUECKSSPIRALE, daysAgo(8), "Samstag", 9, "1"));
		assertLimit(new KenoResultNotTooOldValidator(), result(WinResultType.KENO, daysAgo(0), "Montag", 10, "1"),
				result(WinResultType.KENO, daysAgo(2), "Montag", 10, "1"));

		// Odds limits: Lotto Saturday passes at 3 and fails at 6, Wednesday 2 and 5, Eurojackpot 6
		// and 9, GluecksSpirale 7 and 10, Keno 1 and 3.
		assertLimit(new LottoOddsNotTooOldValidator(), odd(OddType.LOTTO, daysAgo(3), "Samstag"), odd(OddType.LOTTO, daysAgo(6), "Samstag"));
		assertLimit(new LottoOddsNotTooOldValidator(), odd(OddType.LOTTO, daysAgo(2), "Mittwoch"), odd(OddType.LOTTO, daysAgo(5), "Mittwoch"));
		assertLimit(new EurojackpotOddsNotTooOldValidator(), odd(OddType.EUROJACKPOT, daysAgo(6), "Freitag"), odd(OddType.EUROJACKPOT, daysAgo(9), "Freitag"));
		assertLimit(new GluecksSpiraleOddsNotTooOldValidator(), odd(OddType.GLUECKSSPIRALE, daysAgo(7), "Samstag"),
				odd(OddType.GLUECKSSPIRALE, daysAgo(10), "Samstag"));
		assertLimit(new KenoOddsNotTooOldValidator(), odd(OddType.KENO, daysAgo(1), "Montag"), odd(OddType.KENO, daysAgo(3), "Montag"));
	}

	private static void assertLimit(MMValidator aValidator, Object aFresh, Object aTooOld) {
		// The validator's class name is the assertion message, so a failure names the validator
		// that broke.
		assertTrue(aValidator.getClass().getSimpleName(), aValidator.isValid((dravafen.de.mmbusinesslogic.model.lottery.validators.interfaces.MMValidatable) aFresh));
		assertFalse(aValidator.getClass().getSimpleName(), aValidator.isValid((dravafen.de.mmbusinesslogic.model.lottery.validators.interfaces.MMValidatable) aTooOld));
	}

	@Test
	public void aResultNeedsItsContentAndAJackpotAnUpcomingDraw() {
		GameResultValidator tResults = new GameResultValidator();
		// A Lotto result needs seven entries, and six fail.
		assertTrue(tResults.isValid(result(WinResultType.LOTTO, daysAgo(1), "Samstag", 7, "1")));
		assertFalse(tResults.isValid(result(WinResultType.LOTTO, daysAgo(1), "Samstag", 6, "1")));
		// Spiel77 passes with one 7-digit value and fails with 6 digits. A 5-digit Super 6 value
		// fails, and GluecksSpirale with 8 entries fails where 9 passed above.
		assertTrue(tResults.isValid(result(WinResultType.SPIEL77, daysAgo(1), "Samstag", 1, "1234567")));
		assertFalse(tResults.isValid(result(WinResultType.SPIEL77, daysAgo(1), "Samstag", 1, "123456")));
		assertFalse(tResults.isValid(result(WinResultType.SUPER6, daysAgo(1), "Samstag", 1, "12345")));
		assertFalse(tResults.isValid(result(WinResultType.GLUECKSSPIRALE, daysAgo(1), "Samstag", 8, "1")));

		JackpotIsCurrentValidator tJackpots = new JackpotIsCurrentValidator();
		// The search starts at tomorrow, so on a Saturday it finds the Saturday a week later.
		DateTime tNextSaturday = DateTime.now().plusDays(1);
		while (tNextSaturday.getDayOfWeek() != DateTimeConstants.SATURDAY) {
			tNextSaturday = tNextSaturday.plusDays(1);
		}
		String tFormat = "yyyy-MM-dd'T'HH:mm";
		// A Lotto jackpot is valid for the next Saturday but not for two weeks earlier nor for two
		// days after it.
		assertTrue(new Jackpot("12000000", "EUR", tNextSaturday.toString(tFormat), JackpotType.LOTTO, "").isValid(tJackpots));
		assertFalse(new Jackpot("12000000", "EUR", tNextSaturday.minusWeeks(2).toString(tFormat), JackpotType.LOTTO, "").isValid(tJackpots));
		assertFalse(new Jackpot("12000000", "EUR", tNextSaturday.plusDays(2).toString(tFormat), JackpotType.LOTTO, "").isValid(tJackpots));
		// A Eurojackpot jackpot passes for tomorrow and fails for yesterday.
		assertTrue(new Jackpot("54000000", "EUR", DateTime.now().plusDays(1).toString(tFormat), JackpotType.EUROJACKPOT, "").isValid(tJackpots));
		assertFalse(new Jackpot("54000000", "EUR", DateTime.now().minusDays(1).toString(tFormat), JackpotType.EUROJACKPOT, "").isValid(tJackpots));
	}

	@Test
	public void aJackpotTextIsWrittenInMillions() {
		// 12000000 becomes 12 with the suffix. 800000, under a million, keeps dot grouping and
		// gets no suffix.
		assertEquals("12 Mio. €", CommonFormatter.getJackpotText("12000000", " Mio. €"));
		assertEquals("800.000", CommonFormatter.getJackpotText("800000", " Mio. €"));
	}
}
