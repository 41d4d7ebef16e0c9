/*
 * Keeps string settings grouped in named sets. getProperty reads the stored preference value,
 * falls back to the set's bundled defaults, and gives the cKEY_NOT_EXIST marker instead of null.
 * The encrypted variants sit on getProperty and setProperty: they store Base64 text of a random IV
 * followed by AES ciphertext, under one key that getSecretKey loads from, or creates in, the app's
 * files directory. getInstance must be called once with a non-null context before callers can pass
 * null.
 */
package de.dravafen.lottoapp.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Manages the settings of the app in named property sets (e.g. "internal/appdata").
 *
 * Each set is kept in its own SharedPreferences file, named after the set with '/' replaced by '_'.
 * A key that is not stored yet is read from the bundled defaults of the set (assets/properties/[set].properties).
 */
public class PropertyManager {

	private static final String TAG = "PropertyManager";

	/**
	 * returned for a key that does not exist
	 */
	public static final String cKEY_NOT_EXIST = "KEY_NOT_EXIST";

	private static final String cKEY_FILE = "propertymanager.key";

	private static final String cCIPHER = "AES/CBC/PKCS5Padding";

	private static final int cIV_LENGTH = 16;

	/**
	 * Set by the first getInstance call that has a context; until then getInstance returns null,
	 * and the stored application context is used from then on.
	 */
	private static PropertyManager cInstance = null;

	private Context iContext;

	/**
	 * Holds one parsed Properties per set, filled lazily. A set without an asset caches an empty
	 * Properties, so its asset lookup is not repeated.
	 */
	private Map<String, Properties> iDefaults = new HashMap<String, Properties>();

	private SecretKey iSecretKey = null;

	private PropertyManager(Context aContext) {
		iContext = aContext;
	}

	/**
	 * @param aContext context of the app, only needed at the first call
	 * @return the PropertyManager of the app
	 */
	public static synchronized PropertyManager getInstance(Context aContext) {
		if (cInstance == null && aContext != null) {
			cInstance = new PropertyManager(aContext.getApplicationContext());
		}
		return cInstance;
	}

	private SharedPreferences getPreferences(String aSet) {
		return iContext.getSharedPreferences(aSet.replace('/', '_'), Context.MODE_PRIVATE);
	}

	private synchronized Properties getDefaults(String aSet) {
		Properties tDefaults = iDefaults.get(aSet);
		if (tDefaults == null) {
			tDefaults = new Properties();
			try {
				// For the set "internal/appdata" this opens
				// assets/properties/internal/appdata.properties, keeping the slash that the
				// preferences file name replaces.
				InputStream tStream = iContext.getAssets().open("properties/" + aSet + ".properties");
				try {
					tDefaults.load(new InputStreamReader(tStream, "UTF-8"));
				} finally {
					tStream.close();
				}
			} catch (IOException e) {
				Log.v(TAG, "no defaults for property set " + aSet);
			}
			iDefaults.put(aSet, tDefaults);
		}
		return tDefaults;
	}

	public String getProperty(String aSet, String aKey) {
		// Once a key is stored, its stored value hides the asset default for that key.
		String tValue = getPreferences(aSet).getString(aKey, null);
		if (tValue == null) {
			tValue = getDefaults(aSet).getProperty(aKey);
		}
		// A value equal to the marker text, whether stored or default, is reported like a missing
		// key.
		return tValue == null || tValue.equals(cKEY_NOT_EXIST) ? cKEY_NOT_EXIST : tValue;
	}

	public void setProperty(String aSet, String aKey, String aValue) {
		getPreferences(aSet).edit().putString(aKey, aValue).commit();
	}

	public void clearProperties(String aSet) {
		// Removes only stored values, so later reads fall back to the asset defaults again.
		getPreferences(aSet).edit().clear().commit();
	}

