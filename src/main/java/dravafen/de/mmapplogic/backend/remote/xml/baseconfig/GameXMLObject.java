/*
 * Describes one game: its type from the "gametype" attribute, a required price and an optional
 * default value.
 */
package dravafen.de.mmapplogic.backend.remote.xml.baseconfig;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;

public class GameXMLObject {

	/**
	 * Marker left in iDefault when the XML has no "default" element, so a missing element yields
	 * this text instead of null. Compare against it to detect that case.
	 */
	public static final @NonNull String DEFAULT_NOT_AVAILABLE = "defaultNotAvailable";

	@Element(name = "price")
	@Nullable
	String iPrice;

	@Attribute(name = "gametype")
	@Nullable
	String iGameType;

	@Element(name = "default", required = false)
	@NonNull
	String iDefault = DEFAULT_NOT_AVAILABLE;

	@Nullable
	public String getGameType() {
		return iGameType;
	}

	@Nullable
	public String getPrice() {
		return iPrice;
	}

	@NonNull
	public String getDefault() {
		return iDefault;
	}
}
