/*
 * Exposes methods to the page JavaScript of a WebView and turns each call into app state. It
 * stores user state, e-mail, login and basket count through PropertyManager, updates the menu and
 * reloads pages on the UI thread, opens links in an external browser, tunes a ShakeManager, and
 * forwards basket and geo-position events to an AndroidBridgeHandler. The WebView, ShakeManager
 * and handler are set after construction; reloadWebview needs setWebView first. The context must
 * be an Activity, and a BaseActivity for transmitUserstate.
 */
package de.dravafen.lottoapp.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebBackForwardList;
import android.webkit.WebView;
import android.widget.Toast;

import de.dravafen.lottoapp.base.BaseActivity;
import de.dravafen.lottoapp.base.ShakeManager;
import de.dravafen.lottoapp.utils.interfaces.AndroidBridgeHandler;

import java.util.StringTokenizer;

public class AndroidBridge {

    private static String cTAG = "AndroidBridge";
    private Context iContext;
    private ShakeManager iShakeManager;
    private WebView iWebView;
    private AndroidBridgeHandler iAndroidBridgeHandler;

    /**
     * Only the context is set here; the handler stays null until setAndroidBridgeHandler, which is
     * why the basket and geo-position methods check it before use.
     */
    public AndroidBridge(Context aContext){
        this.iContext = aContext;
        this.iWebView = null;
        this.iShakeManager = null;
    }

    // sets the WebView
    public void setWebView(WebView aWebView){
        this.iWebView = aWebView;
    }

    public void setShakeManager(ShakeManager aShakeManager){
        this.iShakeManager = aShakeManager;
    }

    public void setAndroidBridgeHandler(AndroidBridgeHandler aAndroidBridgeHandler){
        this.iAndroidBridgeHandler = aAndroidBridgeHandler;
    }

    @JavascriptInterface
    public void transmitUserstate(String aUserstate){
        // JavaScript interface calls arrive off the UI thread, so the menu update is posted with
        // runOnUiThread while the property write happens at once; CustomWebViewClient compares
        // this stored value with AUTHENTICATED before filling in the login.
        final String tState = aUserstate.trim();
        PropertyManager.getInstance(null).setProperty("internal/appdata", "user.authentication.state", tState);
        ((BaseActivity)iContext).runOnUiThread(new Runnable(){
            public void run(){
                ((BaseActivity)iContext).updateMenu(tState);
                Log.d(cTAG, "updated menu");
            }
        });
    }

    @JavascriptInterface
    public void doAlert(String aText){
        Toast.makeText(iContext, aText, Toast.LENGTH_LONG).show();
    }
    @JavascriptInterface
    public void saveEmail(String aEmail){
        String tMail = aEmail.trim();
        // Blank input, or input without '@', is ignored and keeps the address saved before;
        // accepted addresses are stored in lowercase.
        if(!tMail.equals("") && tMail.contains("@")){
            PropertyManager.getInstance(null).setProperty("internal/appdata", "user.email", tMail.toLowerCase());
            Log.d(cTAG, "updated saved email");
        }
    }

