/*
 * Holds one game's jackpot block: a required drawdate attribute and a required gameData list of
 * JackpotEntry items. JackpotXMLObject reads only the draw date and the first entry of this list.
 */
package dravafen.de.mmapplogic.backend.remote.xml.jackpot;

import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;

/**
 * Klasse zum parsen der Daten der XMl zu Lotto, TotoAw, 77, TotoEw und Eurojackpot
 */
public class JackpotXMLDetailObject {

    @Attribute(name = "drawdate")
    private String iDrawDate;

    @ElementList(name = "gameData")
    private List<JackpotEntry> iGameData;

    public List<JackpotEntry> getGameData() {
        return iGameData;
    }

    public void setGameData(List<JackpotEntry> iGameData) {
        this.iGameData = iGameData;
    }

    public String getDrawDate() {
        return iDrawDate;
    }

    public void setDrawDate(String iDrawDate) {
        this.iDrawDate = iDrawDate;
    }
}
