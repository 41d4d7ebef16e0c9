package de.dravafen.lottoapp.utils.interfaces;

/**
 * Callbacks of the AndroidBridge to the activity showing the web page.
 */
public interface AndroidBridgeHandler {

	/**
	 * Called with the new number of items in the basket.
	 */
	void onBasketItemsUpdate(int aItems);

	void onGeoPositionRequested();
}
