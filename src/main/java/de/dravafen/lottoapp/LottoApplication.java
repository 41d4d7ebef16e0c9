package de.dravafen.lottoapp;

import android.app.Application;

import de.dravafen.lottoapp.utils.Log;
import de.dravafen.lottoapp.utils.MenuManager;
import de.dravafen.lottoapp.utils.PropertyManager;
import de.dravafen.lottoapp.utils.url.ExternalSchemeURLAction;

import dravafen.de.mmapplogic.urlactions.URLAction;
import dravafen.de.mmapplogic.urlactions.URLActionManager;

import java.util.Collections;

/**
 * The application: prepares the settings, the logging, the stored menus and the url actions before any component starts.
 */
public class LottoApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		PropertyManager.getInstance(this);
		Log.initialize(this);
		MenuManager.getInstance().createCache();
		URLActionManager.getInstance(this).setActionMapping(Collections.<URLAction>singletonList(new ExternalSchemeURLAction(this)));
	}
}
