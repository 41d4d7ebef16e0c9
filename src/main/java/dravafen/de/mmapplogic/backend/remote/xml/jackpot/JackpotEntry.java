/*
 * Holds one gameData entry: a key attribute and a value element that is parsed into JackpotValue.
 * Both are required, so the parser rejects an entry that lacks either one; the setters let other
 * code fill the fields directly.
 */
package dravafen.de.mmapplogic.backend.remote.xml.jackpot;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Klasse zum parsen der gameData und des Betrags der Jackpots
 */
@Root(name = "entry")
public class JackpotEntry {

    @Attribute(name = "key")
    private String iKey;

    @Element(name = "value")
    JackpotValue iJackpotValue;

    public String getKey() {
        return iKey;
    }

    public void setKey(String iKey) {
        this.iKey = iKey;
    }

    public JackpotValue getJackpotValue() {
        return iJackpotValue;
    }

    public void setJackpotValue(JackpotValue iJackpotValue) {
        this.iJackpotValue = iJackpotValue;
    }
}
