/*
 * Holds the two optional attributes of an <amount> element; OddsXMLObject takes the amount
 * attribute of the first such element as the rate and that of the second as the stake.
 */
package dravafen.de.mmapplogic.backend.remote.xml.odds;

import android.support.annotation.VisibleForTesting;

import org.simpleframework.xml.Attribute;

public class OddsAmountXMLObject
{

	@Attribute(name = "amount", required = false)
	private String iAmount;

	@Attribute(name = "stake", required = false)
	private String iStake;


	@VisibleForTesting
	public OddsAmountXMLObject(String iAmount, String iStake)
	{
		this.iAmount = iAmount;
		this.iStake = iStake;
	}


	public OddsAmountXMLObject()
	{

	}


	public String getAmount()
	{
		return iAmount;
	}


	public String getStake()
	{
		return iStake;
	}
}
