/*
 * Holds fixed defaults, limits and prices for building lottery tickets as public static final
 * wrapper and String constants, with no methods or state. Optional games such as spiel77, super6,
 * dsl, genau, glücksspirale and plus5 each get an _IS_ACTIVATED flag that is false, plus a price.
 * Lotto, eurojackpot and keno get per-bet prices, fees, number limits and tip counts. System
 * variants come as matched triples of a MAX_ number limit, a PRICE_ and a GAMES_ count, where each
 * price is the games count times the base bet price of its lottery. Fallback ticket numbers and
 * location strings close the class.
 */
package dravafen.de.mmbusinesslogic.model.lottery.config;

import dravafen.de.mmbusinesslogic.model.lottery.tickets.enums.GluecksSpiraleType;
import dravafen.de.mmbusinesslogic.model.lottery.tickets.enums.KenoType;
import dravafen.de.mmbusinesslogic.model.lottery.tickets.enums.Lotto6aus49Day;

/**
 * constants for default values, value range, max count of bets, prices for bets, games multi, etc
 */
public class DefaultTicketConfig {


    /**
     * default values
     */

    // spiel77
    public static final Boolean SPIEL77_IS_ACTIVATED = false;
    /**
     * Spiel77 costs 2.5 per ticket, the same as DSL_PRICE, but the two are separate constants, so
     * changing one leaves the other as it is.
     */
    public static final Double SPIEL77_PRICE = 2.5;

    // super6
    public static final Boolean SUPER6_IS_ACTIVATED = false;
    /**
     * Super6 at 1.25 is exactly half of SPIEL77_PRICE.
     */
    public static final Double SUPER6_PRICE = 1.25;

    // dsl
    public static final Boolean DSL_IS_ACTIVATED = false;
    public static final Double DSL_PRICE = 2.5;

    // genau
    public static final Boolean GENAU_IS_ACTIVATED = false;
    /**
     * Genau and GLUECKSSPIRALE_PRICE share the value 5.0, though each is its own constant.
     */
    public static final Double GENAU_PRICE = 5.0;

    // glücksspirale
    public static final Boolean GLUECKSSPIRALE_IS_ACTIVATED = false;
    public static final Double GLUECKSSPIRALE_PRICE = 5.0;
    /**
     * This fee and the multiple-weeks fee below hold the same values as LOTTO6AUS49TIP_FEE and
     * LOTTO6AUS49TIP_MULTIPLE_WEEKS_FEE, 0.25 and 0.8, but they are kept separately.
     */
    public static final Double GLUECKSSPIRALE_FEE = 0.25;
    public static final Double GLUECKSSPIRALE_MULTIPLE_WEEKS_FEE = 0.8;
    /**
     * FULL is the preselected glücksspirale type; the field is typed to the GluecksSpiraleType
     * enum, so only its constants fit here.
     */
    public static final GluecksSpiraleType GLUECKSSPIRALE_TYPE = GluecksSpiraleType.FULL;
    /**
     * The extra option starts off like every other _IS_ACTIVATED flag, and its price of 3.0 stands
     * apart from the base 5.0.
     */
    public static final Boolean GLUECKSSPIRALE_IS_EXTRA_ACTIVATED = false;
    public static final Double GLUECKSSPIRALE_EXTRA_PRICE = 3.0;

    // plus5
    public static final Boolean PLUS5_IS_ACTIVATED = false;
    /**
     * Plus5 is the cheapest option here at 0.75.
     */
    public static final Double PLUS5_PRICE = 0.75;

    // common tipping
    public static final Integer DURATION = 1;
    /**
     * These two defaults are shared by every ticket kind: DURATION starts at 1 and IS_ABO at
     * false.
     */
    public static final Boolean IS_ABO = false;

    /**
     * lotto
     */

    // price
    public static final Double LOTTO6AUS49TIP_PRICE = 1.00; // the lotto6aus49tip_price defines the price per bet
    /**
     * Every PRICE_VEW_ and PRICE_VOLL_ value below is its games count times this 1.00. For
     * example, 28 games give PRICE_VOLL_6_8 = 28.0. Changing this price does not update those
     * constants.
     */
    public static final Double LOTTO6AUS49TIP_FEE = 0.25; // the lotto6aus49tip_fee defines the fee
    public static final Double LOTTO6AUS49TIP_MULTIPLE_WEEKS_FEE = 0.8; // this is the fee per multiple week

