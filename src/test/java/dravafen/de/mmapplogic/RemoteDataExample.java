/*
 * Loads the current jackpots from the local test server through the remote data library and prints
 * each one. The request goes through RemoteLoadingAsyncTask with the jackpot worker and an empty
 * option map. Either handler callback sets a flag, and the test runs the app until that flag is
 * set, so it ends on success and on failure alike. The server is stopped in the finally block.
 */
package dravafen.de.mmapplogic;

import de.dravafen.lottoapp.AppHost;

import dravafen.de.mmapplogic.backend.remote.RemoteDataErrorObject;
import dravafen.de.mmapplogic.backend.remote.RemoteDataHandler;
import dravafen.de.mmapplogic.backend.remote.RemoteLoadingAsyncTask;
import dravafen.de.mmapplogic.backend.remote.RemoteWorkerRequestObject;
import dravafen.de.mmapplogic.backend.remote.XMLDataObject;
import dravafen.de.mmapplogic.backend.remote.impl.JackpotDataLoadingWorker;
import dravafen.de.mmapplogic.backend.remote.xml.jackpot.JackpotXMLObject;
import dravafen.de.mmbusinesslogic.model.lottery.ticketinformation.Jackpot;
import dravafen.de.mmbusinesslogic.model.lottery.ticketinformation.enums.JackpotType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

import stubserver.LotteryServer;

/**
 * The remote data library's example (README): loads the current jackpots from the stand-in server and prints them.
 */
@RunWith(RobolectricTestRunner.class)
public class RemoteDataExample {

	/**
	 * Written by the handler on the app's main looper and polled by AppHost.runUntil, so no other
	 * synchronisation is used.
	 */
	private boolean iDone;

	@Test
	public void printTheCurrentJackpots() throws Exception {
		LotteryServer tServer = LotteryServer.start();
		try {
			AppHost.startProcess(false);
			RemoteDataHandler tHandler = new RemoteDataHandler() {
				@Override
				public void onRemoteDataLoaded(XMLDataObject aDataObject) {
					// The loaded object is cast to the jackpot type, which matches the jackpot
					// worker given below.
					for (Jackpot tJackpot : ((JackpotXMLObject) aDataObject).getViewObjects()) {
						System.out.println(tJackpot.getType() + ": " + tJackpot.getAmount() + " " + tJackpot.getCurrency() + ", draw " + tJackpot.getDrawDateString());
					}
					iDone = true;
				}

				@Override
				public void onRemoteDataNotLoaded(RemoteDataErrorObject aErrorObject) {
					System.out.println("not loaded: " + aErrorObject.getErrorMessage());
					iDone = true;
				}
			};
			new RemoteLoadingAsyncTask().execute(new RemoteWorkerRequestObject(LotteryServer.cURL + "/", new JackpotDataLoadingWorker(),
					new HashMap<String, String>(), tHandler, JackpotType.LOTTO));
			// The result of runUntil is not checked here, so a load that never reports just ends
			// the example without output.
			AppHost.runUntil(() -> iDone);
		} finally {
			tServer.stop();
		}
	}
}
