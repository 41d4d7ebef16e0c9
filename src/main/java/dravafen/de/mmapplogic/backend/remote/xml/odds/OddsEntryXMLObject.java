/*
 * Maps one <entry> of an odds list. key is a required attribute, jackpot and type are optional,
 * and the required <value> child carries the amounts, winner text and description.
 */
package dravafen.de.mmapplogic.backend.remote.xml.odds;

import android.support.annotation.VisibleForTesting;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "entry")
public class OddsEntryXMLObject
{
	@Attribute(name = "key")
	private String iKey;

	/**
	 * Kept as text; OddsXMLObject treats only the exact string "true" as a jackpot, so "TRUE" or
	 * "1" becomes false.
	 */
	@Attribute(name = "jackpot", required = false)
	private String iJackpot;

	@Attribute(name = "type", required = false)
	private String iType;

	@Element(name = "value")
	private OddsValueXMLObject iOddsValueXMLObject;


	@VisibleForTesting
	public OddsEntryXMLObject(String iKey, String iJackpot, String iType, OddsValueXMLObject iOddsValueXMLObject)
	{
		this.iKey = iKey;
		this.iJackpot = iJackpot;
		this.iType = iType;
		this.iOddsValueXMLObject = iOddsValueXMLObject;
	}


	public OddsEntryXMLObject()
	{

	}


	public String getKey()
	{
		return iKey;
	}


	public String getJackpot()
	{
		return iJackpot;
	}


	public String getType()
	{
		return iType;
	}


	public OddsValueXMLObject getOddsValueXMLObject()
	{
		return iOddsValueXMLObject;
	}
}
