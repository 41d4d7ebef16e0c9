/*
 * Builds a fixed catalogue of TicketSystem entries for one ticket type and looks entries up by
 * their system constant. The constructor fills one of two lists from constants in
 * DefaultTicketConfig. LOTTO_SYSTEM fills the lotto list, EUROJACKPOT_SYSTEM fills the multi-tip
 * list, and any other type leaves both lists empty. getSystem picks a list by the runtime class of
 * its argument and scans it, so a lookup succeeds only when the object was built for the matching
 * ticket type. The lists are filled only in the constructor, and this class never changes them
 * afterwards.
 */
package dravafen.de.mmbusinesslogic.model.lottery.tickets;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import dravafen.de.mmbusinesslogic.model.lottery.config.DefaultTicketConfig;
import dravafen.de.mmbusinesslogic.model.lottery.tickets.enums.LottoSystem;
import dravafen.de.mmbusinesslogic.model.lottery.tickets.enums.MultiTipp;
import dravafen.de.mmbusinesslogic.model.lottery.tickets.enums.TicketType;

/**
 * Serializable, so both list fields are written out with the instance. ArrayList is serializable
 * itself, but default serialization throws NotSerializableException if any stored TicketSystem
 * element is not serializable.
 */
public class TicketSystemInitializier implements Serializable {
    /**
     * Holds entries for LottoSystem constants in insertion order. It is filled only for
     * TicketType.LOTTO_SYSTEM; otherwise it stays empty rather than null, so getSystem can iterate
     * it without a null check.
     */
    @NonNull
    private final ArrayList<TicketSystem> iLottoSystem = new ArrayList<>();
    /**
     * Holds entries for MultiTipp constants and is filled only for TicketType.EUROJACKPOT_SYSTEM.
     * Like the lotto list, it is empty rather than null for other types.
     */
    @NonNull
    private final ArrayList<TicketSystem> iMultiTipps = new ArrayList<>();

