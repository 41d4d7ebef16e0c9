/*
 * Holds one <entry> of a draw result: key and part are required attributes, sort is optional, and
 * the optional <value> child element carries the entry's text.
 */
package dravafen.de.mmapplogic.backend.remote.xml.numbers;

import android.support.annotation.VisibleForTesting;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "entry")
public class WinResultEntryXMLObject
{


	@Attribute(name = "key")
	private String iKey;

	@Attribute(name = "part")
	private String iPart;

	@Attribute(name = "sort", required = false)
	private String iSort;

	/**
	 * A null value makes WinResultNumbersXMLObject drop the whole entry, while a null key, part or
	 * sort only falls back to an empty string there.
	 */
	@Element(name = "value", required = false)
	private String iValue;


	@VisibleForTesting
	public WinResultEntryXMLObject(String iKey, String iPart, String iSort, String iValue)
	{
		this.iKey = iKey;
		this.iPart = iPart;
		this.iSort = iSort;
		this.iValue = iValue;
	}


	public WinResultEntryXMLObject()
	{

	}


	public String getKey()
	{
		return iKey;
	}


	public String getPart()
	{
		return iPart;
	}


	public String getSort()
	{
		return iSort;
	}


	public String getValue()
	{
		return iValue;
	}
}
