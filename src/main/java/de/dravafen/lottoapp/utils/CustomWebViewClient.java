/*
 * Steers page loads in the app's WebView. It intercepts two kinds of URL and shows a progress
 * dialog while non-fragment pages load. After each load it runs the page's init script, offers
 * stored login data, sets the sliding menu's touch mode, switches the shake detector and asks the
 * page for its basket count. A failed load stores its error code and shows a bundled error page
 * that reads the code back through AndroidBridge.getErrorText. checkShakeManager relies on the
 * WebView captured in onPageStarted and the URL saved in onPageFinished.
 */
package de.dravafen.lottoapp.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.webkit.CookieManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

import de.dravafen.lottoapp.base.ShakeManager;
import de.dravafen.lottoapp.customviews.CustomWebView;
import de.dravafen.lottoapp.customviews.WebviewProgressDialog;
import dravafen.de.mmapplogic.urlactions.URLActionManager;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;

/**
 * Custom WebViewClient to change some keyword before loading. Also checks for pages with scratch card or shakemodus and switches accordingly.
 */
public class CustomWebViewClient extends WebViewClient {

    private static final String TAG = "CustomWebViewClient";

    @Nullable
    private Context iContext = null;

    @Nullable
    private WebviewProgressDialog iDialog = null;

    /**
     * Filled from the first onPageStarted call, not from the constructor, so methods that load
     * scripts skip that work until a page has started.
     */
    @Nullable
    private WebView iWebView = null;

    @Nullable
    private SlidingMenu iSlidingMenu = null;

    @Nullable
    private ShakeManager iShakeManager = null;

    /**
     * Starts empty rather than null, so checkShakeManager can run its contains checks before any
     * page has finished.
     */
    @NonNull
    private String iCurrentUrl = "";

    /**
     * Path and paramters for Verfiy BaseItem Service
     */
    public static final String VERIFY_BASKET_URL = "/controller/InfoController/storeAppData?loc=de&gbn=6&jdn=6&adtype=[1]&adid=[2]";

    /**
     * Default Constructor
     * @param aContext  the current context from the calling activity
     */
    public CustomWebViewClient(@Nullable Context aContext){
        this.iContext = aContext;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView aWebView, String aUrl){

        // There is no return here: after the background verify request starts, the URL still
        // passes through the checks below and URLActionManager.
        if(aUrl.contains("ShoppingBasketController/verifyBasket")){
            String tCookie = CookieManager.getInstance().getCookie(aUrl);
            verifyBasket(tCookie);
        }

        if(aUrl.contains("ScheduledGameController/priceRequest")) {
            // Example: …/priceRequest?x=1 becomes …/priceRequest?x=1&adtype=2&adid= followed by
            // the stored push registration id; the parameters are joined with '&', so the URL is
            // expected to carry a query already.
            String tAppendedUrl = aUrl + "&adtype=2&adid=" + PropertyManager.getInstance(iContext).getProperty("internal/appdata", "gcm.registrationid");
            if(iWebView != null)
                iWebView.loadUrl(tAppendedUrl);
            // Returning true cancels the original load, so only the rewritten URL is loaded.
            return true;
        }

        return URLActionManager.getInstance(iContext).shouldOverrideUrlLoading(aUrl);
    }

    @Override
    public void onPageStarted(WebView aWebView, String aUrl, Bitmap aBitmap){
        if(this.iWebView == null){
            this.iWebView = aWebView;
        }

        Log.d(TAG, "loading url: " + aUrl);
        // URLs with '#' count as in-page navigation and get no progress dialog; the same check in
        // onPageFinished skips the init and login handling.
        if(aUrl.contains("#")){

        } else {


            // One dialog is built lazily and reused for every later load; cancelling it stops the
            // load that is running.
            if(iDialog == null){
                iDialog = new WebviewProgressDialog(iContext, iWebView);
                iDialog.setCancelable(true);
                iDialog.setCanceledOnTouchOutside(false);
                iDialog.setOnCancelListener(new DialogInterface.OnCancelListener(){
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        if (iWebView != null)
                            iWebView.stopLoading();
                    }
                });
            }

            // iContext is cast to Activity, so it must be one; the dialog is not shown while the
            // activity is finishing.
            if(iContext!=null && !((Activity) iContext).isFinishing()) {
                iDialog.show();
            }
        }

