/*
 * Maps the numbers feed's <xml> root and converts it into business GameResult objects. Simple
 * fills the required requestDate and one optional detail field per game. getViewObjects passes
 * each detail with its WinResultType to getGameResultFromXML, which gathers title, description,
 * cycle data and draw entries into a GameResult, or returns null when anything it needs is
 * missing. Absent or incomplete games are left out, so the list holds from zero to ten results.
 * Every result built from one document carries the same request date.
 */
package dravafen.de.mmapplogic.backend.remote.xml.numbers;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import dravafen.de.mmapplogic.backend.remote.XMLDataObject;
import dravafen.de.mmbusinesslogic.model.lottery.results.GameResult;
import dravafen.de.mmbusinesslogic.model.lottery.results.GameResultEntry;
import dravafen.de.mmbusinesslogic.model.lottery.results.enums.WinResultType;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * strict = false lets the root contain elements or attributes with no matching field without
 * deserialization failing.
 */
@Root(name = "xml", strict = false)
public class WinResultNumbersXMLObject implements XMLDataObject
{

	/**
	 * Required element; it is stamped into every GameResult built from this document.
	 */
	@Element(name = "requestDate")
	private String iRequestDate;


	@Element(name = "gluecksspirale", required = false)
	private WinResultNumbersXMLDetailObject iGsWinResultXMLObject;

	@Element(name = "diesiegerchance", required = false)
	private WinResultNumbersXMLDetailObject iGsExtraResultXMLObject;

	@Element(name = "eurojackpot", required = false)
	private WinResultNumbersXMLDetailObject iEjWinResultXMLObject;

	@Element(name = "super6", required = false)
	private WinResultNumbersXMLDetailObject iSuper6WinResultXMLObject;

	@Element(name = "lotto", required = false)
	private WinResultNumbersXMLDetailObject iLottoWinResultXMLObject;

	@Element(name = "spiel77", required = false)
	private WinResultNumbersXMLDetailObject iSpiel77WinResultXMLObject;

	@Element(name = "keno", required = false)
	private WinResultNumbersXMLDetailObject iKenoWinResultXMLObject;

	@Element(name = "plus5", required = false)
	private WinResultNumbersXMLDetailObject iPlus5WinResultXMLObject;

	@Element(name = "totoAw", required = false)
	private WinResultNumbersXMLDetailObject iTotoAwWinResultXMLObject;

	@Element(name = "totoEw", required = false)
	private WinResultNumbersXMLDetailObject iTotoEwWinResultXMLObject;

	@Element(name = "termsandconditions", required = false)
	private String iTermsAndConditions;


	/**
	 * The list order comes from this call sequence (LOTTO, EUROJACKPOT, GLUECKSSPIRALE,
	 * GLUECKSSPIRALE_EXTRA, KENO, TOTOAW, TOTOEW, SPIEL77, SUPER6, PLUS5), not from field or XML
	 * order. The returned list is never null, though it can be empty.
	 */
	@NonNull
	public List<GameResult> getViewObjects()
	{
		List<GameResult> results = new ArrayList<>();
		GameResult lottoResult = getGameResultFromXML(iLottoWinResultXMLObject, WinResultType.LOTTO);
		if (lottoResult != null)
		{
			results.add(lottoResult);
		}
		GameResult ejResult = getGameResultFromXML(iEjWinResultXMLObject, WinResultType.EUROJACKPOT);
		if (ejResult != null)
		{
			results.add(ejResult);
		}
		GameResult gsResult = getGameResultFromXML(iGsWinResultXMLObject, WinResultType.GLUECKSSPIRALE);
		if (gsResult != null)
		{
			results.add(gsResult);
		}
		GameResult gsExtraResult = getGameResultFromXML(iGsExtraResultXMLObject, WinResultType.GLUECKSSPIRALE_EXTRA);
		if (gsExtraResult != null)
		{
			results.add(gsExtraResult);
		}
		GameResult kenoResult = getGameResultFromXML(iKenoWinResultXMLObject, WinResultType.KENO);
		if (kenoResult != null)
		{
			results.add(kenoResult);
		}
		GameResult totoAwResult = getGameResultFromXML(iTotoAwWinResultXMLObject, WinResultType.TOTOAW);
		if (totoAwResult != null)
		{
			results.add(totoAwResult);
		}
		GameResult totoEwResult = getGameResultFromXML(iTotoEwWinResultXMLObject, WinResultType.TOTOEW);
		if (totoEwResult != null)
		{
			results.add(totoEwResult);
		}
		GameResult spiel77Result = getGameResultFromXML(iSpiel77WinResultXMLObject, WinResultType.SPIEL77);
		if (spiel77Result != null)
		{
			results.add(spiel77Result);
		}
		GameResult super6Result = getGameResultFromXML(iSuper6WinResultXMLObject, WinResultType.SUPER6);
		if (super6Result != null)
		{
			results.add(super6Result);
		}
		GameResult plus5Result = getGameResultFromXML(iPlus5WinResultXMLObject, WinResultType.PLUS5);
		if (plus5Result != null)
		{
			results.add(plus5Result);
		}
		return results;
	}

