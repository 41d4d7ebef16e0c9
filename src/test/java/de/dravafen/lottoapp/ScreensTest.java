/*
 * Drives the app's screens through the same process start and settings as the push tests. The
 * screens covered are choosing a federal state, which restarts the app with that state's files,
 * and the state prompt on a first start. The rest cover version notices that let the user go on or
 * close the app, the info screen's versions and device numbers, the login screen keeping its data,
 * and the file log with its chosen level. Each case reads or writes PropertyManager settings and
 * checks started activities, dialogs and iServer's recorded requests.
 */
package de.dravafen.lottoapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import de.dravafen.lottoapp.customviews.CustomSpinner;
import de.dravafen.lottoapp.customviews.CustomWebView;
import de.dravafen.lottoapp.rlp.R;
import de.dravafen.lottoapp.utils.Log;
import de.dravafen.lottoapp.utils.PropertyManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;

public class ScreensTest extends AppTest {

	@Test
	public void choosingAnotherStateRestartsTheAppWithItsFiles() throws Exception {
		MainActivity tMain = startApp();
		// Row 7 of the left slide menu opens the state choice.
		menuRow(tMain, R.id.slidemenu_leftcontainer, 7).performClick();
		ChooseFedStateActivity tChoose = AppHost.startNextActivity();
		CustomSpinner tSpinner = tChoose.findViewById(R.id.stateSpinner);
		// The spinner has three entries: the prompt at index 0, the current state at index 1 and
		// the other state at index 2.
		assertEquals(3, tSpinner.getAdapter().getCount());
		assertEquals("Rheinland-Pfalz", tSpinner.getSelectedItem());

		select(tSpinner, 2);
		Button tContinue = tChoose.findViewById(R.id.continueButton);
		// The continue button is visible only while a different state is selected; with the prompt
		// selected it stays invisible.
		assertEquals(View.VISIBLE, tContinue.getVisibility());
		tContinue.performClick();

		PropertyManager tProps = PropertyManager.getInstance(null);
		assertEquals("12", tProps.getProperty("internal/appdata", "user.federalstate.id"));
		assertEquals("Saarland", tProps.getProperty("internal/appdata", "user.federalstate.name"));
		// The stored modified entry of the old state's menu file is removed, so no stale marker
		// carries over to the new state.
		assertEquals(PropertyManager.cKEY_NOT_EXIST,
				tProps.getProperty("internal/modifiedFiles", "http://127.0.0.1:8099/app/menu/menu_gbn_6.xml.modified"));
		StartScreenActivity tStart = AppHost.startNextActivity();
		assertTrue(tStart != null);
		// The restart runs through the start screen into the main screen, which then requests the
		// new state's menu and loads its start page.
		tMain = AppHost.startNextActivity();
		assertTrue(iServer.getRequests().contains("/app/menu/menu_gbn_12.xml"));
		assertEquals("http://localhost:8099/saar/startseite", shadowOf((CustomWebView) webView(tMain)).getLastLoadedUrl());
	}

