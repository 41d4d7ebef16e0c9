/*
 * Maps the "config" XML document: a last-modified text, a game-info block and a list of
 * per-platform version entries, each nested in the types of this package.
 */
package dravafen.de.mmapplogic.backend.remote.xml.baseconfig;

import android.support.annotation.Nullable;

import java.util.List;

import dravafen.de.mmapplogic.backend.remote.XMLDataObject;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "config", strict = false)
public class BaseConfigXMLObject implements XMLDataObject {

	@Element(name = "lastmodified")
	@Nullable
	private String iLastModified;

	@Element(name = "gameinfos")
	@Nullable
	private GameInfoXMLObject iGameInfoXMLObject;

	@ElementList(name = "versioninfos")
	@Nullable
	private List<VersionInfoXMLObject> iVersionInfoXMLObjects;

	@Nullable
	public String getLastModified() {
		return iLastModified;
	}

	@Nullable
	public GameInfoXMLObject getGameInfoXMLObject() {
		return iGameInfoXMLObject;
	}

	@Nullable
	public List<VersionInfoXMLObject> getVersionInfoXMLObjects() {
		return iVersionInfoXMLObjects;
	}
}
