/*
 * A one-way message with no caller or reply: its constructor sets calltype to NOTICE so
 * CallBackThread.register queues it among notices.
 */
package org.evtavan.callbackthread.definition.callbackobject.types;

import org.evtavan.callbackthread.definition.callbackobject.CallBackObject;
import org.evtavan.callbackthread.definition.callbackobject.CallBackPassable;

public abstract class CallBackNotice extends CallBackObject {
	
	public CallBackNotice(Class<? extends CallBackPassable> calldefinition) {
		super(calldefinition);
		calltype = CallBackPassable.NOTICE;
	}

}
