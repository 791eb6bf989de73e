/*
 * Common contract for calls, responses and notices; CallBackThread.register switches on
 * getCallType against the constants below to pick a queue.
 */
package org.evtavan.callbackthread.definition.callbackobject;

public interface CallBackPassable {
	
	public static final int CALL = 0;
	public static final int RESPONSE = 1;
	public static final int NOTICE = 2;
	
	public Class<? extends CallBackPassable> getCallDefinition();
	public int getCallType();
	public boolean matches(Class<? extends CallBackPassable> comparedefinition);
	public long getUID();

}
