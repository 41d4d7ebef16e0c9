/*
 * Describes one product: a subscription flag from the "isSubscribed" attribute, a required label
 * and id, and optional extra data, all kept as raw text.
 */
package dravafen.de.mmapplogic.backend.remote.xml.gcm;

import android.support.annotation.Nullable;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "product", strict = false)
public class ProductXMLObject {

	@Attribute(name = "isSubscribed")
	@Nullable
	String iSubscribed;

	@Element(name = "labelText")
	@Nullable
	String iLabel;

	@Element(name = "productId")
	@Nullable
	String iProductId;

	/**
	 * This is the only part that may be missing, and it then stays null. The attribute and the
	 * other two elements are required.
	 */
	@Element(name = "additionalData", required = false)
	@Nullable
	String iAdditionalData;

	@Nullable
	public String getSubscribed() {
		return iSubscribed;
	}

	@Nullable
	public String getLabel() {
		return iLabel;
	}

	@Nullable
	public String getProductId() {
		return iProductId;
	}

	@Nullable
	public String getAdditionalData() {
		return iAdditionalData;
	}
}
