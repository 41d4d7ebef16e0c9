package de.dravafen.lottoapp.customviews;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import de.dravafen.lottoapp.rlp.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/**
 * Custom Spinner which provides an instance of an ArrayAdapter and also has customized
 * resources for its layout.
 * The entries can be changed by the adapter which is returned by getArrayAdapter().
 */
public class CustomSpinner extends Spinner
{
	//== Attributes ===================================
	
	private Context iContext;
	
	/**
	 * Built by initializeSpinner, which every constructor runs only after the resource ids are
	 * read.
	 */
	private ArrayAdapter<CharSequence> iAdapter 		= null;
	
	//IDs
	private static int NO_RESOURCE_ID		= -1;
	
	private int iContentResourceID;			//value of label "entries": resource id of xml resource describing the elements of the spinner
	private int iDropDownResourceID;		//resource id of the drop down item layout
	private int iChosenResourceID;			//resource id of the layout of the chosen item
	
	//== Constructors ==========================
	
	public CustomSpinner(Context pContext)
	{
		super(pContext);
		this.iContext = pContext;
		
		// -1 marks an id as unset. initializeSpinner then falls back to the platform spinner
		// layouts and adds no initial entries.
		this.iContentResourceID	= NO_RESOURCE_ID;
		this.iDropDownResourceID = NO_RESOURCE_ID;
		this.iChosenResourceID	= NO_RESOURCE_ID;
		
		this.initializeSpinner();
	}
	
	public CustomSpinner(Context pContext, int pMode)
	{
		super(pContext,pMode);
		this.iContext = pContext;
		
		this.iContentResourceID	= NO_RESOURCE_ID;
		this.iDropDownResourceID = NO_RESOURCE_ID;
		this.iChosenResourceID	= NO_RESOURCE_ID;
		
		this.initializeSpinner();
	}
	
	public CustomSpinner(Context pContext, AttributeSet pAttrs)
	{
		super(pContext, pAttrs);
		this.iContext = pContext;
		
		this.iContentResourceID	= NO_RESOURCE_ID;
		this.iDropDownResourceID = NO_RESOURCE_ID;
		this.iChosenResourceID	= NO_RESOURCE_ID;
		
		//Get content resource id
		int[] entriesAttrs = new int[] { android.R.attr.entries };
        // The standard entries attribute is read on its own because it is not part of the
        // customSpinner styleable.
        TypedArray entriesArray = iContext.obtainStyledAttributes(pAttrs, entriesAttrs);
        
        // The index count is 1 only when entries was set in the layout XML.
        if (entriesArray.getIndexCount() == 1)
        {
            this.iContentResourceID = entriesArray.getResourceId(0, NO_RESOURCE_ID);
        }
        
        // A TypedArray must be recycled once its values have been read.
        entriesArray.recycle();

		//Get dropdow resource id and chosen resource id
		TypedArray a = iContext.obtainStyledAttributes(pAttrs, R.styleable.customSpinner);
        int count = a.getIndexCount();
        for (int i = 0; i < count; ++i) 
        {
			int attr = a.getIndex(i);
			switch (attr) 
			{
			case R.styleable.customSpinner_dropDownItemLayout:
				this.iDropDownResourceID = a.getResourceId(attr, NO_RESOURCE_ID);
				break;
			case R.styleable.customSpinner_chosenItemLayout:
				this.iChosenResourceID = a.getResourceId(attr, NO_RESOURCE_ID);
				break;
			case android.R.attr.entries:
				this.iContentResourceID = a.getResourceId(attr, NO_RESOURCE_ID);
			default:
				break;
			}
        }
        a.recycle();

		// This must run after the ids above are set, because the adapter and its layouts are built
		// from them.
		this.initializeSpinner();
	}
	
	public CustomSpinner(Context pContext, AttributeSet pAttrs, int pDefStyle)
	{
		this(pContext, pAttrs);
		this.initializeSpinner();
	}
	
	public CustomSpinner(Context pContext, AttributeSet pAttrs, int pStyle, int pMode)
	{
		this(pContext, pAttrs);
		this.initializeSpinner();
	}
	
	//== Public methods ==============================
	
	/**
	 * Set the entries of the underlying ArrayAdapter.
	 * @param pResourceID ResourceID of an xml containing a string-array that describes the elements.
	 */
	public void setEntries(int pResourceID)
	{
		Resources res = this.getResources();
		String[] spinnerEntries = res.getStringArray(pResourceID); 
		List<String> spinnerEntriesList = new ArrayList<String>(Arrays.asList(spinnerEntries));
		this.setEntries(spinnerEntriesList); 
	}
	
	/**
	 * Replaces all current entries with the given ones. An empty collection leaves the spinner
	 * without items.
	 */
	public void setEntries(Collection<? extends CharSequence> pCollection)
	{
		//Fill list adapter
		this.iAdapter.clear();
		this.iAdapter.addAll(pCollection);
		
		//Notify adapter
        this.iAdapter.notifyDataSetChanged();
	}
	
	/**
	 * Set selection of the spinner. Derives the position of that <code>CharSequence</code> inside the underlying ArrayAdapter.
	 * @param pItem
	 */
	public void setSelection(CharSequence pItem)
	{
		// getPosition matches by equals and yields -1 when the item is not in the adapter.
		this.setSelection(this.iAdapter.getPosition(pItem));
	}
	
	/**
	 * This is the adapter registered on the spinner, so entries changed through it show up in the
	 * spinner.
	 */
	public ArrayAdapter<CharSequence> getArrayAdapter()
	{
		return this.iAdapter;
	}
	
	//== Helper methods ===========================
	
	private void initializeSpinner()
	{
		//Set fields to defaults, if necessary
		this.iAdapter = new ArrayAdapter<CharSequence>
		(
				this.iContext,
				this.iChosenResourceID == NO_RESOURCE_ID ? 
						android.R.layout.simple_spinner_item :
						this.iChosenResourceID
		); //Prepare adapter

        this.iAdapter.setDropDownViewResource(this.iDropDownResourceID == NO_RESOURCE_ID ? 
        		android.R.layout.simple_spinner_dropdown_item :
        		this.iDropDownResourceID); //Add drop down resources to adapter
        
        //Initial fill of adapter with content
		if(this.iContentResourceID != NO_RESOURCE_ID)
			this.setEntries(this.iContentResourceID);
		
		//Register configured adapter.
		this.setAdapter(this.iAdapter);
	}
}
