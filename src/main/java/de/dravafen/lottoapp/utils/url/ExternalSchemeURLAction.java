/*
 * Acts as a URLAction for the URL action manager. checkURL claims URLs that have a scheme not in
 * cWEBVIEW_SCHEMES. action then opens such a URL in another app with an ACTION_VIEW intent and
 * reports it to the handler set through setURLActionHandler.
 */
package de.dravafen.lottoapp.utils.url;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import de.dravafen.lottoapp.utils.Log;

import dravafen.de.mmapplogic.urlactions.URLAction;
import dravafen.de.mmapplogic.urlactions.URLActionHandler;

/**
 * Opens links with a scheme the WebView cannot load (e.g. tel: or mailto:) with an ACTION_VIEW intent.
 */
public class ExternalSchemeURLAction implements URLAction {

	private static final String TAG = "ExternalSchemeURLAction";

	private static final String[] cWEBVIEW_SCHEMES = { "http", "https", "file", "javascript", "about" };

	private Context iContext;

	private URLActionHandler iHandler;

	public ExternalSchemeURLAction(Context aContext) {
		iContext = aContext;
	}

	@Override
	public void setURLActionHandler(URLActionHandler aHandler) {
		iHandler = aHandler;
	}

	@Override
	public boolean checkURL(String aUrl) {
		String tScheme = Uri.parse(aUrl).getScheme();
		// A URL without a scheme, such as a relative path, is never claimed. The comparison below
		// ignores case, so "HTTPS:" stays in the WebView.
		if (tScheme == null) {
			return false;
		}
		for (String tWebViewScheme : cWEBVIEW_SCHEMES) {
			if (tWebViewScheme.equalsIgnoreCase(tScheme)) {
				return false;
			}
		}
		return true;
	}

	@Override
	public void action(String aUrl) {
		Intent tIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(aUrl));
		// iContext can be a non-activity context (the application passes itself), and starting an
		// activity from such a context needs NEW_TASK.
		tIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			iContext.startActivity(tIntent);
		} catch (ActivityNotFoundException e) {
			Log.e(TAG, "no activity for " + aUrl, e);
		}
		// The handler is told about the URL even when no app could open it.
		if (iHandler != null) {
			iHandler.onURLAction(Intent.ACTION_VIEW, aUrl);
		}
	}

	@Override
	public boolean shouldOverrideUrlLoading() {
		return true;
	}
}
