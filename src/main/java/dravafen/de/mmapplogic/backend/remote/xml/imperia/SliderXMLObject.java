/*
 * Holds the slider section: a time element and a list of SlideXMLObject entries wrapped in a
 * slides element. Both are optional and stay null when absent.
 */
package dravafen.de.mmapplogic.backend.remote.xml.imperia;

import android.support.annotation.Nullable;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;

/**
 * Klasse zum parsen von einer Liste an Slides
 */
public class SliderXMLObject {

    @Element(name = "time", required = false)
    @Nullable
    private String iTime;

    @ElementList(name = "slides", required = false)
    @Nullable
    private List<SlideXMLObject> iSlideXMLObjects;


    @Nullable
    public String getTime() {
        return iTime;
    }

    @Nullable
    public List<SlideXMLObject> getSlideXMLObjects() {
        return iSlideXMLObjects;
    }

    @Override
    public String toString() {
        String lString = "";
        // The text always starts with the time, so with no time and no slides the result is iTime:
        // null.
        lString += "iTime: " + iTime;

        // A null or empty list adds nothing. Otherwise each slide adds its own comma-prefixed
        // part, in list order.
        if (iSlideXMLObjects != null) {
            for (SlideXMLObject lSlideXMLObject: iSlideXMLObjects) {
                lString += ", SlideXMLObject{" + lSlideXMLObject.toString() + "}";
            }
        }
        return lString;
    }
}
