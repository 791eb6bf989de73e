/*
 * A request whose registered count tracks outstanding work. Each buffering in a CallBackBuffer
 * adds one, each resolve subtracts one, and the call is resolved at zero. The call is answered
 * through respond, while CallBackThread.wait polls isResolved and isOnHold until the call finishes
 * or times out.
 */
package org.evtavan.callbackthread.definition.callbackobject.types;

import org.evtavan.callbackthread.definition.CallBackEnabled;
import org.evtavan.callbackthread.definition.callbackobject.CallBackObject;
import org.evtavan.callbackthread.definition.callbackobject.CallBackPassable;

public abstract class CallBackCall extends CallBackObject implements CallBackCallInterface{
	
	protected int registered;
	protected boolean interrupted;
	/**
	 * Volatile so a hold or resume set on one thread is seen by another thread looping in
	 * CallBackThread.wait.
	 */
	protected volatile boolean onhold;
	protected CallBackEnabled caller;

	public CallBackCall(Class<? extends CallBackPassable> calldefinition, CallBackEnabled caller) {
		super(calldefinition);
		this.caller = caller;
		calltype = CallBackPassable.CALL;
		registered = 0;
	}
	
	public CallBackEnabled getCaller() {
		return caller;
	}
	
	/**
	 * setCall runs first because it also changes the response's calltype from -1 to RESPONSE. A
	 * register that routes through CallBackThread.register would drop the response without it.
	 */
	public void respond(CallBackResponse response) {
		response.setCall(this);
		caller.register(response);
	}
	
	public void register() {
		registered++;
	}
	
	public void resolve() {
		registered--;
	}
	
	public boolean isResolved() {
		// A call never buffered counts as resolved from the start. A call buffered twice needs two
		// resolves.
		if (registered == 0) return true;
		return false;
	}
	
	public void interrupt() {
		interrupted = true;
	}
	
	public boolean interrupted() {
		return interrupted;
	}
	
	public void putOnHold() {
		onhold = true;
	}
	
	public void resume() {
		onhold = false;
	}
	
	public boolean isOnHold() {
		return onhold;
	}

}
