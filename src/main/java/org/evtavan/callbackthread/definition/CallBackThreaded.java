package org.evtavan.callbackthread.definition;

import org.evtavan.callbackthread.definition.callbackobject.CallBackPassable;
import org.evtavan.callbackthread.definition.callbackobject.types.CallBackCall;

/**
 * Interface for threads that accept callback objects and process them while sleeping or waiting.
 */
public interface CallBackThreaded extends Runnable {

	/**
	 * May be called from any thread; objects are only handled later, when the owning thread sleeps
	 * or waits.
	 */
	public void register(CallBackPassable callbackobject); //This is what the outside world uses to communicate with the thread
	public void sleep();
	public void sleep(long ms);
	public void wait(CallBackCall call);
	public void setCallBackCheckInterval(long interval);
	
}
