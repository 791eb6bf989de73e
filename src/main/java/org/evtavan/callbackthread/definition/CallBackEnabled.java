package org.evtavan.callbackthread.definition;

import org.evtavan.callbackthread.definition.callbackobject.CallBackPassable;
import org.evtavan.callbackthread.definition.callbackobject.types.CallBackCall;
import org.evtavan.callbackthread.definition.callbackobject.types.CallBackNotice;
import org.evtavan.callbackthread.definition.callbackobject.types.CallBackResponse;

/**
 * This interface is implemented by objects that want to receive and process calls, responses and notices
 * through a CallBackThread.
 */
public interface CallBackEnabled {
	
	/**
	 * Receives objects from outside; these are handed on for later processing.
	 */
	public void register(CallBackPassable o);
	/**
	 * The process methods run on whichever thread calls sleep or wait on the CallBackThread, which
	 * is passed in as caller.
	 */
	public void processCall(CallBackThread caller, CallBackCall call);
	public void processResponse(CallBackThread caller, CallBackResponse response);
	public void processNotice(CallBackThread caller, CallBackNotice notice);

}