    // default values
    public static final Lotto6aus49Day LOTTO6AUS49DAY = Lotto6aus49Day.WEDNESDAY_AND_SATURDAY;

    // max values gesamt
    public static final Integer MAX_LOTTO_NORMAL = 6; // max. 6 normal numbers
    /**
     * A normal lotto ticket holds up to 12 tips, each with MAX_LOTTO_NORMAL = 6 numbers.
     */
    public static final Integer MAX_TIPS_LOTTO_NORMAL = 12;


    /**
     * eurojackpot
     */

    // price
    public static final Double EUROJACKPOTTIP_PRICE = 2.00;
    /**
     * The eurojackpot base bet of 2.00 is twice the lotto bet. Every PRICE_MULTI_ below equals its
     * GAMES_MULTI_ count times 2.00, so 3 games give 6.0.
     */
    public static final Double EUROJACKPOTTIP_FEE = 0.50;
    /**
     * Unlike lotto, whose fees are 0.25 and 0.8, both eurojackpot fees are 0.50.
     */
    public static final Double EUROJACKPOTTIP_MULTIPLE_WEEKS_FEE = 0.50;

    // max values gesamt
    public static final Integer MAX_EUROJACKPOT_NORMAL = 5; // max. 5 normal numbers
    public static final Integer MAX_EUROJACKPOT_EURO_NORMAL = 2; // max. 2 euro numbers
    /**
     * Each of up to 10 tips has 5 numbers plus 2 euro numbers. This 5+2 shape counts as one game
     * in the multi tables.
     */
    public static final Integer MAX_TIPS_EUROJACKPOT_NORMAL = 10;


    /**
     * keno
     */

    // default stake and type
    public static final Double KENO_DEFAULT_STAKE = 2.00;
    /**
     * KENO_DEFAULT_STAKE equals KENO_STAKE_2 at 2.00 but is a separate constant. The selectable
     * stakes are 1, 2, 5 and 10.
     */
    public static final Double KENO_STAKE_1 = 1.00;
    public static final Double KENO_STAKE_2 = 2.00;
    public static final Double KENO_STAKE_5 = 5.00;
    public static final Double KENO_STAKE_10 = 10.00;
    /**
     * The default TYPE_8 pairs with MAX_KENO_TYPE_8 = 8 numbers.
     */
    public static final KenoType KENO_DEFAULT_TYPE = KenoType.TYPE_8;

    // price
    public static final Double KENO_FEE = 0.25;
    /**
     * Keno uses the same fee pair as lotto, 0.25 and 0.8.
     */
    public static final Double KENO_MULTIPLE_WEEKS_FEE = 0.8;

    // max numbers to toggle
    public static final Integer MAX_KENO_TYPE_2 = 2;
    /**
     * Each MAX_KENO_TYPE_n equals n, running from MIN_KENO = 2 up to MAX_KENO = 10.
     */
    public static final Integer MAX_KENO_TYPE_3 = 3;
    public static final Integer MAX_KENO_TYPE_4 = 4;
    public static final Integer MAX_KENO_TYPE_5 = 5;
    public static final Integer MAX_KENO_TYPE_6 = 6;
    public static final Integer MAX_KENO_TYPE_7 = 7;
    public static final Integer MAX_KENO_TYPE_8 = 8;
    public static final Integer MAX_KENO_TYPE_9 = 9;
    /**
     * TYPE_10 reaches MAX_KENO, the top of the range.
     */
    public static final Integer MAX_KENO_TYPE_10 = 10;

    // min numbers to toggle gesamt
    public static final Integer MIN_KENO = 2; // min. 2 numbers

    // max numbers toggle gesamt
    public static final Integer MAX_KENO = 10; // max. 10 numbers

    /**
     * A keno ticket allows at most 5 tips.
     */
    public static final Integer MAX_TIPS_KENO = 5;

    /**
     * vewlotto
     */

    public static final Integer MAX_CHARACTER_TICKETNAME = 120; // max. character for ticketname

