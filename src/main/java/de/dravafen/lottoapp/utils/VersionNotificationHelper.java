package de.dravafen.lottoapp.utils;

import android.content.Context;

/**
 * Reads the version notifications downloaded to "notification/versionnotifications" for the installed version:
 * [versionName].text is the notice, [versionName].canproceed is true where the app may still be used.
 */
public class VersionNotificationHelper {

	private static final String cSET = "notification/versionnotifications";

	private PropertyManager iPropManager;

	private String iVersionName;

	public VersionNotificationHelper(Context aContext) {
		iPropManager = PropertyManager.getInstance(aContext);
		iVersionName = BaseUtils.getAppVersionName(aContext);
	}

	public boolean hasVersionNotifications() {
		return !getNotificationText().equals(PropertyManager.cKEY_NOT_EXIST);
	}

	public boolean canProceed() {
		return "true".equals(iPropManager.getProperty(cSET, iVersionName + ".canproceed"));
	}

	public String getNotificationText() {
		return iPropManager.getProperty(cSET, iVersionName + ".text");
	}
}
