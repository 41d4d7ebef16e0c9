/*
 * Holds the tiles section as a map from each tile's sort attribute to its text content. The tile
 * elements sit directly under tiles, with no wrapper element.
 */
package dravafen.de.mmapplogic.backend.remote.xml.imperia;

import android.support.annotation.Nullable;

import java.util.Map;

import org.simpleframework.xml.ElementMap;

/**
 * Klasse zum parsen von einer Map mit Tiles
 */
public class TileXMLObject {

    @ElementMap(entry = "tile", key = "sort", attribute = true, inline = true)
    @Nullable
    private Map<String, String> iTileXMLObjects;

    @Nullable
    public Map<String, String> getTileXMLObjects() {
        return iTileXMLObjects;
    }

    @Override
    public String toString() {
        String lString = "";

        // Entries are appended with no separator between them. A null map prints
        // iTileObjects{null}, while an empty map gives an empty string.
        if (iTileXMLObjects != null) {
            for (Map.Entry<String, String> lEntry : iTileXMLObjects.entrySet()) {
                lString += "TileObject{" + lEntry.getKey() + ":" + lEntry.getValue() + "}";
            }
        } else {
            lString += "iTileObjects{null}";
        }

        return lString;
    }
}
