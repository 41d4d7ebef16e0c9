package de.dravafen.lottoapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import de.dravafen.lottoapp.customviews.CustomWebView;
import de.dravafen.lottoapp.rlp.R;
import de.dravafen.lottoapp.utils.PropertyManager;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import stubserver.LotteryServer;

@RunWith(RobolectricTestRunner.class)
public class StartUpTest {

	private static LotteryServer cServer;

	@BeforeClass
	public static void startServer() throws Exception {
		cServer = LotteryServer.start();
	}

	@AfterClass
	public static void stopServer() {
		cServer.stop();
	}

	@Test
	public void firstStartConfiguresTheStateDownloadsItsFilesAndOpensItsSite() throws Exception {
		AppHost.newDevice(true);
		Robolectric.buildActivity(StartScreenActivity.class).setup();

		PropertyManager tProps = PropertyManager.getInstance(null);
		assertEquals("6", tProps.getProperty("internal/appdata", "user.federalstate.id"));
		assertEquals("Rheinland-Pfalz", tProps.getProperty("internal/appdata", "user.federalstate.name"));

		MainActivity tMain = AppHost.startNextActivity();
		assertInOrder(cServer.getRequests(), "/app/config/baseconfig.properties", "/app/config/gbn_6.properties", "/app/menu/menu_gbn_6.xml",
				"/app/config/pagekeys_gbn_6.properties", "/app/config/versionnotifications.properties");
		CustomWebView tWebView = tMain.findViewById(R.id.main_webview);
		assertEquals("http://127.0.0.1:8099/rlp/startseite", shadowOf(tWebView).getLastLoadedUrl());
		assertEquals(List.of("SPIELEN", "Lotto 6aus49", "Eurojackpot", "Annahmestellen", "SERVICE", "Spielerschutz",
				"Push-Benachrichtigungen", "Bundesland wechseln", "Info"), AppHost.menuTitles(tMain, R.id.slidemenu_leftcontainer));
		assertEquals(List.of("MEIN KONTO", "Anmelden", "Registrieren"), AppHost.menuTitles(tMain, R.id.slidecontainer_rightcontainer));
	}

	private static void assertInOrder(List<String> aRequests, String... aPaths) {
		int tIndex = 0;
		for (String tPath : aPaths) {
			int tFound = aRequests.subList(tIndex, aRequests.size()).indexOf(tPath);
			assertTrue(tPath + " not requested in order: " + aRequests, tFound >= 0);
			tIndex += tFound + 1;
		}
	}
}
