/*
 * A Button that draws its text in the bold Roboto font loaded from the app's assets. Each
 * constructor first stores the context, because createFont reads the assets through that field,
 * and then applies the font. The setTypeface override only passes the call to Button.
 */
package de.dravafen.lottoapp.customviews;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.Button;

public class RobotoBoldButton extends Button
{
	private Context iContext;
	
	//== Constructor ================================
	
	public RobotoBoldButton(Context pContext)
	{
		super(pContext);
		this.iContext = pContext;
		this.createFont();
	}
	
	public RobotoBoldButton(Context pContext, AttributeSet pAttrs)
	{
		super(pContext,pAttrs);
		this.iContext = pContext;
		this.createFont();
	}
	
	public RobotoBoldButton(Context pContext, AttributeSet pAttrs, int pDefaultStyleResId)
	{
		super(pContext,pAttrs,pDefaultStyleResId);
		this.iContext = pContext;
		this.createFont();
	}
	
	//== Pseudo private methods ================
	
	private void createFont()
	{
		// Every button loads its own Typeface from the asset file, and a missing font asset throws
		// at construction time.
		Typeface myTypeface = Typeface.createFromAsset(iContext.getAssets(), "fonts/Roboto-Bold.ttf");
		this.setTypeface(myTypeface);
	}
	
	//== Public methods ================
	@Override
	public void setTypeface(Typeface pTypeface)
	{
		super.setTypeface(pTypeface);
	}
}
