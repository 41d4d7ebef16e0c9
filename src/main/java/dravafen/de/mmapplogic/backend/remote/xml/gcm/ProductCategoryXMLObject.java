/*
 * Describes one notification category: an enabled flag from the "status" attribute, a required id
 * and label, and the category's products.
 */
package dravafen.de.mmapplogic.backend.remote.xml.gcm;

import android.support.annotation.Nullable;

import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;

public class ProductCategoryXMLObject {

	@Attribute(name = "status")
	@Nullable
	String iEnabled;

	@Element(name = "categoryId")
	@Nullable
	String iCategoryId;

	@Element(name = "categoryLabel")
	@Nullable
	String iCategoryLabel;

	/**
	 * Inline list: product elements sit directly inside the category element with no wrapper. If
	 * there are none, the field stays null.
	 */
	@ElementList(inline = true, required = false)
	@Nullable
	List<ProductXMLObject> iProducts;

	@Nullable
	public String getEnabled() {
		return iEnabled;
	}

	@Nullable
	public String getCategoryId() {
		return iCategoryId;
	}

	@Nullable
	public String getCategoryLabel() {
		return iCategoryLabel;
	}

	@Nullable
	public List<ProductXMLObject> getProducts() {
		return iProducts;
	}
}