        // The shake detector is paused for every page load; onPageFinished then decides through
        // checkShakeManager whether to resume it.
        if(iShakeManager != null && iShakeManager.isListening()) {
            iShakeManager.pause();
            Log.d(TAG, "deregistered ShakeManager.");
        }
        super.onPageStarted(aWebView, aUrl, aBitmap);
    }

    @Override
    public void onPageFinished(final WebView aWebView, String aUrl){
        // Saved before anything else, because checkShakeManager, called further down and from
        // onResume, decides by this URL.
        iCurrentUrl = aUrl;

        if(aUrl.contains("#")){

        } else {
            // appInit is a function expected on the loaded page; it runs on every non-fragment
            // load, before the login data is offered.
            aWebView.loadUrl("javascript:appInit()");
            checkLoginData(aWebView, aUrl);
        }

        if(iDialog != null && iDialog.isShowing()) {
            iDialog.dismiss();
        }

        // restrict the sliding menu to the margin on pages with scratch card, full screen elsewhere
        if(aUrl.contains("annahmestellensuche") || aUrl.contains("normalschein") || aUrl.contains("systemschein") || aUrl.contains("spielschein")){
            if(iSlidingMenu != null)
                iSlidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
        } else {
            if(iSlidingMenu != null)
                iSlidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
        }

        checkShakeManager();

        // update shopping basket items counter for actionbar
        if(iWebView != null){
            // Runs after every finished load, including '#' navigation, so the basket count
            // follows each page change.
            iWebView.loadUrl("javascript:de.dravafen.pfe.js.app.AppFunctions.getItemsInBasket(true)");
        }

        super.onPageFinished(aWebView, aUrl);
    }



    @Override
    public void onReceivedSslError(WebView aWebView, SslErrorHandler aSslErrorHandler, SslError aSslError){
        Log.d(TAG, "untrusted certificate. cancelling...");
        // Every certificate error cancels the load; no case calls proceed.
        aSslErrorHandler.cancel();
    }

    /**
     * Error Handler for every error that shows up while page loading.
     * This method calls the error.html page (asset/static_content/html/error.html) if exceptions occur.
     * The error code is stored in the PropertyManager, where the JS access it via the AndroidBridge
     */
    @Override
    public void onReceivedError(WebView aWebView, int aErrorCode, String aDescription, String aFailingUrl){
        try {
            // A failure in stopLoading is ignored, so the error page is still loaded.
            aWebView.stopLoading();
        } catch (Exception e) {
        }
        PropertyManager tManager = PropertyManager.getInstance(iContext);
        // Stored as text, for example code 6 as "6"; AndroidBridge.getErrorText turns it into the
        // key error.code.6 and then clears it.
        tManager.setProperty("internal/appdata", "webview.load.error.code", String.valueOf(aErrorCode));

        aWebView.loadUrl("file:///android_asset/static_content/html/error.html"); // redirect to custom error page

        // close loading dialog
        if (iDialog != null && iDialog.isShowing()) {
            try {
                // A Handler made without arguments is bound to the calling thread's Looper; the
                // dialog is dismissed 500 ms later instead of at once.
                Handler tHandler = new Handler() {

                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        iDialog.dismiss();
                    }
                };
                tHandler.sendMessageDelayed(Message.obtain(), 500);
            } catch(Exception e){
                Log.d(TAG, "Normally this Exception cant be raised in onReceivedError. Exception is: " + e);
            }
        }
    }

    public void setSlidingMenu(@Nullable SlidingMenu aSlidingMenu){
        this.iSlidingMenu = aSlidingMenu;
    }

    public void onPause(){
        Log.d(TAG, "onPause called.");
        // Pauses on every page, while onResume resumes it only when iCurrentUrl is a ticket or
        // game slip page.
        if(iShakeManager != null)
            iShakeManager.pause();
    }
    public void onResume(){
        Log.d(TAG, "onResume called.");
        checkShakeManager();
    }

    public void checkShakeManager(){


        // the shake manager is only active on ticket and game slip pages
        if(iCurrentUrl.contains("TicketManagementController/show") || iCurrentUrl.contains("normalschein") || iCurrentUrl.contains("systemschein") || iCurrentUrl.contains("spielschein")){
            if(iShakeManager == null)
                return;
            // A manager the user turned off is not resumed here; the page gets showQuickShake(0)
            // so it shows shaking as off.
            if(iShakeManager.isTurnedOff()){
                if(iWebView != null) {
                    iWebView.loadUrl("javascript:showQuickShake(0);");
                    return;
                }
            }
            // resume may fail to register the listener; then isListening stays false and the
            // manager is paused again.
            iShakeManager.resume();

            if(!iShakeManager.isListening()) {
                iShakeManager.pause();
                Log.d(TAG, "could not register ShakeManager");
            }
            else
            {
                // Example: a factor of 0.35 gives "0.35" and then "35", so the page receives
                // showQuickShake(35).
                String tFactor = String.valueOf(iShakeManager.getAverageFactor()).substring(2); // cut the leading '0.'
                if(iWebView!=null)
                    iWebView.loadUrl("javascript:showQuickShake(" + tFactor + ");");

                Log.d(TAG, "ShakeManager registered and listening");
            }
        }





    }

    public void setShakeManager(@Nullable ShakeManager aShakeManager){
        this.iShakeManager = aShakeManager;
    }

    private void checkLoginData(WebView aWebView, String aUrl){
        String tUsername = PropertyManager.getInstance(null).getEncryptedProperty("internal/appdata", "chksumkey");
        String tPassword = PropertyManager.getInstance(null).getEncryptedProperty("internal/appdata", "chksumvalue");
        // the stored login is handed only to pages of the app's domain
        if(!"AUTHENTICATED".equals(PropertyManager.getInstance(null).getProperty("internal/appdata", "user.authentication.state")) && CustomWebView.isAppOrigin(aUrl)){
            // A username equal to cKEY_NOT_EXIST, as written by AndroidBridge.deleteLogin, counts
            // as no stored login.
            if(tUsername.length() > 0 && !tUsername.equals(PropertyManager.cKEY_NOT_EXIST))
                aWebView.loadUrl("javascript:fillLoginData('"+escapeJsString(tUsername)+"', '"+escapeJsString(tPassword)+"')");
        }
        // The save-login box is requested on every non-fragment page, whether or not data was
        // filled in and whatever the login state.
        aWebView.loadUrl("javascript:showSaveLoginBox()");
    }

    // escapes a value for use inside a single quoted JavaScript string literal
    private static String escapeJsString(String aValue){
        // Backslashes are doubled before quotes are escaped, so the backslashes added for quotes
        // are not doubled again; for example, it's becomes it\'s and a\b becomes a\\b, and a null
        // value becomes the text null.
        return String.valueOf(aValue).replace("\\", "\\\\").replace("'", "\\'");
    }

    /**
     * Sends the app data (push device id) together with the session cookie to the server.
     * @param aCookie the cookie of the current session
     */
    public void verifyBasket(final String aCookie){
        // The request runs on an AsyncTask background thread, because shouldOverrideUrlLoading is
        // called on the UI thread, where Android forbids network calls.
        AsyncTask<Void,Void,Void> tTask = new AsyncTask<Void,Void,Void>(){

            @Override
            protected Void doInBackground(Void... params) {
                try {
                    String tServerPath = VERIFY_BASKET_URL;

                    // get push ids
                    String tDevice = GCMManager.getDeviceNo(iContext);
                    String tTmpDevID = tDevice;
                    // A device number of cKEY_NOT_EXIST is sent as an empty adid, so the query
                    // ends in adtype=2&adid=.
                    if(tDevice.equals(PropertyManager.cKEY_NOT_EXIST))
                        tTmpDevID = "";

                    String tHttpProtocol = PropertyManager.getInstance(null).getProperty("internal/appdata", "user.federalstate.domain");

                    String tUserFederalId = PropertyManager.getInstance(null).getProperty("internal/appdata", "user.federalstate.id");
                    String tOsType =  System.getProperty("http.agent");
                    String tCustomAgent = BaseUtils.getCustomAgent(iContext);
                    if(tOsType == null)
                        tOsType = "";
                    // The User-Agent is the system http.agent, or an empty string, followed by '_'
                    // and the custom agent; agent A with custom agent C gives A_C.
                    if(tCustomAgent != PropertyManager.cKEY_NOT_EXIST)
                        tOsType = tOsType+"_"+tCustomAgent;

                    // replace parameter
                    String tOptions = "2";

                    tServerPath = tServerPath.replace("[1]", tOptions);
                    tServerPath = tServerPath.replace("[2]", tTmpDevID);

                    // hit server for Action
                    URL tUrl = new URL(tHttpProtocol + tServerPath);
                    Log.d(TAG, "Calling URL to verify Basket: " + tUrl);
                    HttpURLConnection tConnection = (HttpURLConnection) tUrl.openConnection();
                    tConnection.setConnectTimeout(5000); // 5 seconds
                    tConnection.setRequestMethod("GET");
                    // Passes on the cookie read for the verifyBasket URL, so the request goes out
                    // with the same session as the WebView.
                    tConnection.setRequestProperty("Cookie", aCookie);
                    tConnection.setRequestProperty("User-Agent", tOsType);
                    tConnection.setRequestProperty("accept", "application/json");

                    tConnection.connect();
                    // getResponseCode waits for the server's answer; network failures in any step
                    // above are printed and swallowed, so the caller never learns of them.
                    int tCode = tConnection.getResponseCode();

                } catch (MalformedURLException e) {
                    e.printStackTrace();
                } catch (ProtocolException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                return null;
            }
        };
        tTask.execute();


    }
}
