/*
 * Drives a CallBackBuffer directly: calls, responses and notices sit in separate queues, each with
 * its own updated flag, and a get hands out and empties its queue and clears the flag.
 */
package org.evtavan.callbackthread.definition;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.evtavan.callbackthread.definition.callbackobject.types.CallBackCall;
import org.evtavan.callbackthread.definition.callbackobject.types.CallBackNotice;
import org.evtavan.callbackthread.definition.callbackobject.types.CallBackResponse;
import org.junit.Test;

public class CallBackBufferTest {

	@Test
	public void keepsKindsApartAndHandsEachOutOnce() {
		CallBackBuffer buffer = new CallBackBuffer();
		Recorder.Call call = new Recorder.Call(null, 1);
		Recorder.Response response = new Recorder.Response(null, 2);
		Recorder.Notice notice = new Recorder.Notice();
		buffer.registerCall(call);
		// The same call twice yields two entries; duplicates are kept.
		buffer.registerCall(call);
		buffer.registerNotice(notice);
		assertTrue(buffer.callBufferUpdated());
		assertFalse(buffer.responseBufferUpdated());
		assertArrayEquals(new CallBackCall[] { call, call }, buffer.getCallBackCalls());
		assertFalse(buffer.callBufferUpdated());
		assertEquals(0, buffer.getCallBackCalls().length);

		buffer.registerResponse(response);
		assertArrayEquals(new CallBackResponse[] { response }, buffer.getCallBackResponses());
		// The notice stayed queued through the other reads; reading it clears its flag.
		assertArrayEquals(new CallBackNotice[] { notice }, buffer.getCallBackNotices());
		assertFalse(buffer.noticeBufferUpdated());

		// With the call registered twice, the first resolve leaves it unresolved and only the
		// second resolves it.
		call.resolve();
		assertFalse(call.isResolved());
		call.resolve();
		assertTrue(call.isResolved());
	}
}
