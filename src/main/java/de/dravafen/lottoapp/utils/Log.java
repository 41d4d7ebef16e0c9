/*
 * Sends app log messages either to Android logcat or to a log file on external storage, filtered
 * by severity. initialize reads the level and target from the "base/logging" properties, clears
 * the flags for the levels that are turned off, splits the configured path into a directory and a
 * file name, and then calls checkExternalMedia. That check falls back to logcat when storage is
 * not writable. Each level method tests its flag and then picks the sink. Until initialize runs,
 * every level is on and output goes to logcat.
 */
package de.dravafen.lottoapp.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.sql.Timestamp;
import java.util.Date;
import java.util.StringTokenizer;

public class Log {

	private static final String TAG="Log";

	/**
	 * The severity switches start as true and are only ever cleared by initialize, never set back,
	 * so a second initialize with a higher level cannot turn a level on again.
	 */
	static Boolean cINFO = true;
	static Boolean cEXCEPTION = true;
	static Boolean cWARN = true;
	static Boolean cDEBUG = true;
	static Boolean cVERBOSE = true;
	private static Boolean cExternal = false;
	private static boolean cExternalStorageAvailable = false;
	private static boolean cExternalStorageWriteable = false;
	private static String cExternalPath = "";
	private static String cLogFileName = "";
	/**
	 * Guards cExternalPath, cLogFileName and the file append, so a write never sees a half-built
	 * path and appends happen one at a time.
	 */
	private static Object cLock = new Object();

	public static void initialize(Context aContext) {
		synchronized (Log.class) {
			PropertyManager propMgr = PropertyManager.getInstance(aContext);
			// Level 1 is the fallback when the property cannot be parsed. Integer.valueOf also
			// throws NumberFormatException on a null string, so a missing property lands here too.
			Integer level = 1;
			try {
				level = Integer.valueOf(propMgr.getProperty("base/logging","log.level"));
			} catch (NumberFormatException exce) {
				// cExternal has not been read yet at this point, so this message goes to whatever
				// sink was active before.
				e(TAG, "Could not identify log-level. Level will be 1",exce);
			}
			if(level != null) {
				// Thresholds run from 5 down. For example, level 3 turns off verbose and debug but
				// keeps info, warn and error, and level 0 or below silences even errors.
				if(level.intValue()< 5) {
					cVERBOSE = false;
				}
				if(level.intValue() < 4) {
					cDEBUG = false;
				}
				if(level.intValue() < 3) {
					cINFO = false;
				}
				if(level.intValue() < 2) {
					cWARN = false;
				}
				if(level.intValue() < 1) {
					cEXCEPTION = false;
				}
			}
			cExternal = Boolean.valueOf(propMgr.getProperty("base/logging","log.external"));
			String tokens = propMgr.getProperty("base/logging", "log.external.path");
			// Every token but the last becomes a directory segment and the last becomes the file
			// name. For example, "app/logs/app.log" gives cExternalPath "/app/logs" and
			// cLogFileName "app.log".
			StringTokenizer st = new StringTokenizer(tokens,"/");
			synchronized (cLock) {
				cExternalPath = "";
				while (st.hasMoreTokens()) {
					String token = st.nextToken();
					if( st.hasMoreTokens()) {
						cExternalPath = cExternalPath+"/"+token;
					}
					else {
						cLogFileName = token;
					}
				}
			}
			// Runs last so it can override cExternal when storage is not writable.
			checkExternalMedia();
		}
	}

	/**
	 * Each of the level methods below follows the same pattern: check that level's flag, then log
	 * to logcat unless file logging is on.
	 */
	public static void i(String tag,String aMessage) {
		if(cINFO) {
			if(!cExternal) {
				android.util.Log.i(tag, aMessage);
			}
			else {
				writeToSDFile("INFO",tag,aMessage,null);
			}
		}
	}

	public static void i(String tag,String aMessage, Throwable aThrowable) {
		if(cINFO) {
			if(!cExternal) {
				android.util.Log.i(tag, aMessage, aThrowable);
			}
			else {
				writeToSDFile("INFO",tag,aMessage,aThrowable);
			}
		}
	}

	public static void e(String tag,String aMessage) {
		if(cEXCEPTION) {
			if(!cExternal) {
				android.util.Log.e(tag, aMessage);
			}
			else {
				writeToSDFile("ERROR",tag,aMessage,null);
			}
		}
	}

	public static void e(String tag,String aMessage, Throwable aThrowable) {
		if(cEXCEPTION) {
			if(!cExternal) {
				android.util.Log.e(tag, aMessage, aThrowable);
			}
			else {
				writeToSDFile("ERROR",tag,aMessage,aThrowable);
			}
		}
	}

