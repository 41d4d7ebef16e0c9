/*
 * One URL rule that is given a handler, tests a URL for a match, runs its action and says whether
 * loading is overridden.
 */
package dravafen.de.mmapplogic.urlactions;

public interface URLAction {

    void setURLActionHandler(URLActionHandler aHandler);

    boolean checkURL(String aUrl);
    void action(String aUrl);
    boolean shouldOverrideUrlLoading();

}
