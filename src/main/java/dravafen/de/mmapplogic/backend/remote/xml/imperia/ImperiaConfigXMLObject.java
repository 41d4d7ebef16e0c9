/*
 * Maps the non-strict config root element to a last-modified string plus optional slider and tiles
 * sections, each parsed into its own object. Any part that is missing stays null. toString walks
 * this tree and hands the nested text to SliderXMLObject and TileXMLObject.
 */
package dravafen.de.mmapplogic.backend.remote.xml.imperia;

import android.support.annotation.Nullable;

import dravafen.de.mmapplogic.backend.remote.XMLDataObject;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Klasse zum parsen von der XML, die den Slider und die Tiles enthält
 */

@Root(name = "config", strict = false)
public class ImperiaConfigXMLObject implements XMLDataObject {

    @Element(name = "lastmodified", required = false)
    @Nullable
    private String iLastModified;

    @Element(name = "slider", required = false)
    @Nullable
    private SliderXMLObject iSliderXMLObject;

    @Element(name = "tiles", required = false)
    @Nullable
    private TileXMLObject iTileXMLObject;

    @Nullable
    public String getLastModified() {
        return iLastModified;
    }

    @Nullable
    public SliderXMLObject getSliderXMLObject() {
        return iSliderXMLObject;
    }

    @Nullable
    public TileXMLObject getTileXMLObject() {
        return iTileXMLObject;
    }

    @Override
    public String toString() {
        // Builds the text by appending to a string. A missing section prints as {null} instead of
        // calling toString on null, so with no slider and no tiles the result ends in
        // iSliderObject{null}, iTileXMLObject{null}}.
        String lString = "";

        lString += "ImperiaConfigXMLObject{";
        lString += "iLastModified=" + iLastModified;
        if (iSliderXMLObject != null) {
            lString += ", iSliderObject{" + iSliderXMLObject.toString() + "}";
        } else {
            lString += ", iSliderObject{null}";
        }

        if (iTileXMLObject != null) {
            lString += ", iTileXMLObject{" + iTileXMLObject.toString() + "}";
        } else {
            lString += ", iTileXMLObject{null}";
        }
        lString += "}";

        return lString;
    }
}
