/*
 * Parses the jackpot response root, made of a request date and one optional block per game, and
 * turns it into Jackpot models. getViewObjects asks getJackpotFromXML about each game in a fixed
 * order and keeps only the non-null results. The helper combines the shared request date with the
 * game's draw date and with the amount and currency of its first gameData entry. The root is
 * non-strict, so unknown elements are ignored.
 */
package dravafen.de.mmapplogic.backend.remote.xml.jackpot;

import java.util.ArrayList;
import java.util.List;

import dravafen.de.mmapplogic.backend.remote.XMLDataObject;
import dravafen.de.mmbusinesslogic.model.lottery.ticketinformation.Jackpot;
import dravafen.de.mmbusinesslogic.model.lottery.ticketinformation.enums.JackpotType;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Klasse zum parsen von den Jackpots
 */
@Root(name = "xml", strict = false)
public class JackpotXMLObject implements XMLDataObject {

    /**
     * This one request date is shared by every game. If it is missing, no Jackpot is built for any
     * game.
     */
    @Element(name = "requestDate", required = false)
    private String iRequestDate;

    // Lotto
    @Element(name = "lotto", required = false)
    private JackpotXMLDetailObject iLottoJackpotXMLObject;

    // EuroJackpot
    @Element(name = "eurojackpot", required = false)
    private JackpotXMLDetailObject iEjJackpotXMLObject;

    // 77
    @Element(name = "spiel77", required = false)
    private JackpotXMLDetailObject iSpiel77XMLObject;

    // TotoAw
    @Element(name = "totoAw", required = false)
    private JackpotXMLDetailObject iTotoAwXMLObject;

    // TotoEw
    @Element(name = "totoEw", required = false)
    private JackpotXMLDetailObject iTotoEwXMLObject;


    /**
     * Returns a new list, never null, in the order Lotto, EuroJackpot, Spiel77, TotoAw, TotoEw,
     * with absent or incomplete games left out. Each game calls getJackpotFromXML twice, so the
     * object that is added is a second Jackpot built separately from the same data.
     */
    public List<Jackpot> getViewObjects() {
        List<Jackpot> lJackpots = new ArrayList<Jackpot>();

        if (getJackpotFromXML(iLottoJackpotXMLObject, JackpotType.LOTTO) != null) {
            lJackpots.add(getJackpotFromXML(iLottoJackpotXMLObject, JackpotType.LOTTO));
        }

        if (getJackpotFromXML(iEjJackpotXMLObject, JackpotType.EUROJACKPOT) != null) {
            lJackpots.add(getJackpotFromXML(iEjJackpotXMLObject, JackpotType.EUROJACKPOT));
        }

        if (getJackpotFromXML(iSpiel77XMLObject, JackpotType.SPIEL77) != null) {
            lJackpots.add(getJackpotFromXML(iSpiel77XMLObject, JackpotType.SPIEL77));
        }

        if (getJackpotFromXML(iTotoAwXMLObject, JackpotType.TOTOAW) != null) {
            lJackpots.add(getJackpotFromXML(iTotoAwXMLObject, JackpotType.TOTOAW));
        }

        if (getJackpotFromXML(iTotoEwXMLObject, JackpotType.TOTOEW) != null) {
            lJackpots.add(getJackpotFromXML(iTotoEwXMLObject, JackpotType.TOTOEW));
        }

        return lJackpots;
    }

    /**
     * Returns null unless the amount, currency, draw date and request date are all present. For
     * example, a lotto block with a draw date whose first entry has a currency but no amount gives
     * null, so Lotto is missing from the list.
     */
    private Jackpot getJackpotFromXML(JackpotXMLDetailObject pJackpotXMLDetailObject, JackpotType pJackpotType) {
        String lRequestDate;
        String lDrawDate;
        String lAmount = null;
        String lCurrency = null;

        //DrawDate
        if (pJackpotXMLDetailObject != null && pJackpotXMLDetailObject.getGameData() != null && pJackpotXMLDetailObject.getGameData().size() >= 1 && pJackpotXMLDetailObject.getGameData().get(0) != null) {
            // This is only reached when the block has a non-null first entry. Otherwise the draw
            // date stays null and the game yields no Jackpot.
            if (pJackpotXMLDetailObject.getDrawDate() != null) {
                lDrawDate = pJackpotXMLDetailObject.getDrawDate();
            } else {
                lDrawDate = null;
            }

            //Amount and Currency
            JackpotEntry lJackpotEntry = pJackpotXMLDetailObject.getGameData().get(0);
            // Only the first gameData entry supplies the amount and currency; any later entries
            // are ignored.
            if (lJackpotEntry != null) {
                JackpotValue lJackpotValue = lJackpotEntry.getJackpotValue();
                if (lJackpotValue != null) {
                    if (lJackpotValue.getAmount() != null) {
                        lAmount = lJackpotValue.getAmount();
                    }
                    if (lJackpotValue.getCurrency() != null) {
                        lCurrency = lJackpotValue.getCurrency();
                    }
                }
            }
        } else {
            lDrawDate = null;
        }

        //RequestDate
        if (iRequestDate != null) {
            lRequestDate = iRequestDate;
        } else {
            lRequestDate = null;
        }


        // Wenn wir alles haben, dann Jackpot erstellen
        if (lAmount != null && lCurrency != null && lDrawDate != null && lRequestDate != null) {

            return new Jackpot(lAmount, lCurrency, lDrawDate, pJackpotType, lRequestDate);
        } else {
            return null;
        }


    }
}
