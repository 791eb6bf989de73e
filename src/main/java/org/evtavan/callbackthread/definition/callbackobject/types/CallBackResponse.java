/*
 * An answer to a call that names its respondent. It becomes routable only after
 * CallBackCall.respond calls setCall, which links the call and sets calltype to RESPONSE.
 * getOriginalCaller, resolve and isResolved read that linked call, so they depend on setCall
 * having run.
 */
package org.evtavan.callbackthread.definition.callbackobject.types;

import org.evtavan.callbackthread.definition.CallBackEnabled;
import org.evtavan.callbackthread.definition.callbackobject.CallBackObject;
import org.evtavan.callbackthread.definition.callbackobject.CallBackPassable;

public abstract class CallBackResponse extends CallBackObject implements CallBackResponseInterface
{
	protected CallBackEnabled respondent;
	protected CallBackCall call;
	
	public CallBackResponse(Class<? extends CallBackPassable> calldefinition, CallBackEnabled respondent) {
		super(calldefinition);
		this.respondent = respondent;
	}
	
	protected void setCall(CallBackCall call) {
		this.call = call;
		calltype = CallBackPassable.RESPONSE;
	}
	
	abstract public CallBackCall getCall();
	
	public CallBackEnabled getRespondent() {
		return respondent;
	}
	
	public CallBackEnabled getOriginalCaller() {
		return call.getCaller();
	}
	
	/**
	 * Decrements the linked call's count; a thread waiting on that call sees it resolved once
	 * every registration has a matching resolve.
	 */
	public void resolve() {
		call.resolve();
	}
	
	public boolean isResolved() {
		return call.isResolved();
	}
}
