/*
 * A TextView that draws its text in the bold Roboto font from the app's assets. Each constructor
 * stores the context before calling createFont, because createFont needs that field to reach the
 * assets. The public createFont can be called again later to reapply the font.
 */
package de.dravafen.lottoapp.customviews;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class RobotoBoldTextView extends TextView 
{
	//Attributes ================================
	private Context iContext;
	
	//Constructor =================================
	public RobotoBoldTextView(Context pContext, AttributeSet pAttrs, int pDefaultStyleResId)
	{
		super(pContext,pAttrs,pDefaultStyleResId);
		this.iContext = pContext;
		this.createFont();
	}
	
	public RobotoBoldTextView(Context pContext, AttributeSet pAttrs)
	{
		super(pContext,pAttrs);
		this.iContext = pContext;
		this.createFont();
	}
	
	public RobotoBoldTextView(Context pContext)
	{
		super(pContext);
		this.iContext = pContext;
		this.createFont();
	}
	
	//Custom methods =======================
	public void createFont()
	{
		// This loads a new Typeface on every call, so each view creates its own copy of the font.
		Typeface myTypeface = Typeface.createFromAsset(iContext.getAssets(), "fonts/Roboto-Bold.ttf");
		this.setTypeface(myTypeface);
	}
	
	//Overwritten methods =======================
	@Override
	public void setTypeface(Typeface pTypeface)
	{
		super.setTypeface(pTypeface);
	}
}
