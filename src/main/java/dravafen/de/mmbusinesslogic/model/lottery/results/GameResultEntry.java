/*
 * One row of a game result: four strings (value, key, part and sort), each defaulting to empty,
 * with a getter and setter apiece.
 */
package dravafen.de.mmbusinesslogic.model.lottery.results;

import android.support.annotation.NonNull;

public class GameResultEntry {

	@NonNull private String iValue = "";
	@NonNull private String iKey = "";
	@NonNull private String iPart = "";
	/**
	 * Sort is text, so ordering rows by plain String comparison would put "10" before "9".
	 */
	@NonNull private String iSort = "";

	public GameResultEntry() {}

	/**
	 * All four parameters are Strings, so passing them in the wrong order compiles without any
	 * error.
	 */
	public GameResultEntry(@NonNull String aValue, @NonNull String aKey, @NonNull String aPart, @NonNull String aSort) {
		iValue = aValue;
		iKey = aKey;
		iPart = aPart;
		iSort = aSort;
	}

	@NonNull
	public String getValue() {
		return iValue;
	}

	public void setValue(@NonNull String aValue) {
		iValue = aValue;
	}

	@NonNull
	public String getPart() {
		return iPart;
	}

	public void setPart(@NonNull String aPart) {
		iPart = aPart;
	}

	@NonNull
	public String getKey() {
		return iKey;
	}

	public void setKey(@NonNull String aKey) {
		iKey = aKey;
	}

	@NonNull
	public String getSort() {
		return iSort;
	}

	public void setSort(@NonNull String aSort) {
		iSort = aSort;
	}

	@Override
	public String toString() {
		return "GameResultEntry{" +
				"iValue='" + iValue + '\'' +
				", iKey='" + iKey + '\'' +
				", iPart='" + iPart + '\'' +
				", iSort='" + iSort + '\'' +
				'}';
	}
}
