/*
 * Maps the odds feed's <xml> root and converts it into business Odd objects. Simple fills the
 * required requestDate and one optional detail per game. getViewObjects hands each detail with its
 * OddType to getOddFromXML, which collects title, description, cycle data and odd entries, and
 * returns null when any of them is missing. Absent or incomplete games are dropped, so the list
 * holds zero to ten Odds, all sharing the document's request date.
 */
package dravafen.de.mmapplogic.backend.remote.xml.odds;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import dravafen.de.mmapplogic.backend.remote.XMLDataObject;
import dravafen.de.mmapplogic.backend.remote.xml.numbers.GameCycleXMLObject;
import dravafen.de.mmbusinesslogic.model.lottery.results.Odd;
import dravafen.de.mmbusinesslogic.model.lottery.results.OddEntry;
import dravafen.de.mmbusinesslogic.model.lottery.results.enums.OddType;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * strict = false makes unknown elements and attributes under the root be ignored instead of
 * failing deserialization.
 */
@Root(name = "xml", strict = false)
public class OddsXMLObject implements XMLDataObject
{

	/**
	 * Required element; every Odd built from one document gets this same value.
	 */
	@Element(name = "requestDate")
	private String iRequestDate;


	@Element(name = "gluecksspirale", required = false)
	private OddsXMLDetailObject iGsOddsXMLObject;

	@Element(name = "diesiegerchance", required = false)
	private OddsXMLDetailObject iGsExtraOddsXMLObject;

	@Element(name = "eurojackpot", required = false)
	private OddsXMLDetailObject iEjOddsXMLObject;

	@Element(name = "super6", required = false)
	private OddsXMLDetailObject iSuper6OddsXMLObject;

	@Element(name = "lotto", required = false)
	private OddsXMLDetailObject iLottoOddsXMLObject;

	@Element(name = "spiel77", required = false)
	private OddsXMLDetailObject iSpiel77OddsXMLObject;

	@Element(name = "keno", required = false)
	private OddsXMLDetailObject iKenoOddsXMLObject;

	@Element(name = "plus5", required = false)
	private OddsXMLDetailObject iPlus5OddsXMLObject;

	@Element(name = "totoAw", required = false)
	private OddsXMLDetailObject iTotoAwOddsXMLObject;

	@Element(name = "totoEw", required = false)
	private OddsXMLDetailObject iTotoEwOddsXMLObject;

	@Element(name = "termsandconditions", required = false)
	private String iTermsAndConditions;




	/**
	 * The result order follows these calls: LOTTO, EUROJACKPOT, GLUECKSSPIRALE,
	 * GLUECKSSPIRALE_EXTRA, KENO, TOTOAW, TOTOEW, SPIEL77, SUPER6, PLUS5. The list is never null,
	 * only possibly empty.
	 */
	@NonNull
	public List<Odd> getViewObjects()
	{
		ArrayList<Odd> odds = new ArrayList<>();
		Odd lottoOdd = getOddFromXML(iLottoOddsXMLObject, OddType.LOTTO);
		if(lottoOdd != null)
		{
			odds.add(lottoOdd);
		}
		Odd ejOdd = getOddFromXML(iEjOddsXMLObject, OddType.EUROJACKPOT);
		if(ejOdd != null)
		{
			odds.add(ejOdd);
		}
		Odd gsOdd = getOddFromXML(iGsOddsXMLObject, OddType.GLUECKSSPIRALE);
		if(gsOdd != null)
		{
			odds.add(gsOdd);
		}
		Odd gsExtraOdd = getOddFromXML(iGsExtraOddsXMLObject, OddType.GLUECKSSPIRALE_EXTRA);
		if(gsExtraOdd != null)
		{
			odds.add(gsExtraOdd);
		}
		Odd kenoOdd = getOddFromXML(iKenoOddsXMLObject, OddType.KENO);
		if(kenoOdd != null)
		{
			odds.add(kenoOdd);
		}
		Odd totoAwOdd = getOddFromXML(iTotoAwOddsXMLObject, OddType.TOTOAW);
		if(totoAwOdd != null)
		{
			odds.add(totoAwOdd);
		}
		Odd totoEwOdd = getOddFromXML(iTotoEwOddsXMLObject, OddType.TOTOEW);
		if(totoEwOdd != null)
		{
			odds.add(totoEwOdd);
		}
		Odd spiel77Odd = getOddFromXML(iSpiel77OddsXMLObject, OddType.SPIEL77);
		if(spiel77Odd != null)
		{
			odds.add(spiel77Odd);
		}
		Odd super6 = getOddFromXML(iSuper6OddsXMLObject, OddType.SUPER6);
		if(super6 != null)
		{
			odds.add(super6);
		}
		Odd plus5 = getOddFromXML(iPlus5OddsXMLObject, OddType.PLUS5);
		if(plus5 != null)
		{
			odds.add(plus5);
		}
		return odds;
	}

