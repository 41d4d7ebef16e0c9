/*
 * Builds the rows of the slide menu and decides what happens when a row is tapped. getView
 * inflates a separate layout for each item. Entries at level 0 become uppercased headers with no
 * click handling. Every other entry stores its item as the view tag and uses the adapter as its
 * listener, so onClick can read the item back. onClick then branches on the entry's link type and
 * asks the activity behind the adapter's context to show the link.
 */
package de.dravafen.lottoapp.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import de.dravafen.lottoapp.MainActivity;
import de.dravafen.lottoapp.rlp.R;
import de.dravafen.lottoapp.utils.Log;
import de.dravafen.lottoapp.utils.PropertyManager;

import java.util.HashMap;

public class SlidemenuListItemAdapter extends ArrayAdapter<SlidemenuListItem> 
implements View.OnClickListener
{

	private static String TAG = "SlidemenuListItemAdapter";
	private Context iContext;
	
	//== Constructors ==========================
	public SlidemenuListItemAdapter(Context pContext)
	{
		// Resource id 0 is passed because getView never uses the ArrayAdapter default layout; each
		// item supplies its own layout.
		super(pContext, 0);
		this.iContext = pContext;
	}
	
	//== Public Methods =================
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		SlidemenuListItem slidemenuListItem = this.getItem(position);
		
		//Get layout from list item
		LayoutInflater inflater = LayoutInflater.from(getContext());
		// A fresh view is inflated on every call and convertView is ignored, since rows can use
		// different layout resources.
		View rowView = inflater.inflate(slidemenuListItem.getLayoutResource(), null);
		TextView view = (TextView)rowView.findViewById(R.id.row_title);
		
		//Set the TextView to the correct content
		if(slidemenuListItem.getMenuEntry().getLevel() == 0)
		{
			view.setText(slidemenuListItem.getMenuEntry().getTitle().toUpperCase());
			// Clearing the listener keeps level-0 header rows from being clickable.
			rowView.setOnClickListener(null);
		}
		else
		{
			view.setText(slidemenuListItem.getMenuEntry().getTitle());
			// onClick relies on this tag being set; it casts the tag without a null check.
			rowView.setTag(slidemenuListItem);
			rowView.setOnClickListener(this);
		}

		Log.d(TAG,"returning inflated view");
		return rowView;
	}

	
	@Override
	public void onClick(View pView)
	{
		SlidemenuListItem item = (SlidemenuListItem)pView.getTag();
		// The constructor's context must be a BaseActivity, otherwise this cast throws a
		// ClassCastException on the first click.
		BaseActivity baseActivity = (BaseActivity)iContext;
		
		// Link types other than internal, external and native match no branch, so the click does
		// nothing.
		if(item.getMenuEntry().getLinktype().equals("internal"))
		{	
			// This is an exact class comparison, so a subclass of MainActivity takes the else
			// branch.
			if(this.iContext.getClass() == MainActivity.class)
			{
				Log.d(TAG, "Menuitem clicked (internal link) on MainActivity. loading url: " + item.getMenuEntry().getLink());
				MainActivity mainActivity = (MainActivity)baseActivity;
				mainActivity.switchToUrl(item.getMenuEntry().getLink());
			}
			else
			{
				Log.d(TAG, "Menuitem clicked (internal link) in some context differing from MainActivity. Switching to MainActivity and load url: " + item.getMenuEntry().getLink());
				HashMap<String,String> intentExtras = new HashMap<String,String>();	//Create Intent extras. Add the URL to load in MainActivity.
				PropertyManager propManager = PropertyManager.getInstance(null);
				// The link is treated as a path and appended to the configured domain property, so
				// MainActivity receives a full address in the siteurl extra.
				String siteurl = propManager.getProperty("internal/appdata", "user.federalstate.domain") + item.getMenuEntry().getLink();
				intentExtras.put("siteurl", siteurl);
				baseActivity.switchToActivity("Main",intentExtras);
			}
		}
		else if(item.getMenuEntry().getLinktype().equals("external"))
		{					
			Log.d(TAG,"Menuitem clicked (external link). loading url: " + item.getMenuEntry().getLink());
			baseActivity.switchToExternalUrl(item.getMenuEntry().getLink());
		}
		else if(item.getMenuEntry().getLinktype().equals("native"))
		{
			Log.d(TAG, "Menuitem clicked (native call). loading Activity: " + item.getMenuEntry().getLink() + "Activity");
			baseActivity.switchToActivity(item.getMenuEntry().getLink());
		}
	}

	
}
