/*
 * Tests for the lottery ticket model, run under Robolectric so that android.os.Parcel works on the
 * JVM. Each test builds fresh tickets or tips and drives them through addTip, setTip and the
 * extra-game setters. It then checks the returned TipsStatus or TipFieldStatus, the price and fee
 * in euros, and the tip string, whose pr, po and gb fields carry cents. Tip strings are also fed
 * back through TipstringParser into the ticket constructors, and tickets are sent through a
 * Parcel; both round trips must give the same string again. A fixed ticket number is set before a
 * string is compared, because the string embeds that number as ln.
 */
package dravafen.de.mmbusinesslogic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import dravafen.de.mmbusinesslogic.model.lottery.tickets.Dsl2;
import dravafen.de.mmbusinesslogic.model.lottery.tickets.EurojackpotTicketNormal;
import dravafen.de.mmbusinesslogic.model.lottery.tickets.EurojackpotTip;
import dravafen.de.mmbusinesslogic.model.lottery.tickets.EurojackpotTipFieldLogic;
import dravafen.de.mmbusinesslogic.model.lottery.tickets.Fee;
import dravafen.de.mmbusinesslogic.model.lottery.tickets.Genau;
import dravafen.de.mmbusinesslogic.model.lottery.tickets.GluecksSpiraleTicketNormal;
import dravafen.de.mmbusinesslogic.model.lottery.tickets.KenoTicket;
import dravafen.de.mmbusinesslogic.model.lottery.tickets.KenoTip;
import dravafen.de.mmbusinesslogic.model.lottery.tickets.Lotto6aus49TicketNormal;
import dravafen.de.mmbusinesslogic.model.lottery.tickets.Lotto6aus49Tip;
import dravafen.de.mmbusinesslogic.model.lottery.tickets.MaximumSelectableNumbers;
import dravafen.de.mmbusinesslogic.model.lottery.tickets.TipFieldLogic;
import dravafen.de.mmbusinesslogic.model.lottery.tickets.auxiliary.TipstringParser;
import dravafen.de.mmbusinesslogic.model.lottery.tickets.enums.ExtraGameDay;
import dravafen.de.mmbusinesslogic.model.lottery.tickets.enums.KenoType;
import dravafen.de.mmbusinesslogic.model.lottery.tickets.enums.Lotto6aus49Day;
import dravafen.de.mmbusinesslogic.model.lottery.tickets.enums.LottoSystem;
import dravafen.de.mmbusinesslogic.model.lottery.tickets.enums.MultiTipp;
import dravafen.de.mmbusinesslogic.model.lottery.tickets.enums.TipFieldStatus;
import dravafen.de.mmbusinesslogic.model.lottery.tickets.enums.TipFieldType;
import dravafen.de.mmbusinesslogic.model.lottery.tickets.enums.TipsStatus;

