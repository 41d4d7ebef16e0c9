/*
 * Models one game's entry in the pay-in end dates XML: an optional title and an optional nested
 * end-date block. Simple XML fills the fields through the empty constructor, while tests use the
 * two-argument one. Either getter may return null.
 */
package dravafen.de.mmapplogic.backend.remote.xml.payindates;

import android.support.annotation.VisibleForTesting;

import org.simpleframework.xml.Element;

public class PayInEndDateXMLDetailObject {

    @Element(name = "title", required = false)
    private String iTitle;

    @Element(name = "payinEndDate", required = false)
    private PayInEndDatesDataXMLObject iPayInEndDatesDataXMLObject;

    @VisibleForTesting
    public PayInEndDateXMLDetailObject(String aTitle, PayInEndDatesDataXMLObject aPayInEndDatesDataXMLObject) {
        iTitle = aTitle;
        iPayInEndDatesDataXMLObject = aPayInEndDatesDataXMLObject;
    }

    public PayInEndDateXMLDetailObject(){}

    public String getTitle() {
        return iTitle;
    }

    public PayInEndDatesDataXMLObject getPayInEndDatesDataXMLObject() {
        return iPayInEndDatesDataXMLObject;
    }
}
