package dravafen.de.mmbusinesslogic.model.lottery.tickets;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.io.Serializable;
import java.util.ArrayList;

import dravafen.de.mmbusinesslogic.model.lottery.tickets.interfaces.System;

/**
 * Represents a lottery system.
 */
public class TicketSystem implements Serializable {
    // Name of the system
    @Nullable
    private System iName;

    // Number of games played
    @NonNull
    private String iGames = "";

    // Price of the system
    @NonNull
    private Double iPrice = 0D;

    // Number of maximal numbers
    @NonNull
    private ArrayList<Integer> iMaxNumbers = new ArrayList<>();

    /**
     * The list is kept by reference, so later changes by the caller show up in getMaxNumbers.
     */
    public TicketSystem(@NonNull System name, @NonNull String games, @NonNull Double price, @NonNull ArrayList<Integer> maxNumbers) {
        iName = name;
        iGames = games;
        iPrice = price;
        iMaxNumbers = maxNumbers;
    }

    /**
     * Get name of system.
     *
     * @return name of system
     */
    @Nullable
    public System getName() {
        return iName;
    }

    /**
     * Get the number of games played.
     *
     * @return number of games played
     */
    @NonNull
    public String getGames() {
        // The number of games is held as a string, not as a count.
        return iGames;
    }

    /**
     * Get the price of the system.
     *
     * @return price
     */
    @NonNull
    public Double getPrice() {
        return iPrice;
    }

    /**
     * Returns an array list with the maximal number of numbers of all games.
     *
     * @return maximal numbers of numbers per game
     */
    @NonNull
    public ArrayList<Integer> getMaxNumbers() {
        // This returns the internal list itself, so changes made through it alter this system.
        return iMaxNumbers;
    }
}
