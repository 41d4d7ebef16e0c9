package de.dravafen.lottoapp;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import de.dravafen.lottoapp.base.BaseActivity;
import de.dravafen.lottoapp.base.ShakeManager;
import de.dravafen.lottoapp.customviews.CustomWebView;
import de.dravafen.lottoapp.rlp.R;
import de.dravafen.lottoapp.utils.AndroidBridge;
import de.dravafen.lottoapp.utils.BaseUtils;
import de.dravafen.lottoapp.utils.Log;
import de.dravafen.lottoapp.utils.PropertyManager;
import de.dravafen.lottoapp.utils.QuickshakeListener;
import de.dravafen.lottoapp.utils.interfaces.AndroidBridgeHandler;

import dravafen.de.mmapplogic.backend.PermissionHandler;
import dravafen.de.mmapplogic.backend.PermissionWorker;
import dravafen.de.mmapplogic.backend.PermissionWorkerImpl;

/**
 * MainActivity represents the one and only visible view within of this app. The activity handles all
 * webviews, back-button presses and fetching device's current geolocation.
 */
public class MainActivity extends BaseActivity implements AndroidBridgeHandler, PermissionHandler {
	

	private final static String TAG = "MainActivity";
	
	private CustomWebView iWebView = null;
	private Context iContext = null;
	
	// variable needed by method onKeyDown()
	private Boolean iDoubleClickToExit = false;

	private PermissionWorker iPermissionWorker = null;

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Log.d(TAG, "creating activity and initializing webview");
		
		setContentView(R.layout.activity_main);
		
		iContext = this;
		// The webview must be set before the shake listener and the bridge below are wired to it.
		iWebView  = (CustomWebView) findViewById(R.id.main_webview);


		// Handler and activity are set before any permission request can happen in
		// onGeoPositionRequested.
		iPermissionWorker = new PermissionWorkerImpl(this);
		iPermissionWorker.setHandler(this);
		iPermissionWorker.setActivity(this);

		// register ShakeManager to MainActivity, so asynch shaking events can be processed 
		ShakeManager lShakeManager = new ShakeManager(iContext.getApplicationContext());
		lShakeManager.addShakeListener(new QuickshakeListener(iContext, iWebView));
		
		// initialize and register Javascript object
		AndroidBridge lAndroidBridge =  new AndroidBridge(this);
				   	  lAndroidBridge.setShakeManager(lShakeManager);
				   	  lAndroidBridge.setAndroidBridgeHandler(this);
		
		// complete linking all components that depend on eachother
		this.iWebView.setSlidingMenu(super.iSlidemenu);
		this.iWebView.setShakeManager(lShakeManager);
		lAndroidBridge.setWebView(this.iWebView);
		
		// The page's script reaches this object under the name "AndroidBridge", so renaming it
		// breaks the page. The interface only takes effect for pages loaded afterwards, which is
		// why it is added before the first loadUrl below.
		iWebView.addJavascriptInterface(lAndroidBridge, "AndroidBridge");

		Log.d(TAG, "added Javascript-object 'AndroidBridge' to webview");
		
