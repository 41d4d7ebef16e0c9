/*
 * Holds one win entry from a win check response as raw strings. All seven elements are required,
 * so a win element missing any of them fails parsing. Extra elements are ignored because strict is
 * false.
 */
package dravafen.de.mmapplogic.backend.remote.xml.wincheckresult;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(strict = false, name = "win")
public class WinXMLObject implements Serializable {

    /**
     * The fields are package-private, so code outside the package reaches them only through the
     * getters.
     */
    @Element(name = "gameLabel")
    String iGameLabel;

    /**
     * Filled from the XML element drawDateValue, not drawDate.
     */
    @Element(name = "drawDateValue")
    String iDrawDate;

    @Element(name = "drawNumber")
    String iDrawNumber;

    @Element(name = "winState")
    String iWinState;

    @Element(name = "winClass")
    String iWinClass;

    @Element(name = "winAmount")
    String iWinAmount;

    @Element(name = "currency")
    String iCurrency;

    public String getCurrency() {
        return iCurrency;
    }

    public String getDrawDate() {
        return iDrawDate;
    }

    public String getDrawNumber() {
        return iDrawNumber;
    }

    public String getGameLabel() {
        return iGameLabel;
    }

    public String getWinAmount() {
        return iWinAmount;
    }

    public String getWinClass() {
        return iWinClass;
    }

    public String getWinState() {
        return iWinState;
    }
}