	public static void d(String tag,String aMessage) {
		if(cDEBUG) {
			if(!cExternal) {
				android.util.Log.d(tag, aMessage);
			}
			else {
				writeToSDFile("DEBUG",tag,aMessage,null);
			}
		}
	}

	public static void d(String tag,String aMessage, Throwable aThrowable) {
		if(cDEBUG) {
			if(!cExternal) {
				android.util.Log.d(tag, aMessage, aThrowable);
			}
			else {
				writeToSDFile("DEBUG",tag,aMessage, aThrowable);
			}
		}
	}

	public static void v(String tag,String aMessage) {
		if(cVERBOSE) {
			if(!cExternal) {
				android.util.Log.v(tag, aMessage);
			}
			else {
				writeToSDFile("VERBOSE",tag,aMessage, null);
			}
		}
	}

	public static void v(String tag,String aMessage, Throwable aThrowable) {
		if(cVERBOSE) {
			if(!cExternal) {
				android.util.Log.v(tag, aMessage, aThrowable);
			}
			else {
				writeToSDFile("VERBOSE",tag,aMessage, aThrowable);
			}
		}
	}

	public static void w(String tag,String aMessage) {
		if(cWARN) {
			if(!cExternal) {
				android.util.Log.w(tag, aMessage);
			}
			else {
				writeToSDFile("WARN",tag,aMessage, null);
			}
		}
	}

	public static void w(String tag,String aMessage, Throwable aThrowable) {
		if(cWARN) {
			if(!cExternal) {
				android.util.Log.w(tag, aMessage, aThrowable);
			}
			else {
				writeToSDFile("WARN",tag,aMessage,aThrowable);
			}
		}
	}

	private static void checkExternalMedia(){
		String state = Environment.getExternalStorageState();

		if (Environment.MEDIA_MOUNTED.equals(state)) {
			// We can read and write the media
			cExternalStorageAvailable = cExternalStorageWriteable = true;
			// The directory is created here and again before each write, so it is recreated if it
			// goes missing.
			File root = Environment.getExternalStorageDirectory();
			// Create Path of Logfile if necessary
			synchronized (cLock) {
				File dir = new File (root.getAbsolutePath() + cExternalPath);
				if(!dir.exists()) {
					dir.mkdirs();
				}
				File file = new File(dir,cLogFileName);
				// Check for FileSize and clear Logfile if file-size exceeds 5 MB
				if((file.length()/1024/1024) > 5) {
					// Integer division truncates, so a file of 5.9 MiB gives 5 and is kept. It is
					// only deleted once it reaches 6 MiB.
					file.delete();
				}
			}

		} else if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
			// We can only read the media
			cExternalStorageAvailable = true;
			cExternalStorageWriteable = false;
			// cExternal is cleared before calling d(), so this notice goes to logcat instead of
			// back into the file writer.
			cExternal = false;
			d(TAG, "External storage only allows read-access. Falling back to internal Logging");
		} else {
			// Something else is wrong. It may be one of many other states, but all we need
			//  to know is we can neither read nor write
			cExternalStorageAvailable = cExternalStorageWriteable = false;
			cExternal = false;
			d(TAG, "External storage not available. Falling back to internal Logging");
		}
	}

	private static void writeToSDFile(String level,String tag, String log,Throwable e){

		FileWriter fileName = null;
		File root = Environment.getExternalStorageDirectory();

		synchronized (cLock) {
			File dir = new File (root.getAbsolutePath() + cExternalPath);
			if(!dir.exists()) {
				dir.mkdirs();
			}
			File file = new File(dir,cLogFileName);
			try {
				Date date = new Date();
				Timestamp timestamp = new Timestamp(date.getTime());
				// The second argument opens the file in append mode, so each call adds one line in
				// the form "[LEVEL at timestamp] : [tag] : [message]", with the stack trace
				// appended when one is given.
				fileName = new FileWriter(file,true);
				String msg = "["+level+" at "+timestamp+"] : ["+tag+"] : ["+log+"]";
				if(e != null) {
					msg = msg+" : ["+android.util.Log.getStackTraceString(e)+"]";
				}
				msg=msg+"\n";
				fileName.append(msg);
				fileName.flush();
			} catch (FileNotFoundException exce) {
				// Failures are reported through android.util.Log directly, because this class's
				// own methods would route back into writeToSDFile while file logging is on.
				android.util.Log.w("Log","File not found. Did you add a WRITE_EXTERNAL_STORAGE permission to the   manifest?");
			} catch (IOException ex) {
				android.util.Log.w("Log", "Exception is: " + ex);
			} finally {
				if(fileName != null) {
					try {
						fileName.close();
					} catch (IOException ee) {
						ee.printStackTrace();
					}
				}
			}
		}	
	}
}
