/*
 * Describes one game's block in the numbers feed: its title, description, cycle data and a wrapped
 * list of draw entries, which WinResultNumbersXMLObject flattens into a GameResult.
 */
package dravafen.de.mmapplogic.backend.remote.xml.numbers;

import android.support.annotation.VisibleForTesting;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;

public class WinResultNumbersXMLDetailObject
{

	@Element(name = "title")
	private String iTitle;

	@Element(name = "description")
	private String iDescription;

	@Element(name = "gamecycledata")
	private GameCycleXMLObject iGameCycleXMLObject;

	/**
	 * Not inline, so the entries must sit inside a <drawresult> wrapper element, which is
	 * required; each child is read as a WinResultEntryXMLObject.
	 */
	@ElementList(name = "drawresult")
	List<WinResultEntryXMLObject> iDrawResults;


	/**
	 * Lets tests build a detail directly; deserialization goes through the no-argument constructor
	 * and sets the fields itself.
	 */
	@VisibleForTesting
	public WinResultNumbersXMLDetailObject(String iTitle, String iDescription, GameCycleXMLObject iGameCycleXMLObject, List<WinResultEntryXMLObject> iDrawResults)
	{
		this.iTitle = iTitle;
		this.iDescription = iDescription;
		this.iGameCycleXMLObject = iGameCycleXMLObject;
		this.iDrawResults = iDrawResults;
	}


	public WinResultNumbersXMLDetailObject()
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


	public List<WinResultEntryXMLObject> getDrawResults()
	{
		return iDrawResults;
	}
}
