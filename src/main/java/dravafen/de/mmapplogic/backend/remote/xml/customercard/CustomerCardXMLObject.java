/*
 * Maps the "customercard" response: an optional message and an optional wrapped list of cards.
 */
package dravafen.de.mmapplogic.backend.remote.xml.customercard;

import android.support.annotation.Nullable;

import java.util.List;

import lombok.NonNull;

import dravafen.de.mmapplogic.backend.remote.XMLDataObject;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "customercard", strict = false)
public class CustomerCardXMLObject implements XMLDataObject {

	/**
	 * Defaults to an empty string, so getMessage returns "" rather than null when the message
	 * element is absent.
	 */
	@Element(name = "message", required = false)
	@NonNull
	String iMessage = "";

	/**
	 * Stays null, not empty, when the "cards" element is missing.
	 */
	@ElementList(name = "cards", required = false)
	@Nullable
	private List<CustomerCardXMLDetailObject> iCards;

	@NonNull
	public String getMessage() {
		return iMessage;
	}

	@Nullable
	public List<CustomerCardXMLDetailObject> getCards() {
		return iCards;
	}
}
