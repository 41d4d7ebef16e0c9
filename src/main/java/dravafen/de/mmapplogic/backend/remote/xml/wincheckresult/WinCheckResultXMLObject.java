/*
 * Holds the parsed result of a win check: the required request date, plus an optional bet order
 * key, prize amount, list of wins, and error code with amount. It is Serializable, like its
 * WinXMLObject entries, so it can be passed on in Java-serialized form.
 */
package dravafen.de.mmapplogic.backend.remote.xml.wincheckresult;

import java.io.Serializable;
import java.util.List;

import dravafen.de.mmapplogic.backend.remote.XMLDataObject;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(strict = false, name = "xml")
public class WinCheckResultXMLObject implements XMLDataObject, Serializable {

    @Element(name = "requestDate")
    private String iRequestDate;

    @Element(name = "betOrderKey", required = false)
    private String iBetOrderKey;

    @Element(name = "prizeAmount", required = false)
    private String iPrizeAmount;

    /**
     * Stays null, not an empty list, when the wins element is absent.
     */
    @ElementList(name = "wins", required = false)
    private List<WinXMLObject> iWins;

    @Element(name = "errorCode", required = false)
    private String iErrorCode;

    /**
     * Read from the element named amount, and kept separate from prizeAmount.
     */
    @Element(name = "amount", required = false)
    private String iErrorAmount;

    public String getRequestDate() {
        return iRequestDate;
    }

    public String getBetOrderKey() {
        return iBetOrderKey;
    }

    public String getPrizeAmount() {
        return iPrizeAmount;
    }

    public List<WinXMLObject> getWins() {
        return iWins;
    }

    public String getErrorCode() {
        return iErrorCode;
    }

    public String getErrorAmount() {
        return iErrorAmount;
    }
}
