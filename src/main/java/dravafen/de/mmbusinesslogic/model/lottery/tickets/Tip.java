package dravafen.de.mmbusinesslogic.model.lottery.tickets;

import java.util.ArrayList;

/**
 * Base class of the tips of a ticket
 */
public abstract class Tip {

    /**
     * @return the maximum numbers which can be selected in each field of the tip
     */
    public abstract ArrayList<Integer> getMaxSelectableNumbers();
}
