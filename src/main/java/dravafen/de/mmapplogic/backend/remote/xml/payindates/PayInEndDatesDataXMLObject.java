/*
 * Carries one game's four end-date values as unparsed strings, exactly as the XML delivers them.
 * None of these elements sets required = false, so Simple XML treats each as required, and a
 * payinEndDate block missing any of them fails parsing.
 */
package dravafen.de.mmapplogic.backend.remote.xml.payindates;

import android.support.annotation.VisibleForTesting;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "payinEndDate")
public class PayInEndDatesDataXMLObject {

    @Element(name = "weekday")
    private String iWeekday;

    @Element(name = "date")
    private String iDate;

    @Element(name = "time")
    private String iTime;

    @Element(name = "datetime")
    private String iDateTime;

    @VisibleForTesting
    public PayInEndDatesDataXMLObject (String aWeekday, String aDate, String aTime, String aDateTime){
        iWeekday = aWeekday;
        iDate = aDate;
        iTime = aTime;
        iDateTime = aDateTime;
    }

    /**
     * Simple XML uses this constructor when reading.
     */
    public PayInEndDatesDataXMLObject (){}

    public String getWeekday() {
        return iWeekday;
    }

    public String getDate() {
        return iDate;
    }

    public String getTime() {
        return iTime;
    }

    public String getDateTime() {
        return iDateTime;
    }
}
