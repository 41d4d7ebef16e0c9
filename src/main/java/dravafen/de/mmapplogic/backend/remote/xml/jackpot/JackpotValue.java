/*
 * Holds a jackpot's amount data as raw strings. The currency is a required element, while the
 * amount is optional.
 */
package dravafen.de.mmapplogic.backend.remote.xml.jackpot;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Klasse zum parsen der Betrags-Daten der Jackpots
 */
@Root(name = "value")
public class JackpotValue {

    @Element(name = "currency")
    private String iCurrency;

    /**
     * When the amount is absent it stays null, and JackpotXMLObject then builds no Jackpot for
     * that game.
     */
    @Element(name = "amount", required = false)
    private String iAmount;

    public String getAmount() {
        return iAmount;
    }

    public void setAmount(String iAmount) {
        this.iAmount = iAmount;
    }

    public String getCurrency() {
        return iCurrency;
    }

    public void setCurrency(String iCurrency) {
        this.iCurrency = iCurrency;
    }
}
