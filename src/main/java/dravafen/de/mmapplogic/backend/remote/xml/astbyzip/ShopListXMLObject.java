/*
 * Maps a "retailerdata" XML response to a list of shop entries plus an optional error text, read
 * by the Simple XML framework. The root is not strict, so elements it does not map are ignored.
 */
package dravafen.de.mmapplogic.backend.remote.xml.astbyzip;

import android.support.annotation.Nullable;

import java.util.List;

import dravafen.de.mmapplogic.backend.remote.XMLDataObject;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "retailerdata", strict = false)
public class ShopListXMLObject implements XMLDataObject {

	/**
	 * Stays null, not empty, when the "retailerlist" element is absent, so callers must check
	 * before iterating.
	 */
	@ElementList(name = "retailerlist", required = false)
	@Nullable
	private List<ShopXMLDetailObject> iShops;

	@Element(name = "error", required = false)
	@Nullable
	private String iError;

	@Nullable
	public List<ShopXMLDetailObject> getShops() {
		return iShops;
	}

	@Nullable
	public String getError() {
		return iError;
	}

}
