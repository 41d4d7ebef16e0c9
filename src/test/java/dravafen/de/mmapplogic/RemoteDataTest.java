/*
 * Drives each remote loading worker of the library against the local test server and checks the
 * parsed objects it returns. Every test goes through load, which builds the option map from
 * key-value pairs, runs RemoteLoadingAsyncTask and waits for it to finish. Handler results land in
 * the test's fields: the loaded object, the error and the count of error reports. The server
 * starts and the app process is set up before each test, and the server stops after each. The
 * expected counts and values come from the server's fixed data.
 */
package dravafen.de.mmapplogic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.AsyncTask;

import de.dravafen.lottoapp.AppHost;

import dravafen.de.mmapplogic.backend.remote.RemoteDataErrorObject;
import dravafen.de.mmapplogic.backend.remote.RemoteDataHandler;
import dravafen.de.mmapplogic.backend.remote.RemoteLoadingAsyncTask;
import dravafen.de.mmapplogic.backend.remote.RemoteLoadingWorker;
import dravafen.de.mmapplogic.backend.remote.RemoteWorkerRequestObject;
import dravafen.de.mmapplogic.backend.remote.XMLDataObject;
import dravafen.de.mmapplogic.backend.remote.impl.AstByCoordsLoadingWorker;
import dravafen.de.mmapplogic.backend.remote.impl.AstByZipLoadingWorker;
import dravafen.de.mmapplogic.backend.remote.impl.BaseConfigLoadingWorker;
import dravafen.de.mmapplogic.backend.remote.impl.CustomerCardLoadingWorker;
import dravafen.de.mmapplogic.backend.remote.impl.GameResultDataLoadingWorker;
import dravafen.de.mmapplogic.backend.remote.impl.GenauConfirmZIPLoadingWorker;
import dravafen.de.mmapplogic.backend.remote.impl.ImperiaConfigLoadingWorker;
import dravafen.de.mmapplogic.backend.remote.impl.JackpotDataLoadingWorker;
import dravafen.de.mmapplogic.backend.remote.impl.OddDataLoadingWorker;
import dravafen.de.mmapplogic.backend.remote.impl.PayInEndDateDataLoadingWorker;
import dravafen.de.mmapplogic.backend.remote.impl.PunGetProductsLoadingWorker;
import dravafen.de.mmapplogic.backend.remote.impl.PunSetProductsLoadingWorker;
import dravafen.de.mmapplogic.backend.remote.impl.VerifyCustomerCardLoadingWorker;
import dravafen.de.mmapplogic.backend.remote.impl.WinCheckLoadingWorker;
import dravafen.de.mmapplogic.backend.remote.xml.astbyzip.ShopListXMLObject;
import dravafen.de.mmapplogic.backend.remote.xml.baseconfig.BaseConfigXMLObject;
import dravafen.de.mmapplogic.backend.remote.xml.customercard.CustomerCardXMLDetailObject;
import dravafen.de.mmapplogic.backend.remote.xml.customercard.CustomerCardXMLObject;
import dravafen.de.mmapplogic.backend.remote.xml.gcm.GetProductsResponseXMLObject;
import dravafen.de.mmapplogic.backend.remote.xml.gcm.SetProductsResponseXMLObject;
import dravafen.de.mmapplogic.backend.remote.xml.genau.PostCodeXMLObject;
import dravafen.de.mmapplogic.backend.remote.xml.imperia.ImperiaConfigXMLObject;
import dravafen.de.mmapplogic.backend.remote.xml.jackpot.JackpotXMLObject;
import dravafen.de.mmapplogic.backend.remote.xml.numbers.WinResultNumbersXMLObject;
import dravafen.de.mmapplogic.backend.remote.xml.odds.OddsXMLObject;
import dravafen.de.mmapplogic.backend.remote.xml.payindates.PayInEndDatesXMLObject;
import dravafen.de.mmapplogic.backend.remote.xml.wincheckresult.WinCheckResultXMLObject;
import dravafen.de.mmbusinesslogic.model.enums.RepositoryDataType;
import dravafen.de.mmbusinesslogic.model.interfaces.RepositoryType;
import dravafen.de.mmbusinesslogic.model.lottery.results.GameResult;
import dravafen.de.mmbusinesslogic.model.lottery.results.Odd;
import dravafen.de.mmbusinesslogic.model.lottery.results.enums.OddType;
import dravafen.de.mmbusinesslogic.model.lottery.results.enums.WinResultType;
import dravafen.de.mmbusinesslogic.model.lottery.ticketinformation.Jackpot;
import dravafen.de.mmbusinesslogic.model.lottery.ticketinformation.PayInEndDate;
import dravafen.de.mmbusinesslogic.model.lottery.ticketinformation.enums.JackpotType;
import dravafen.de.mmbusinesslogic.model.lottery.ticketinformation.enums.PayInEndDateType;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubserver.LotteryServer;

