/*
 * Describes one customer card read from the attributes of a "card" element. It also turns itself
 * into a single string joined with "_____" through toString() and reads it back through
 * initWithObjectString().
 */
package dravafen.de.mmapplogic.backend.remote.xml.customercard;

import android.support.annotation.Nullable;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

@Root(name = "card", strict = false)
public class CustomerCardXMLDetailObject {

	/**
	 * This attribute is required. getActive treats it as true only when its text is exactly
	 * "true".
	 */
	@Attribute(name = "active")
	private String iActive;

	@Attribute(name = "no")
	@Nullable
	private String iNo;

	@Attribute(name = "typeno")
	@Nullable
	private String iTypeNo;

	@Attribute(name = "imageurl")
	@Nullable
	private String iImageUrl;

	/**
	 * Has no XML mapping, so parsing never fills it. It is set through setImage or restored by
	 * initWithObjectString.
	 */
	@Nullable
	private String iImage;

	// Restores the fields from a string in the format produced by toString()
	public void initWithObjectString(String aObjectString) {
		// keeps empty fields; toString() writes a missing value as "null"
		String[] lSplitString = aObjectString.split("_____", -1);
		for (int i = 0; i < lSplitString.length; i++) {
			// Turns the text "null", which concatenation writes for a null field, back into null.
			// A real value spelled "null" becomes null the same way.
			if (lSplitString[i].equals("null")) {
				lSplitString[i] = null;
			}
		}

		// Any other part count leaves all fields unchanged; a value that itself contains "_____"
		// produces more than five parts. For example, "true_____12_____3_____null_____" restores
		// iImageUrl as null and iImage as "".
		if (lSplitString.length == 5) {
			iActive = lSplitString[0];
			iNo = lSplitString[1];
			iTypeNo = lSplitString[2];
			iImageUrl = lSplitString[3];
			iImage = lSplitString[4];
		}
	}

	@Nullable
	public String getNo() {
		return iNo;
	}

	@Nullable
	public String getTypeNo() {
		return iTypeNo;
	}

	@Nullable
	public String getImageUrl() {
		return iImageUrl;
	}

	@Nullable
	public String getImage() {
		return iImage;
	}

	public void setImage(@Nullable String aImage) {
		iImage = aImage;
	}

	public boolean getActive() {
		return iActive != null && iActive.equals("true");
	}

	public void setActive(boolean aActive) {
		if (aActive) {
			iActive = "true";
		} else {
			iActive = "false";
		}
	}

	@Override
	public String toString() {
		return iActive + "_____" + iNo + "_____" + iTypeNo + "_____" + iImageUrl + "_____" + iImage;
	}
}