    /**
     * Chooses the branch by comparing the ticket type with ==. A null argument, or any type other
     * than the two handled here, matches neither branch and yields an instance whose lookups all
     * return null.
     */
    public TicketSystemInitializier(TicketType aTicketType){
        if(aTicketType == TicketType.LOTTO_SYSTEM){
            // Each lotto entry pairs a LottoSystem constant with a label string, a price and a
            // one-element list of maxima. Collections.singletonList is immutable, so it is copied
            // into a new ArrayList to give each entry its own resizable list. The order of these
            // add calls is the scan order in getSystem; if a constant were added twice, the first
            // entry would always be returned.
            iLottoSystem.add(new TicketSystem(LottoSystem.NORMAL,"1",DefaultTicketConfig.LOTTO6AUS49TIP_PRICE,new ArrayList<>(Collections.singletonList(DefaultTicketConfig.MAX_LOTTO_NORMAL))));
            iLottoSystem.add(new TicketSystem(LottoSystem.VEW_12,"12",DefaultTicketConfig.PRICE_VEW_12,new ArrayList<>(Collections.singletonList(DefaultTicketConfig.MAX_LOTTO_VEW_12))));
            iLottoSystem.add(new TicketSystem(LottoSystem.VEW_15,"15",DefaultTicketConfig.PRICE_VEW_15,new ArrayList<>(Collections.singletonList(DefaultTicketConfig.MAX_LOTTO_VEW_15))));
            iLottoSystem.add(new TicketSystem(LottoSystem.VEW_22,"22",DefaultTicketConfig.PRICE_VEW_22,new ArrayList<>(Collections.singletonList(DefaultTicketConfig.MAX_LOTTO_VEW_22))));
            iLottoSystem.add(new TicketSystem(LottoSystem.VEW_30,"30",DefaultTicketConfig.PRICE_VEW_30,new ArrayList<>(Collections.singletonList(DefaultTicketConfig.MAX_LOTTO_VEW_30))));
            iLottoSystem.add(new TicketSystem(LottoSystem.VEW_66,"66",DefaultTicketConfig.PRICE_VEW_66,new ArrayList<>(Collections.singletonList(DefaultTicketConfig.MAX_LOTTO_VEW_66))));
            iLottoSystem.add(new TicketSystem(LottoSystem.VEW_77,"77",DefaultTicketConfig.PRICE_VEW_77,new ArrayList<>(Collections.singletonList(DefaultTicketConfig.MAX_LOTTO_VEW_77))));
            iLottoSystem.add(new TicketSystem(LottoSystem.VEW_112,"112",DefaultTicketConfig.PRICE_VEW_112,new ArrayList<>(Collections.singletonList(DefaultTicketConfig.MAX_LOTTO_VEW_112))));
            iLottoSystem.add(new TicketSystem(LottoSystem.VEW_132,"132",DefaultTicketConfig.PRICE_VEW_132,new ArrayList<>(Collections.singletonList(DefaultTicketConfig.MAX_LOTTO_VEW_132))));
            // The VOLL_6_* entries that start here have the same shape as the VEW_* entries above;
            // only the enum constant, the label string and the DefaultTicketConfig constants
            // differ.
            iLottoSystem.add(new TicketSystem(LottoSystem.VOLL_6_7,"7",DefaultTicketConfig.PRICE_VOLL_6_7,new ArrayList<>(Collections.singletonList(DefaultTicketConfig.MAX_LOTTO_VOLL_6_7))));
            iLottoSystem.add(new TicketSystem(LottoSystem.VOLL_6_8,"28",DefaultTicketConfig.PRICE_VOLL_6_8,new ArrayList<>(Collections.singletonList(DefaultTicketConfig.MAX_LOTTO_VOLL_6_8))));
            iLottoSystem.add(new TicketSystem(LottoSystem.VOLL_6_9,"84",DefaultTicketConfig.PRICE_VOLL_6_9,new ArrayList<>(Collections.singletonList(DefaultTicketConfig.MAX_LOTTO_VOLL_6_9))));
            iLottoSystem.add(new TicketSystem(LottoSystem.VOLL_6_10,"210",DefaultTicketConfig.PRICE_VOLL_6_10,new ArrayList<>(Collections.singletonList(DefaultTicketConfig.MAX_LOTTO_VOLL_6_10))));
            iLottoSystem.add(new TicketSystem(LottoSystem.VOLL_6_11,"462",DefaultTicketConfig.PRICE_VOLL_6_11,new ArrayList<>(Collections.singletonList(DefaultTicketConfig.MAX_LOTTO_VOLL_6_11))));
            iLottoSystem.add(new TicketSystem(LottoSystem.VOLL_6_12,"924",DefaultTicketConfig.PRICE_VOLL_6_12,new ArrayList<>(Collections.singletonList(DefaultTicketConfig.MAX_LOTTO_VOLL_6_12))));
        }
        else if(aTicketType == TicketType.EUROJACKPOT_SYSTEM){
            // Each Eurojackpot entry carries a two-element list: the MAX_EUROJACKPOT_* limit first
            // and the MAX_EUROJACKPOT_EURO_* limit second, so any code that reads these lists by
            // index depends on that order. Arrays.asList returns a fixed-size view, so it is
            // copied into a new ArrayList to make a resizable list.
            iMultiTipps.add(new TicketSystem(MultiTipp.NORMAL,"1",DefaultTicketConfig.EUROJACKPOTTIP_PRICE,new ArrayList<>(Arrays.asList(DefaultTicketConfig.MAX_EUROJACKPOT_NORMAL,DefaultTicketConfig.MAX_EUROJACKPOT_EURO_NORMAL))));
            iMultiTipps.add(new TicketSystem(MultiTipp.MULTI_5_3,"3",DefaultTicketConfig.PRICE_MULTI_5_3,new ArrayList<>(Arrays.asList(DefaultTicketConfig.MAX_EUROJACKPOT_5_3,DefaultTicketConfig.MAX_EUROJACKPOT_EURO_5_3))));
            iMultiTipps.add(new TicketSystem(MultiTipp.MULTI_5_4,"6",DefaultTicketConfig.PRICE_MULTI_5_4,new ArrayList<>(Arrays.asList(DefaultTicketConfig.MAX_EUROJACKPOT_5_4,DefaultTicketConfig.MAX_EUROJACKPOT_EURO_5_4))));
            iMultiTipps.add(new TicketSystem(MultiTipp.MULTI_5_5,"10",DefaultTicketConfig.PRICE_MULTI_5_5,new ArrayList<>(Arrays.asList(DefaultTicketConfig.MAX_EUROJACKPOT_5_5,DefaultTicketConfig.MAX_EUROJACKPOT_EURO_5_5))));
            iMultiTipps.add(new TicketSystem(MultiTipp.MULTI_5_6,"15",DefaultTicketConfig.PRICE_MULTI_5_6,new ArrayList<>(Arrays.asList(DefaultTicketConfig.MAX_EUROJACKPOT_5_6,DefaultTicketConfig.MAX_EUROJACKPOT_EURO_5_6))));
            iMultiTipps.add(new TicketSystem(MultiTipp.MULTI_5_7,"21",DefaultTicketConfig.PRICE_MULTI_5_7,new ArrayList<>(Arrays.asList(DefaultTicketConfig.MAX_EUROJACKPOT_5_7,DefaultTicketConfig.MAX_EUROJACKPOT_EURO_5_7))));
            iMultiTipps.add(new TicketSystem(MultiTipp.MULTI_5_8,"28",DefaultTicketConfig.PRICE_MULTI_5_8,new ArrayList<>(Arrays.asList(DefaultTicketConfig.MAX_EUROJACKPOT_5_8,DefaultTicketConfig.MAX_EUROJACKPOT_EURO_5_8))));
            iMultiTipps.add(new TicketSystem(MultiTipp.MULTI_5_9,"36",DefaultTicketConfig.PRICE_MULTI_5_9,new ArrayList<>(Arrays.asList(DefaultTicketConfig.MAX_EUROJACKPOT_5_9,DefaultTicketConfig.MAX_EUROJACKPOT_EURO_5_9))));
            iMultiTipps.add(new TicketSystem(MultiTipp.MULTI_5_10,"45",DefaultTicketConfig.PRICE_MULTI_5_10,new ArrayList<>(Arrays.asList(DefaultTicketConfig.MAX_EUROJACKPOT_5_10,DefaultTicketConfig.MAX_EUROJACKPOT_EURO_5_10))));
            // Entries are grouped by the first number in the constant name and ordered by the
            // second number within each group. Lookup does not depend on this grouping; only the
            // position of duplicates would matter.
            iMultiTipps.add(new TicketSystem(MultiTipp.MULTI_6_2,"6",DefaultTicketConfig.PRICE_MULTI_6_2,new ArrayList<>(Arrays.asList(DefaultTicketConfig.MAX_EUROJACKPOT_6_2,DefaultTicketConfig.MAX_EUROJACKPOT_EURO_6_2))));
            iMultiTipps.add(new TicketSystem(MultiTipp.MULTI_6_3,"18",DefaultTicketConfig.PRICE_MULTI_6_3,new ArrayList<>(Arrays.asList(DefaultTicketConfig.MAX_EUROJACKPOT_6_3,DefaultTicketConfig.MAX_EUROJACKPOT_EURO_6_3))));
            iMultiTipps.add(new TicketSystem(MultiTipp.MULTI_6_4,"36",DefaultTicketConfig.PRICE_MULTI_6_4,new ArrayList<>(Arrays.asList(DefaultTicketConfig.MAX_EUROJACKPOT_6_4,DefaultTicketConfig.MAX_EUROJACKPOT_EURO_6_4))));
            iMultiTipps.add(new TicketSystem(MultiTipp.MULTI_6_5,"60",DefaultTicketConfig.PRICE_MULTI_6_5,new ArrayList<>(Arrays.asList(DefaultTicketConfig.MAX_EUROJACKPOT_6_5,DefaultTicketConfig.MAX_EUROJACKPOT_EURO_6_5))));
            iMultiTipps.add(new TicketSystem(MultiTipp.MULTI_6_6,"90",DefaultTicketConfig.PRICE_MULTI_6_6,new ArrayList<>(Arrays.asList(DefaultTicketConfig.MAX_EUROJACKPOT_6_6,DefaultTicketConfig.MAX_EUROJACKPOT_EURO_6_6))));
            iMultiTipps.add(new TicketSystem(MultiTipp.MULTI_6_7,"126",DefaultTicketConfig.PRICE_MULTI_6_7,new ArrayList<>(Arrays.asList(DefaultTicketConfig.MAX_EUROJACKPOT_6_7,DefaultTicketConfig.MAX_EUROJACKPOT_EURO_6_7))));
            iMultiTipps.add(new TicketSystem(MultiTipp.MULTI_6_8,"168",DefaultTicketConfig.PRICE_MULTI_6_8,new ArrayList<>(Arrays.asList(DefaultTicketConfig.MAX_EUROJACKPOT_6_8,DefaultTicketConfig.MAX_EUROJACKPOT_EURO_6_8))));
            iMultiTipps.add(new TicketSystem(MultiTipp.MULTI_6_9,"216",DefaultTicketConfig.PRICE_MULTI_6_9,new ArrayList<>(Arrays.asList(DefaultTicketConfig.MAX_EUROJACKPOT_6_9,DefaultTicketConfig.MAX_EUROJACKPOT_EURO_6_9))));
            iMultiTipps.add(new TicketSystem(MultiTipp.MULTI_6_10,"270",DefaultTicketConfig.PRICE_MULTI_6_10,new ArrayList<>(Arrays.asList(DefaultTicketConfig.MAX_EUROJACKPOT_6_10,DefaultTicketConfig.MAX_EUROJACKPOT_EURO_6_10))));
            iMultiTipps.add(new TicketSystem(MultiTipp.MULTI_7_2,"21",DefaultTicketConfig.PRICE_MULTI_7_2,new ArrayList<>(Arrays.asList(DefaultTicketConfig.MAX_EUROJACKPOT_7_2,DefaultTicketConfig.MAX_EUROJACKPOT_EURO_7_2))));
            iMultiTipps.add(new TicketSystem(MultiTipp.MULTI_7_3,"63",DefaultTicketConfig.PRICE_MULTI_7_3,new ArrayList<>(Arrays.asList(DefaultTicketConfig.MAX_EUROJACKPOT_7_3,DefaultTicketConfig.MAX_EUROJACKPOT_EURO_7_3))));
            iMultiTipps.add(new TicketSystem(MultiTipp.MULTI_7_4,"126",DefaultTicketConfig.PRICE_MULTI_7_4,new ArrayList<>(Arrays.asList(DefaultTicketConfig.MAX_EUROJACKPOT_7_4,DefaultTicketConfig.MAX_EUROJACKPOT_EURO_7_4))));
            iMultiTipps.add(new TicketSystem(MultiTipp.MULTI_7_5,"210",DefaultTicketConfig.PRICE_MULTI_7_5,new ArrayList<>(Arrays.asList(DefaultTicketConfig.MAX_EUROJACKPOT_7_5,DefaultTicketConfig.MAX_EUROJACKPOT_EURO_7_5))));
            iMultiTipps.add(new TicketSystem(MultiTipp.MULTI_7_6,"315",DefaultTicketConfig.PRICE_MULTI_7_6,new ArrayList<>(Arrays.asList(DefaultTicketConfig.MAX_EUROJACKPOT_7_6,DefaultTicketConfig.MAX_EUROJACKPOT_EURO_7_6))));
            iMultiTipps.add(new TicketSystem(MultiTipp.MULTI_7_7,"441",DefaultTicketConfig.PRICE_MULTI_7_7,new ArrayList<>(Arrays.asList(DefaultTicketConfig.MAX_EUROJACKPOT_7_7,DefaultTicketConfig.MAX_EUROJACKPOT_EURO_7_7))));
            iMultiTipps.add(new TicketSystem(MultiTipp.MULTI_8_2,"56",DefaultTicketConfig.PRICE_MULTI_8_2,new ArrayList<>(Arrays.asList(DefaultTicketConfig.MAX_EUROJACKPOT_8_2,DefaultTicketConfig.MAX_EUROJACKPOT_EURO_8_2))));
            iMultiTipps.add(new TicketSystem(MultiTipp.MULTI_8_3,"168",DefaultTicketConfig.PRICE_MULTI_8_3,new ArrayList<>(Arrays.asList(DefaultTicketConfig.MAX_EUROJACKPOT_8_3,DefaultTicketConfig.MAX_EUROJACKPOT_EURO_8_3))));
            iMultiTipps.add(new TicketSystem(MultiTipp.MULTI_8_4,"336",DefaultTicketConfig.PRICE_MULTI_8_4,new ArrayList<>(Arrays.asList(DefaultTicketConfig.MAX_EUROJACKPOT_8_4,DefaultTicketConfig.MAX_EUROJACKPOT_EURO_8_4))));
            iMultiTipps.add(new TicketSystem(MultiTipp.MULTI_9_2,"126",DefaultTicketConfig.PRICE_MULTI_9_2,new ArrayList<>(Arrays.asList(DefaultTicketConfig.MAX_EUROJACKPOT_9_2,DefaultTicketConfig.MAX_EUROJACKPOT_EURO_9_2))));
            iMultiTipps.add(new TicketSystem(MultiTipp.MULTI_9_3,"378",DefaultTicketConfig.PRICE_MULTI_9_3,new ArrayList<>(Arrays.asList(DefaultTicketConfig.MAX_EUROJACKPOT_9_3,DefaultTicketConfig.MAX_EUROJACKPOT_EURO_9_3))));
            iMultiTipps.add(new TicketSystem(MultiTipp.MULTI_10_2,"252",DefaultTicketConfig.PRICE_MULTI_10_2,new ArrayList<>(Arrays.asList(DefaultTicketConfig.MAX_EUROJACKPOT_10_2,DefaultTicketConfig.MAX_EUROJACKPOT_EURO_10_2))));
            iMultiTipps.add(new TicketSystem(MultiTipp.MULTI_11_2,"462",DefaultTicketConfig.PRICE_MULTI_11_2,new ArrayList<>(Arrays.asList(DefaultTicketConfig.MAX_EUROJACKPOT_11_2,DefaultTicketConfig.MAX_EUROJACKPOT_EURO_11_2))));
        }
    }

    /**
     * Returns null when the argument is null, when it is neither a LottoSystem nor a MultiTipp, or
     * when the list chosen for it has no matching entry.
     */
    @Nullable
    public TicketSystem getSystem(dravafen.de.mmbusinesslogic.model.lottery.tickets.interfaces.System aName) {
        // instanceof is false for null, so a null argument skips both branches and reaches the
        // final return null.
        if (aName instanceof LottoSystem) {
            for (TicketSystem ts : iLottoSystem) {
                // Matches by reference (==), not equals. An entry is found only when getName()
                // returns the same instance as aName.
                if (aName == ts.getName()) {
                    return ts;
                }
            }
        }
        else if(aName instanceof MultiTipp){
            // Runs the same linear scan as the lotto branch, but over the multi-tip list. For
            // example, getSystem(MultiTipp.MULTI_5_3) on an object built for LOTTO_SYSTEM returns
            // null, because this list is empty there.
            for (TicketSystem ts : iMultiTipps) {
                if (aName == ts.getName()) {
                    return ts;
                }
            }
        }
        // Reached when neither branch applied, or when the scanned list held no entry for aName.
        return null;
    }
}
