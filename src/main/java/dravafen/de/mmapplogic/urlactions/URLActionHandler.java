/*
 * Callback that receives a URL together with a type string.
 */
package dravafen.de.mmapplogic.urlactions;

public interface URLActionHandler {

    void onURLAction(String aType, String aUrl);

}
