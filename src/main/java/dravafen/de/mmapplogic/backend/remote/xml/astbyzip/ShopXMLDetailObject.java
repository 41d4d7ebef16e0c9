/*
 * Holds one shop entry from the retailer list, kept as the raw XML text: address, phone, opening
 * time and two coordinate pairs.
 */
package dravafen.de.mmapplogic.backend.remote.xml.astbyzip;

import android.support.annotation.Nullable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Not strict, so extra child elements in a shop entry are skipped instead of failing the parse.
 */
@Root(strict = false)
public class ShopXMLDetailObject {

	/**
	 * Every element in this class is optional. A missing one leaves its field null, and the getter
	 * returns that null unchanged.
	 */
	@Element(name = "street", required = false)
	@Nullable
	private String iStreet;

	@Element(name = "zip", required = false)
	@Nullable
	private String iZip;

	@Element(name = "town", required = false)
	@Nullable
	private String iTown;

	@Element(name = "phone", required = false)
	@Nullable
	private String iPhone;

	@Element(name = "openingtime", required = false)
	@Nullable
	private String iOpeningTime;

	/**
	 * Coordinates stay strings. Any conversion to numbers is left to the caller, which must cope
	 * with null or unparsable text.
	 */
	@Element(name = "latitude", required = false)
	@Nullable
	private String iLatitude;

	@Element(name = "longitude", required = false)
	@Nullable
	private String iLongitude;

	@Element(name = "distancelatitude", required = false)
	@Nullable
	private String iDistanceLatitude;

	@Element(name = "distancelongitude", required = false)
	@Nullable
	private String iDistanceLongitude;

	@Nullable
	public String getStreet() {
		return iStreet;
	}

	@Nullable
	public String getZip() {
		return iZip;
	}

	@Nullable
	public String getTown() {
		return iTown;
	}

	@Nullable
	public String getPhone() {
		return iPhone;
	}

	@Nullable
	public String getOpeningTime() {
		return iOpeningTime;
	}

	@Nullable
	public String getLatitude() {
		return iLatitude;
	}

	@Nullable
	public String getLongitude() {
		return iLongitude;
	}

	@Nullable
	public String getDistanceLatitude() {
		return iDistanceLatitude;
	}

	@Nullable
	public String getDistanceLongitude() {
		return iDistanceLongitude;
	}
}
