/*
 * Carries the version data for one platform, keyed by the "os" attribute: a version for showing, a
 * version for continuing, a message and an optional APK path.
 */
package dravafen.de.mmapplogic.backend.remote.xml.baseconfig;

import android.support.annotation.Nullable;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;

public class VersionInfoXMLObject {

	@Attribute(name = "os")
	@Nullable
	String iPlatform;

	@Element(name = "show")
	@Nullable
	String iShowVersion;

	@Element(name = "canproceed")
	@Nullable
	String iCanProceedVersion;

	@Element(name = "message")
	@Nullable
	String iMessage;

	/**
	 * Only the APK element is optional, and a missing one leaves the path null. Any other absent
	 * element fails the parse.
	 */
	@Element(name = "apk", required = false)
	@Nullable
	String iApkFilePath;

	@Nullable
	public String getPlatform() {
		return iPlatform;
	}

	@Nullable
	public String getShowVersion() {
		return iShowVersion;
	}

	@Nullable
	public String getCanProceedVersion() {
		return iCanProceedVersion;
	}

	@Nullable
	public String getMessage() {
		return iMessage;
	}

	@Nullable
	public String getApkFilePath() {
		return iApkFilePath;
	}
}
