/*
 * Holds three queues (calls, responses and notices), each paired with a flag that is set when an
 * item is added and cleared when that queue is drained. A consumer checks a flag, then takes the
 * whole queue as an array through the matching get method, which also empties it. Every method is
 * synchronized on the buffer, so adds and drains from different threads never interleave.
 * Buffering a call also raises that call's registration count.
 */
package org.evtavan.callbackthread.definition;

import java.io.Serializable;
import java.util.Vector;

import org.evtavan.callbackthread.definition.callbackobject.types.CallBackCall;
import org.evtavan.callbackthread.definition.callbackobject.types.CallBackNotice;
import org.evtavan.callbackthread.definition.callbackobject.types.CallBackResponse;

public class CallBackBuffer implements Serializable{

	private static final long serialVersionUID = 1L;

	/**
	 * Each vector pairs with the boolean after it. Since only the register and get methods touch
	 * them, a flag is true exactly when its vector is non-empty.
	 */
	private Vector<CallBackCall> callbackcallsbuffer;
	private boolean callbackcallsupdated;
	private Vector<CallBackResponse> callbackresponsesbuffer;
	private boolean callbackresponsesupdated;
	private Vector<CallBackNotice> callbacknoticesbuffer;
	private boolean callbacknoticesupdated;

	public CallBackBuffer() {
		callbackcallsbuffer = new Vector<CallBackCall>();
		callbackcallsupdated = false;
		callbackresponsesbuffer = new Vector<CallBackResponse>();
		callbackresponsesupdated = false;
		callbacknoticesbuffer = new Vector<CallBackNotice>();
		callbacknoticesupdated = false;
	}
	
	public synchronized boolean callBufferUpdated() {
		return callbackcallsupdated;
	}
	
	public synchronized boolean responseBufferUpdated() {
		return callbackresponsesupdated;
	}
	
	public synchronized boolean noticeBufferUpdated() {
		return callbacknoticesupdated;
	}
	
	/**
	 * Queuing a call counts as one outstanding registration. A fresh call goes from 0 to 1 here
	 * and stays unresolved until a matching resolve brings it back to 0.
	 */
	public synchronized void registerCall(CallBackCall call) {
		call.register();
		callbackcallsbuffer.add(call);
		callbackcallsupdated = true;
	}

	public synchronized void registerResponse(CallBackResponse response) {
		callbackresponsesbuffer.add(response);
		callbackresponsesupdated = true;
	}
	
	public synchronized void registerNotice(CallBackNotice notice) {
		callbacknoticesbuffer.add(notice);
		callbacknoticesupdated = true;
	}

	/**
	 * The copy and the clear happen under one lock, so a call added concurrently lands either in
	 * this array or in the next drain. It is never lost or returned twice. An empty buffer yields
	 * a zero-length array.
	 */
	public synchronized CallBackCall[] getCallBackCalls() {
		CallBackCall[] ret = callbackcallsbuffer.toArray(new CallBackCall[0]); 
		callbackcallsbuffer.clear();
		callbackcallsupdated = false;
		return ret;
	}
	
	public synchronized CallBackResponse[] getCallBackResponses() {
		CallBackResponse[] ret = callbackresponsesbuffer.toArray(new CallBackResponse[0]); 
		callbackresponsesbuffer.clear();
		callbackresponsesupdated = false;
		return ret;
	}
	
	public synchronized CallBackNotice[] getCallBackNotices() {
		CallBackNotice[] ret = callbacknoticesbuffer.toArray(new CallBackNotice[0]); 
		callbacknoticesbuffer.clear();
		callbacknoticesupdated = false;
		return ret;
	}
	
}
