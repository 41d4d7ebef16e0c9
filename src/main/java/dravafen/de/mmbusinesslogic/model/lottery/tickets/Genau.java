/*
 * Holds the settings of the Genau add-on: whether it is on, its price, a postal code, a county
 * code, a district and a list of districts. Values start from DefaultTicketConfig and empty
 * strings, can be partly filled from a tip-values map, and can be changed through setters; the
 * district list is handed out and replaced by reference.
 */
package dravafen.de.mmbusinesslogic.model.lottery.tickets;

import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import dravafen.de.mmbusinesslogic.model.lottery.config.DefaultTicketConfig;

public class Genau {
    @NonNull
    private Boolean iIsActivated = DefaultTicketConfig.GENAU_IS_ACTIVATED;
    @NonNull
    private Double iPrice = DefaultTicketConfig.GENAU_PRICE;
    @NonNull
    private String iPlz = "";
    @NonNull
    private String iCountyCode = "";
    @NonNull
    private String iDistrict = "";
    @NonNull
    private List<GenauDistrict> iDistricts = new ArrayList<GenauDistrict>();

    public Genau() {

    }

    /**
     * Reads the "ge" entry: if it is absent or "0" the add-on is off, and any other value turns it
     * on. Only a value that splits into exactly four comma-separated parts sets the postal code
     * (third part) and the county code (fourth part), so "a,b,c,d" gives "c" and "d". Three parts
     * leave both empty, but the add-on stays on. A null map throws inside the try and is
     * swallowed, so the defaults stay.
     */
    public Genau(HashMap<String, String> aTipvalues) {
        try {
            String geString = aTipvalues.get("ge");
            if (geString != null && geString.equals("0") == false) {
                iIsActivated = true;
                String[] genauValues = geString.split(",");
                if (genauValues.length == 4) {
                    iPlz = genauValues[2];
                    iCountyCode = genauValues[3];
                }
            } else {
                iIsActivated = false;
            }
        } catch (Exception ignored) {

        }

    }

    @NonNull
    public Boolean getActivated() {
        return iIsActivated;
    }

    public void setActivated(@NonNull Boolean aIsActivated) {
        iIsActivated = aIsActivated;
    }

    @NonNull
    public Double getPrice() {
        return iPrice;
    }

    public void setPrice(@NonNull Double aPrice) {
        iPrice = aPrice;
    }

    @NonNull
    public String getPlz() {
        return iPlz;
    }

    public void setPlz(@NonNull String aPlz) {
        iPlz = aPlz;
    }

    @NonNull
    public String getCountyCode() {
        return iCountyCode;
    }

    public void setCountyCode(@NonNull String aCountyCode) {
        iCountyCode = aCountyCode;
    }

    @NonNull
    public String getDistrict() {
        return iDistrict;
    }

    public void setDistrict(@NonNull String aDistrict) {
        iDistrict = aDistrict;
    }

    @NonNull
    public List<GenauDistrict> getDistricts() {
        return iDistricts;
    }

    public void setDistricts(@NonNull List<GenauDistrict> aDistricts) {
        iDistricts = aDistricts;
    }
}
