/*
 * Tests pieces of the library's presentation layer without the network. A small presenter subclass
 * exposes BaseDataPresenter's request list and counts calls to noDataAvailable. The tests check
 * when a result list counts as complete, how handleNoData shrinks the request list, and the German
 * number formats. A last test checks that URLActionManager runs only the first action whose prefix
 * matches, and that this action alone decides whether loading is overridden.
 */
package dravafen.de.mmapplogic.presenter.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import dravafen.de.mmapplogic.urlactions.URLAction;
import dravafen.de.mmapplogic.urlactions.URLActionHandler;
import dravafen.de.mmapplogic.urlactions.URLActionManager;
import dravafen.de.mmbusinesslogic.model.enums.RepositoryDataType;
import dravafen.de.mmbusinesslogic.model.interfaces.RepositoryObject;
import dravafen.de.mmbusinesslogic.model.interfaces.RepositoryType;
import dravafen.de.mmbusinesslogic.model.lottery.results.enums.OddType;
import dravafen.de.mmbusinesslogic.model.lottery.ticketinformation.Jackpot;
import dravafen.de.mmbusinesslogic.model.lottery.ticketinformation.enums.JackpotType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PresenterAndUrlActionTest {

	/**
	 * A caller's presenter.
	 */
	private static class JackpotPresenter extends BaseDataPresenter {

		int iNoDataCalls;

		JackpotPresenter(RepositoryType... aTypes) {
			iRequestList.addAll(Arrays.asList(aTypes));
		}

		@Override
		protected void noDataAvailable() {
			iNoDataCalls++;
		}
	}

	@Test
	public void thePresenterFollowsWhatArrivedAndWhatHasNoData() {
		JackpotPresenter tPresenter = new JackpotPresenter(JackpotType.LOTTO, JackpotType.EUROJACKPOT, OddType.LOTTO, RepositoryDataType.SHOP);
		List<RepositoryObject> tResults = new ArrayList<RepositoryObject>();
		tResults.add(new Jackpot("12000000", "EUR", "2026-12-12T19:25", JackpotType.LOTTO, ""));
		List<RepositoryType> tJackpots = Arrays.<RepositoryType>asList(JackpotType.LOTTO, JackpotType.EUROJACKPOT);
		// Only the Lotto jackpot has arrived, so the list is not complete until a Eurojackpot
		// jackpot is added as well.
		assertFalse(tPresenter.checkResultListComplete(tJackpots, tResults));
		tResults.add(new Jackpot("54000000", "EUR", "2026-12-12T20:00", JackpotType.EUROJACKPOT, ""));
		assertTrue(tPresenter.checkResultListComplete(tJackpots, tResults));

		// Worked example: the list starts as [LOTTO jackpot, EUROJACKPOT jackpot, LOTTO odd,
		// SHOP]. The Eurojackpot entry goes, then the two UNKNOWN calls remove the remaining odd
		// and jackpot entries, leaving [SHOP]. noDataAvailable is called only when SHOP, the last
		// entry, is removed.
		tPresenter.handleNoData(JackpotType.EUROJACKPOT);
		assertEquals(Arrays.asList(JackpotType.LOTTO, OddType.LOTTO, RepositoryDataType.SHOP), tPresenter.iRequestList);
		tPresenter.handleNoData(OddType.UNKNOWN);
		tPresenter.handleNoData(JackpotType.UNKOWN);
		assertEquals(Arrays.asList(RepositoryDataType.SHOP), tPresenter.iRequestList);
		assertEquals(0, tPresenter.iNoDataCalls);
		tPresenter.handleNoData(RepositoryDataType.SHOP);
		assertEquals(1, tPresenter.iNoDataCalls);
	}

	@Test
	public void thePresenterWritesGermanNumbers() {
		JackpotPresenter tPresenter = new JackpotPresenter();
		// The integer string is read as cents: "123456" becomes 1.234,56 with a euro sign. A
		// non-numeric value such as "unbesetzt" comes back unchanged.
		assertEquals("1.234,56 €", tPresenter.formatIntegerString("123456"));
		assertEquals("1.234,5", tPresenter.formatDoubleString("1234.5"));
		// With true, "1230" is divided by 100 to give 12,30; with false, it is kept whole and two
		// zero decimals are added, giving 1.230,00.
		assertEquals("12,30", tPresenter.getDecimalString("1230", true));
		assertEquals("1.230,00", tPresenter.getDecimalString("1230", false));
		assertEquals("unbesetzt", tPresenter.formatIntegerString("unbesetzt"));
	}

	@Test
	public void theFirstMatchingUrlActionRunsAndDecides() {
		List<String> tRun = new ArrayList<String>();
		// Two actions match "tel:". Only the first, "phone", runs and returns true; "second" never
		// runs. "mailto:" runs "mail" and returns false. The http URL matches none, so the result
		// is false and nothing runs.
		URLActionManager tManager = new URLActionManager(Arrays.asList(action("tel:", true, "phone", tRun), action("tel:", false, "second", tRun),
				action("mailto:", false, "mail", tRun)), null);
		assertTrue(tManager.shouldOverrideUrlLoading("tel:0261000000"));
		assertFalse(tManager.shouldOverrideUrlLoading("mailto:info@example.org"));
		assertFalse(tManager.shouldOverrideUrlLoading("http://127.0.0.1:8099/rlp/startseite"));
		assertEquals(Arrays.asList("phone", "mail"), tRun);
	}

	/**
	 * Builds an action that matches by URL prefix, records its name when run and returns a fixed
	 * override answer; its handler is ignored.
	 */
	private static URLAction action(String aPrefix, boolean aOverride, String aName, List<String> aRun) {
		return new URLAction() {
			@Override
			public void setURLActionHandler(URLActionHandler aHandler) {
			}

			@Override
			public boolean checkURL(String aUrl) {
				return aUrl.startsWith(aPrefix);
			}

			@Override
			public void action(String aUrl) {
				aRun.add(aName);
			}

			@Override
			public boolean shouldOverrideUrlLoading() {
				return aOverride;
			}
		};
	}
}
