/*
 * Supplies the tests in this package with a CallBackEnabled backed by one CallBackThread and with
 * concrete Call, Response and Notice types. Each type passes its own class as the definition. The
 * process methods append to the shared delivered list, which the test thread reads while the
 * callback thread writes it.
 */
package org.evtavan.callbackthread.definition;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.evtavan.callbackthread.definition.callbackobject.CallBackPassable;
import org.evtavan.callbackthread.definition.callbackobject.types.CallBackCall;
import org.evtavan.callbackthread.definition.callbackobject.types.CallBackNotice;
import org.evtavan.callbackthread.definition.callbackobject.types.CallBackResponse;

/**
 * The caller's part in the tests: records what its CallBackThread delivers, resolves each response
 * it gets and, when doubles is set, answers each call with its value doubled.
 */
class Recorder implements CallBackEnabled {

	final CallBackThread thread = new CallBackThread(this, 10);
	/**
	 * Synchronized because the callback thread adds while the test thread reads.
	 */
	final List<CallBackPassable> delivered = Collections.synchronizedList(new ArrayList<CallBackPassable>());
	boolean doubles;

	public void register(CallBackPassable o) {
		thread.register(o);
	}

	public void processCall(CallBackThread caller, CallBackCall call) {
		delivered.add(call);
		// A Call valued 21 is answered with 42, and respond routes it back to the call's caller.
		if (doubles) call.respond(new Response(this, ((Call) call).value * 2));
	}

	public void processResponse(CallBackThread caller, CallBackResponse response) {
		delivered.add(response);
		// Resolving the response is what makes the originating call resolved and lets a wait on it
		// return.
		response.resolve();
	}

	public void processNotice(CallBackThread caller, CallBackNotice notice) {
		delivered.add(notice);
	}

	/**
	 * Waits up to ten seconds for count deliveries.
	 */
	void awaitDelivered(int count) throws InterruptedException {
		// 1000 rounds of 10 ms; the method returns without failing if count is not reached, so
		// callers assert the size afterwards.
		for (int i = 0; i < 1000 && delivered.size() < count; i++) Thread.sleep(10);
	}

	static class Call extends CallBackCall {
		final long value;

		Call(CallBackEnabled caller, long value) {
			super(Call.class, caller);
			this.value = value;
		}
	}

	static class Response extends CallBackResponse {
		final long value;

		Response(CallBackEnabled respondent, long value) {
			super(Response.class, respondent);
			this.value = value;
		}

		public CallBackCall getCall() {
			// Holds the call that respond attached to this response.
			return call;
		}
	}

	static class Notice extends CallBackNotice {
		Notice() {
			super(Notice.class);
		}
	}
}