    @JavascriptInterface
    public void openLinkInBrowser(String aUrl){
        String tUrlPart = aUrl.trim();
        // only the session cookie goes into the url, if there is one
        String tCookies = CookieManager.getInstance().getCookie(tUrlPart);
        String tJsession = "";
        if(tCookies != null){
            for(String tCookie : tCookies.split(";")){
                // If several cookies start with JSESSIONID the last one wins, and its name is
                // lowercased so it can serve as a path parameter.
                if(tCookie.trim().startsWith("JSESSIONID="))
                    tJsession = ";" + tCookie.trim().replace("JSESSIONID", "jsessionid");
            }
        }
        StringTokenizer tTok = new StringTokenizer(tUrlPart, "?");

        String tPath = tTok.nextToken();
        String tQuery = tTok.hasMoreTokens() ? "?" + tTok.nextToken() : "";

        final String tUrl = tPath+tJsession+tQuery;
        Log.d(cTAG, "calling " + tUrl + "in a new brwoser");

        final Intent tIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(tUrl));
        iContext.startActivity(tIntent);
    }

    /**
     * called when the WebView has a erroneous/blank page and needs reloading
     */
    @JavascriptInterface
    public void reloadWebview(){
        ((Activity)iContext).runOnUiThread(new Runnable(){
            public void run() {
                // Example: at current index 2 the entry at index 1 is reloaded; at index 0 the
                // stored federal-state site URL is used instead.
                WebBackForwardList tBkList = iWebView.copyBackForwardList();
                // without a page before, the site of the federal state is loaded
                String tLastUrl = tBkList.getCurrentIndex() > 0 ? tBkList.getItemAtIndex(
                        tBkList.getCurrentIndex() - 1).getUrl()
                        : BaseUtils.getUrl(iContext, "internal/appdata", "user.federalstate.siteurl");
                Log.d(cTAG,
                        "reloading last Url from Webview [ " + tLastUrl + " ]");
                iWebView.loadUrl(tLastUrl);
            }
        });
    }

    @JavascriptInterface
    public String getErrorText(){
        PropertyManager tManager = PropertyManager.getInstance(null);
        // Example: code 6, stored by CustomWebViewClient.onReceivedError, leads to the key
        // error.code.6 in strings/errors.
        String tAppDataKey = tManager.getProperty("internal/appdata", "webview.load.error.code");
        String tErrorText = tManager.getProperty("strings/errors", "error.code." + tAppDataKey);
        // Resetting the code to cKEY_NOT_EXIST lets each stored error be read only once;
        // String.valueOf returns "null" if the lookup yields null.
        tManager.setProperty("internal/appdata", "webview.load.error.code", PropertyManager.cKEY_NOT_EXIST);
        return String.valueOf(tErrorText);
    }

    @JavascriptInterface
    public void setShakeBorderFaktor(String value) {
        String tStringValue = value.trim();
        if (iShakeManager == null) {
            return;
        }
        try {
            float tFloat = Float.valueOf(tStringValue);
            // Zero switches shaking off; any other value turns listening on if it is off and then
            // sets the factor, so "0.4" leads to setAverageFactor(0.4f). Text that does not parse
            // is logged and changes nothing.
            if (tFloat == 0f) {
                iShakeManager.turnOff();
            } else {
                if (!iShakeManager.isListening()) {
                    iShakeManager.turnOn();
                }
                iShakeManager.setAverageFactor(tFloat);
            }
        } catch (NumberFormatException nE){
            Log.w(cTAG, "could not parse String '" + tStringValue + "' to float", nE);
        }
    }

    @JavascriptInterface
    public void saveLogin(String aUserName, String aPassword){
        PropertyManager tManager = PropertyManager.getInstance(iContext);
        // Stored encrypted under these keys; CustomWebViewClient.checkLoginData reads them back to
        // fill in login forms.
        tManager.setEncryptedProperty("internal/appdata", "chksumkey", aUserName);
        tManager.setEncryptedProperty("internal/appdata", "chksumvalue", aPassword);
    }

    @JavascriptInterface
    public void deleteLogin(){
        PropertyManager tManager = PropertyManager.getInstance(iContext);
        // Overwriting with cKEY_NOT_EXIST works as a delete, because checkLoginData treats that
        // marker as no stored user.
        tManager.setEncryptedProperty("internal/appdata", "chksumkey", PropertyManager.cKEY_NOT_EXIST);
        tManager.setEncryptedProperty("internal/appdata", "chksumvalue", PropertyManager.cKEY_NOT_EXIST);
    }

    @JavascriptInterface
    public void onReceivedShoppingBasketItems(String aNumItems){
        // Non-digits are removed first, so "3 items" becomes 3. Input with no digits is ignored. A
        // digit string too large for an int throws, is logged, and updates neither the handler nor
        // the property.
        aNumItems = aNumItems.replaceAll("\\D", "");
        if(!aNumItems.equals("")) {
            try {
                int num = Integer.parseInt(aNumItems);
                if (iAndroidBridgeHandler != null)
                    iAndroidBridgeHandler.onBasketItemsUpdate(num);
                // Written after the handler call, so an exception thrown by the handler also skips
                // storing the count.
                PropertyManager.getInstance(iContext).setProperty("internal/appdata", "basketcount", aNumItems);
            } catch (Exception aE) {
                Log.d("Exception in Android Bridge", "aE: " + aE);
            }
        }
    }

    @JavascriptInterface
    public void onGeoPositionRequested() {
        if(iAndroidBridgeHandler != null)
            iAndroidBridgeHandler.onGeoPositionRequested();
    }
}
