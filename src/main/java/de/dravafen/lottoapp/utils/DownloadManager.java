package de.dravafen.lottoapp.utils;

import de.dravafen.lottoapp.utils.interfaces.DownloadUIHandler;

import java.util.LinkedList;

/**
 * Runs its tasks strictly one after another in the order added; the next starts only when the
 * current one reports back through the DownloadUIHandler callbacks.
 */
public class DownloadManager implements DownloadUIHandler {

	private LinkedList<DownloadTask> iDownloadDependencyQueue;
	private boolean iInExcecution;
	
	public DownloadManager(){
		iDownloadDependencyQueue = new LinkedList<DownloadTask>();
		iInExcecution = false;
	}
	
	/**
	 * adds a new DownloadTask to the DownloadManager and registers itself as its DownloadUIHandler
	 * @param aTask
	 */
	public void add(DownloadTask aTask){
		aTask.addFirstDownloadUIHandler(this); // register this manager as its Handler
		iDownloadDependencyQueue.addLast(aTask);
	}
	
	/**
	 * removes a DownloadTask from this Manager
	 * @param aTask
	 */
	public void remove(DownloadTask aTask){
		iDownloadDependencyQueue.remove(aTask);
	}
	
	/**
	 * executes this DownloadManagers DownloadTasks in the contained queue
	 */
	public void execute(){
		// An empty queue makes getFirst throw NoSuchElementException, so tasks must be added
		// first.
		iDownloadDependencyQueue.getFirst().execute();
		iInExcecution = true;
	}
	
	public boolean getExcecutionState(){
		return iInExcecution;
	}
	public boolean hasPendingDownloads(){
		return !iDownloadDependencyQueue.isEmpty();
	}
	
	/**
	 * cancels all DownloadTasks in this Manager
	 */
	public void cancelAllDownloads(){
		for(DownloadTask tTask : iDownloadDependencyQueue){
			tTask.cancel(true);
		}
		iDownloadDependencyQueue.clear();
		iInExcecution = false;
	}
	
	@Override
	public void onPreExecute() {}

	// the post DownloadExecution works like this:
	// - take away the first task from the queue
	// - if the queue is now empty, the download is finished
	// - else kick off the original first element from the list. that should be the next DownloadTask of the whole list 
	@Override
	public void onPostExecuteSuccess(DownloadResult aResult) {
		// The first task is the one that just finished; the flag clears once the queue is empty.
		if(iDownloadDependencyQueue.size() > 0)
			iDownloadDependencyQueue.removeFirst();
		if(iDownloadDependencyQueue.size() == 0)
			iInExcecution = false;
		if(iDownloadDependencyQueue.size() > 0)
			iDownloadDependencyQueue.getFirst().execute();
	}

	@Override
	public void onPostExecuteError(DownloadResult aResult) {
		if(iDownloadDependencyQueue.size() > 0)
			iDownloadDependencyQueue.removeFirst();
		// A critical failure drops the rest of the queue unstarted; otherwise the next task runs
		// as after a success.
		if(aResult.isCriticalDownload()){
			iDownloadDependencyQueue.clear(); // get rid of the rest of the downloads, they don't work anyway
			iInExcecution = false;
		}
		else {
			if(iDownloadDependencyQueue.size() == 0)
				iInExcecution = false;
			if(iDownloadDependencyQueue.size() > 0)
				iDownloadDependencyQueue.getFirst().execute();
		}
	}

	@Override
	public void onProgressUpdate(Integer... values) {}	

	
	
}
