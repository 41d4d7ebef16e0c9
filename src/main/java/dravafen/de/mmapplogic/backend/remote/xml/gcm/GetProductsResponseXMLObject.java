/*
 * Maps the "result" reply that lists notification product categories. The reply also carries a
 * device number and a status attribute, which isStatusOK and hasError test.
 */
package dravafen.de.mmapplogic.backend.remote.xml.gcm;

import android.support.annotation.Nullable;

import java.util.List;

import dravafen.de.mmapplogic.backend.remote.XMLDataObject;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "result", strict = false)
public class GetProductsResponseXMLObject implements XMLDataObject {

	private static final String STATUS_OK = "ok";
	private static final String STATUS_ERROR = "error";

	/**
	 * This attribute is required. Any value other than "ok" or "error" makes both isStatusOK and
	 * hasError return false.
	 */
	@Attribute(name = "status")
	private String iStatus;

	@Element(name = "deviceNo", required = false)
	@Nullable
	private String iDeviceNo;

	/**
	 * Wrapped in a "notificationProducts" element. The field stays null when that element is
	 * missing.
	 */
	@ElementList(name = "notificationProducts", required = false)
	@Nullable
	private List<ProductCategoryXMLObject> iCategories;

	@Nullable
	public String getDeviceNo() {
		return iDeviceNo;
	}

	@Nullable
	public List<ProductCategoryXMLObject> getCategories() {
		return iCategories;
	}

	public boolean isStatusOK() {
		return iStatus != null && iStatus.equals(STATUS_OK);
	}

	public boolean hasError() {
		return iStatus != null && iStatus.equals(STATUS_ERROR);
	}
}
