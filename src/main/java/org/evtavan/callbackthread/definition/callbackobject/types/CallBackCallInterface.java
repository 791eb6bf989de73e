package org.evtavan.callbackthread.definition.callbackobject.types;

/**
 * Interface for call objects that relay responses back to their caller,
 * allowing an asynchronous return.
 */
public interface CallBackCallInterface {

	/**
	 * respond relays a response to the original caller, and resolve undoes one register.
	 */
	public void respond(CallBackResponse response); //the call object is pressed into service to relay information back
	public void register();
	public void resolve();
	public boolean isResolved();
	
}
