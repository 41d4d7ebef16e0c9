/*
 * Declares the remote GET endpoints as a Retrofit interface. A Retrofit instance generates the
 * implementation, and each method builds a Call whose URL comes from a Constants template. Nothing
 * is sent until the Call is executed or enqueued. The response body becomes the declared result
 * type through the converter registered on that Retrofit instance. Most methods take a map of
 * extra query parameters, and @Path arguments fill {name} placeholders in the template.
 */
package dravafen.de.mmapplogic.backend.remote;

import java.util.Map;

import dravafen.de.mmapplogic.backend.remote.xml.astbyzip.ShopListXMLObject;
import dravafen.de.mmapplogic.backend.remote.xml.baseconfig.BaseConfigXMLObject;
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
import dravafen.de.mmapplogic.config.Constants;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * Retrofit interface of the remote service, one method per call.
 */

public interface RemoteDataService {

    /**
     * Each entry of pOptions becomes a query parameter. Retrofit throws IllegalArgumentException
     * for a null map or a null key or value when the request is created.
     */
    @GET(Constants.WEBSERVICE_JACKPOT_URL)
    Call<JackpotXMLObject> getJackpotData (@QueryMap Map<String, String> pOptions);

    @GET(Constants.WEBSERVICE_NUMBERS_URL)
    Call<WinResultNumbersXMLObject> getResultNumbers (@QueryMap Map<String, String> pOptions);

    @GET(Constants.WEBSERVICE_ODDS_URL)
    Call<OddsXMLObject> getResultOdds (@QueryMap Map<String, String> pOptions);

    @GET(Constants.WEBSERVICE_PAYINENDDATE_URL)
    Call<PayInEndDatesXMLObject> getPayInEndDates (@QueryMap Map<String, String> pOptions);

    /**
     * "receiptno" must match a {receiptno} placeholder in the template, or Retrofit throws on the
     * method's first use. A null receipt number also throws.
     */
    @GET(Constants.WEBSERVICE_ANONWIN_URL)
    Call<WinCheckResultXMLObject> getWinCheckResults (@Path("receiptno") String pReceiptNo, @QueryMap Map<String, String> pOptions);

    /**
     * The zip code replaces {zipcode}, URL-encoded by Retrofit, so a "/" in it is sent as %2F.
     */
    @GET(Constants.WEBSERVICE_AST_ZIP_URL)
    Call<ShopListXMLObject> getAstForZip (@Path("zipcode") String pZip, @QueryMap Map<String, String> pOptions);

    /**
     * The coordinates arrive as text, so their formatting (digits, decimal separator) is up to the
     * caller.
     */
    @GET(Constants.WEBSERVICE_AST_COORDS_URL)
    Call<ShopListXMLObject> getAstForCoords (@Path("lat") String pLat, @Path("long") String pLng, @QueryMap Map<String, String> pOptions);

    @GET(Constants.WEBSERVICE_GENAU_CONFIRMPLZ_URL)
    Call<PostCodeXMLObject> getGenauPLZConfirm (@QueryMap Map<String, String> pOptions);

    @GET(Constants.WEBSERVICE_GETPUNPRODUCTS_URL)
    Call<GetProductsResponseXMLObject> getPUNProducts (@QueryMap Map<String, String> pOptions);

    /**
     * Also a GET: whatever is sent travels only in the query map.
     */
    @GET(Constants.WEBSERVICE_SETPUNPRODUCTS_URL)
    Call<SetProductsResponseXMLObject> sendPUNProducts (@QueryMap Map<String, String> pOptions);

    /**
     * A null customer id is left out of the query rather than sent.
     */
    @GET(Constants.WEBSERVICE_GET_CUSTOMERCARD)
    Call<CustomerCardXMLObject> getCustomerCard (@Query("customerid") String pCustomerId, @QueryMap Map<String, String> pOptions);

    /**
     * The three named parameters are appended together with the map's entries; a key in both
     * places is sent twice.
     */
    @GET(Constants.WEBSERVICE_VERIFY_CUSTOMERCARD)
    Call<CustomerCardXMLObject> verifyCustomerCard (@Query("customerid") String pCustomerId, @Query("cardno") String pCardNo,
                                                    @Query("cardtypeno") String pCardTypeNo, @QueryMap Map<String, String> pOptions);

    /**
     * Takes no query map; the game broker value only fills {gamebroker} in the path.
     */
    @GET(Constants.XML_BASECONFIG_URL)
    Call<BaseConfigXMLObject> getBaseConfig (@Path("gamebroker") String pGbn);

    @GET(Constants.XML_IMPERIA_URL)
    Call<ImperiaConfigXMLObject> getImperiaConfig (@Path("gamebroker") String pGbn);
}