	public void writePropertiesToSharedPreferences(Properties aProperties, String aSet) {
		SharedPreferences.Editor tEditor = getPreferences(aSet).edit();
		// stringPropertyNames also includes keys from the Properties' own defaults chain. Stored
		// keys absent from aProperties are left as they are.
		for (String tKey : aProperties.stringPropertyNames()) {
			tEditor.putString(tKey, aProperties.getProperty(tKey));
		}
		tEditor.commit();
	}

	/**
	 * @return the decrypted value of the key, or cKEY_NOT_EXIST
	 */
	public String getEncryptedProperty(String aSet, String aKey) {
		String tValue = getProperty(aSet, aKey);
		if (tValue.equals(cKEY_NOT_EXIST)) {
			return cKEY_NOT_EXIST;
		}
		try {
			// The stored layout is the IV (16 bytes) followed by the ciphertext. For example, a
			// 5-byte value pads to 16 cipher bytes, giving 32 bytes in all and 44 Base64
			// characters.
			byte[] tData = Base64.decode(tValue, Base64.NO_WRAP);
			Cipher tCipher = Cipher.getInstance(cCIPHER);
			tCipher.init(Cipher.DECRYPT_MODE, getSecretKey(), new IvParameterSpec(tData, 0, cIV_LENGTH));
			String tPlain = new String(tCipher.doFinal(tData, cIV_LENGTH, tData.length - cIV_LENGTH), "UTF-8");
			return tPlain.equals(cKEY_NOT_EXIST) ? cKEY_NOT_EXIST : tPlain;
		} catch (GeneralSecurityException | IOException | IllegalArgumentException e) {
			Log.e(TAG, "could not decrypt property " + aKey, e);
			return cKEY_NOT_EXIST;
		}
	}

	public void setEncryptedProperty(String aSet, String aKey, String aValue) {
		try {
			byte[] tIv = new byte[cIV_LENGTH];
			// A fresh IV for each write makes equal values store different text.
			new SecureRandom().nextBytes(tIv);
			Cipher tCipher = Cipher.getInstance(cCIPHER);
			tCipher.init(Cipher.ENCRYPT_MODE, getSecretKey(), new IvParameterSpec(tIv));
			// A null aValue throws NullPointerException, which this catch does not cover.
			byte[] tEncrypted = tCipher.doFinal(aValue.getBytes("UTF-8"));
			byte[] tData = new byte[cIV_LENGTH + tEncrypted.length];
			System.arraycopy(tIv, 0, tData, 0, cIV_LENGTH);
			System.arraycopy(tEncrypted, 0, tData, cIV_LENGTH, tEncrypted.length);
			setProperty(aSet, aKey, Base64.encodeToString(tData, Base64.NO_WRAP));
		} catch (GeneralSecurityException | IOException e) {
			Log.e(TAG, "could not encrypt property " + aKey, e);
		}
	}

	/**
	 * @return the AES key of the app, generated on first use and kept in the app's private storage
	 */
	private synchronized SecretKey getSecretKey() throws GeneralSecurityException, IOException {
		if (iSecretKey == null) {
			File tKeyFile = new File(iContext.getFilesDir(), cKEY_FILE);
			if (tKeyFile.exists()) {
				// The key is the file's raw bytes, 16 of them when written by the branch below
				// from a 128-bit key.
				byte[] tKey = new byte[(int) tKeyFile.length()];
				FileInputStream tIn = new FileInputStream(tKeyFile);
				try {
					tIn.read(tKey);
				} finally {
					tIn.close();
				}
				iSecretKey = new SecretKeySpec(tKey, "AES");
			} else {
				KeyGenerator tGenerator = KeyGenerator.getInstance("AES");
				tGenerator.init(128);
				iSecretKey = tGenerator.generateKey();
				FileOutputStream tOut = new FileOutputStream(tKeyFile);
				try {
					tOut.write(iSecretKey.getEncoded());
				} finally {
					tOut.close();
				}
			}
		}
		return iSecretKey;
	}
}
