/*
 * Read side of a response: both parties, the linked call, and resolution, which CallBackResponse
 * delegates to that call.
 */
package org.evtavan.callbackthread.definition.callbackobject.types;

import org.evtavan.callbackthread.definition.CallBackEnabled;

public interface CallBackResponseInterface {
	
	public CallBackEnabled getRespondent();
	public CallBackEnabled getOriginalCaller();
	public CallBackCall getCall();
	public void resolve();
	public boolean isResolved();

}
