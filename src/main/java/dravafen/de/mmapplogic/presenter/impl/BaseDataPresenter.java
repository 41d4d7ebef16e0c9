/*
 * Shared base for presenters that gather repository data, holding a list of requested repository
 * types and a list of received repository objects. checkResultListComplete tests whether every
 * requested type has a matching result. handleNoData removes types reported as not loadable from
 * iRequestList and calls the subclass's noDataAvailable once the list is empty. The remaining
 * helpers turn numeric strings into German-formatted text, dividing cent values by 100, and return
 * the input unchanged when it does not parse.
 */
package dravafen.de.mmapplogic.presenter.impl;

import android.support.annotation.NonNull;
import android.util.Log;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import dravafen.de.mmbusinesslogic.model.enums.GameConfigType;
import dravafen.de.mmbusinesslogic.model.enums.ImperiaConfigType;
import dravafen.de.mmbusinesslogic.model.enums.RepositoryDataType;
import dravafen.de.mmbusinesslogic.model.enums.TicketConfigType;
import dravafen.de.mmbusinesslogic.model.interfaces.RepositoryObject;
import dravafen.de.mmbusinesslogic.model.interfaces.RepositoryType;
import dravafen.de.mmbusinesslogic.model.lottery.results.enums.OddType;
import dravafen.de.mmbusinesslogic.model.lottery.results.enums.WinResultType;
import dravafen.de.mmbusinesslogic.model.lottery.ticketinformation.enums.JackpotType;
import dravafen.de.mmbusinesslogic.model.lottery.ticketinformation.enums.PayInEndDateType;

public abstract class BaseDataPresenter {

    @NonNull
    private static final String TAG = "BaseDataPresenter";

    /**
     * Trimmed by handleNoData as types are reported unloadable; reaching empty triggers
     * noDataAvailable.
     */
    @NonNull
    protected List<RepositoryType> iRequestList = new ArrayList<>();
    /**
     * This class itself never reads or writes this list.
     */
    @NonNull
    protected List<RepositoryObject> iResultList = new ArrayList<>();

    /**
     * Types are matched by their class name plus toString, not by equals. Example: requested [A,
     * B] with results typed only A gives found [A], so B is missing and the answer is false. An
     * empty request list always gives true, and a null result list gives false for any non-empty
     * request.
     */
    protected boolean checkResultListComplete(List<RepositoryType> aRequestList, List<RepositoryObject> aResultList) {
        boolean result = false;
        List<RepositoryType> found = new ArrayList<>();
        for (RepositoryType requestObject : aRequestList) {
            String reqClass = requestObject.getClass() + "." + requestObject.toString();
            if (aResultList != null) {
                for (RepositoryObject resultObject : aResultList) {
                    String resClass = resultObject.getType().getClass() + "." + resultObject.getType().toString();
                    if (reqClass.equals(resClass)) {
                        found.add(requestObject);
                    }
                }
            }
        }
        // Starts true and flips at the first requested type absent from found, which is compared
        // with equals on the request objects themselves.
        result = true;
        for (RepositoryType object : aRequestList) {
            if (!found.contains(object)) {
                result = false;
                break;
            }
        }
        return result;
    }

