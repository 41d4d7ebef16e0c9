package de.dravafen.lottoapp.utils;

import android.content.Context;

import de.dravafen.lottoapp.base.interfaces.ShakeListener;
import de.dravafen.lottoapp.customviews.CustomWebView;

/**
 * Asks the game slip page for a quick tip when the device is shaken.
 */
public class QuickshakeListener implements ShakeListener {

	private static final String TAG = "QuickshakeListener";

	private CustomWebView iWebView;

	public QuickshakeListener(Context aContext, CustomWebView aWebView) {
		iWebView = aWebView;
	}

	@Override
	public void onShake() {
		Log.d(TAG, "shake detected, requesting quick tip");
		iWebView.loadUrl("javascript:quickShake();");
	}
}