    // lotto 6aus49vew 12
    public static final Integer MAX_LOTTO_VEW_12 = 9;
    /**
     * For each VEW block the price equals the games count at 1.00 per game, so "12" gives 12.0.
     * GAMES_ is a String while PRICE_ is a Double, so a change to one must be mirrored by hand in
     * the other.
     */
    public static final Double PRICE_VEW_12 = 12.0;
    /**
     * This count is stored as text and must be parsed before any arithmetic.
     */
    public static final String GAMES_VEW_12 = "12";

    // lotto 6aus49vew 15
    public static final Integer MAX_LOTTO_VEW_15 = 10;
    /**
     * VEW 15 allows 10 numbers.
     */
    public static final Double PRICE_VEW_15 = 15.0;
    public static final String GAMES_VEW_15 = "15";

    // lotto 6aus49vew 22
    public static final Integer MAX_LOTTO_VEW_22 = 12;
    /**
     * VEW 22 allows 12 numbers.
     */
    public static final Double PRICE_VEW_22 = 22.0;
    public static final String GAMES_VEW_22 = "22";

    // lotto 6aus49vew 30
    public static final Integer MAX_LOTTO_VEW_30 = 10;
    /**
     * VEW 30 allows 10 numbers, the same as VEW 15. MAX_ does not grow with the games count across
     * these blocks: 77 games allow 22 numbers while 132 allow only 12. So each MAX_LOTTO_VEW_ must
     * be looked up, not computed.
     */
    public static final Double PRICE_VEW_30 = 30.0;
    public static final String GAMES_VEW_30 = "30";

    // lotto 6aus49vew 66
    public static final Integer MAX_LOTTO_VEW_66 = 11;
    public static final Double PRICE_VEW_66 = 66.0;
    public static final String GAMES_VEW_66 = "66";

    // lotto 6aus49vew 77
    public static final Integer MAX_LOTTO_VEW_77 = 22;
    /**
     * VEW 77 has the largest number limit of all the VEW blocks, at 22.
     */
    public static final Double PRICE_VEW_77 = 77.0;
    public static final String GAMES_VEW_77 = "77";

    // lotto 6aus49vew 112
    public static final Integer MAX_LOTTO_VEW_112 = 16;
    public static final Double PRICE_VEW_112 = 112.0;
    public static final String GAMES_VEW_112 = "112";

    // lotto 6aus49vew 132
    public static final Integer MAX_LOTTO_VEW_132 = 12;
    /**
     * VEW 132 is the largest games count and price in the VEW set.
     */
    public static final Double PRICE_VEW_132 = 132.0;
    public static final String GAMES_VEW_132 = "132";

    /**
     * volllotto, games = number of combined 6-number games
     */

    // lotto 6aus49 voll 6 7
    public static final Integer MAX_LOTTO_VOLL_6_7 = 7;
    /**
     * Playing every 6-number combination of MAX numbers gives C(MAX,6) games. C(7,6) = 7 games at
     * 1.00 each gives 7.0.
     */
    public static final Double PRICE_VOLL_6_7 = 7.0;
    public static final String GAMES_VOLL_6_7 = "7";

    // lotto 6aus49 voll 6 8
    public static final Integer MAX_LOTTO_VOLL_6_8 = 8;
    /**
     * C(8,6) = 28 games, so 28.0.
     */
    public static final Double PRICE_VOLL_6_8 = 28.0;
    public static final String GAMES_VOLL_6_8 = "28";

    // lotto 6aus49 voll 6 9
    public static final Integer MAX_LOTTO_VOLL_6_9 = 9;
    /**
     * C(9,6) = 84 games, so 84.0.
     */
    public static final Double PRICE_VOLL_6_9 = 84.0;
    public static final String GAMES_VOLL_6_9 = "84";

    // lotto 6aus49 voll 6 10
    public static final Integer MAX_LOTTO_VOLL_6_10 = 10;
    /**
     * C(10,6) = 210 games, so 210.0.
     */
    public static final Double PRICE_VOLL_6_10 = 210.0;
    public static final String GAMES_VOLL_6_10 = "210";

