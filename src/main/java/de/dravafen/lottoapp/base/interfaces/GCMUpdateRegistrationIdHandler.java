package de.dravafen.lottoapp.base.interfaces;

/**
 * Interface to define the callback that will be invoked when the registration Id was updated.
 */
public interface GCMUpdateRegistrationIdHandler
{
	/**
	 * Takes no arguments, so the new ID is not passed to the handler.
	 */
	void onTokenUpdated();
}
