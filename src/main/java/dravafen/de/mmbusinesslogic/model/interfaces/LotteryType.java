package dravafen.de.mmbusinesslogic.model.interfaces;

/**
 * interface to mark lottery types
 */
public interface LotteryType {
}
