/*
 * Holds one slide of the slider section: a sort attribute plus link and image child elements. All
 * three are optional strings that stay null when absent, and toString lists them.
 */
package dravafen.de.mmapplogic.backend.remote.xml.imperia;

import android.support.annotation.Nullable;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;

/**
 * Klasse zum parsen von einem kompletten Slide
 */
public class SlideXMLObject {

    /**
     * The sort order is kept as the raw attribute text; nothing here converts it to a number or
     * compares it.
     */
    @Attribute(name = "sort", required = false)
    @Nullable
    private String iSort;

    @Element(name = "link", required = false)
    @Nullable
    private String iLink;

    @Element(name = "image", required = false)
    @Nullable
    private String iImageURL;

    @Nullable
    public String getSort() {
        return iSort;
    }

    @Nullable
    public String getLink() {
        return iLink;
    }

    @Nullable
    public String getImageURL() {
        return iImageURL;
    }

    @Override
    public String toString() {
        return "SlideXMLObject{iSort: " + iSort + ", iLink: " + iLink + ", iImageURL: " + iImageURL + "}";
    }
}
