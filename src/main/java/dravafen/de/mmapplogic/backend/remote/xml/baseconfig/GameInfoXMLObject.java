/*
 * Groups the fee text with the ticket and game lists found under the "gameinfos" element of the
 * config.
 */
package dravafen.de.mmapplogic.backend.remote.xml.baseconfig;

import android.support.annotation.Nullable;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;

public class GameInfoXMLObject {

	@Element(name = "fee")
	@Nullable
	private String iFee;

	/**
	 * Both lists are wrapped in their named elements, "tickets" and "games". Both are required, so
	 * each wrapper must be present in the document.
	 */
	@ElementList(name = "tickets")
	@Nullable
	private List<TicketXMLObject> iTicketXMLObjects;

	@ElementList(name = "games")
	@Nullable
	private List<GameXMLObject> iGames;

	@Nullable
	public String getFee() {
		return iFee;
	}

	@Nullable
	public List<TicketXMLObject> getTicketXMLObjects() {
		return iTicketXMLObjects;
	}

	@Nullable
	public List<GameXMLObject> getGames() {
		return iGames;
	}
}
