/*
 * Shows the entries of one side menu, filtered by the user's authentication state.
 * onActivityCreated builds the adapter from the side's MenuManager list and sets a flag. update
 * refills the same adapter for a new state. Because update needs that adapter, callers check
 * isMenuCreated before calling it.
 */
package de.dravafen.lottoapp.base;

import android.os.Bundle;
import android.support.v4.app.ListFragment;

import de.dravafen.lottoapp.rlp.R;
import de.dravafen.lottoapp.utils.Log;
import de.dravafen.lottoapp.utils.MenuEntry;
import de.dravafen.lottoapp.utils.MenuManager;
import de.dravafen.lottoapp.utils.PropertyManager;

import java.util.Vector;

/**
 *  This class shows the list of entries of one Slidemenu (left or right).
 */
public class SlidemenuListFragment extends ListFragment {


    private static String TAG = "SlidemenuListFragment";


    SlidemenuListItemAdapter iAdapter;


    String iMenuLocation = "left";


    private boolean iActivityIsCreated = false;


    /**
     * With this constructor the location stays at its default "left".
     */
    public SlidemenuListFragment(){

    }


    public SlidemenuListFragment(String aMenuLocation){
        // Any value other than "left" or "right" fails at construction time, so a bad location is
        // caught before any menu lookup.
        if(!aMenuLocation.equals("left") && !aMenuLocation.equals("right")){
            Log.e(TAG, "only valid stringcontent is 'left' or 'right'");
            throw new RuntimeException("only valid stringcontent is 'left' or 'right'");
        }
        iMenuLocation = aMenuLocation;
        iActivityIsCreated = false;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // configure the list appearance
        getListView().setDivider(null);
        getListView().setDividerHeight(0);
        getListView().setSelector( R.drawable.selected_list_item );
        // create initial adapter
        iAdapter = new SlidemenuListItemAdapter(getActivity());

        String state = PropertyManager.getInstance(null).getProperty("internal/appdata", "user.authentication.state");
        // A missing authentication key is treated as the unauthenticated state "!AUTHENTICATED".
        state = state.equals(PropertyManager.cKEY_NOT_EXIST) ? "!AUTHENTICATED" : state;
        // here the menu stuff comes
        putMenuEntriesInAdapter(state);
        setListAdapter(iAdapter);
        // This flag is set only after the adapter is attached, which is the point where update can
        // safely be used.
        iActivityIsCreated = true;

    }


    private void putMenuEntriesInAdapter(String aCategory){
        // Clearing first keeps repeated updates from stacking duplicate entries.
        iAdapter.clear();
        Vector<MenuEntry> menu = MenuManager.getInstance().getMenu(iMenuLocation);
        if(menu != null){
            for(MenuEntry me : menu){
                if(!me.isVisible()){
                    continue;
                }
                // Invisible entries are always skipped. For state "AUTHENTICATED", an entry is
                // kept when its state is "AUTHENTICATED" or "ANY".
                if(me.getState().equals(aCategory) || me.getState().equals("ANY")){
                    iAdapter.add(new SlidemenuListItem(me));
                }
            }
        }
    }


    public void update(String aUsertype){
        putMenuEntriesInAdapter(aUsertype);
        // Refreshes the list view after the adapter has been refilled.
        iAdapter.notifyDataSetChanged();
    }


    public boolean isMenuCreated(){
        return iActivityIsCreated;
    }

}