    // lotto 6aus49 voll 6 11
    public static final Integer MAX_LOTTO_VOLL_6_11 = 11;
    /**
     * C(11,6) = 462 games, so 462.0.
     */
    public static final Double PRICE_VOLL_6_11 = 462.0;
    public static final String GAMES_VOLL_6_11 = "462";

    // lotto 6aus49 voll 6 12
    public static final Integer MAX_LOTTO_VOLL_6_12 = 12;
    /**
     * C(12,6) = 924 games, so 924.0, the highest price in the class. The 12 numbers match
     * MAX_TIPS_LOTTO_NORMAL in value only.
     */
    public static final Double PRICE_VOLL_6_12 = 924.0;
    public static final String GAMES_VOLL_6_12 = "924";

    /**
     * eurojackpot multi, games = number of combined 5+2 games
     */

    // 5 3 multi
    public static final Integer MAX_EUROJACKPOT_5_3 = 5;
    /**
     * Games are C(main,5) times C(euro,2). With 5 main and 3 euro numbers that is 1 × 3 = 3 games,
     * and 3 × 2.00 gives 6.0.
     */
    public static final Integer MAX_EUROJACKPOT_EURO_5_3 = 3;
    public static final Double PRICE_MULTI_5_3 = 6.0;
    public static final String GAMES_MULTI_5_3 = "3";

    // 5 4 multi
    public static final Integer MAX_EUROJACKPOT_5_4 = 5;
    public static final Integer MAX_EUROJACKPOT_EURO_5_4 = 4;
    public static final Double PRICE_MULTI_5_4 = 12.0;
    /**
     * 1 × C(4,2) = 6 games, so 12.0.
     */
    public static final String GAMES_MULTI_5_4 = "6";

    // 5 5 multi
    public static final Integer MAX_EUROJACKPOT_5_5 = 5;
    public static final Integer MAX_EUROJACKPOT_EURO_5_5 = 5;
    public static final Double PRICE_MULTI_5_5 = 20.0;
    public static final String GAMES_MULTI_5_5 = "10";

    // 5 6 multi
    public static final Integer MAX_EUROJACKPOT_5_6 = 5;
    public static final Integer MAX_EUROJACKPOT_EURO_5_6 = 6;
    public static final Double PRICE_MULTI_5_6 = 30.0;
    public static final String GAMES_MULTI_5_6 = "15";

    // 5 7 multi
    public static final Integer MAX_EUROJACKPOT_5_7 = 5;
    public static final Integer MAX_EUROJACKPOT_EURO_5_7 = 7;
    public static final Double PRICE_MULTI_5_7 = 42.0;
    public static final String GAMES_MULTI_5_7 = "21";

    // 5 8 multi
    public static final Integer MAX_EUROJACKPOT_5_8 = 5;
    public static final Integer MAX_EUROJACKPOT_EURO_5_8 = 8;
    /**
     * 1 × C(8,2) = 28 games, so 56.0.
     */
    public static final Double PRICE_MULTI_5_8 = 56.0;
    public static final String GAMES_MULTI_5_8 = "28";

    // 5 9 multi
    public static final Integer MAX_EUROJACKPOT_5_9 = 5;
    public static final Integer MAX_EUROJACKPOT_EURO_5_9 = 9;
    public static final Double PRICE_MULTI_5_9 = 72.0;
    public static final String GAMES_MULTI_5_9 = "36";

    // 5 10 multi
    public static final Integer MAX_EUROJACKPOT_5_10 = 5;
    public static final Integer MAX_EUROJACKPOT_EURO_5_10 = 10;
    /**
     * 1 × C(10,2) = 45 games, so 90.0. This is the largest euro count with 5 main numbers.
     */
    public static final Double PRICE_MULTI_5_10 = 90.0;
    public static final String GAMES_MULTI_5_10 = "45";

    // 6 2 multi
    public static final Integer MAX_EUROJACKPOT_6_2 = 6;
    /**
     * C(6,5) = 6 times 1 gives 6 games, the same count as 5 4 multi.
     */
    public static final Integer MAX_EUROJACKPOT_EURO_6_2 = 2;
    public static final Double PRICE_MULTI_6_2 = 12.0;
    public static final String GAMES_MULTI_6_2 = "6";

