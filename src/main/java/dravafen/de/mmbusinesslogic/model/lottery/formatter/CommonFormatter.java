package dravafen.de.mmbusinesslogic.model.lottery.formatter;

import android.support.annotation.NonNull;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;

public class CommonFormatter {

	// Amounts of a million or more are shown as whole millions followed by the given suffix.
	public static String getJackpotText(@NonNull String aJackPotText, @NonNull String aMillionText) {
		// Throws NumberFormatException unless the text is a whole number within int range.
		Integer jackpotVal = Integer.parseInt(aJackPotText);
		Integer million = 1000000;
		if (jackpotVal >= million) {
			// This truncates, so 2500000 gives "2" plus the suffix.
			jackpotVal = jackpotVal / million;
			return jackpotVal.toString() + aMillionText;
		} else {
			// German grouping gives 950000 as "950.000".
			NumberFormat decimalFormat = DecimalFormat.getNumberInstance(Locale.GERMAN);
			return decimalFormat.format(jackpotVal);
		}
	}
}
