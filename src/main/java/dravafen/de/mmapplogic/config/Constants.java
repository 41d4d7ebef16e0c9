/*
 * Collects relative request paths for static files, app configuration and web service calls. None
 * of them includes a host, so each must be joined to a base address. Several carry brace tokens
 * such as {gamebroker} or {zipcode} that have to be replaced before a request is made, and nothing
 * here fills them in.
 */
package dravafen.de.mmapplogic.config;

public class Constants {

    /**
     * Static CSV files, addressed by {gamebroker}.
     */
    public static final String CSV_AST_URL = "/static/gamebroker_{gamebroker}/de/csv/ast.csv";
    public static final String CSV_ASTGEO_URL = "/static/gamebroker_{gamebroker}/de/csv/astgeodaten.csv";

    public static final String XML_BASECONFIG_URL = "/app/app_1/jurisdiction_{gamebroker}/baseconfig.xml";
    public static final String XML_IMPERIA_URL = "/app/app_1/jurisdiction_{gamebroker}/imperia.xml";

    /**
     * Every web service path ends in a loc=de query, and the two product list paths also add
     * dtp=2. Any further parameters must therefore be appended with & rather than ?.
     */
    public static final String WEBSERVICE_JACKPOT_URL = "/pfe/service/GameResultHandler/getJackpot.xml?loc=de";
    public static final String WEBSERVICE_NUMBERS_URL = "/pfe/service/GameResultHandler/getGameResultNumbers.xml?loc=de";
    public static final String WEBSERVICE_ANONWIN_URL = "/pfe/service/ScheduledGameHandler/getWins/{receiptno}.xml?loc=de";
    public static final String WEBSERVICE_AST_ZIP_URL = "/pfe/service/RetailerHandler/findByZip/{zipcode}?loc=de";
    /**
     * Takes two tokens, {lat} and {long}, in that order.
     */
    public static final String WEBSERVICE_AST_COORDS_URL = "/pfe/service/RetailerHandler/findByCoords/{lat}/{long}?loc=de";
    public static final String WEBSERVICE_ODDS_URL = "/pfe/service/GameResultHandler/getGameResultOdds.xml?loc=de";
    public static final String WEBSERVICE_PAYINENDDATE_URL = "/pfe/service/GameResultHandler/getPayinEndDates.xml?loc=de";
    public static final String WEBSERVICE_GENAU_CONFIRMPLZ_URL = "/pfe/service/ScheduledGameHandler/verifyZipCodeLKR.xml?loc=de";
    public static final String WEBSERVICE_GETPUNPRODUCTS_URL = "/pfe/ws/ProductManagementService/getProductList.xml?loc=de&dtp=2";
    public static final String WEBSERVICE_SETPUNPRODUCTS_URL = "/pfe/ws/ProductManagementService/setProductList.xml?loc=de&dtp=2";
    public static final String WEBSERVICE_GET_CUSTOMERCARD = "/pfe/service/CustomerCardHandler/getActiveCustomerCards?loc=de";
    public static final String WEBSERVICE_VERIFY_CUSTOMERCARD = "/pfe/service/CustomerCardHandler/verifyCustomerCardIsActive?loc=de";

}
