package de.dravafen.lottoapp.customviews;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.webkit.WebView;

import de.dravafen.lottoapp.rlp.R;

/**
 * Provides a customized progress dialog shown on top of a WebView.
 */
public class WebviewProgressDialog extends Dialog
{
	//== Attributes =======
	
	//Views
	private Context iContext;
	private WebView iWebView;
	private View iLayoutRoot;
	
	//variables
	private boolean iFirstInvocation;
	
	//== Constructor =======
	public WebviewProgressDialog(Context pContext, WebView pWebView)
	{
		//Create dialog with content
		super(pContext,android.R.style.Theme_Translucent_NoTitleBar);
		this.iContext = pContext;
		this.iWebView = pWebView;
		this.iWebView.setDrawingCacheEnabled(true);
		
		//Set custom layout
        this.setContentView(R.layout.webview_progress_dialog);
        // Only works after setContentView, and the layout must contain WebViewProgressBarLayout.
        this.iLayoutRoot = this.findViewById(R.id.WebViewProgressBarLayout);
        
        //Animations
        LayoutParams params = this.getWindow().getAttributes();
        // Applies the dialog's enter and exit animations through the window's attribute object.
        params.windowAnimations = R.style.WebViewDialogAnimations;
        
        //Set first run flag
        this.iFirstInvocation = true;
	}
	
	//== Public methods =======
	
	/**
	 * Uses the yellow background on the first call and a transparent one on every later call.
	 */
	public void setBackgroundFromWebView()
	{
		// The flag is per instance, so only the first show of each dialog is yellow. Later shows
		// are transparent and let the page show through.
		if(this.iFirstInvocation == true)
		{
			this.iLayoutRoot.setBackgroundColor(this.iContext.getResources().getColor(R.color.lotto_yellow));
			this.iFirstInvocation = false;
		}
		else
			this.iLayoutRoot.setBackgroundColor(this.iContext.getResources().getColor(R.color.transparent));
	}
	
	@Override
	public void show()
	{
		// The background is chosen before showing, so the dialog already appears in the right
		// color.
		this.setBackgroundFromWebView();
		super.show();
	}
}
