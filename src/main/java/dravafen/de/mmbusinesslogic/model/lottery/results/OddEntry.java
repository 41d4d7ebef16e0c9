/*
 * One row of an odds table: key, type, a jackpot flag, main and alternative amounts, winner and
 * description. Every value except the flag is kept as a string, so no number parsing or formatting
 * happens here and callers must do it.
 */
package dravafen.de.mmbusinesslogic.model.lottery.results;

import android.support.annotation.NonNull;

public class OddEntry {

	@NonNull private String iKey = "";
	@NonNull private String iType = "";
	/**
	 * A boxed Boolean defaulting to false; setJackpot still accepts null, and testing that null
	 * result in a condition would throw NullPointerException.
	 */
	@NonNull private Boolean iIsJackpot = false;
	/**
	 * If this text is passed to CommonFormatter.getJackpotText, it must be whole digits: "5000000"
	 * gives 5 plus the million suffix, while "5,00" throws NumberFormatException.
	 */
	@NonNull private String iAmount = "";
	@NonNull private String iAlternativeAmount = "";
	@NonNull private String iWinner = "";
	@NonNull private String iDescription = "";

	public OddEntry() {}

	/**
	 * Six of the seven parameters are Strings, so swapping, for example, amount and alternative
	 * amount compiles without complaint.
	 */
	public OddEntry(@NonNull String aKey, @NonNull String aType, @NonNull Boolean aIsJackpot, @NonNull String aAmount, @NonNull String aAlternativeAmount, @NonNull String aWinner, @NonNull String aDescription) {
		iKey = aKey;
		iType = aType;
		iIsJackpot = aIsJackpot;
		iAmount = aAmount;
		iAlternativeAmount = aAlternativeAmount;
		iWinner = aWinner;
		iDescription = aDescription;
	}

	@NonNull
	public String getKey() {
		return iKey;
	}

	public void setKey(@NonNull String aKey) {
		iKey = aKey;
	}

	@NonNull
	public String getType() {
		return iType;
	}

	public void setType(@NonNull String aType) {
		iType = aType;
	}

	@NonNull
	public Boolean getJackpot() {
		return iIsJackpot;
	}

	public void setJackpot(@NonNull Boolean aIsJackpot) {
		iIsJackpot = aIsJackpot;
	}

	@NonNull
	public String getAmount() {
		return iAmount;
	}

	public void setAmount(@NonNull String aAmount) {
		iAmount = aAmount;
	}

	@NonNull
	public String getAlternativeAmount() {
		return iAlternativeAmount;
	}

	public void setAlternativeAmount(@NonNull String aAlternativeAmount) {
		iAlternativeAmount = aAlternativeAmount;
	}

	@NonNull
	public String getWinner() {
		return iWinner;
	}

	public void setWinner(@NonNull String aWinner) {
		iWinner = aWinner;
	}

	@NonNull
	public String getDescription() {
		return iDescription;
	}

	public void setDescription(@NonNull String aDescription) {
		iDescription = aDescription;
	}
}
