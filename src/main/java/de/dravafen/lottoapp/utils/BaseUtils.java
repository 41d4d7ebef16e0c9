package de.dravafen.lottoapp.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import de.dravafen.lottoapp.rlp.R;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Common helper functions of the app.
 */
public class BaseUtils {

	private static final String TAG = "BaseUtils";

	/**
	 * @return the url of the property, cKEY_NOT_EXIST if there is none; a path gets the domain of the federal state in front
	 */
	public static String getUrl(Context aContext, String aSet, String aKey) {
		PropertyManager tManager = PropertyManager.getInstance(aContext);
		String tUrl = tManager.getProperty(aSet, aKey);
		// A value that already starts with a scheme is returned as it stands, and so is
		// cKEY_NOT_EXIST, so callers can still test for it. Only a path such as "/rlp/quittung"
		// gets the state's domain put in front.
		if (tUrl.equals(PropertyManager.cKEY_NOT_EXIST) || tUrl.startsWith("http://") || tUrl.startsWith("https://")) {
			return tUrl;
		}
		return tManager.getProperty("internal/appdata", "user.federalstate.domain") + tUrl;
	}

	/**
	 * @return the app's own part of the user agent, or cKEY_NOT_EXIST
	 */
	public static String getCustomAgent(Context aContext) {
		return PropertyManager.getInstance(aContext).getProperty("internal/appdata", "app.useragent");
	}

	/**
	 * Returns "" when the app's own package cannot be found; the exception is logged.
	 */
	public static String getAppVersionName(Context aContext) {
		try {
			return aContext.getPackageManager().getPackageInfo(aContext.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			Log.e(TAG, "package not found", e);
			return "";
		}
	}

	public static String getOsVersion() {
		return Build.VERSION.RELEASE;
	}

	/**
	 * @return the name of the running SDK level, as in Build.VERSION_CODES
	 */
	public static String getOsVersionName() {
		// getFields lists only public fields, in no defined order. A field whose int cannot be
		// read is skipped. The result is "" when no code matches the running level.
		for (Field tField : Build.VERSION_CODES.class.getFields()) {
			try {
				if (Modifier.isStatic(tField.getModifiers()) && tField.getInt(null) == Build.VERSION.SDK_INT) {
					return tField.getName();
				}
			} catch (IllegalAccessException | IllegalArgumentException e) {
				// not an sdk level
			}
		}
		return "";
	}

	/**
	 * @return the id of the resource with that name in the given R class, -1 if there is none
	 */
	public static int getResourceId(String aName, Class<?> aRClass) {
		try {
			return aRClass.getField(aName).getInt(null);
		} catch (NoSuchFieldException | IllegalAccessException e) {
			Log.e(TAG, "no resource " + aName + " in " + aRClass.getName());
			return -1;
		}
	}

	/**
	 * The name is always looked up in this app's R.id.
	 */
	public static int getViewId(String aName, Context aContext) {
		return getResourceId(aName, R.id.class);
	}

	/**
	 * Returns false when there is no active network or it is not connected.
	 */
	public static boolean isNetworkAvailable(Context aContext) {
		ConnectivityManager tManager = (ConnectivityManager) aContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo tInfo = tManager.getActiveNetworkInfo();
		return tInfo != null && tInfo.isConnected();
	}
}
