/*
 * Turns the pay-in end dates response into PayInEndDate view objects. Simple XML fills one detail
 * object per game and one request date that all games share. getViewObjects converts each game
 * through getPayInEndDateFromXML. That helper flattens the title, the request date and the four
 * nested date values into one PayInEndDate tagged with the game's type. A game with incomplete
 * data is dropped rather than failing the whole list, so the result can hold fewer than eight
 * entries or none.
 */
package dravafen.de.mmapplogic.backend.remote.xml.payindates;

import java.util.ArrayList;
import java.util.List;

import dravafen.de.mmapplogic.backend.remote.XMLDataObject;
import dravafen.de.mmbusinesslogic.model.lottery.ticketinformation.PayInEndDate;
import dravafen.de.mmbusinesslogic.model.lottery.ticketinformation.enums.PayInEndDateType;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * With strict = false, elements that have no matching field are skipped instead of making parsing
 * fail.
 */
@Root(strict = false, name = "xml")
public class PayInEndDatesXMLObject implements XMLDataObject {

    /**
     * Copied into every PayInEndDate built below, so all entries carry the same request date.
     */
    @Element(name = "requestDate")
    private String iRequestDate;

    /**
     * None of the eight game elements sets required = false, so parsing fails if any of them is
     * absent. This is what keeps the detail objects non-null for getPayInEndDateFromXML.
     */
    @Element(name = "lotto")
    private PayInEndDateXMLDetailObject iLottoPayInEndDateXMLObject;

    @Element(name = "keno")
    private PayInEndDateXMLDetailObject iKenoPayInEndDateXMLObject;

    @Element(name = "eurojackpot")
    private PayInEndDateXMLDetailObject iEjPayInEndDateXMLObject;

    @Element(name = "gluecksspirale")
    private PayInEndDateXMLDetailObject iGsPayInEndDateXMLObject;

    @Element(name = "totoew")
    private PayInEndDateXMLDetailObject iTotoEwPayInEndDateXMLObject;

    @Element(name = "totoaw")
    private PayInEndDateXMLDetailObject iTotoAwPayInEndDateXMLObject;

    @Element(name = "sportlotterie")
    private PayInEndDateXMLDetailObject iDslPayInEndDateXMLObject;

    @Element(name = "genau")
    private PayInEndDateXMLDetailObject iGenauPayInEndDateXMLObject;

    /**
     * Builds the list in a fixed order: Lotto, Eurojackpot, Keno, Gluecksspirale, TotoAW, TotoEW,
     * DSL, Genau. This order differs from the field order. A game is added only when the helper
     * returns non-null; for example, a Keno entry without its payinEndDate block is left out.
     */
    public List<PayInEndDate> getViewObjects() {
        List<PayInEndDate> payInEndDateList = new ArrayList<>();

        if(getPayInEndDateFromXML(iLottoPayInEndDateXMLObject, PayInEndDateType.LOTTO) != null){
            payInEndDateList.add(getPayInEndDateFromXML(iLottoPayInEndDateXMLObject, PayInEndDateType.LOTTO));}
        if (getPayInEndDateFromXML(iEjPayInEndDateXMLObject, PayInEndDateType.EUROJACKPOT) != null){
            payInEndDateList.add(getPayInEndDateFromXML(iEjPayInEndDateXMLObject, PayInEndDateType.EUROJACKPOT));}
        if (getPayInEndDateFromXML(iKenoPayInEndDateXMLObject,PayInEndDateType.KENO) != null){
            payInEndDateList.add(getPayInEndDateFromXML(iKenoPayInEndDateXMLObject,PayInEndDateType.KENO));}
        if (getPayInEndDateFromXML(iGsPayInEndDateXMLObject,PayInEndDateType.GLUECKSSPIRALE) != null){
            payInEndDateList.add(getPayInEndDateFromXML(iGsPayInEndDateXMLObject,PayInEndDateType.GLUECKSSPIRALE));}
        if (getPayInEndDateFromXML(iTotoAwPayInEndDateXMLObject,PayInEndDateType.TOTOAW) != null){
            payInEndDateList.add(getPayInEndDateFromXML(iTotoAwPayInEndDateXMLObject,PayInEndDateType.TOTOAW));}
        if (getPayInEndDateFromXML(iTotoEwPayInEndDateXMLObject,PayInEndDateType.TOTOEW) != null){
            payInEndDateList.add(getPayInEndDateFromXML(iTotoEwPayInEndDateXMLObject,PayInEndDateType.TOTOEW));}
        if (getPayInEndDateFromXML(iDslPayInEndDateXMLObject,PayInEndDateType.DSL) != null){
            payInEndDateList.add(getPayInEndDateFromXML(iDslPayInEndDateXMLObject,PayInEndDateType.DSL));}
        if (getPayInEndDateFromXML(iGenauPayInEndDateXMLObject,PayInEndDateType.GENAU) != null){
            payInEndDateList.add(getPayInEndDateFromXML(iGenauPayInEndDateXMLObject,PayInEndDateType.GENAU));}
        return payInEndDateList;
    }

    /**
     * The detail object is dereferenced without a check, so it must be non-null. Its nested data
     * block may be null, in which case all four date values stay null.
     */
    private PayInEndDate getPayInEndDateFromXML(PayInEndDateXMLDetailObject aPayInEndDateXMLObject, PayInEndDateType aPayInEndDateType){
        String title = aPayInEndDateXMLObject.getTitle();
        String requestDate = iRequestDate;
        String weekday = null;
        String date = null;
        String time = null;
        String dateTime = null;
        if (aPayInEndDateXMLObject.getPayInEndDatesDataXMLObject() != null) {
            weekday = aPayInEndDateXMLObject.getPayInEndDatesDataXMLObject().getWeekday();
            date = aPayInEndDateXMLObject.getPayInEndDatesDataXMLObject().getDate();
            dateTime = aPayInEndDateXMLObject.getPayInEndDatesDataXMLObject().getDateTime();
            time = aPayInEndDateXMLObject.getPayInEndDatesDataXMLObject().getTime();
        }
        // Any single missing value, including the shared request date, yields null. A null
        // requestDate would therefore skip every game and leave the list empty.
        if (requestDate == null || title == null || weekday == null
                || date == null || time == null || dateTime == null){
            // If not all values are delivered an error in XML Structure happened
            return null;
        }

        return new PayInEndDate(requestDate, title, weekday, date, time, dateTime, aPayInEndDateType);
    }

}
