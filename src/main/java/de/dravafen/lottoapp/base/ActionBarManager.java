/*
 * Sets up the activity's action bar and gives access to its custom views. setup installs a custom
 * layout, wires the two menu buttons to the sliding menus, swaps in a regional logo once the user
 * has finished configuration, and paints the bar yellow. The other methods look up views by id in
 * the activity's hierarchy on every call rather than caching them.
 */
package de.dravafen.lottoapp.base;

import android.app.ActionBar;
import android.graphics.drawable.ColorDrawable;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;

import de.dravafen.lottoapp.rlp.R;
import de.dravafen.lottoapp.utils.BaseUtils;
import de.dravafen.lottoapp.utils.Log;
import de.dravafen.lottoapp.utils.PropertyManager;

/**
 * Class ActionbarManager
 *
 * Manages the Application Actionbar. Implements a wrapper setup
 * function that handles and prepares the Menubuttons and the Logo.
 *
 */
public class ActionBarManager {


    private static String TAG = "ActionBarManager";


    private SlidingFragmentActivity iActivity;
    private ActionBar iActionBar;


    public ActionBarManager(SlidingFragmentActivity aActivity){
        iActivity = aActivity;
        iActionBar = iActivity.getActionBar();
        Log.d(TAG, "ActionBarManager created");
    }


    public void setup(int aResource) {

        // layout
        Log.d(TAG, "setting up actionbar layout and config.");
        // The custom view is inflated first, because the menu button and logo lookups below search
        // for ids that this layout supplies.
        iActionBar.setCustomView(aResource);
        iActionBar.setDisplayShowTitleEnabled(false);
        iActionBar.setDisplayShowCustomEnabled(true);

        // Leftmenu Menubutton.
        ImageButton lMenu = (ImageButton) iActivity.findViewById(R.id.leftMenuButton);
        lMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens or closes the primary (left) sliding menu, depending on its current state.
                iActivity.toggle();
            }
        });

        // Rightmenu Menubutton.
        ImageButton rMenu = (ImageButton) iActivity.findViewById(R.id.rightMenuButton);
        rMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the secondary (right) menu; unlike the left button, this call does not
                // toggle.
                iActivity.showSecondaryMenu();
            }
        });


        // set Thematic Logo
        if(PropertyManager.getInstance(null).getProperty("internal/appdata", "user.configuration.done").equals("true")) {
            ImageView logo = (ImageView) iActivity.findViewById(R.id.actionBarLogo);
            // The stored region id picks the drawable by name. For example, "7" parses to 7, which
            // lies in 1..16, so actionbar_mainlogo_gbn_7 is loaded. "0" or "17" keeps the layout's
            // default logo.
            String gbnValue = PropertyManager.getInstance(null).getProperty("internal/appdata", "user.federalstate.id");
            try{
                Integer thematicLogoIndex = Integer.parseInt(gbnValue);
                if(thematicLogoIndex > 0 && thematicLogoIndex <= 16) {
                    logo.setImageResource(BaseUtils.getResourceId("actionbar_mainlogo_gbn_" + gbnValue, R.drawable.class));
                }
            }catch(NumberFormatException e){
                // A non-numeric id is only logged, and the default logo stays.
                Log.e(TAG, "Cant parse gbn to integer to identify the logofile. string is: " + gbnValue, e);
            }
        }


        // ActionBar background coloring.
        iActionBar.setBackgroundDrawable(
                new ColorDrawable(iActivity.getResources().getColor(R.color.lotto_yellow)));
    }


    public ImageView getLogoView(){
        return (ImageView) iActivity.findViewById(R.id.actionBarLogo);
    }


    public SlidingFragmentActivity getSlidingFragmentActivity(){
        return iActivity;
    }


    public ConstraintLayout getBasketView(){
        return (ConstraintLayout) iActivity.findViewById(R.id.basket_layout);
    }


    public void setBasketCount(int count) {
        // TODO for now we handle this in a try catch block to track errors.
        try {
            TextView basketCount = (TextView) iActivity.findViewById(R.id.basket_item_count);
            // A count of zero or less hides the badge, but its text is still set below.
            if (count <= 0) {
                basketCount.setVisibility(View.INVISIBLE);
            } else {
                basketCount.setVisibility(View.VISIBLE);
            }
            basketCount.setText(String.valueOf(count));
        }catch(Exception ace){
            // Any failure, such as the badge view missing from the current layout, is logged and
            // leaves the badge unchanged.
            Log.d("Exception in ActionBarManager", "aE: " + ace);
        }
    }

}
