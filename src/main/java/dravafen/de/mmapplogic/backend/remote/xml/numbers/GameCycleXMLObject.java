/*
 * Maps a <gamecycledata> element to three strings through Simple XML annotations; both detail
 * classes embed it, and both converters copy its values as they are.
 */
package dravafen.de.mmapplogic.backend.remote.xml.numbers;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "gamecycledata")
public class GameCycleXMLObject
{

	@Element(name = "date")
	private String iDate;

	/**
	 * Only weekday may be absent; a missing date or gamecycleno makes deserialization fail, since
	 * Simple elements are required by default.
	 */
	@Element(name = "weekday", required = false)
	private String iWeekDay;

	@Element(name = "gamecycleno")
	private String iGameCycleNo;


	public GameCycleXMLObject(String iDate, String iWeekDay, String iGameCycleNo)
	{
		this.iDate = iDate;
		this.iWeekDay = iWeekDay;
		this.iGameCycleNo = iGameCycleNo;
	}


	public GameCycleXMLObject()
	{

	}


	public String getDate()
	{
		return iDate;
	}


	public String getWeekDay()
	{
		return iWeekDay;
	}


	public String getGameCycleNo()
	{
		return iGameCycleNo;
	}
}
