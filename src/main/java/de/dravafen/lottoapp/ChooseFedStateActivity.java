package de.dravafen.lottoapp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import de.dravafen.lottoapp.customviews.CustomSpinner;
import de.dravafen.lottoapp.rlp.R;
import de.dravafen.lottoapp.utils.Log;
import de.dravafen.lottoapp.utils.PropertyManager;

/**
 * Lets the user choose the federal state and stores the choice in the app data.
 * 
 * If the federal state changes, the cached contents of the current federal state are reset.
 * 
 * The properties structure for federal states is the following:
 * GBN.<fed id>.<property key>
 * property keys are:
 *  - menuurl
 *  - config.location
 *  - pn.pagekeymappingurl
 * 
 * Federal state names are mapped to federal state ids via "base/statemapping".
 */
public class ChooseFedStateActivity extends Activity {
	
	private static java.lang.String TAG = "ChooseFedStateActivity";
		
	private CustomSpinner iFedStateSpinner = null;
	private PropertyManager iPropManager = null;
	
	private String iCurrentFedStateId = null;
	private String iNextFedStateId = null;
	private String iNextFedStateName = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_fedstate);
		
        getActionBar().hide();
        
		iPropManager = PropertyManager.getInstance(this);
		
        iFedStateSpinner = (CustomSpinner) findViewById(R.id.stateSpinner);
        
        // listen to selection changes of the federal state
		iFedStateSpinner.setOnItemSelectedListener( new AdapterView.OnItemSelectedListener() {
			
			// The spinner fires once for the item it shows initially. That call is skipped so that
			// only user changes update the pending choice.
			private boolean tFirstInvocation = true;
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				//are we called because any item is loaded initially?
				if (tFirstInvocation == true) {
					tFirstInvocation = false;
					return;
				}
				
				//there was a selection change... either remember the chosen state or reset the choice
				if (position > 0 ) {
					String tFedState = (String) ((TextView) view).getText();
					iNextFedStateName = tFedState;
					iNextFedStateId = iPropManager.getProperty("base/statemapping", tFedState);
					
					Button tButton = (Button) findViewById(R.id.continueButton);
					tButton.setVisibility(View.VISIBLE);
				} else if (position == 0) {
					iNextFedStateName = "";
					iNextFedStateId = "";
					Button tButton = (Button) findViewById(R.id.continueButton);
					tButton.setVisibility(View.INVISIBLE);
				}
				
				Log.d(TAG, "ChooseFedStateActivity successfully created.");
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		
		// The current id decides whether continuing changes anything and which state's cached
		// files are invalidated.
		iCurrentFedStateId = iPropManager.getProperty("internal/appdata", "user.federalstate.id");
		
		String tInitiallySelectedFedState = iPropManager.getProperty("internal/appdata", "user.federalstate.name");
		// cKEY_NOT_EXIST marks an absent key; only a saved name is preselected.
		if (!tInitiallySelectedFedState.equals(PropertyManager.cKEY_NOT_EXIST)) {
			iFedStateSpinner.setSelection(tInitiallySelectedFedState);
		}		
	}
	
	/**
	 * Called when user is done with selection.
	 * @param _view the clicked view
	 */
	public void continueWithConfig(View _view) {
	
		//check if nothing has to be done!
		if (iCurrentFedStateId != null && iNextFedStateId != null && iCurrentFedStateId.equals(iNextFedStateId)) {
			// The same state was chosen again: leave without clearing caches or restarting the
			// start screen.
			finish();		
			return;
		}
		
		//reset all links and config files, make starting screen force a reload if already ready...
		
		iPropManager.clearProperties("menus_menu");
		
		String tPropertyName = null;
		//propertyname = "GBN." + GBN.ID + ".key"
		
		tPropertyName = "GBN." + iCurrentFedStateId + ".menuurl";
		// For each of the three state-specific URLs, the .modified entry in internal/modifiedFiles
		// is reset so the cached copy is treated as stale. URLs missing from base/connectionpool
		// are skipped.
		String tValue = iPropManager.getProperty("base/connectionpool", tPropertyName);
		if (!tValue.equals(PropertyManager.cKEY_NOT_EXIST)) {
			iPropManager.setProperty("internal/modifiedFiles", tValue + ".modified", PropertyManager.cKEY_NOT_EXIST);
		}
		
		tPropertyName = "GBN." + iCurrentFedStateId + ".config.location";
		tValue = iPropManager.getProperty("base/connectionpool", tPropertyName);
		if (!tValue.equals(PropertyManager.cKEY_NOT_EXIST)) {
			iPropManager.setProperty("internal/modifiedFiles", tValue + ".modified", PropertyManager.cKEY_NOT_EXIST);
		}
		
		tPropertyName = "GBN." + iCurrentFedStateId + ".pn.pagekeymappingurl";
		tValue = iPropManager.getProperty("base/connectionpool", tPropertyName);
		if (!tValue.equals(PropertyManager.cKEY_NOT_EXIST)) {
			iPropManager.setProperty("internal/modifiedFiles", tValue + ".modified", PropertyManager.cKEY_NOT_EXIST);
		}
					
		//clear domain and site-url
		iPropManager.setProperty("internal_appdata", "user.federalstate.domain", PropertyManager.cKEY_NOT_EXIST);
		iPropManager.setProperty("internal_appdata", "user.federalstate.siteurl", PropertyManager.cKEY_NOT_EXIST);
		
		// An empty id means the placeholder was chosen. The stored state is removed and
		// configuration is marked not done, so setup has to be repeated.
		if (iNextFedStateId != null && iNextFedStateId.equals("")) {
			iPropManager.setProperty("internal/appdata", "user.federalstate.name", PropertyManager.cKEY_NOT_EXIST);
			iPropManager.setProperty("internal/appdata", "user.federalstate.id", PropertyManager.cKEY_NOT_EXIST);
			iPropManager.setProperty("internal/appdata", "user.configuration.done", "false");
		} else {
			//set nextfedstate id and name in config
			iPropManager.setProperty("internal/appdata", "user.federalstate.name", iNextFedStateName);
			iPropManager.setProperty("internal/appdata", "user.federalstate.id", iPropManager.getProperty("base/statemapping", iNextFedStateName));
			
			//mark configuration as done!
			iPropManager.setProperty("internal/appdata", "user.configuration.done", "true");
		}

		//prepare start intent
        Intent tIntent = new Intent(this, StartScreenActivity.class);
        // NEW_TASK together with CLEAR_TASK discards this activity and the rest of the back stack.
        // The start screen is then rebuilt with the new configuration, and back does not return
        // here.
        tIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        
        startActivity(tIntent);
        
        Log.d(TAG, "Leaving ChooseFedStateActivity. New configvalues have been asigned.");
	}
}
