package de.dravafen.lottoapp.base;

import de.dravafen.lottoapp.rlp.R;
import de.dravafen.lottoapp.utils.Log;
import de.dravafen.lottoapp.utils.MenuEntry;

/**
 *  This Class stands for a single listing entry in the Slidemenu.
 */

public class SlidemenuListItem {


    private static String TAG = "SlidemenuListItem";


    private MenuEntry iMenuEntry;


    private int iLayoutResource;


    /**
     * aMenuEntry must not be null, because its level is read at once.
     */
    public SlidemenuListItem(MenuEntry aMenuEntry){

        iMenuEntry = aMenuEntry;
        // Level 0 entries get the non-clickable headline layout; every other level gets the
        // clickable entry layout.
        if(aMenuEntry.getLevel() == 0){

            // set Layout for non clickable Headline item.
            setLayoutResource(R.layout.slidemenu_default_headline);
            Log.d(TAG, "Resource set for Heading-Listitem");

        }else {

            // set Layout for default clickable menu item.
            setLayoutResource(R.layout.slidemenu_listitem_default_entry);
            Log.d(TAG, "Resource set for Clickable-Listitem");

        }

    }


    public int getLayoutResource(){
        return iLayoutResource;
    }


    public void setLayoutResource(int aResource){
        iLayoutResource = aResource;
    }


    public MenuEntry getMenuEntry(){
        return iMenuEntry;
    }


}
