/*
 * Holds one district parsed by the Simple XML framework: the key comes from the element's key
 * attribute and the value from its value child element. Either one stays null when it is absent.
 */
package dravafen.de.mmapplogic.backend.remote.xml.genau;

import android.support.annotation.Nullable;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;

/**
 * Klasse zum parsen der Bezirke, die für eine zipCode passen
 */
public class DistrictXMLObject {

    @Attribute(name = "key", required = false)
    @Nullable
    private String iKey;

    @Element(name = "value", required = false)
    @Nullable
    private String iValue;

    @Nullable
    public String getKey() {
        return iKey;
    }

    @Nullable
    public String getValue() {
        return iValue;
    }
}