    // 6 3 multi
    public static final Integer MAX_EUROJACKPOT_6_3 = 6;
    public static final Integer MAX_EUROJACKPOT_EURO_6_3 = 3;
    public static final Double PRICE_MULTI_6_3 = 36.0;
    public static final String GAMES_MULTI_6_3 = "18";

    // 6 4 multi
    public static final Integer MAX_EUROJACKPOT_6_4 = 6;
    public static final Integer MAX_EUROJACKPOT_EURO_6_4 = 4;
    public static final Double PRICE_MULTI_6_4 = 72.0;
    /**
     * 6 × 6 = 36 games, so 72.0.
     */
    public static final String GAMES_MULTI_6_4 = "36";

    // 6 5 multi
    public static final Integer MAX_EUROJACKPOT_6_5 = 6;
    public static final Integer MAX_EUROJACKPOT_EURO_6_5 = 5;
    public static final Double PRICE_MULTI_6_5 = 120.0;
    public static final String GAMES_MULTI_6_5 = "60";

    // 6 6 multi
    public static final Integer MAX_EUROJACKPOT_6_6 = 6;
    public static final Integer MAX_EUROJACKPOT_EURO_6_6 = 6;
    public static final Double PRICE_MULTI_6_6 = 180.0;
    public static final String GAMES_MULTI_6_6 = "90";

    // 6 7 multi
    public static final Integer MAX_EUROJACKPOT_6_7 = 6;
    public static final Integer MAX_EUROJACKPOT_EURO_6_7 = 7;
    public static final Double PRICE_MULTI_6_7 = 252.0;
    /**
     * 6 × C(7,2) = 6 × 21 = 126 games.
     */
    public static final String GAMES_MULTI_6_7 = "126";

    // 6 8 multi
    public static final Integer MAX_EUROJACKPOT_6_8 = 6;
    public static final Integer MAX_EUROJACKPOT_EURO_6_8 = 8;
    public static final Double PRICE_MULTI_6_8 = 336.0;
    public static final String GAMES_MULTI_6_8 = "168";

    // 6 9 multi
    public static final Integer MAX_EUROJACKPOT_6_9 = 6;
    public static final Integer MAX_EUROJACKPOT_EURO_6_9 = 9;
    public static final Double PRICE_MULTI_6_9 = 432.0;
    public static final String GAMES_MULTI_6_9 = "216";

    // 6 10 multi
    public static final Integer MAX_EUROJACKPOT_6_10 = 6;
    public static final Integer MAX_EUROJACKPOT_EURO_6_10 = 10;
    /**
     * 6 × 45 = 270 games, so 540.0.
     */
    public static final Double PRICE_MULTI_6_10 = 540.0;
    public static final String GAMES_MULTI_6_10 = "270";

    // 7 2 multi
    public static final Integer MAX_EUROJACKPOT_7_2 = 7;
    /**
     * C(7,5) = 21 times 1 gives 21 games, so 42.0.
     */
    public static final Integer MAX_EUROJACKPOT_EURO_7_2 = 2;
    public static final Double PRICE_MULTI_7_2 = 42.0;
    public static final String GAMES_MULTI_7_2 = "21";

    // 7 3 multi
    public static final Integer MAX_EUROJACKPOT_7_3 = 7;
    public static final Integer MAX_EUROJACKPOT_EURO_7_3 = 3;
    public static final Double PRICE_MULTI_7_3 = 126.0;
    public static final String GAMES_MULTI_7_3 = "63";

    // 7 4 multi
    public static final Integer MAX_EUROJACKPOT_7_4 = 7;
    public static final Integer MAX_EUROJACKPOT_EURO_7_4 = 4;
    public static final Double PRICE_MULTI_7_4 = 252.0;
    public static final String GAMES_MULTI_7_4 = "126";

    // 7 5 multi
    public static final Integer MAX_EUROJACKPOT_7_5 = 7;
    public static final Integer MAX_EUROJACKPOT_EURO_7_5 = 5;
    public static final Double PRICE_MULTI_7_5 = 420.0;
    /**
     * 21 × 10 = 210 games, so 420.0.
     */
    public static final String GAMES_MULTI_7_5 = "210";

