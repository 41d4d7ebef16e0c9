/*
 * Holds a lottery ticket number as a digit string, either generated randomly at construction or
 * taken from the "ln" entry of an argument map. It hands out single digits by position and renders
 * the number as an "&ln=" fragment for a tip string.
 */
package dravafen.de.mmbusinesslogic.model.lottery.tickets;

import android.support.annotation.IntRange;
import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import dravafen.de.mmbusinesslogic.model.lottery.config.DefaultTicketConfig;

/**
 * Represents a random ticket number.
 */
public class RandomTicketNumber {
    /**
     * The fallback stays only when the map constructor finds no "ln" key, because the other
     * constructors always overwrite it.
     */
    @NonNull private String iNumber = DefaultTicketConfig.FALLBACK_TICKETNUMBER;

    public RandomTicketNumber() {
        generateRandomTicketNumber(7);
    }

    public RandomTicketNumber(int length) {
        generateRandomTicketNumber(length);
    }

    public RandomTicketNumber(HashMap<String, String> cmdlineArgs) {
        String ticketNumber = cmdlineArgs.get("ln");

        if (ticketNumber != null) {
            iNumber = ticketNumber;
        }
    }

    @NonNull
    public String getNumber() {
        return iNumber;
    }

    public void setNumber(@NonNull String number) {
        iNumber = number;
    }

    @NonNull
    public String getDigit(@IntRange(from = 0, to = 6) int pos) {
        char[] charArray = iNumber.toCharArray();
        List<Character> list = new ArrayList<>();
        for (char c : charArray) {
            list.add(c);
        }

        // Positions past the end yield "0", so "12345" at pos 6 gives "0".
        if (pos < list.size()) {
            return String.valueOf(list.get(pos));
        } else {
            return "0";
        }
    }

    @NonNull
    public String getTipString() {
        // For example, "0412377" gives "&ln=0412377".
        String tipString = "&ln=" + iNumber;
        return tipString;
    }

    private void generateRandomTicketNumber(@IntRange(from = 5, to = 7) Integer size) {
        Random random = new Random();
        String randomNumber = "";

        for (int i = 0; i < size; i++) {
            // Each digit is appended as text, so leading zeros survive; size 5 gives a
            // five-character string such as "03917".
            String randomDigit = String.valueOf(0 + random.nextInt(10));
            randomNumber += randomDigit;
        }

        iNumber = randomNumber;
    }

}
