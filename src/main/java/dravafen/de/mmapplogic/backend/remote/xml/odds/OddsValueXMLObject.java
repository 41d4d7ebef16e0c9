/*
 * Maps a <value> element that holds a run of <amount> children plus the required winner and
 * description texts.
 */
package dravafen.de.mmapplogic.backend.remote.xml.odds;

import android.support.annotation.VisibleForTesting;

import java.util.ArrayList;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "value")
public class OddsValueXMLObject
{

	/**
	 * inline = true means the <amount> elements sit directly under <value> with no wrapper. Their
	 * order is kept, and OddsXMLObject reads index 0 as the rate and index 1 as the stake.
	 */
	@ElementList(entry = "amount", inline = true)
	private ArrayList<OddsAmountXMLObject> iAmounts;

	@Element(name = "winner")
	private String iWinner;

	@Element(name = "description")
	private String iDescription;


	@VisibleForTesting
	public OddsValueXMLObject(ArrayList<OddsAmountXMLObject> iAmounts, String winner, String description)
	{
		this.iAmounts = iAmounts;
		this.iWinner = winner;
		this.iDescription = description;
	}


	public OddsValueXMLObject()
	{

	}


	public ArrayList<OddsAmountXMLObject> getAmounts()
	{
		return iAmounts;
	}


	public String getWinner()
	{
		return iWinner;
	}


	public String getDescription()
	{
		return iDescription;
	}
}