	@Test
	public void aFirstStartWithoutExclusiveStateAsksForTheState() throws Exception {
		AppHost.startProcess(true);
		PropertyManager tProps = PropertyManager.getInstance(RuntimeEnvironment.getApplication());
		// With config.exclusive "false", a first start opens the state choice instead of the main
		// screen.
		tProps.setProperty("internal/appdata", "config.exclusive", "false");
		Robolectric.buildActivity(StartScreenActivity.class).setup();
		ChooseFedStateActivity tChoose = AppHost.startNextActivity();
		CustomSpinner tSpinner = tChoose.findViewById(R.id.stateSpinner);
		Button tContinue = tChoose.findViewById(R.id.continueButton);
		assertEquals(View.INVISIBLE, tContinue.getVisibility());

		// picking the current state just closes the screen
		tProps.setProperty("internal/appdata", "user.federalstate.id", "6");
		tChoose = Robolectric.buildActivity(ChooseFedStateActivity.class).setup().get();
		tSpinner = tChoose.findViewById(R.id.stateSpinner);
		select(tSpinner, 1);
		tChoose.findViewById(R.id.continueButton).performClick();
		assertTrue(tChoose.isFinishing());
		assertNull(nextStartedActivity());

		// picking the prompt resets the configuration
		select(tSpinner, 0);
		assertEquals(View.INVISIBLE, tChoose.findViewById(R.id.continueButton).getVisibility());
		// Continuing with the prompt selected sets user.configuration.done to "false", removes the
		// stored state id and starts the start screen again.
		tChoose.continueWithConfig(null);
		assertEquals("false", tProps.getProperty("internal/appdata", "user.configuration.done"));
		assertEquals(PropertyManager.cKEY_NOT_EXIST, tProps.getProperty("internal/appdata", "user.federalstate.id"));
		assertEquals(StartScreenActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void aVersionNoticeLetsTheUserGoOnOrClosesTheApp() throws Exception {
		File tNotices = new File(iRoot, "app/config/versionnotifications.properties");
		// The notice is keyed by the app's version, 1.5.0, with its text and whether the user may
		// go on.
		Files.writeString(tNotices.toPath(), "1.5.0.text=Bitte aktualisieren Sie die App.\n1.5.0.canproceed=true\n");
		AppHost.startProcess(true);
		Robolectric.buildActivity(StartScreenActivity.class).setup();
		AlertDialog tDialog = latestDialog();
		assertEquals("Bitte aktualisieren Sie die App.", shadowOf(tDialog).getMessage().toString());
		Button tButton = tDialog.getButton(AlertDialog.BUTTON_NEUTRAL);
		// With canproceed "true" the button reads "Weiter" and leads on to the main screen.
		assertEquals("Weiter", tButton.getText().toString());
		tButton.performClick();
		assertTrue(AppHost.startNextActivity() instanceof MainActivity);

		Files.writeString(tNotices.toPath(), "1.5.0.text=Diese Version wird nicht mehr unterstützt.\n1.5.0.canproceed=false\n");
		// The reset clears the first dialog, so latestDialog waits for the new one.
		ShadowAlertDialog.reset();
		AppHost.startProcess(false);
		StartScreenActivity tStart = Robolectric.buildActivity(StartScreenActivity.class).setup().get();
		tDialog = latestDialog();
		tButton = tDialog.getButton(AlertDialog.BUTTON_NEUTRAL);
		// With canproceed "false" the button closes the start screen and starts nothing after it.
		assertEquals("App Schließen", tButton.getText().toString());
		tButton.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(tStart.isFinishing());
		assertNull(nextStartedActivity());
	}

	@Test
	public void theInfoScreenShowsVersionsDeviceNumbersAndBasket() throws Exception {
		MainActivity tMain = startApp();
		menuRow(tMain, R.id.slidemenu_leftcontainer, 8).performClick();
		InfoActivity tInfo = AppHost.startNextActivity();
		assertEquals("1.5.0", text(tInfo, R.id.appContent));
		assertEquals("Android v15 (VANILLA_ICE_CREAM)", text(tInfo, R.id.osContent));
		// The domain line stays hidden until debug.showinfo is set further down.
		assertEquals(View.GONE, tInfo.findViewById(R.id.domainContent).getVisibility());

		// the start-up's product list has set its device number
		PropertyManager tProps = PropertyManager.getInstance(null);
		// Waiting for the start-up list first keeps its own write of the device number from
		// following the clearing below.
		assertTrue(AppHost.runUntil(() -> "true".equals(tProps.getProperty("internal/appdata", "pn.initialized"))));
		tProps.setProperty("internal/appdata", "gcm.deviceno", PropertyManager.cKEY_NOT_EXIST);
		tInfo = Robolectric.buildActivity(InfoActivity.class).setup().get();
		// A device number of cKEY_NOT_EXIST hides its line.
		assertEquals(View.GONE, tInfo.findViewById(R.id.deviceNoContent).getVisibility());

		tProps.setProperty("base/logging", "debug.showinfo", "true");
		tProps.setProperty("internal/appdata", "gcm.deviceno", "4711");
		tProps.setProperty("internal/appdata", "gcm.registrationid", "registration-token-0123456789");
		tInfo = Robolectric.buildActivity(InfoActivity.class).setup().get();
		assertEquals("4711", text(tInfo, R.id.deviceNoContent));
		// The 29-character token shows only its last ten characters, "0123456789", while the
		// seven-character token in the push test is shown whole.
		assertEquals("0123456789", text(tInfo, R.id.additionalDeviceNoContent));
		assertEquals("http://127.0.0.1:8099", text(tInfo, R.id.domainContent));

		tInfo.findViewById(R.id.actionBarLogo).performClick();
		// The logo opens the site screen with cSITE as its siteurl extra.
		assertEquals(cSITE, nextStartedActivity().getStringExtra("siteurl"));
		tInfo.closeInfo(null);
		assertTrue(tInfo.isFinishing());
	}

	@Test
	public void theLoginScreenRemembersTheUserWhenAsked() throws Exception {
		MainActivity tMain = startApp();
		menuRow(tMain, R.id.slidecontainer_rightcontainer, 1).performClick();
		LoginActivity tLogin = AppHost.startNextActivity();
		// The login logo is the drawable of state 6.
		assertEquals(R.drawable.lotto_logo_gbn_6, shadowOf(((ImageView) tLogin.findViewById(R.id.lottoLogo)).getDrawable()).getCreatedFromResId());

		((CheckBox) tLogin.findViewById(R.id.saveData)).performClick();
		((EditText) tLogin.findViewById(R.id.emailInput)).setText("max@example.de");
		((EditText) tLogin.findViewById(R.id.pwInput)).setText("geheim");
		tLogin.onPause();
		// Pausing with the save box ticked stores the data, but the stored password is not the
		// plain text.
		assertNotEquals("geheim", PropertyManager.getInstance(null).getProperty("internal/appdata", "user.pw"));

		tLogin = Robolectric.buildActivity(LoginActivity.class).setup().get();
		assertEquals("max@example.de", text(tLogin, R.id.emailInput));
		// A new login screen fills both fields from the stored data.
		assertEquals("geheim", text(tLogin, R.id.pwInput));
		tLogin.skipLogin(null);
		Intent tNext = nextStartedActivity();
		assertEquals(MainActivity.class.getName(), tNext.getComponent().getClassName());
	}

	@Test
	public void theLogWritesTheChosenLevelsToItsFile() throws Exception {
		AppHost.startProcess(true);
		// The file log needs mounted external storage.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		PropertyManager tProps = PropertyManager.getInstance(RuntimeEnvironment.getApplication());
		tProps.setProperty("base/logging", "log.external", "true");
		// At level 2 warnings are written to the file and information messages are not.
		tProps.setProperty("base/logging", "log.level", "2");
		try {
			Log.initialize(RuntimeEnvironment.getApplication());
			Log.w("LogTest", "a warning");
			Log.i("LogTest", "an information");
		} finally {
			// Turning the external log off again in finally keeps later code from writing to the
			// file, even if a log call throws.
			tProps.setProperty("base/logging", "log.external", "false");
			Log.initialize(RuntimeEnvironment.getApplication());
		}
		String tLog = Files.readString(new File(Environment.getExternalStorageDirectory(), "lottoapp/log/lottoapp.log").toPath());
		assertTrue(tLog.contains("[LogTest] : [a warning]"));
		assertFalse(tLog.contains("an information"));
	}



	/**
	 * A dialog may appear only after background work, so the looper is run until one exists; if
	 * none appears, the latest dialog is returned anyway and may be null.
	 */
	private static AlertDialog latestDialog() throws InterruptedException {
		AppHost.runUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		return ShadowAlertDialog.getLatestAlertDialog();
	}
}
