/*
 * Models one published odds table for a draw: header texts (title, description, date, weekday,
 * game cycle number), an OddType, the request date and a list of OddEntry rows. It mirrors
 * GameResult field for field, with OddType in place of WinResultType and OddEntry rows in place of
 * GameResultEntry rows. Defaults are empty strings, UNKNOWN and an empty list. Checking is
 * delegated, since isValid hands the object to an MMValidator.
 */
package dravafen.de.mmbusinesslogic.model.lottery.results;

import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import dravafen.de.mmbusinesslogic.model.interfaces.RepositoryObject;
import dravafen.de.mmbusinesslogic.model.lottery.results.enums.OddType;
import dravafen.de.mmbusinesslogic.model.lottery.validators.interfaces.MMValidatable;
import dravafen.de.mmbusinesslogic.model.lottery.validators.interfaces.MMValidator;

public class Odd implements MMValidatable, RepositoryObject {

	@NonNull private String iRequestDate = "";
	@NonNull private String iTitle = "";
	@NonNull private String iDescription = "";
	@NonNull private String iDate = "";
	@NonNull private String iWeekDay = "";
	@NonNull private String iGameCycleNo = "";
	@NonNull private OddType iType = OddType.UNKNOWN;
	@NonNull private ArrayList<OddEntry> iOdds = new ArrayList<>();

	public Odd() {}

	/**
	 * The type is the second argument and the request date the last; the six String parameters can
	 * be swapped without a compile error.
	 */
	public Odd(@NonNull String aTitle, @NonNull OddType aType, @NonNull String aDescription, @NonNull String aDate, @NonNull String aWeekDay,
			   @NonNull String aGameCycleNo, @NonNull ArrayList<OddEntry> aOdd, @NonNull String aRequestDate) {
		iTitle = aTitle;
		iType = aType;
		iDescription = aDescription;
		iDate = aDate;
		iWeekDay = aWeekDay;
		iGameCycleNo = aGameCycleNo;
		// Stores the caller's list by reference, so later edits to that list change this object.
		iOdds = aOdd;
		iRequestDate = aRequestDate;
	}

	@NonNull
	public String getTitle() {
		return iTitle;
	}

	public void setTitle(@NonNull String aTitle) {
		iTitle = aTitle;
	}

	@NonNull
	public String getDescription() {
		return iDescription;
	}

	public void setDescription(@NonNull String aDescription) {
		iDescription = aDescription;
	}

	@NonNull
	public String getDate() {
		return iDate;
	}

	public void setDate(@NonNull String aDate) {
		iDate = aDate;
	}

	@NonNull
	public String getWeekDay() {
		return iWeekDay;
	}

	public void setWeekDay(@NonNull String aWeekDay) {
		iWeekDay = aWeekDay;
	}

	@NonNull
	public String getGameCycleNo() {
		return iGameCycleNo;
	}

	public void setGameCycleNo(@NonNull String aGameCycleNo) {
		iGameCycleNo = aGameCycleNo;
	}

	/**
	 * The live list is returned, so callers that modify it modify this Odd.
	 */
	@NonNull
	public List<OddEntry> getOdds() {
		return iOdds;
	}

	/**
	 * Returns the value set through the constructor or setType, UNKNOWN by default.
	 */
	@Override
	@NonNull
	public OddType getType() {
		return iType;
	}

	public void setType(@NonNull OddType aType) {
		iType = aType;
	}

	/**
	 * Takes an ArrayList, although the getter exposes it only as a List.
	 */
	public void setOdds(@NonNull ArrayList<OddEntry> aOdds) {
		iOdds = aOdds;
	}

	@NonNull
	public String getRequestDate() {
		return iRequestDate;
	}

	public void setRequestDate(@NonNull String aRequestDate) {
		iRequestDate = aRequestDate;
	}

	@Override
	public String toString() {
		return "Odd{" +
				"iTitle='" + iTitle + '\'' +
				", iDescription='" + iDescription + '\'' +
				", iDate='" + iDate + '\'' +
				", iWeekDay='" + iWeekDay + '\'' +
				", iGameCycleNo='" + iGameCycleNo + '\'' +
				", iType=" + iType +
				", iOdds=" + iOdds +
				'}';
	}

	/**
	 * Throws NullPointerException when the validator is null.
	 */
	@Override
	public boolean isValid(MMValidator aValidator) {
		return aValidator.isValid(this);
	}
}
