/*
 * Describes one game's block in the odds feed: title, description, cycle data and a wrapped odds
 * list. It mirrors the numbers detail class and reuses its GameCycleXMLObject.
 */
package dravafen.de.mmapplogic.backend.remote.xml.odds;

import android.support.annotation.VisibleForTesting;

import java.util.List;

import dravafen.de.mmapplogic.backend.remote.xml.numbers.GameCycleXMLObject;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;

public class OddsXMLDetailObject
{

	@Element(name = "title")
	private String iTitle;

	@Element(name = "description")
	private String iDescription;

	@Element(name = "gamecycledata")
	private GameCycleXMLObject iGameCycleXMLObject;

	/**
	 * Not inline, so the entries must sit inside an <odds> wrapper element, which is required;
	 * each child is read as an OddsEntryXMLObject.
	 */
	@ElementList(name = "odds")
	List<OddsEntryXMLObject> iOdds;


	@VisibleForTesting
	public OddsXMLDetailObject(String iTitle, String iDescription, GameCycleXMLObject iGameCycleXMLObject, List<OddsEntryXMLObject> iOdds)
	{
		this.iTitle = iTitle;
		this.iDescription = iDescription;
		this.iGameCycleXMLObject = iGameCycleXMLObject;
		this.iOdds = iOdds;
	}


	public OddsXMLDetailObject()
	{

	}


	public String getTitle()
	{
		return iTitle;
	}


	public String getDescription()
	{
		return iDescription;
	}


	public GameCycleXMLObject getGameCycleXMLObject()
	{
		return iGameCycleXMLObject;
	}


	public List<OddsEntryXMLObject> getOdds()
	{
		return iOdds;
	}
}
