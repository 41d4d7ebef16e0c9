/*
 * Maps the xml root element of a postcode response to nullable strings and a list of
 * DistrictXMLObject entries. The root is non-strict and every field is optional, so unknown
 * elements are skipped and missing ones leave their field null. Callers must therefore null-check
 * each getter, including the districts list.
 */
package dravafen.de.mmapplogic.backend.remote.xml.genau;

import android.support.annotation.Nullable;

import java.util.List;

import dravafen.de.mmapplogic.backend.remote.XMLDataObject;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * Klasse zum parsen von einer PostCode und den dazugehoerenden Bezirken
 */
@Root(name = "xml", strict = false)
public class PostCodeXMLObject implements XMLDataObject {

    @Element(name = "zipCode", required = false)
    @Nullable
    private String iZipCode;

    @Element(name = "zipIsLocatable", required = false)
    @Nullable
    private String iZipIsLocatable;

    /**
     * The districts are read from entries wrapped in a districts element. If that element is
     * absent, the getter returns null rather than an empty list.
     */
    @ElementList(name = "districts", required = false)
    @Nullable
    private List<DistrictXMLObject> iDistricts;

    @Element(name = "errorCode", required = false)
    @Nullable
    private String iErrorCode;

    @Element(name = "errorMessage", required = false)
    @Nullable
    private String iErrorMessage;


    @Nullable
    public String getZipCode() {
        return iZipCode;
    }

    @Nullable
    public String getZipIsLocatable() {
        return iZipIsLocatable;
    }

    @Nullable
    public List<DistrictXMLObject> getDistricts() {
        return iDistricts;
    }

    @Nullable
    public String getErrorCode() {
        return iErrorCode;
    }

    @Nullable
    public String getErrorMessage() {
        return iErrorMessage;
    }
}