		// add OnClickListeners to ActionBar
		iActionbar.getLogoView().setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Tapping the logo always returns to the default site URL.
				String lUrl = BaseUtils.getUrl(iContext, "internal/appdata", "user.federalstate.siteurl");
				iWebView.loadUrl(lUrl);
			}
		});
		
		iActionbar.getBasketView().setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// switchToUrl resolves the domain when it is not stored yet
				switchToUrl("/warenkorb?gbn="
						    + PropertyManager.getInstance(null).getProperty("internal/appdata", "user.federalstate.id"));
			}
		});
		
		Intent lIntent = getIntent();

		// build URL that will be used to load webpage
		String lUrl = null;
		// When both extras are present, pagekey wins over siteurl.
		if (lIntent.getExtras() != null && (lIntent.getExtras().containsKey("siteurl") || lIntent.getExtras().containsKey("pagekey"))) {
			
			Log.d(TAG, "Activity was called with extra data in intent");
			
			String lPageKey = lIntent.getStringExtra("pagekey");
			
			if( lPageKey != null ) {
				
				Log.d(TAG, "extracting pagekey");
				
				lUrl = BaseUtils.getUrl(this, "notification/pushnotificationpagekeys", "pn.pagekey." + lPageKey);
				
				// URL could not be resolved using the pre-defined pagekey.
				// the webview will then load the default URL (=siteurl)
				if( lUrl.contains(PropertyManager.cKEY_NOT_EXIST) ) {
					Log.d(TAG, "mappging pagekey(" + lPageKey + ") <--> url not present. refer to siteurl");
					lUrl = BaseUtils.getUrl(this, "internal/appdata", "user.federalstate.siteurl");
				}
			}
			
			else {
				Log.d(TAG, "extracting parameter siteurl from intent and call referenced url");
				lUrl = lIntent.getStringExtra("siteurl");
				// only pages of the app's domain get the AndroidBridge
				if( !CustomWebView.isAppOrigin(lUrl) ) {
					Log.d(TAG, "siteurl is no page of the app's domain. loading default siteurl");
					lUrl = BaseUtils.getUrl(this, "internal/appdata", "user.federalstate.siteurl");
				}
				// This also runs on the default siteurl, so a logout link from either source is
				// rewritten.
				lUrl = checkLogoutUrl(lUrl);
			}
		}
		else {
			Log.d(TAG, "no extra data in intent. loading default siteurl");
			lUrl = BaseUtils.getUrl(this, "internal/appdata", "user.federalstate.siteurl");
		}
		

		// now let the webview force to load URL
		iWebView.loadUrl(lUrl);
	}	
	
	@Override
    public void onResume() {
		super.onResume();
        // Pausing and resuming the webview together with the activity stops and restarts its page
        // timers and JavaScript.
        iWebView.onResume();
    }

	@Override
    public void onPause() {
        super.onPause();
        iWebView.onPause();
    }
	
	/**
	 * Catches the "back-button" presses. Closes the sliding menu if open, otherwise the app
	 * is only left after a second press within 3000ms.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK)) {
			
			// if slidemenu is open, closing it will be the first action
			if(closeSlidingMenu()) {
				return true;
			}
			else {
					/*
					 * the first press on the back-button sets a flag and shows a message that
					 * the user has to press again to leave the app. a posted runnable resets
					 * the flag after 3000ms. a second press before that closes the app.
					 */
					
					if(iDoubleClickToExit) {
						// true also clears the cache's disk files before the activity is closed.
						iWebView.clearCache(true);
						finish();
						return true;
					}
					else {
						iDoubleClickToExit = true;
						Toast.makeText(this, PropertyManager.getInstance(this).getProperty("strings/strings", "message.leave.app") , Toast.LENGTH_SHORT).show();
						// onKeyDown runs on the UI thread, so this Handler posts back to it. The
						// reset after 3000ms reopens the window in which a second press exits.
						new Handler().postDelayed(new Runnable() {  
							 
							@Override  
						    public void run() {
								iDoubleClickToExit = false;
						    }  
			 
						}, 3000);
					}
					return true;
			}
		}
		return super.onKeyDown(keyCode, event);	
	}
	
	public void switchToUrl(String aUrl) {
		// aUrl is actually the url without domain
		closeSlidingMenu();

		// get domain or build it
    	String lDomain = PropertyManager.getInstance(null).getProperty("internal/appdata", "user.federalstate.domain");

    	// domain might not be set yet, so resolve it from the connection pool by GBN and store it
    	if( lDomain.equals(PropertyManager.cKEY_NOT_EXIST)) {
    		// The resolved domain is stored, so later calls and checkLogoutUrl read it directly.
    		String lGBN = PropertyManager.getInstance(null).getProperty("internal/appdata", "user.federalstate.id");
    		lDomain = PropertyManager.getInstance(null).getProperty("base/connectionpool", "GBN." + lGBN + ".domain");
    		PropertyManager.getInstance(null).setProperty("internal/appdata", "user.federalstate.domain", lDomain);
    	}
		
		// finally build url
		String lUrl = lDomain + aUrl;

		// in case domain does not have a leading protocol, simulate a HTTP-protocol
		if( !(lUrl.startsWith("http://") || lUrl.startsWith("https://")))
			lUrl = "http://" + lUrl;

		lUrl = checkLogoutUrl(lUrl);
		
		Log.d(TAG, "switching to url " + lUrl + ". (propbably called from class 'SlideMenuListItemAdapter')");

		iWebView.loadUrl(lUrl);
	}
	
	@Override
	public void onNewIntent(Intent aIntent) {

		Log.d(TAG, "received new intent with data");

		String lPageKey = null;
		// Every branch below either assigns lUrl or returns, so this initial value never reaches
		// loadUrl.
		String lUrl = PropertyManager.cKEY_NOT_EXIST;

		// Unlike onCreate, an unresolvable pagekey or a foreign siteurl keeps the current page
		// instead of loading the default one.
		if (aIntent.getExtras() != null && (aIntent.getExtras().containsKey("siteurl") || aIntent.getExtras().containsKey("pagekey"))) {
			lPageKey = aIntent.getStringExtra("pagekey");

			if(lPageKey != null) {
				Log.d(TAG, "extracting pagekey pn.pagekey." + lPageKey);
				lUrl = BaseUtils.getUrl(this, "notification/pushnotificationpagekeys", "pn.pagekey." + lPageKey);

				if( lUrl.contains(PropertyManager.cKEY_NOT_EXIST) ) {
					Log.d(TAG, "no url present for pagekey pn.pagekey." + lPageKey);
					return;
				}
			}
			else {
				Log.d(TAG, "extracting url from parameter 'siteurl'");
				lUrl = aIntent.getStringExtra("siteurl");
				if( !CustomWebView.isAppOrigin(lUrl) ) {
					Log.d(TAG, "siteurl is no page of the app's domain. keeping current page");
					return;
				}
				lUrl = checkLogoutUrl(lUrl);
			}
		}
		else {
			Log.d(TAG, "no siteurl or pagekey in intent. keeping current page");
			return;
		}

		// now let the webview force to load URL
		Log.d(TAG, "switching to url " + lUrl);
		iWebView.loadUrl(lUrl);
	}

	@Override
	public void onBasketItemsUpdate(final int aItems) {

		// The bridge may call this from a thread other than the UI thread. Action bar views may
		// only be touched on the UI thread.
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				iActionbar.setBasketCount(aItems);
			}
		});
	}


	@Override
	public void onGeoPositionRequested() {
		if (isLocationEnabled(this)) {
			// The request code 910 comes back through onRequestPermissionsResult. The worker then
			// reports it through onPermissionGranted or onPermissionDenied.
			iPermissionWorker.requestPermission(Manifest.permission.ACCESS_FINE_LOCATION, 910);
		}
		else Toast.makeText(this, "Fehler: Die Standortdienste auf Ihrem Gerät sind deaktiviert.", Toast.LENGTH_LONG).show();
	}


	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		// Results are forwarded only once onCreate has created the worker.
		if (iPermissionWorker != null)
			iPermissionWorker.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	@Override
	public void onPermissionGranted(String permission) {
		// Only after the grant does the page get asked, via JavaScript, for its geo position.
		iWebView.requestGeoPositionViaJavascript();
	}

	@Override
	public void onPermissionDenied(String permission) {
		Toast.makeText(this, "Die Suche per \"MEIN STANDORT\" kann ohne Standortfreigabe nicht funktionieren.", Toast.LENGTH_LONG).show();
	}

	@Override
	public void onError(String message) {
		Toast.makeText(this, "Bei der Standortfreigabe ist ein Fehler aufgetreten.", Toast.LENGTH_LONG).show();
	}



	 public static boolean isLocationEnabled(Context context) {
		 // LOCATION_MODE exists from API 19 on. Older versions list the allowed providers instead,
		 // and a null or empty list counts as disabled.
		 if (Build.VERSION.SDK_INT >= 19) {
			 int mode = Settings.Secure.LOCATION_MODE_OFF;
			 // If the setting is missing, mode stays OFF and location is reported as disabled.
			 try {
				 mode = Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE);
			 } catch (Settings.SettingNotFoundException e) {
				 e.printStackTrace();
			 }
			 return mode != Settings.Secure.LOCATION_MODE_OFF;
		 } else {
			 String locationProviders = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
			 return !TextUtils.isEmpty(locationProviders);
		 }
	 }


	/**
	 * Links without the logout path come back unchanged. A logout link is replaced by a call into
	 * the page's own logout handler, which gets both the basket and logout URLs. aLink must not be
	 * null.
	 */
	public String checkLogoutUrl(String aLink) {
    	String lResult = aLink;
    	if(aLink.contains("AuthenticationController/logoutCustomer")) {
    		String lDomain = PropertyManager.getInstance(null).getProperty("internal/appdata", "user.federalstate.domain");
    		String lGBN = PropertyManager.getInstance(null).getProperty("internal/appdata", "user.federalstate.id");
    		String lBasket = lDomain + "/warenkorb?gbn=" + lGBN;
    		String lLogout = lDomain + "/controller/AuthenticationController/logoutCustomer?gbn=" + lGBN;
    		lResult = "javascript:de.dravafen.pfe.js.view.header.handleLogout('" + lBasket + "', '" + lLogout + "', true)";
    	}
    	return lResult;
    }
}
