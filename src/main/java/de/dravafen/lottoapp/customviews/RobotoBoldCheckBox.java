package de.dravafen.lottoapp.customviews;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.CheckBox;

import de.dravafen.lottoapp.rlp.R;

/**
 * CheckBox in Roboto Bold whose text color follows its checked state.
 */
public class RobotoBoldCheckBox extends CheckBox
{
	private Context iContext;
	
	//== Constructor ================================
	
	public RobotoBoldCheckBox(Context pContext)
	{
		super(pContext);
		this.iContext = pContext;
		this.createFont();
	}
	
	public RobotoBoldCheckBox(Context pContext, AttributeSet pAttrs)
	{
		super(pContext,pAttrs);
		this.iContext = pContext;
		this.createFont();
	}
	
	public RobotoBoldCheckBox(Context pContext, AttributeSet pAttrs, int pDefaultStyleResId)
	{
		super(pContext,pAttrs,pDefaultStyleResId);
		this.iContext = pContext;
		this.createFont();
	}
	
	//== Pseudo private methods ================
	
	private void createFont()
	{
		Typeface myTypeface = Typeface.createFromAsset(iContext.getAssets(), "fonts/Roboto-Bold.ttf");
		this.setTypeface(myTypeface);
	}
	
	//== Public methods ================
	@Override
	public void setTypeface(Typeface pTypeface)
	{
		super.setTypeface(pTypeface);
	}
	
	/**
	 * Overridden to add extra left padding next to the check mark on API level 17 and lower.
	 */
	@Override
	public int getCompoundPaddingLeft() 
	{
	    // Only for API level 17 and lower
	    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR1) 
	    {
	        // 35dp extra to the left
	        final float scale = getResources().getDisplayMetrics().density;
	        // This converts dp to px and rounds to the nearest pixel. At density 1.5: 35 * 1.5 +
	        // 0.5 = 53 px.
	        return super.getCompoundPaddingLeft() + (int)(35 * scale + 0.5f);
	    } 
	    else 
	    {
	        return super.getCompoundPaddingLeft();
	    }
	}

	/**
	 * Overridden to change the color if checked is true or false.
	 */
	@Override
	public void toggle()
	{
		super.toggle();
		
		// The color changes only here, so setChecked on its own leaves the text color unchanged.
		if (this.isChecked()) 
		{
			RobotoBoldCheckBox.this.setTextColor(this.iContext.getResources().getColor(R.color.textGrayDark));
		} 
		else 
		{
			RobotoBoldCheckBox.this.setTextColor(this.iContext.getResources().getColor(R.color.textGray));
		}
	}
}