    // 7 6 multi
    public static final Integer MAX_EUROJACKPOT_7_6 = 7;
    public static final Integer MAX_EUROJACKPOT_EURO_7_6 = 6;
    public static final Double PRICE_MULTI_7_6 = 630.0;
    public static final String GAMES_MULTI_7_6 = "315";

    // 7 7 multi
    public static final Integer MAX_EUROJACKPOT_7_7 = 7;
    public static final Integer MAX_EUROJACKPOT_EURO_7_7 = 7;
    public static final Double PRICE_MULTI_7_7 = 882.0;
    /**
     * 21 × 21 = 441 games, so 882.0.
     */
    public static final String GAMES_MULTI_7_7 = "441";

    // 8 2 multi
    public static final Integer MAX_EUROJACKPOT_8_2 = 8;
    /**
     * C(8,5) = 56 games, so 112.0.
     */
    public static final Integer MAX_EUROJACKPOT_EURO_8_2 = 2;
    public static final Double PRICE_MULTI_8_2 = 112.0;
    public static final String GAMES_MULTI_8_2 = "56";

    // 8 3 multi
    public static final Integer MAX_EUROJACKPOT_8_3 = 8;
    public static final Integer MAX_EUROJACKPOT_EURO_8_3 = 3;
    public static final Double PRICE_MULTI_8_3 = 336.0;
    public static final String GAMES_MULTI_8_3 = "168";

    // 8 4 multi
    public static final Integer MAX_EUROJACKPOT_8_4 = 8;
    public static final Integer MAX_EUROJACKPOT_EURO_8_4 = 4;
    /**
     * 56 × 6 = 336 games, so 672.0.
     */
    public static final Double PRICE_MULTI_8_4 = 672.0;
    public static final String GAMES_MULTI_8_4 = "336";

    // 9 2 multi
    public static final Integer MAX_EUROJACKPOT_9_2 = 9;
    /**
     * C(9,5) = 126 games, so 252.0.
     */
    public static final Integer MAX_EUROJACKPOT_EURO_9_2 = 2;
    public static final Double PRICE_MULTI_9_2 = 252.0;
    public static final String GAMES_MULTI_9_2 = "126";

    // 9 3 multi
    public static final Integer MAX_EUROJACKPOT_9_3 = 9;
    public static final Integer MAX_EUROJACKPOT_EURO_9_3 = 3;
    /**
     * 126 × 3 = 378 games, so 756.0.
     */
    public static final Double PRICE_MULTI_9_3 = 756.0;
    public static final String GAMES_MULTI_9_3 = "378";

    // 10 2 multi
    public static final Integer MAX_EUROJACKPOT_10_2 = 10;
    public static final Integer MAX_EUROJACKPOT_EURO_10_2 = 2;
    /**
     * C(10,5) = 252 games, so 504.0.
     */
    public static final Double PRICE_MULTI_10_2 = 504.0;
    public static final String GAMES_MULTI_10_2 = "252";

    // 11 2 multi
    public static final Integer MAX_EUROJACKPOT_11_2 = 11;
    public static final Integer MAX_EUROJACKPOT_EURO_11_2 = 2;
    /**
     * C(11,5) = 462 games gives 924.0. That is the highest eurojackpot price and equals
     * PRICE_VOLL_6_12. With 11 main numbers only 2 euro numbers are listed.
     */
    public static final Double PRICE_MULTI_11_2 = 924.0;
    public static final String GAMES_MULTI_11_2 = "462";

    /**
     * fallback ticket numbers
     */
    public static final String FALLBACK_TICKETNUMBER = "0000000";
    // fallback for super 6
    public static final String FALLBACK_SUPER6_TICKETNUMBER = "000000";
    // fallback for plus 5
    public static final String FALLBACK_PLUS5_TICKETNUMBER = "00000";

    // fallback plz, ags / district
    public static final String FALLABACK_GENAU_PLZ = "36115";
    /**
     * These location fallbacks are Strings like the ticket-number fallbacks, so they are used as
     * text and not parsed. Callers must spell the names with the FALLABACK_ prefix as it stands.
     */
    public static final String FALLABACK_GENAU_COUNTY_CODE = "000";
    public static final String FALLABACK_GENAU_DISTRICT = "Fulda";

}