@RunWith(RobolectricTestRunner.class)
public class RemoteDataTest {

	private LotteryServer iServer;

	/**
	 * Holds the object from the last successful load, or null when the load reported an error.
	 */
	private XMLDataObject iLoaded;

	private RemoteDataErrorObject iError;

	/**
	 * Counts error callbacks per load, so a failure reported twice is caught.
	 */
	private int iErrorReports;

	@Before
	public void startServer() throws Exception {
		iServer = LotteryServer.start();
		AppHost.startProcess(false);
	}

	@After
	public void stopServer() {
		iServer.stop();
	}

	/**
	 * Loads through the library as its caller does and waits for the handler to be called.
	 */
	@SuppressWarnings("unchecked")
	private <T extends XMLDataObject> T load(String aHost, RemoteLoadingWorker aWorker, RepositoryType aType, String... aOptions) throws Exception {
		// Earlier results are cleared first, so a test that loads several times checks only the
		// latest load.
		iLoaded = null;
		iError = null;
		iErrorReports = 0;
		Map<String, String> tOptions = new HashMap<String, String>();
		for (int i = 0; i < aOptions.length; i += 2) {
			tOptions.put(aOptions[i], aOptions[i + 1]);
		}
		RemoteDataHandler tHandler = new RemoteDataHandler() {
			@Override
			public void onRemoteDataLoaded(XMLDataObject aDataObject) {
				iLoaded = aDataObject;
			}

			@Override
			public void onRemoteDataNotLoaded(RemoteDataErrorObject aErrorObject) {
				iError = aErrorObject;
				iErrorReports++;
			}
		};
		RemoteLoadingAsyncTask tTask = new RemoteLoadingAsyncTask();
		tTask.execute(new RemoteWorkerRequestObject(aHost, aWorker, tOptions, tHandler, aType));
		// The test fails here if the task has not finished when runUntil gives up.
		assertTrue(AppHost.runUntil(() -> tTask.getStatus() == AsyncTask.Status.FINISHED));
		return (T) iLoaded;
	}

	/**
	 * Uses the test server's URL with the trailing slash the workers' paths are appended to.
	 */
	private <T extends XMLDataObject> T load(RemoteLoadingWorker aWorker, RepositoryType aType, String... aOptions) throws Exception {
		return load(LotteryServer.cURL + "/", aWorker, aType, aOptions);
	}

	@Test
	public void theCurrentJackpotsArriveAsJackpotsPerGame() throws Exception {
		// The explicit type argument fixes T, so getViewObjects is called on the jackpot type
		// without a cast.
		List<Jackpot> tJackpots = this.<JackpotXMLObject>load(new JackpotDataLoadingWorker(), JackpotType.LOTTO).getViewObjects();
		assertEquals(3, tJackpots.size());
		assertEquals(JackpotType.LOTTO, tJackpots.get(0).getType());
		assertEquals("12000000", tJackpots.get(0).getAmount());
		assertEquals(JackpotType.EUROJACKPOT, tJackpots.get(1).getType());
		assertEquals("2026-12-11T20:00", tJackpots.get(1).getDrawDateString());
	}

	@Test
	public void theResultNumbersArriveAsGameResults() throws Exception {
		List<GameResult> tResults = this.<WinResultNumbersXMLObject>load(new GameResultDataLoadingWorker(), WinResultType.LOTTO).getViewObjects();
		assertEquals(WinResultType.LOTTO, tResults.get(0).getType());
		assertEquals("Mittwoch", tResults.get(0).getWeekDay());
		assertEquals(7, tResults.get(0).getGameResults().size());
		assertEquals(3, tResults.size());
	}