    /**
     * For each enum family listed, its unknown constant removes every requested type of that
     * family, and any other constant removes just that entry. Example: two JackpotType entries
     * plus one OddType entry, with JackpotType.UNKOWN passed in, leaves only the OddType entry.
     */
    protected void handleNoData(RepositoryType aType) {
        if (aType instanceof JackpotType) {
            JackpotType incoming = (JackpotType) aType;
            if (incoming == JackpotType.UNKOWN) {
                // Removing through the iterator lets the list shrink while it is walked; removing
                // from the list inside a for-each would fail on an ArrayList.
                for (Iterator<RepositoryType> iter = iRequestList.listIterator(); iter.hasNext(); ) {
                    RepositoryType e = iter.next();
                    if (e instanceof JackpotType) {
                        iter.remove();
                    }
                }
            } else {
                // remove(Object) drops only the first equal entry, so a request type listed twice
                // stays once.
                iRequestList.remove(aType);
            }
        } else if (aType instanceof PayInEndDateType) {
            PayInEndDateType incoming = (PayInEndDateType) aType;
            if (incoming == PayInEndDateType.UNKNOWN) {
                for (Iterator<RepositoryType> iter = iRequestList.listIterator(); iter.hasNext(); ) {
                    RepositoryType e = iter.next();
                    if (e instanceof PayInEndDateType) {
                        iter.remove();
                    }
                }
            } else {
                iRequestList.remove(aType);
            }
        } else if (aType instanceof WinResultType) {
            WinResultType incoming = (WinResultType) aType;
            if (incoming == WinResultType.UNKNOWN) {
                for (Iterator<RepositoryType> iter = iRequestList.listIterator(); iter.hasNext(); ) {
                    RepositoryType e = iter.next();
                    if (e instanceof WinResultType) {
                        iter.remove();
                    }
                }
            } else {
                iRequestList.remove(aType);
            }
        } else if (aType instanceof OddType) {
            OddType incoming = (OddType) aType;
            if (incoming == OddType.UNKNOWN) {
                for (Iterator<RepositoryType> iter = iRequestList.listIterator(); iter.hasNext(); ) {
                    RepositoryType e = iter.next();
                    if (e instanceof OddType) {
                        iter.remove();
                    }
                }
            } else {
                iRequestList.remove(aType);
            }
        } else if (aType instanceof ImperiaConfigType) {
            ImperiaConfigType incoming = (ImperiaConfigType) aType;
            if (incoming == ImperiaConfigType.UNKNOWN) {
                for (Iterator<RepositoryType> iter = iRequestList.listIterator(); iter.hasNext(); ) {
                    RepositoryType e = iter.next();
                    if (e instanceof ImperiaConfigType) {
                        iter.remove();
                    }
                }
            } else {
                iRequestList.remove(aType);
            }
        } else if (aType instanceof TicketConfigType) {
            TicketConfigType incoming = (TicketConfigType) aType;
            if (incoming == TicketConfigType.UNKNOWN) {
                for (Iterator<RepositoryType> iter = iRequestList.listIterator(); iter.hasNext(); ) {
                    RepositoryType e = iter.next();
                    if (e instanceof TicketConfigType) {
                        iter.remove();
                    }
                }
            } else {
                iRequestList.remove(aType);
            }
        } else if (aType instanceof GameConfigType) {
            GameConfigType incoming = (GameConfigType) aType;
            if (incoming == GameConfigType.UNKNOWN) {
                for (Iterator<RepositoryType> iter = iRequestList.listIterator(); iter.hasNext(); ) {
                    RepositoryType e = iter.next();
                    if (e instanceof GameConfigType) {
                        iter.remove();
                    }
                }
            } else {
                iRequestList.remove(aType);
            }
        } else if (aType instanceof RepositoryDataType) {
            iRequestList.remove(aType);
        }
        // Checked on every call, so once the list is empty each further call reports no data
        // again.
        if (iRequestList.size() == 0) {
            Log.e(TAG, "RequestList is empty. That means no types were loaded. Inform View");
            // we dont have to go further here. Just notify View, that no data had to be shown
            noDataAvailable();
        }
    }

    protected abstract void noDataAvailable();

    @NonNull
    protected String formatIntegerString(@NonNull String aText) {
        try {
            double factor = 100d;
            double valueDouble = Double.valueOf(aText);
            valueDouble = valueDouble / factor;
            NumberFormat formatter =
                    DecimalFormat.getNumberInstance(Locale.GERMAN);
            formatter.setMinimumFractionDigits(2);
            return formatter.format(valueDouble) + " €";
        } catch (Exception e) {
            return aText;
        }
    }

    /**
     * No minimum decimals, so "3.0" gives "3" and "2.5" gives "2,5"; input with a German comma
     * such as "2,5" fails to parse and is returned as is.
     */
    protected String formatDoubleString(@NonNull String aText) {
        try {
            double value = Double.valueOf(aText);
            NumberFormat formatter = DecimalFormat.getNumberInstance(Locale.GERMAN);
            return formatter.format(value);
        } catch (Exception e) {
            return aText;
        }
    }

    @NonNull
    protected String getDecimalString(String aData, boolean aIsCentValue) {
        try {
            double factor = 100d;
            double value = Double.valueOf(aData).doubleValue();
            NumberFormat formatter =
                    DecimalFormat.getNumberInstance(Locale.GERMAN);
            formatter.setMinimumFractionDigits(2);
            if (aIsCentValue) {
                value = value / factor;
                return formatter.format(value);
            } else {
                return formatter.format(value);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return aData;
        }
    }

}