	/**
	 * Returns null unless all seven strings are non-null and at least one draw entry is kept; a
	 * null detail therefore always yields null.
	 */
	@Nullable
	private GameResult getGameResultFromXML(@Nullable WinResultNumbersXMLDetailObject winResultNumbersXMLDetailObject, WinResultType winResultType)
	{
		// A null requestDate voids every game, however complete the detail is.
		String requestDate = iRequestDate;
		String title = null;
		String description = null;
		String date = null;
		String weekDay = null;
		String gameCycleNo = null;
		ArrayList<GameResultEntry> drawResults = null;
		if(winResultNumbersXMLDetailObject != null)
		{
			if(winResultNumbersXMLDetailObject.getTitle() != null)
			{
				title = winResultNumbersXMLDetailObject.getTitle();
			}
			if(winResultNumbersXMLDetailObject.getDescription() != null)
			{
				description = winResultNumbersXMLDetailObject.getDescription();
			}
			GameCycleXMLObject gameCycleXMLObject = winResultNumbersXMLDetailObject.getGameCycleXMLObject();
			if(gameCycleXMLObject != null)
			{
				// These are copied even when null; the final check rejects the result if any of
				// them is.
				date = gameCycleXMLObject.getDate();
				weekDay = gameCycleXMLObject.getWeekDay();
				gameCycleNo = gameCycleXMLObject.getGameCycleNo();
			}
			List<WinResultEntryXMLObject> xmlObjects = winResultNumbersXMLDetailObject.getDrawResults();
			// An absent or empty list leaves drawResults null, which the final check also rejects.
			if(xmlObjects != null && xmlObjects.size() > 0)
			{
				drawResults = new ArrayList<>();
				for (WinResultEntryXMLObject xmlObject : xmlObjects)
				{
					// key, part and sort default to empty strings, so a missing attribute never
					// reaches GameResultEntry as null.
					String key = "";
					String part = "";
					String sort = "";
					if(xmlObject.getKey() != null)
					{
						key = xmlObject.getKey();
					}
					if(xmlObject.getPart() != null)
					{
						part = xmlObject.getPart();
					}
					if(xmlObject.getSort() != null)
					{
						sort = xmlObject.getSort();
					}
					String value = xmlObject.getValue();
					// Entries without a value are skipped, not rejected. If one of three entries
					// lacks <value>, two GameResultEntry objects are built; if all three lack it,
					// the list stays empty and the method returns null.
					if(value != null)
					{
						// The argument order is value, key, part, sort, which differs from the
						// field order of the XML object.
						drawResults.add(new GameResultEntry(value, key, part, sort));
					}
				}
			}
		}
		if(title == null || description == null || date == null || weekDay == null || gameCycleNo == null || drawResults == null || drawResults.size() <= 0 || requestDate == null)
		{
			return null;
		}
		return new GameResult(title, winResultType, description, date, weekDay, gameCycleNo, drawResults, requestDate);
	}
}
