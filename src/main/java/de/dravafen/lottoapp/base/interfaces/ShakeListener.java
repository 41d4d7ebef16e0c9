package de.dravafen.lottoapp.base.interfaces;

/**
 * Implemented by objects that react to a detected shake of the device.
 */
public interface ShakeListener
{
	/**
	 * Callback that is called if a shaking was detected.
	 */
	void onShake();
}
