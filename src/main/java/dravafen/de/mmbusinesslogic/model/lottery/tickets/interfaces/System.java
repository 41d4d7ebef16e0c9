/*
 * Empty marker interface for LottoSystem and MultiTipp; importing it hides java.lang.System.
 */
package dravafen.de.mmbusinesslogic.model.lottery.tickets.interfaces;

public interface System {
}
