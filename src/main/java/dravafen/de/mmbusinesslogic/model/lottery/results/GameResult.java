/*
 * Models one published draw result: header texts such as title, description, date, weekday and
 * game cycle number, a WinResultType, the date it was requested, and an ordered list of
 * GameResultEntry rows. Every field starts non-null: empty strings, UNKNOWN and an empty list. The
 * @NonNull marks on the constructor and setters are checked by tooling only, not at runtime.
 * Validation rules do not live here, because isValid passes the object to an MMValidator.
 */
package dravafen.de.mmbusinesslogic.model.lottery.results;

import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import dravafen.de.mmbusinesslogic.model.interfaces.RepositoryObject;
import dravafen.de.mmbusinesslogic.model.lottery.results.enums.WinResultType;
import dravafen.de.mmbusinesslogic.model.lottery.validators.interfaces.MMValidatable;
import dravafen.de.mmbusinesslogic.model.lottery.validators.interfaces.MMValidator;

public class GameResult implements MMValidatable, RepositoryObject {

	/**
	 * The request date is separate from the draw date iDate, and both stay unparsed strings.
	 */
	@NonNull private String iRequestDate = "";
	@NonNull private String iTitle = "";
	@NonNull private WinResultType iType = WinResultType.UNKNOWN;
	@NonNull private String iDescription = "";
	@NonNull private String iDate = "";
	@NonNull private String iWeekDay = "";
	@NonNull private String iGameCycleNo = "";
	@NonNull private ArrayList<GameResultEntry> iGameResults = new ArrayList<>();

	public GameResult() {}

	/**
	 * Most parameters are Strings in a fixed order, so swapping two of them still compiles; the
	 * request date comes last even though its field is declared first.
	 */
	public GameResult(@NonNull String aTitle, @NonNull WinResultType aType, @NonNull String aDescription, @NonNull String aDate, @NonNull String aWeekDay,
					  @NonNull String aGameCycleNo, @NonNull ArrayList<GameResultEntry> aGameResults, @NonNull String aRequestDate) {
		iTitle = aTitle;
		iType = aType;
		iDescription = aDescription;
		iDate = aDate;
		iWeekDay = aWeekDay;
		iGameCycleNo = aGameCycleNo;
		// Keeps the caller's list itself rather than a copy, so later changes to that list show up
		// in this result.
		iGameResults = aGameResults;
		iRequestDate = aRequestDate;
	}

	@NonNull
	public String getTitle() {
		return iTitle;
	}

	public void setTitle(@NonNull String aTitle) {
		iTitle = aTitle;
	}

	/**
	 * Returns the value from the constructor or setType, UNKNOWN by default, not a fixed constant
	 * as Customer does.
	 */
	@Override
	@NonNull
	public WinResultType getType() {
		return iType;
	}

	public void setType(@NonNull WinResultType aType) {
		iType = aType;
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
	 * Returns the live list, so adding or removing entries through it changes this result.
	 */
	public List<GameResultEntry> getGameResults() {
		return iGameResults;
	}

	public void setGameResults(@NonNull ArrayList<GameResultEntry> aGameResults) {
		iGameResults = aGameResults;
	}

	@NonNull
	public String getRequestDate() {
		return iRequestDate;
	}

	public void setRequestDate(@NonNull String aRequestDate) {
		iRequestDate = aRequestDate;
	}

	/**
	 * The validator decides; a null validator throws NullPointerException here.
	 */
	@Override
	public boolean isValid(MMValidator aValidator) {
		return aValidator.isValid(this);
	}

	/**
	 * The request date is not part of this text.
	 */
	@Override
	public String toString() {
		return "GameResult{" +
				"iTitle='" + iTitle + '\'' +
				", iType=" + iType +
				", iDescription='" + iDescription + '\'' +
				", iDate='" + iDate + '\'' +
				", iWeekDay='" + iWeekDay + '\'' +
				", iGameCycleNo='" + iGameCycleNo + '\'' +
				", iGameResults=" + iGameResults +
				'}';
	}
}