	@Test
	public void theOddsArriveAsOdds() throws Exception {
		List<Odd> tOdds = this.<OddsXMLObject>load(new OddDataLoadingWorker(), OddType.LOTTO).getViewObjects();
		assertEquals(2, tOdds.size());
		assertEquals(OddType.EUROJACKPOT, tOdds.get(1).getType());
		assertEquals(3, tOdds.get(0).getOdds().size());
		assertEquals("6 Richtige + Superzahl", tOdds.get(0).getOdds().get(0).getDescription());
	}

	@Test
	public void thePayInEndDatesArriveForEachGame() throws Exception {
		List<PayInEndDate> tDates = this.<PayInEndDatesXMLObject>load(new PayInEndDateDataLoadingWorker(), PayInEndDateType.LOTTO).getViewObjects();
		assertEquals(8, tDates.size());
		assertEquals(PayInEndDateType.LOTTO, tDates.get(0).getType());
		assertEquals("Samstag", tDates.get(0).getWeekDay());
	}

	@Test
	public void aReceiptsWinsAreCheckedAndAnUnknownReceiptIsNotFound() throws Exception {
		// Three receipts cover a receipt with wins, one with no wins (an empty list) and an
		// unknown one, which comes back as a loaded object carrying an error code.
		WinCheckResultXMLObject tWins = load(new WinCheckLoadingWorker(), RepositoryDataType.WINCHECK, WinCheckLoadingWorker.REQUEST_CODE_RECEIPT_NO, "8123456789012345");
		assertEquals(2, tWins.getWins().size());
		assertEquals("1224,10", tWins.getWins().get(0).getWinAmount());
		assertEquals(0, this.<WinCheckResultXMLObject>load(new WinCheckLoadingWorker(), RepositoryDataType.WINCHECK, WinCheckLoadingWorker.REQUEST_CODE_RECEIPT_NO, "8000000000000017").getWins().size());
		assertEquals("RECEIPT_NOT_FOUND", this.<WinCheckResultXMLObject>load(new WinCheckLoadingWorker(), RepositoryDataType.WINCHECK, WinCheckLoadingWorker.REQUEST_CODE_RECEIPT_NO, "8999999999999999").getErrorCode());
	}

	@Test
	public void retailersAreFoundByZipCodeAndByCoordinates() throws Exception {
		ShopListXMLObject tShops = load(new AstByZipLoadingWorker(), RepositoryDataType.SHOP, AstByZipLoadingWorker.REQUEST_CODE_ZIP, "56068");
		assertEquals(2, tShops.getShops().size());
		assertEquals("Löhrstraße 12", tShops.getShops().get(0).getStreet());
		// An unknown zip code yields a null shop list, not an empty one.
		assertNull(this.<ShopListXMLObject>load(new AstByZipLoadingWorker(), RepositoryDataType.SHOP, AstByZipLoadingWorker.REQUEST_CODE_ZIP, "99999").getShops());
		// The coordinate search takes latitude and longitude as separate options.
		tShops = load(new AstByCoordsLoadingWorker(), RepositoryDataType.SHOP, AstByCoordsLoadingWorker.REQUEST_CODE_LAT, "50.36",
				AstByCoordsLoadingWorker.REQUEST_CODE_LONG, "7.59");
		assertEquals("0.0031", tShops.getShops().get(0).getDistanceLatitude());
	}

	@Test
	public void aGenauZipCodeIsCheckedWithItsDistricts() throws Exception {
		PostCodeXMLObject tZip = load(new GenauConfirmZIPLoadingWorker(), RepositoryDataType.GENAU_ZIP, "zipcode", "56410");
		assertEquals("false", tZip.getZipIsLocatable());
		assertEquals(2, tZip.getDistricts().size());
		assertEquals("true", this.<PostCodeXMLObject>load(new GenauConfirmZIPLoadingWorker(), RepositoryDataType.GENAU_ZIP, "zipcode", "56068").getZipIsLocatable());
		assertEquals("ZIP_UNKNOWN", this.<PostCodeXMLObject>load(new GenauConfirmZIPLoadingWorker(), RepositoryDataType.GENAU_ZIP, "zipcode", "00000").getErrorCode());
	}

