/*
 * Base of every passable object: it records the defining class and draws a uid from that class's
 * own counter. Uids are therefore unique only among objects with the same definition class.
 */
package org.evtavan.callbackthread.definition.callbackobject;

public abstract class CallBackObject implements CallBackPassable{
	
	protected long uid;
	
	protected Class<? extends CallBackPassable> calldefinition;
	/**
	 * Stays -1 until a subclass constructor assigns a CallBackPassable constant;
	 * CallBackThread.register prints an error and ignores any object still at -1.
	 */
	protected int calltype = -1;
	
	public CallBackObject(Class<? extends CallBackPassable> calldefinition) {
		this.calldefinition = calldefinition;
		uid = CallBackUIDGenerator.generateUID(calldefinition);
	}

	public Class<? extends CallBackPassable> getCallDefinition() {
		return calldefinition;
	}
	
	public int getCallType() {
		return calltype;
	}
	
	/**
	 * Compares with Class.equals, so a subclass of comparedefinition does not match.
	 */
	public boolean matches(Class<? extends CallBackPassable> comparedefinition) {
		if (calldefinition.equals(comparedefinition)) return true;
		return false;
	}
	
	public long getUID() {
		return uid;
	}
}
