/*
 * Represents one ticket entry: its type from the "tickettype" attribute and a required status
 * text, both returned as read.
 */
package dravafen.de.mmapplogic.backend.remote.xml.baseconfig;

import android.support.annotation.Nullable;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;

public class TicketXMLObject {

	@Attribute(name = "tickettype")
	@Nullable
	String iTicketType;

	@Element(name = "status")
	@Nullable
	String iStatus;

	@Nullable
	public String getTicketType() {
		return iTicketType;
	}

	@Nullable
	public String getStatus() {
		return iStatus;
	}
}
