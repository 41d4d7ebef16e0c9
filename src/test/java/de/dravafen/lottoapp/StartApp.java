/*
 * Runs the app end to end against the local test server and prints what each screen shows. The
 * server is started first so the app's downloads have something to reach. The launcher activity is
 * then built, and each activity that follows is taken from AppHost.startNextActivity until that
 * returns null. For every screen the test prints its visible texts, the web view's last URL, the
 * two slide menus' titles and any alert dialog still open.
 */
package de.dravafen.lottoapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import de.dravafen.lottoapp.base.BaseActivity;
import de.dravafen.lottoapp.customviews.CustomWebView;
import de.dravafen.lottoapp.rlp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.LotteryServer;

/**
 * The start command (README): starts the stand-in server and the app from its launcher activity on a device with
 * Play services, starts each activity the app starts, and prints each screen until the app waits for the user.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void startApp() throws Exception {
		// The server stop sits in the finally block, so the server's port is released even when
		// the app throws during start-up.
		LotteryServer tServer = LotteryServer.start();
		try {
			AppHost.startProcess(true);
			Activity tActivity = Robolectric.buildActivity(StartScreenActivity.class).setup().get();
			// Each pass prints the current screen, then moves on to the next activity; a null from
			// startNextActivity ends the walk.
			while (tActivity != null) {
				print(tActivity);
				tActivity = AppHost.startNextActivity();
			}
		} finally {
			tServer.stop();
		}
	}

	private static void print(Activity aActivity) {
		System.out.println("=== " + aActivity.getClass().getSimpleName());
		System.out.println("texts: " + texts(aActivity.findViewById(android.R.id.content), new StringBuilder()));
		CustomWebView tWebView = aActivity.findViewById(R.id.main_webview);
		if (tWebView != null) {
			System.out.println("web page: " + shadowOf(tWebView).getLastLoadedUrl());
		}
		if (aActivity instanceof BaseActivity) {
			System.out.println("left menu: " + AppHost.menuTitles(aActivity, R.id.slidemenu_leftcontainer));
			System.out.println("right menu: " + AppHost.menuTitles(aActivity, R.id.slidecontainer_rightcontainer));
		}
		// ShadowDialog keeps the latest dialog across activities, so isShowing filters out one an
		// earlier screen opened and closed.
		Dialog tDialog = ShadowDialog.getLatestDialog();
		if (tDialog instanceof AlertDialog && tDialog.isShowing()) {
			System.out.println("dialog: " + shadowOf((AlertDialog) tDialog).getMessage());
		}
	}

	/**
	 * Walks the view tree depth first and appends every shown, non-empty TextView as "[text] ", so
	 * two labels print as "[Lotto] [OK] ". Buttons are TextViews and show up too; the same builder
	 * is passed down and returned for chaining.
	 */
	private static StringBuilder texts(View aView, StringBuilder aTexts) {
		if (aView instanceof TextView && aView.isShown() && ((TextView) aView).getText().length() > 0) {
			aTexts.append('[').append(((TextView) aView).getText()).append("] ");
		}
		if (aView instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) aView).getChildCount(); i++) {
				texts(((ViewGroup) aView).getChildAt(i), aTexts);
			}
		}
		return aTexts;
	}
}