	/**
	 * Builds an Odd only when title, description, date, weekday, cycle number and request date are
	 * all present and at least one entry qualifies; otherwise it returns null.
	 */
	@Nullable
	private Odd getOddFromXML(@Nullable OddsXMLDetailObject oddsXMLDetailObject, OddType oddType)
	{
		String requestDate = iRequestDate;
		String title = null;
		String description = null;
		String date = null;
		String weekDay = null;
		String gameCycleNumber = null;
		ArrayList<OddEntry> oddEntries = null;
		if(oddsXMLDetailObject != null)
		{
			if(oddsXMLDetailObject.getTitle() != null)
			{
				title = oddsXMLDetailObject.getTitle();
			}
			if(oddsXMLDetailObject.getDescription() != null)
			{
				description = oddsXMLDetailObject.getDescription();
			}
			GameCycleXMLObject gameCycleXMLObject = oddsXMLDetailObject.getGameCycleXMLObject();
			if(gameCycleXMLObject != null)
			{
				if(gameCycleXMLObject.getDate() != null)
				{
					date = gameCycleXMLObject.getDate();
				}
				if(gameCycleXMLObject.getWeekDay() != null)
				{
					weekDay = gameCycleXMLObject.getWeekDay();
				}
				if(gameCycleXMLObject.getGameCycleNo() != null)
				{
					gameCycleNumber = gameCycleXMLObject.getGameCycleNo();
				}
			}
			List<OddsEntryXMLObject> oddsEntryXMLObjects = oddsXMLDetailObject.getOdds();
			if(oddsEntryXMLObjects != null && oddsEntryXMLObjects.size() > 0)
			{
				oddEntries = new ArrayList<>();
				for (OddsEntryXMLObject oddEntryObj : oddsEntryXMLObjects)
				{
					String key = "";
					String type = "";
					// A boxed Boolean, but never null: it starts as false and is only replaced by
					// the result of equals.
					Boolean jackpot = false;
					// Stays null unless a first amount exists; together with winners it decides
					// whether the entry is kept.
					String amountOrRate = null;
					// Stays empty when fewer than two amounts are given.
					String stake = "";
					String winners = null;
					if(oddEntryObj.getKey() != null)
					{
						key = oddEntryObj.getKey();
					}
					if(oddEntryObj.getType() != null)
					{
						type = oddEntryObj.getType();
					}
					if(oddEntryObj.getJackpot() != null)
					{
						// Case-sensitive: "true" marks a jackpot, while "True" does not.
						jackpot = oddEntryObj.getJackpot().equals("true");
					}
					OddsValueXMLObject oddsValueXMLObject = oddEntryObj.getOddsValueXMLObject();
					if(oddsValueXMLObject != null)
					{
						if(oddsValueXMLObject.getWinner() != null)
						{
							winners = oddsValueXMLObject.getWinner();
						}
						// Example: amounts [a1, a2, a3] give the rate a1 and the stake a2, and a3
						// is ignored; with only [a1] the stake stays empty.
						if(oddsValueXMLObject.getAmounts() != null && oddsValueXMLObject.getAmounts().size() >= 1)
						{
							amountOrRate = oddsValueXMLObject.getAmounts().get(0).getAmount();
						}
						// the amount of a second entry, if present, is passed on as stake
						if(oddsValueXMLObject.getAmounts() != null && oddsValueXMLObject.getAmounts().size() >= 2)
						{
							stake = oddsValueXMLObject.getAmounts().get(1).getAmount();
						}
					}
					// An entry lacking either the first amount or the winner text is skipped while
					// the others still count; if none remains, oddEntries is empty and the method
					// returns null.
					if(amountOrRate != null && winners != null)
					{
						// oddsValueXMLObject is non-null here, because amountOrRate can only be
						// set inside its null check.
						oddEntries.add(new OddEntry(key, type, jackpot, amountOrRate, stake, winners, oddsValueXMLObject.getDescription()));
					}
				}
			}
		}
		// A null or empty entry list voids the whole game, even when every header field is
		// present.
		if(title == null || description == null || date == null || weekDay == null || gameCycleNumber == null || oddEntries == null || oddEntries.size() <= 0 || requestDate == null)
		{
			return null;
		}
		return new Odd(title, oddType, description, date, weekDay, gameCycleNumber, oddEntries, requestDate);
	}

}
