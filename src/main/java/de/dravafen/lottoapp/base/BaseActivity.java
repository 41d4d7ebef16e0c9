package de.dravafen.lottoapp.base;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.Toast;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;

import de.dravafen.lottoapp.MainActivity;
import de.dravafen.lottoapp.rlp.R;
import de.dravafen.lottoapp.utils.Log;
import de.dravafen.lottoapp.utils.PropertyManager;

import java.util.Map;

/**
 * Class BaseActivity
 *
 * A BaseActivity Class to share common resources from this App.
 * ( Which is the Slidemanu (navigation drawer) and the Actionbar (Yellow bar on top with title).
 * It's Designed to provide one point of interfacing common behaviour of this lottoapp.
 *
 *
 *
 */
public class BaseActivity extends SlidingFragmentActivity {


    private static String TAG = "BaseActivity";


    protected SlidingMenu iSlidemenu;
    protected ActionBarManager iActionbar;

    private SlidemenuListFragment iLeftMenu;
    private SlidemenuListFragment iRightMenu;


    /**
     *  Standard Lifecylce method of an activity called on activity creation.
     *  Creates a slidemenu (navigation drawer) with two menus, one on each side
     *  of the screen, and sets up the actionbar.
     *
     *
     * @param savedInstanceState Bundle
     */
    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);

        // set up the sliding menus from within the baseActivity
        Log.d(TAG, "setting up the Slidingmenu");
        // customize the SlidingMenu
        iSlidemenu = getSlidingMenu();
        // Both a left and a right menu are used, so LEFT_RIGHT mode is needed for setSecondaryMenu
        // below.
        iSlidemenu.setMode(SlidingMenu.LEFT_RIGHT);
        iSlidemenu.setFadeDegree(0.2f);
        iSlidemenu.setBehindOffsetRes(R.dimen.slidemenu_offset);
        iSlidemenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);

        // set the base layout of the Slidemenu
        setBehindContentView(R.layout.slidemenu_basecontainer);

        // set up the shadows
        iSlidemenu.setShadowWidthRes(R.dimen.slidemenu_shadow_width);
        iSlidemenu.setMenu(R.layout.slidemenu_leftcontainer);
        iSlidemenu.setShadowDrawable(R.drawable.slidemenu_leftshadow);
        iSlidemenu.setSecondaryMenu(R.layout.slidemenu_rightcontainer);
        iSlidemenu.setSecondaryShadowDrawable(R.drawable.slidemenu_rightshadow);


        //Instantiate our Menus from Class SlidemenuListFragment
        iLeftMenu = new SlidemenuListFragment("left");
        iRightMenu = new SlidemenuListFragment("right");

        // The commit only schedules the transaction, so the menu fragments are not yet filled when
        // onCreate returns; onResume checks for this.
        getSupportFragmentManager().beginTransaction().
                replace(R.id.slidemenu_leftcontainer, iLeftMenu).
                replace(R.id.slidecontainer_rightcontainer, iRightMenu).commit();
        Log.d(TAG, "setting up the Slidingmenu done.");

        // set up the actionbar
        iActionbar = new ActionBarManager(this);
        // Runs after the menu setup; every subclass gets the home action bar layout unless it
        // calls setup again.
        iActionbar.setup(R.layout.actionbar_custom_view_home);
    }


    /**
     * The menus are filled in the onActivityCreated method of SlidemenuListFragment,
     * so they are only updated here once both are created.
     * TODO improve this flow by setting up the menu befor the activity creates.
     */
    @Override
    public void onResume(){
        super.onResume();
        // Until both fragments have run onActivityCreated their adapters are null, so updating
        // earlier would fail.
        if(iLeftMenu.isMenuCreated() && iRightMenu.isMenuCreated()){
            String authstring = PropertyManager.getInstance(null).getProperty("internal/appdata", "user.authentication.state");
            // A missing authentication state is treated as "!AUTHENTICATED", the same default the
            // fragments use.
            authstring = authstring.equals(PropertyManager.cKEY_NOT_EXIST) ? "!AUTHENTICATED" : authstring;
            updateMenu(authstring);
        }
    }


    /**
     * Any location other than "left" or "right" returns null.
     */
    protected SlidemenuListFragment getMenu(String aLocation){
        return aLocation.equals("left") ? iLeftMenu : aLocation.equals("right") ? iRightMenu : null;
    }


    public void updateMenu(String aUsertype){
        iLeftMenu.update(aUsertype);
        iRightMenu.update(aUsertype);

        // Status of login affects the state of the right menu button.
        ImageButton rMenu = (ImageButton) findViewById(R.id.rightMenuButton);
        if(rMenu != null){
            // A leading "!" marks a logged-out state and selects the plain icon; any other state
            // shows the logged-in icon.
            if(aUsertype.startsWith("!")){
                rMenu.setImageResource(R.drawable.actionbar_slidemenuicon_right);
            }else{
                rMenu.setImageResource(R.drawable.actionbar_slidemenuicon_right_logged_in);
            }
        }
    }


    /**
     * aActivityName is the short name, e.g. "Main" resolves to de.dravafen.lottoapp.MainActivity.
     */
    public void switchToActivity(String aActivityName){
        String fqActivityName = "de.dravafen.lottoapp." + aActivityName + "Activity";
        Class activityClass;
        try {
            activityClass = Class.forName(fqActivityName);
        } catch (ClassNotFoundException e) {
            Log.e(TAG,"switchToActivity failed: Class '" + fqActivityName + "' NOT found", e);
            // An unknown class leaves the menu open and starts nothing.
            return;
        }
        // A switch to an activity within one Fragment also means... close the slidemanu.
        closeSlidingMenu();

        Intent homeIntent = new Intent(this, activityClass);
        // With CLEAR_TOP, if the target is already in the back stack, the activities above it are
        // finished instead of a new copy being stacked.
        homeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(homeIntent);
    }



    /**
     * Each map entry becomes a String extra on the intent.
     */
    public void switchToActivity(String aActivityName, Map<String, String> aParameters){
        String fqActivityName = "de.dravafen.lottoapp." + aActivityName + "Activity";
        Class activityClass;
        try {
            activityClass = Class.forName(fqActivityName);
        } catch (ClassNotFoundException e) {
            Log.e(TAG,"switchToActivity failed: Class '" + fqActivityName + "' NOT found", e);
            return;
        }
        // A switch to an activity within one Fragment also means... close the slidemanu.
        closeSlidingMenu();

        // Unlike the overload without parameters, no CLEAR_TOP flag is set, so the target is
        // started on top of the current stack.
        Intent homeIntent = new Intent(this, activityClass);
        for(Map.Entry<String, String> e : aParameters.entrySet()){
            homeIntent.putExtra(e.getKey(), e.getValue());
        }
        startActivity(homeIntent);
    }



    /**
     * The URL is handed to whatever app handles ACTION_VIEW; when none exists, a toast is shown
     * instead of crashing.
     */
    public void switchToExternalUrl(String aUrl) {
        Log.d(TAG, "switching to url " + aUrl + " in new browser");
        Intent lIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(aUrl));
        
        try { 
            startActivity(lIntent);
        }

        catch (ActivityNotFoundException anfex) 
        { 
            // no activity that can handle web-data available
            Log.e(TAG, "No suitable Activity found to display data[ " + aUrl + " ]", anfex);

            Toast.makeText(this, 
                    PropertyManager.getInstance(this.getApplicationContext()).getProperty("strings/errors", "error.activity.unfound"), 
                    Toast.LENGTH_SHORT).show();
        } 
    }


    /**
     * Function calls {@link SlidingMenu#toggle()} functions of the slidemenu if called from wrapper functions.
     *
     * @return true if a menu (either left or right) is toggled, otherwise false.
     *  This return value should be used for onBackpressed callbacks.
     */
    public boolean closeSlidingMenu(){
        // is the leftmenu showing?
        if( iSlidemenu.isMenuShowing()){
            // The left menu is closed through the activity's sliding menu, the same instance as
            // iSlidemenu.
            iActionbar.getSlidingFragmentActivity().getSlidingMenu().toggle();
            return true;
            // is the rightmenu showing?
        }else if( iSlidemenu.isSecondaryMenuShowing()){
            // The right menu is handled through showSecondaryMenu while it is open.
            showSecondaryMenu();
            return true;
        }
        // False means no menu was open, so a back-press caller should continue with its default
        // handling.
        return false;
    }


    protected void handleShoppingBasketFromNative(){
        // The URL is the stored domain plus "/warenkorb?gbn=" and the stored id, e.g. domain D and
        // id 7 give "D/warenkorb?gbn=7".
        String basketUrl = PropertyManager.getInstance(null).getProperty("internal/appdata", "user.federalstate.domain");
        basketUrl = basketUrl + "/warenkorb?gbn=" + PropertyManager.getInstance(null).getProperty("internal/appdata", "user.federalstate.id");
        Intent homeIntent = new Intent(this, MainActivity.class);
        homeIntent.putExtra("siteurl", basketUrl);
        // start MainActivity in a fresh task, clearing the existing one
        homeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // NEW_TASK with CLEAR_TASK finishes the whole current task, so back does not return to
        // this activity.
        startActivity(homeIntent);
    }


}