	@Test
	public void pushProductsAreReadAndSet() throws Exception {
		// The device is the same in both requests, so the products read back must carry the device
		// number returned by the set.
		SetProductsResponseXMLObject tSet = load(new PunSetProductsLoadingWorker(), RepositoryDataType.PUN_PRODUCTS, "did", "token-x", "pl", "101;203,20000000;");
		assertEquals("ok", tSet.getStatus());
		GetProductsResponseXMLObject tProducts = load(new PunGetProductsLoadingWorker(), RepositoryDataType.PUN_PRODUCTS, "did", "token-x");
		assertEquals(tSet.getDeviceNo(), tProducts.getDeviceNo());
		assertEquals("disabled", tProducts.getCategories().get(2).getEnabled());
		assertEquals("true", tProducts.getCategories().get(0).getProducts().get(0).getSubscribed());
		assertEquals("20000000", tProducts.getCategories().get(1).getProducts().get(2).getAdditionalData());
		assertEquals("false", tProducts.getCategories().get(1).getProducts().get(0).getSubscribed());
	}

	@Test
	public void aCustomersActiveCardsAreReadAndACardIsChecked() throws Exception {
		CustomerCardXMLObject tCards = load(new CustomerCardLoadingWorker(), RepositoryDataType.CUSTOMER, "customerid", "4711");
		assertEquals(2, tCards.getCards().size());
		assertTrue(tCards.getCards().get(0).getActive());
		assertFalse(tCards.getCards().get(1).getActive());
		// a card is kept as its string, also without an image
		CustomerCardXMLDetailObject tKept = new CustomerCardXMLDetailObject();
		tKept.initWithObjectString(tCards.getCards().get(0).toString());
		assertEquals(tCards.getCards().get(0).getNo(), tKept.getNo());
		assertNull(tKept.getImage());
		// The check sends customer, card number and card type, and the server's message tells
		// whether the card is active.
		tCards = load(new VerifyCustomerCardLoadingWorker(), RepositoryDataType.CUSTOMER, "customerid", "4711", "cardno", "600100", "cardtypeno", "1");
		assertEquals("Die Kundenkarte ist aktiv.", tCards.getMessage());
		tCards = load(new VerifyCustomerCardLoadingWorker(), RepositoryDataType.CUSTOMER, "customerid", "4711", "cardno", "600101", "cardtypeno", "2");
		assertEquals("Die Kundenkarte ist nicht aktiv.", tCards.getMessage());
	}

	@Test
	public void theBaseAndImperiaConfigurationOfAGameBrokerAreRead() throws Exception {
		BaseConfigXMLObject tBase = load(new BaseConfigLoadingWorker(), RepositoryDataType.BASECONFIG, "gbn", "6");
		assertEquals("0,50", tBase.getGameInfoXMLObject().getFee());
		assertEquals("android", tBase.getVersionInfoXMLObjects().get(0).getPlatform());
		// The Imperia worker is given the same type and broker number as the base config; its
		// tiles map a key such as "3" to a game name.
		ImperiaConfigXMLObject tImperia = load(new ImperiaConfigLoadingWorker(), RepositoryDataType.BASECONFIG, "gbn", "6");
		assertEquals(2, tImperia.getSliderXMLObject().getSlideXMLObjects().size());
		assertEquals("keno", tImperia.getTileXMLObject().getTileXMLObjects().get("3"));
	}

	@Test
	public void failuresReachTheHandlerWithTheRequestsType() throws Exception {
		// Nothing listens on port 1, so the load fails. The error must carry the type that was
		// requested and be reported exactly once.
		load("http://127.0.0.1:1/", new JackpotDataLoadingWorker(), JackpotType.EUROJACKPOT);
		assertEquals(JackpotType.EUROJACKPOT, iError.getWhatWasLoaded());
		assertEquals(1, iErrorReports);
		// Broker 99 has no configuration on the server, so this load fails as well.
		load(new BaseConfigLoadingWorker(), RepositoryDataType.BASECONFIG, "gbn", "99");
		assertEquals(RepositoryDataType.BASECONFIG, iError.getWhatWasLoaded());
		// a load that fails with an exception is reported once, with its message
		load("keine-adresse", new JackpotDataLoadingWorker(), JackpotType.LOTTO);
		assertEquals(1, iErrorReports);
		assertNotEquals("No Data available", iError.getErrorMessage());
	}
}