import android.os.Parcel;
import android.os.Parcelable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TicketTest {

	/**
	 * Returns a growable ArrayList rather than the fixed-size Arrays.asList view, so adding to it
	 * does not throw. It is package-private and static because ValidatorTest reuses it.
	 */
	static ArrayList<String> numbers(String... aNumbers) {
		return new ArrayList<String>(Arrays.asList(aNumbers));
	}

	@Test
	public void aLottoTicketKnowsItsPriceFeeAndTipstring() {
		Lotto6aus49TicketNormal tTicket = new Lotto6aus49TicketNormal();
		// Super 6 plays the last six digits of the ticket number
		assertEquals(tTicket.getRandomTicketNumber().getNumber().substring(1), tTicket.getSuper6().getTicketNumber());
		// This is set only after the Super 6 check, which compares against the number the
		// constructor drew. From here on the tip string carries ln=1234567.
		tTicket.getRandomTicketNumber().setNumber("1234567");
		// Three of the six numbers a normal tip needs are rejected, so the ticket still has no
		// tip; the size check further down depends on this.
		assertEquals(TipsStatus.INCOMPLETE_TIP, tTicket.addTip(numbers("1", "2", "3")));
		assertEquals(TipsStatus.OK, tTicket.addTip(numbers("1", "2", "3", "4", "5", "6")));
		tTicket.getSpiel77().setActivated(true);
		tTicket.getGluecksSpirale().setActivated(true);
		tTicket.getDuration().setDuration(3);

		// 36.80 EUR is written as 3680 cents
		assertEquals(36.80, tTicket.getPrice(), 0.0001);
		assertEquals(0.80, tTicket.getFee(), 0.0001);
		// In the expected string pr (3680) is po (80) plus gb (3600), so the fee is included in
		// pr. Each tip follows ti as its index, its tip type and its numbers.
		assertEquals("&tt=lo_js&ln=1234567&s7=1&s6=0&gs=1&gp=0&lz=3&ex=0&zt=0&vd=&ti=1,LOTTO_NORMAL,1,2,3,4,5,6&pr=3680&po=80&gb=3600",
				tTicket.getTipString());

		tTicket.getDrawDate().setDay(Lotto6aus49Day.SATURDAY);
		tTicket.getSuper6().setActivated(true);
		tTicket.getDuration().setDuration(1);
		// The sum is 10.00 for one draw. Its last term equals the one-draw fee of 0.25 that
		// getLotto6aus49Fee(1) is expected to return.
		assertEquals(1.00 + 2.50 + 1.25 + 5.00 + 0.25, tTicket.getPrice(), 0.0001);

		// NEW_TIP as the index appends, so this tip lands at index 1 next to the tip at 0.
		assertEquals(TipsStatus.OK, tTicket.setTip(Lotto6aus49Tip.NEW_TIP, numbers("7", "8", "9", "10", "11", "12")));
		// A real index replaces the tip stored there.
		assertEquals(TipsStatus.OK, tTicket.setTip(0, numbers("13", "14", "15", "16", "17", "18")));
		// An incomplete replacement is refused and leaves index 0 unchanged, as the check of its
		// numbers below relies on.
		assertEquals(TipsStatus.INCOMPLETE_TIP, tTicket.setTip(0, numbers("1")));
		// Removes the 7–12 tip appended with NEW_TIP, leaving only index 0.
		tTicket.deleteTips(new ArrayList<Integer>(Arrays.asList(1)));
		assertEquals(1, tTicket.getTips().size());
		assertEquals(numbers("13", "14", "15", "16", "17", "18"), tTicket.getTip(0).getNumbers());
		// Ten more adds bring the ticket to eleven tips.
		for (int i = 1; i < 11; i++) {
			assertEquals(TipsStatus.OK, tTicket.addTip(numbers("1", "2", "3", "4", "5", "6")));
		}
		// The twelfth add answers TICKET_FULL and the thirteenth TOO_MANY_TIPS, so which status
		// comes back depends on how many tips are already there.
		assertEquals(TipsStatus.TICKET_FULL, tTicket.addTip(numbers("1", "2", "3", "4", "5", "6")));
		assertEquals(TipsStatus.TOO_MANY_TIPS, tTicket.addTip(numbers("1", "2", "3", "4", "5", "6")));
	}

	@Test
	public void aLottoSystemTipNeedsItsSystemsNumbers() {
		Lotto6aus49Tip tTip = new Lotto6aus49Tip(numbers("1", "2", "3", "4", "5", "6", "7", "8"));
		// With VEW_12 the tip's limit becomes nine, so the eight numbers given are not yet
		// complete.
		tTip.setLottoSystem(LottoSystem.VEW_12);
		assertEquals(Arrays.asList(9), tTip.getMaxSelectableNumbers());
		assertFalse(tTip.isComplete());
		// COMPLETED answers a choice that would fill the ninth and last place.
		assertEquals(TipFieldStatus.COMPLETED, tTip.checkSelectNumber("9"));
		tTip.addNumber("9");
		assertTrue(tTip.isComplete());
		// Once nine numbers are chosen, a further number is refused.
		assertEquals(TipFieldStatus.TOO_MANY_SELECTED, tTip.checkSelectNumber("10"));

		Lotto6aus49TicketNormal tTicket = new Lotto6aus49TicketNormal();
		tTicket.getRandomTicketNumber().setNumber("7654321");
		tTicket.addTip(tTip);
		// A system tip switches the ticket type in the string from lo_js to losykombi_js.
		assertTrue(tTicket.getTipString().startsWith("&tt=losykombi_js&ln=7654321"));
		// The tip type becomes LOTTO_VEW_12 and all nine numbers are listed.
		assertTrue(tTicket.getTipString().contains("&ti=1,LOTTO_VEW_12,1,2,3,4,5,6,7,8,9&pr="));

		// a system without configuration can't be completed
		tTip.setLottoSystem(LottoSystem.VEW_130);
		assertFalse(tTip.isComplete());
		// The limit falls back to six, so the nine numbers already chosen exceed it.
		assertEquals(Arrays.asList(6), tTip.getMaxSelectableNumbers());
	}

	@Test
	public void aEurojackpotTicketKnowsItsPriceFeeAndTipstring() {
		EurojackpotTicketNormal tTicket = new EurojackpotTicketNormal();
		tTicket.getRandomTicketNumber().setNumber("1112223");
		// A tip needs five numbers plus two euro numbers, so one euro number leaves it
		// INCOMPLETE_TIP.
		assertEquals(TipsStatus.INCOMPLETE_TIP, tTicket.addTip(numbers("1", "2", "3", "4", "5"), numbers("1")));
		assertEquals(TipsStatus.OK, tTicket.addTip(numbers("1", "2", "3", "4", "5"), numbers("1", "2")));
		// 2.50 is 2.00 for the tip plus the 0.50 fee asserted next.
		assertEquals(2.50, tTicket.getPrice(), 0.0001);
		assertEquals(0.50, tTicket.getFee(), 0.0001);

		EurojackpotTip tMulti = new EurojackpotTip(numbers("10", "20", "30", "40", "50"), numbers("3", "6", "9"));
		tMulti.setMultiTipp(MultiTipp.MULTI_5_3);
		// The system tip's price is copied from its MultiTipp system here. The parse test's helper
		// skips this step and therefore compares only the text before &pr=.
		tMulti.setPrice(tMulti.getSystem().getPrice());
		tTicket.addTip(tMulti);
		tTicket.getSpiel77().setActivated(true);
		tTicket.getSpiel77().setDay(ExtraGameDay.WEDNESDAY_AND_SATURDAY);
		tTicket.getDuration().setDuration(2);
		// (2.00 + 6.00) × 2 = 16.00, plus 2.50 × 2 × 2 = 10.00, plus the unchanged 0.50 fee gives
		// 26.50. This matches pr=2650 = po 50 + gb 2600 in the expected string.
		assertEquals((2.00 + 6.00) * 2 + 2.50 * 2 * 2 + 0.50, tTicket.getPrice(), 0.0001);
		// Tips are joined by ';', and a tip's main and euro numbers are split by "__".
		assertEquals("&tt=ejsykombi_js&ln=1112223&s7=1_0&s6=0&gs=0&gp=0&lz=2&ex=0&vd=&ti=1,EUROJACKPOT_NORMAL_5_10,1,2,3,4,5__1,2;"
				+ "2,EUROJACKPOT_SYSTEM_5_3,10,20,30,40,50__3,6,9&pr=2650&po=50&gb=2600", tTicket.getTipString());
	}

	@Test
	public void aKenoTicketKnowsItsPriceFeeTipstringAndMaximumWin() {
		KenoTicket tTicket = new KenoTicket();
		tTicket.getRandomTicketNumber().setNumber("12345");
		// TYPE_6 needs six numbers, so five give INCOMPLETE_TIP.
		assertEquals(TipsStatus.INCOMPLETE_TIP, tTicket.addTip(numbers("1", "2", "3", "4", "5"), KenoType.TYPE_6));
		assertEquals(TipsStatus.OK, tTicket.addTip(numbers("1", "2", "3", "4", "5", "6"), KenoType.TYPE_6));
		// This tip has an explicit stake of 5.0. The tip added above without a stake appears with
		// 200, that is 2.00 in cents, in the string.
		assertEquals(TipsStatus.OK, tTicket.addTip(new KenoTip(numbers("7", "70"), KenoType.TYPE_2, 5.0)));
		tTicket.getPlus5().setActivated(true);
		tTicket.getDuration().setDuration(7);

		// For 7 draws, (2.0 + 5.0) × 7 = 49.00, plus 0.75 × 7 = 5.25, plus the 0.25 fee that
		// getKenoFee(7) gives, totals 54.50. That is pr=5450, po=25, gb=5425.
		assertEquals((2.0 + 5.0) * 7 + 0.75 * 7 + 0.25, tTicket.getPrice(), 0.0001);
		// Each tip lists its type, its stake in cents and then its numbers.
		assertEquals("&tt=ke_js&ln=12345&p5=1&lz=7&ex=0&ti=1,KENO_6_70,200,1,2,3,4,5,6;2,KENO_2_70,500,7,70&pr=5450&po=25&gb=5425",
				tTicket.getTipString());

		// The number lists are empty, so the maximum win here comes from type and stake alone:
		// TYPE_10 at 10.0 gives 1,000,000 and TYPE_2 at 2.0 gives 12.
		assertEquals(Integer.valueOf(1000000), new KenoTip(numbers(), KenoType.TYPE_10, 10.0).getMaximumPossibleWin());
		assertEquals(Integer.valueOf(12), new KenoTip(numbers(), KenoType.TYPE_2, 2.0).getMaximumPossibleWin());
		// A stake of 3.0 on TYPE_2 gives 0.
		assertEquals(Integer.valueOf(0), new KenoTip(numbers(), KenoType.TYPE_2, 3.0).getMaximumPossibleWin());
	}

	@Test
	public void aGluecksSpiraleTicketWithItsExtraGame() {
		GluecksSpiraleTicketNormal tTicket = new GluecksSpiraleTicketNormal();
		tTicket.getRandomTicketNumber().setNumber("9876543");
		tTicket.getGluecksSpirale().setExtraActivated(true);
		tTicket.getDuration().setDuration(2);
		// (5.0 + 3.0) × 2 = 16.00, plus the 0.80 that getGluecksSpiraleFee(2) returns, gives 16.80
		// = pr 1680. The ticket carries one tip, GLUECKSSPIRALE, with no numbers.
		assertEquals((5.0 + 3.0) * 2 + 0.80, tTicket.getPrice(), 0.0001);
		assertEquals("&tt=gs_js&ln=9876543&s7=0&s6=0&gs=1&gp=1&lz=2&ex=0&ti=1,GLUECKSSPIRALE&tc=1&pr=1680&po=80&gb=1600", tTicket.getTipString());
	}

	@Test
	public void aTipstringRebuildsItsTicket() {
		TipstringParser tParser = new TipstringParser();
		// The input has no price fields. The rebuilt string must start with the whole input
		// followed by &pr=, so prices are computed again rather than read.
		String tLotto = "&tt=losykombi_js&ln=1234567&s7=1_1&s6=0&gs=1&gp=1&lz=2&ex=1&zt=1&vd=&ti=1,LOTTO_NORMAL,1,2,3,4,5,6;2,LOTTO_VEW_12,1,2,3,4,5,6,7,8,9";
		Lotto6aus49TicketNormal tLottoTicket = new Lotto6aus49TicketNormal(tParser.parse(tLotto));
		assertEquals(LottoSystem.VEW_12, tLottoTicket.getTip(1).getLottoSystem());
		// The test expects s7=1_1 to come back as the SATURDAY day.
		assertEquals(ExtraGameDay.SATURDAY, tLottoTicket.getSpiel77().getDay());
		assertTrue(tLottoTicket.getGluecksSpirale().isExtraActivated());
		assertTrue(tLottoTicket.getDuration().isAbo());
		assertTrue(tLottoTicket.getTipString().startsWith(tLotto + "&pr="));

		String tEurojackpot = eurojackpotTipstring();
		EurojackpotTicketNormal tEjTicket = new EurojackpotTicketNormal(tParser.parse(tEurojackpot));
		assertEquals(MultiTipp.MULTI_5_3, tEjTicket.getTip(1).getMultiTipp());
		// Only the part before &pr= is compared, because the helper's system tip has no price set.
		assertEquals(tEurojackpot.substring(0, tEurojackpot.indexOf("&pr=")), tEjTicket.getTipString().substring(0, tEjTicket.getTipString().indexOf("&pr=")));

		String tKeno = "&tt=ke_js&ln=12345&p5=1&lz=3&ex=0&ti=1,KENO_3_70,1000,5,15,25";
		KenoTicket tKenoTicket = new KenoTicket(tParser.parse(tKeno));
		assertEquals(KenoType.TYPE_3, tKenoTicket.getTip(0).getType());
		// The stake written as 1000 cents is read back as 10.0.
		assertEquals(10.0, tKenoTicket.getTip(0).getStake(), 0.0001);
		// Three draws: 10.00 × 3 + 0.75 × 3 = 32.25 (gb 3225), plus a 0.25 fee gives 32.50 (pr
		// 3250).
		assertEquals(tKeno + "&pr=3250&po=25&gb=3225", tKenoTicket.getTipString());

		GluecksSpiraleTicketNormal tGs = new GluecksSpiraleTicketNormal(tParser.parse("&tt=gs_js&ln=1234567&s7=0&s6=1&gs=1&gp=0&lz=1&ex=0"));
		// One draw with s6=1: 5.0 + 1.25 + 0.25 = 6.50.
		assertEquals(5.0 + 1.25 + 0.25, tGs.getPrice(), 0.0001);

		// The ge value is split at commas. The first field gives activation, the third getPlz and
		// the fourth getCountyCode; the second field is not checked.
		Genau tGenau = new Genau(tParser.parse("&ge=1,0,56068,07111"));
		assertTrue(tGenau.getActivated());
		assertEquals("56068", tGenau.getPlz());
		assertEquals("07111", tGenau.getCountyCode());
		// A lone 0 is enough to parse as deactivated.
		assertFalse(new Genau(tParser.parse("&ge=0")).getActivated());
		// Dsl2 writes only its own ds field, not the ln it was parsed with.
		assertEquals("&ds=1", new Dsl2(tParser.parse("&ln=1234567&ds=1")).getTipString());
	}

	/**
	 * Builds a tip string without setting the system tip's price, so callers may compare only the
	 * text before &pr=.
	 */
	private String eurojackpotTipstring() {
		EurojackpotTicketNormal tTicket = new EurojackpotTicketNormal();
		tTicket.getRandomTicketNumber().setNumber("1112223");
		tTicket.addTip(numbers("1", "2", "3", "4", "5"), numbers("1", "2"));
		EurojackpotTip tMulti = new EurojackpotTip(numbers("10", "20", "30", "40", "50"), numbers("3", "6", "9"));
		tMulti.setMultiTipp(MultiTipp.MULTI_5_3);
		tTicket.addTip(tMulti);
		return tTicket.getTipString();
	}

	@Test
	public void aTicketKeepsItsValuesThroughAParcel() {
		Lotto6aus49TicketNormal tLotto = new Lotto6aus49TicketNormal();
		tLotto.setName("Mein Lottoschein");
		tLotto.addTip(numbers("1", "2", "3", "4", "5", "6"));
		tLotto.getSpiel77().setActivated(true);
		tLotto.getDuration().setDuration(3);
		tLotto.getDrawDate().setDay(Lotto6aus49Day.SATURDAY);
		// A limit of 8 tips, so the copy must carry the value that was set.
		tLotto.setMaxTips(8);
		Lotto6aus49TicketNormal tLottoCopy = parcelled(tLotto);
		assertEquals(tLotto.getTipString(), tLottoCopy.getTipString());
		assertEquals("Mein Lottoschein", tLottoCopy.getName());
		assertEquals(Integer.valueOf(8), tLottoCopy.getMaxTips());

		EurojackpotTicketNormal tEj = new EurojackpotTicketNormal();
		tEj.setName("Mein Eurojackpot");
		EurojackpotTip tMulti = new EurojackpotTip(numbers("10", "20", "30", "40", "50"), numbers("3", "6", "9"));
		tMulti.setMultiTipp(MultiTipp.MULTI_5_3);
		tMulti.setPrice(tMulti.getSystem().getPrice());
		tEj.addTip(tMulti);
		EurojackpotTicketNormal tEjCopy = parcelled(tEj);
		assertEquals(tEj.getTipString(), tEjCopy.getTipString());
		assertEquals("Mein Eurojackpot", tEjCopy.getName());

		KenoTicket tKeno = new KenoTicket();
		tKeno.setName("Mein Keno");
		tKeno.addTip(new KenoTip(numbers("7", "70"), KenoType.TYPE_2, 5.0));
		tKeno.getPlus5().setActivated(true);
		KenoTicket tKenoCopy = parcelled(tKeno);
		assertEquals(tKeno.getTipString(), tKenoCopy.getTipString());
		assertEquals("Mein Keno", tKenoCopy.getName());

		GluecksSpiraleTicketNormal tGs = new GluecksSpiraleTicketNormal();
		tGs.setName("Meine GlücksSpirale");
		tGs.getGluecksSpirale().setExtraActivated(true);
		tGs.getDuration().setDuration(2);
		GluecksSpiraleTicketNormal tGsCopy = parcelled(tGs);
		assertEquals(tGs.getTipString(), tGsCopy.getTipString());
		assertEquals("Meine GlücksSpirale", tGsCopy.getName());
	}

	/**
	 * @return the ticket as the receiver of a parcel gets it; the ticket reads just what it wrote
	 */
	private static <T extends Parcelable> T parcelled(T aTicket) {
		// Taken from the pool; recycle below gives it back.
		Parcel tParcel = Parcel.obtain();
		tParcel.writeParcelable(aTicket, 0);
		// A marker after the ticket. If the ticket's reader takes more or fewer bytes than its
		// writer, the marker no longer reads back as "danach".
		tParcel.writeString("danach");
		// Rewinds to the start; without this, reading would begin after the marker.
		tParcel.setDataPosition(0);
		// The class loader is used to find the parcelled class and its CREATOR.
		T tCopy = tParcel.readParcelable(TicketTest.class.getClassLoader());
		assertEquals("danach", tParcel.readString());
		tParcel.recycle();
		return tCopy;
	}

	@Test
	public void choosingANumberIsCheckedAgainstTheTip() {
		Lotto6aus49Tip tLotto = new Lotto6aus49Tip(numbers());
		assertEquals(TipFieldStatus.CAN_HAVE_MORE_TIPS, tLotto.checkSelectNumber("1"));
		tLotto.addNumber("1");
		// Checking the only chosen number again answers EMPTY, while checking one of two chosen
		// numbers answers ALREADY_SELECTED.
		assertEquals(TipFieldStatus.EMPTY, tLotto.checkSelectNumber("1"));
		tLotto.addNumber("2");
		assertEquals(TipFieldStatus.ALREADY_SELECTED, tLotto.checkSelectNumber("2"));

		EurojackpotTip tEj = new EurojackpotTip(numbers("1", "2", "3", "4", "5"), numbers("1"));
		// Five main numbers is the limit, so a sixth is refused. Euro numbers are checked on their
		// own through checkSelectEuroNumber.
		assertEquals(TipFieldStatus.TOO_MANY_SELECTED, tEj.checkSelectNumber("6"));
		assertEquals(TipFieldStatus.ALREADY_SELECTED, tEj.checkSelectEuroNumber("1"));
		assertEquals(TipFieldStatus.CAN_HAVE_MORE_TIPS, tEj.checkSelectEuroNumber("2"));
		tEj.addEuroNumber("2");
		assertEquals(TipFieldStatus.TOO_MANY_SELECTED, tEj.checkSelectEuroNumber("3"));

		// TYPE_3 holding three numbers asks for a higher type instead of refusing, and with two
		// numbers it still has room. At TYPE_10 holding ten, the answer is TOO_MANY_SELECTED.
		assertEquals(TipFieldStatus.HAVE_TO_INCREASE_KENO_TYPE, new KenoTip(numbers("1", "2", "3"), KenoType.TYPE_3).checkSelectNumber("4"));
		assertEquals(TipFieldStatus.CAN_HAVE_MORE_TIPS, new KenoTip(numbers("1", "2"), KenoType.TYPE_3).checkSelectNumber("4"));
		assertEquals(TipFieldStatus.TOO_MANY_SELECTED,
				new KenoTip(numbers("1", "2", "3", "4", "5", "6", "7", "8", "9", "10"), KenoType.TYPE_10).checkSelectNumber("11"));
	}

	@Test
	public void theTipFieldLogicLimitsEachFieldAndMakesQuickTips() {
		TipFieldLogic tLogic = new TipFieldLogic(49, new ArrayList<MaximumSelectableNumbers>(Arrays.asList(
				new MaximumSelectableNumbers(6, TipFieldType.LOTTO_NORMAL))));
		assertEquals(TipFieldStatus.TOO_MANY_SELECTED, tLogic.checkSelectNumber("7", numbers("1", "2", "3", "4", "5", "6"), TipFieldType.LOTTO_NORMAL));
		assertEquals(TipFieldStatus.CAN_HAVE_MORE_TIPS, tLogic.checkTipFieldFinish(numbers("1", "2"), TipFieldType.LOTTO_NORMAL));
		// A field type without a MaximumSelectableNumbers entry answers ERROR.
		assertEquals(TipFieldStatus.ERROR, tLogic.checkTipFieldFinish(numbers("1", "2"), TipFieldType.KENO_TYPE_2));
		List<String> tQuickTip = tLogic.getRandomTipNumbers(TipFieldType.LOTTO_NORMAL);
		// Six distinct numbers. The loop then checks that each lies in 1–49 and is larger than the
		// one before, so the quick tip comes sorted ascending.
		assertEquals(6, new HashSet<String>(tQuickTip).size());
		for (int i = 0; i < tQuickTip.size(); i++) {
			int tNumber = Integer.parseInt(tQuickTip.get(i));
			assertTrue(tNumber >= 1 && tNumber <= 49 && (i == 0 || tNumber > Integer.parseInt(tQuickTip.get(i - 1))));
		}

		EurojackpotTipFieldLogic tEj = new EurojackpotTipFieldLogic(50, 12, new ArrayList<MaximumSelectableNumbers>(Arrays.asList(
				new MaximumSelectableNumbers(5, TipFieldType.EUROJACKPOT_NORMAL), new MaximumSelectableNumbers(2, TipFieldType.EURJACKPOT_NORMAL_EURONUMBERS))));
		// Euro numbers are kept in the logic object, so whether the main field is finished depends
		// on earlier addEuroTipNumber calls. After one call it answers CAN_HAVE_MORE_TIPS, after
		// the second COMPLETED.
		tEj.addEuroTipNumber("3");
		assertEquals(TipFieldStatus.CAN_HAVE_MORE_TIPS, tEj.checkTipFieldFinish(numbers("1", "2", "3", "4", "5"), TipFieldType.EUROJACKPOT_NORMAL));
		tEj.addEuroTipNumber("7");
		assertEquals(TipFieldStatus.COMPLETED, tEj.checkTipFieldFinish(numbers("1", "2", "3", "4", "5"), TipFieldType.EUROJACKPOT_NORMAL));
		assertEquals(2, tEj.getRandomTipNumbers(TipFieldType.EURJACKPOT_NORMAL_EURONUMBERS, 12).size());
	}

	@Test
	public void theFeeDependsOnTheDuration() {
		Fee tFee = new Fee();
		// 1 draw costs 0.25 and 5 draws 0.80. Both 6 and 0 draws give 0, so durations outside the
		// table give no fee and no error.
		assertEquals(0.25, tFee.getLotto6aus49Fee(1), 0.0001);
		assertEquals(0.80, tFee.getLotto6aus49Fee(5), 0.0001);
		assertEquals(0.0, tFee.getLotto6aus49Fee(6), 0.0001);
		assertEquals(0.0, tFee.getLotto6aus49Fee(0), 0.0001);
		assertEquals(0.50, tFee.getEurojackpotFee(4), 0.0001);
		// Keno gives 0.25 at 7 draws, 0.80 at 8 and 0 at 29.
		assertEquals(0.25, tFee.getKenoFee(7), 0.0001);
		assertEquals(0.80, tFee.getKenoFee(8), 0.0001);
		assertEquals(0.0, tFee.getKenoFee(29), 0.0001);
		assertEquals(0.80, tFee.getGluecksSpiraleFee(2), 0.0001);
	}
}
