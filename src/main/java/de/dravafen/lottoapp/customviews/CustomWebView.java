package de.dravafen.lottoapp.customviews;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

import de.dravafen.lottoapp.base.ShakeManager;
import de.dravafen.lottoapp.utils.BaseUtils;
import de.dravafen.lottoapp.utils.CustomWebViewClient;
import de.dravafen.lottoapp.utils.Log;
import de.dravafen.lottoapp.utils.PropertyManager;

/**
 * WebView with JavaScript and DOM storage, an extended user agent, geolocation only for the app
 * domain, and downloads handed to other apps.
 */
public class CustomWebView extends WebView 
{

	private static String TAG = "CustomWebView";
	private Context iContext;
	private SlidingMenu iSlidingMenu	= null;
	private CustomWebViewClient iWebViewClient = null;
	private ShakeManager iShakeManager	= null;
	
	//== Constructor ================================
	
	public CustomWebView(Context pContext)
	{
		super(pContext);
		this.iContext = pContext;
		this.initialize();
	}
	
	public CustomWebView(Context pContext, AttributeSet pAttrs)
	{
		super(pContext,pAttrs);
		this.iContext = pContext;
		this.initialize();
	}
	
	public CustomWebView(Context pContext, AttributeSet pAttrs, int pDefaultStyleResId)
	{
		super(pContext,pAttrs,pDefaultStyleResId);
		this.iContext = pContext;
		this.initialize();
	}
	
	//== Public methods ======================
	/**
	 * Passes the SlidingMenu on to the WebViewClient.
	 * @param pSlidingMenu
	 */
	public void setSlidingMenu(SlidingMenu pSlidingMenu)
	{
		this.iSlidingMenu = pSlidingMenu;
		// The client is created in initialize, which every constructor runs, so it is never null
		// here.
		this.iWebViewClient.setSlidingMenu(pSlidingMenu);
	}
	
	/**
	 * Optional. 
	 * @param pShakeManager
	 */
	public void setShakeManager(ShakeManager pShakeManager)
	{
		this.iShakeManager = pShakeManager;
		this.iWebViewClient.setShakeManager(pShakeManager);
	}
	
	//== Pseudo private methods ================
	
	/**
	 * Initialize this custom WebView according to needs.
	 */
	private void initialize()
	{
		Log.d(TAG, "Initializing Webview");
		
		iWebViewClient = new CustomWebViewClient(iContext);
		this.setWebViewClient(iWebViewClient);
		
		//Enable JavaScript execution!
		super.getSettings().setJavaScriptEnabled(true);
		super.getSettings().setDomStorageEnabled(true);
		super.getSettings().setSavePassword(false);
		
		//Set the user agent string	
    	String defaultUserAgent = super.getSettings().getUserAgentString();
		String customUserAgent = BaseUtils.getCustomAgent(iContext);
		// The app's agent is appended after an underscore so that the platform default string
		// stays intact.
		super.getSettings().setUserAgentString(defaultUserAgent+"_"+customUserAgent);
    	Log.d(TAG, "new user-agent set: "+defaultUserAgent+"_"+customUserAgent);
    	
    	//Register WebView for geolocations
	    	this.setWebChromeClient(new WebChromeClient()
	    	{
	    		 // retain is false, so the platform does not store the decision.
	    		 @Override
	    		 public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) 
	    		 {
	    			 callback.invoke(origin, isAppOrigin(origin), false);	//Grants geolocation access to the app's own domain without showing a prompt
	    		 }
	    	});
    	
    	//Open downloads via an ACTION_VIEW intent.
    	this.setDownloadListener(new DownloadListener() 
    	{
		    @Override
		    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) 
		    { 
		            // The URL goes to whichever app handles ACTION_VIEW. Nothing is downloaded
		            // here.
		            Intent startDownload = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		            iContext.startActivity(startDownload);
		    }
		});
	}
	
	/**
	 * Checks whether the given origin belongs to the configured domain of the app.
	 */
	public static boolean isAppOrigin(String pOrigin)
	{
		// Access is denied when the origin or the domain property is null.
		if(pOrigin == null)
			return false;
		String domain = PropertyManager.getInstance(null).getProperty("internal/appdata", "user.federalstate.domain");
		if(domain == null)
			return false;
		String originHost = Uri.parse(pOrigin).getHost();
		// The domain property may be a full URL or a bare host. A bare host parses without a host
		// part and is compared as it stands, ignoring case.
		String domainHost = Uri.parse(domain).getHost();
		if(domainHost == null)
			domainHost = domain;
		return originHost != null && originHost.equalsIgnoreCase(domainHost);
	}
	
	//== Callbacks ======
	@Override
	public void onPause() 
	{
		Log.d(TAG, "onPause called.");
		
        this.iWebViewClient.onPause();
	}
	
	@Override
	public void onResume() 
	{
		Log.d(TAG, "onResume called.");
		
        this.iWebViewClient.onResume();
	}
	
	//== PfE API methods =======================
	/**
	 * Calls a JS function within the loaded page to look up the retailer via the geolocation.
	 */
	public void requestGeoPositionViaJavascript()
	{
		// The context must be an Activity, because loadUrl has to run on the UI thread.
		Activity activity = (Activity)this.iContext;
		activity.runOnUiThread(new Runnable() 
		{
            @Override
            public void run() 
            {
            	// The loaded page must define this function and the globals gGeoLocSuccessURL and
            	// gGeoLocErrorMapping.
            	CustomWebView.this.loadUrl("javascript:de.dravafen.pfe.js.utils.retailer.getRetailerViaGeoLocation(gGeoLocSuccessURL, gGeoLocErrorMapping)");
            }
        });
	}
}
