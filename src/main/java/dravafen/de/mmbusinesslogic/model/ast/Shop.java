package dravafen.de.mmbusinesslogic.model.ast;

import android.support.annotation.Nullable;

import dravafen.de.mmbusinesslogic.model.enums.RepositoryDataType;
import dravafen.de.mmbusinesslogic.model.interfaces.RepositoryObject;
import dravafen.de.mmbusinesslogic.model.interfaces.RepositoryType;

/**
 * Klasse zur Speicherung von Shop-Informationen
 */
public class Shop implements RepositoryObject {

    /**
     * Every field stays null until its setter runs. The setters store values unchecked, including
     * null.
     */
    @Nullable
    private String iAstID;
    @Nullable
    private String iStreet;
    @Nullable
    private String iStreetNumber;
    @Nullable
    private String iPostCode;
    @Nullable
    private String iCity;
    @Nullable
    private String iOpeningTimes;

    /**
     * Constructor
     */
    public Shop() {
    }

    /**
     * Returns the value of {@code AstID} (Nullable)
     *
     * @return Returns the {@code String} value of the {@code iAstID} member.
     */
    @Nullable
    public String getAstID() {
        return iAstID;
    }

    /**
     * Sets the value of {@code aAstID} to the member {@code iAstID}.
     *
     * @param aAstID The {@code String} to set
     */
    public void setAstID(@Nullable String aAstID) {
        this.iAstID = aAstID;
    }

    /**
     * Returns the value of {@code Street} (Nullable)
     *
     * @return Returns the {@code String} value of the {@code iStreet} member.
     */
    @Nullable
    public String getStreet() {
        return iStreet;
    }

    /**
     * Sets the value of {@code aStreet} to the member {@code iStreet}.
     *
     * @param aStreet The {@code String} to set
     */
    public void setStreet(@Nullable String aStreet) {
        this.iStreet = aStreet;
    }

    /**
     * Returns the value of {@code StreetNumber} (Nullable)
     *
     * @return Returns the {@code String} value of the {@code iStreetNumber} member.
     */
    @Nullable
    public String getStreetNumber() {
        return iStreetNumber;
    }

    /**
     * Sets the value of {@code aStreetNumber} to the member {@code iStreetNumber}.
     *
     * @param aStreetNumber The {@code String} to set
     */
    public void setStreetNumber(@Nullable String aStreetNumber) {
        this.iStreetNumber = aStreetNumber;
    }

    /**
     * Returns the value of {@code PostCode} (Nullable)
     *
     * @return Returns the {@code String} value of the {@code iPostCode} member.
     */
    @Nullable
    public String getPostCode() {
        return iPostCode;
    }

    /**
     * Sets the value of {@code aPostCode} to the member {@code iPostCode}.
     *
     * @param aPostCode The {@code String} to set
     */
    public void setPostCode(@Nullable String aPostCode) {
        this.iPostCode = aPostCode;
    }

    /**
     * Returns the value of {@code City} (Nullable)
     *
     * @return Returns the {@code String} value of the {@code iCity} member.
     */
    @Nullable
    public String getCity() {
        return iCity;
    }

    /**
     * Sets the value of {@code aCity} to the member {@code iCity}.
     *
     * @param aCity The {@code String} to set
     */
    public void setCity(@Nullable String aCity) {
        this.iCity = aCity;
    }

    /**
     * Returns the value of {@code OpeningTimes} (Nullable)
     *
     * @return Returns the {@code String} value of the {@code iOpeningTimes} member.
     */
    @Nullable
    public String getOpeningTimes() {
        return iOpeningTimes;
    }

    /**
     * Sets the value of {@code aOpeningTimes} to the member {@code iOpeningTimes}.
     *
     * @param aOpeningTimes The {@code String} to set
     */
    public void setOpeningTimes(@Nullable String aOpeningTimes) {
        this.iOpeningTimes = aOpeningTimes;
    }

    @Override
    public String toString() {
        // iStreetNumber is left out, so shops that differ only there print the same.
        return "Shop{" +
                "iAstID='" + iAstID + '\'' +
                ", iStreet='" + iStreet + '\'' +
                ", iPostCode='" + iPostCode + '\'' +
                ", iCity='" + iCity + '\'' +
                ", iOpeningTimes='" + iOpeningTimes + '\'' +
                '}';
    }

    /**
     * Always SHOP, which lets checkResultListComplete match a shop against a requested
     * RepositoryDataType.SHOP.
     */
    @Override
    public RepositoryType getType() {
        return RepositoryDataType.SHOP;
    }
}
