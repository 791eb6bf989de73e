/*
 * Exercises CallBackThread through Recorder. It checks start, pause, resume and stop, and delivery
 * by sleep on a thread that was never started. It checks that a response reaches its caller only
 * through respond, a round trip between two threads, timed waits with and without hold, and
 * registration from several threads at once.
 */
package org.evtavan.callbackthread.definition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.HashSet;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class CallBackThreadTest {

	@Test(timeout = 30000)
	public void lifecycleStartPauseResumeStop() throws Exception {
		Recorder r = new Recorder();
		assertFalse(r.thread.isRunning());
		r.thread.start();
		assertTrue(r.thread.isRunning());
		r.register(new Recorder.Notice());
		r.awaitDelivered(1);
		assertEquals(1, r.delivered.size());

		r.thread.pause();
		// Gives the pause time to take hold before the next registration.
		Thread.sleep(100);
		r.register(new Recorder.Notice());
		Thread.sleep(300);
		// The notice registered while paused stays undelivered until resume.
		assertEquals(1, r.delivered.size());
		r.thread.resume();
		r.awaitDelivered(2);
		assertEquals(2, r.delivered.size());

		r.thread.stop();
		r.thread.thread.join(10000);
		assertFalse(r.thread.thread.isAlive());
		// After stop and join, later registrations are never delivered.
		r.register(new Recorder.Notice());
		Thread.sleep(100);
		assertEquals(2, r.delivered.size());
	}

	@Test
	public void sleepDispatchesEachKindAndIgnoresUnknownTypes() {
		Recorder r = new Recorder();
		Recorder.Call call = new Recorder.Call(r, 1);
		Recorder.Response response = new Recorder.Response(r, 2);
		Recorder.Notice notice = new Recorder.Notice();
		r.register(call);
		// respond routes the response to the call's caller, here r itself.
		call.respond(response);
		r.register(notice);

		PrintStream err = System.err;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setErr(new PrintStream(printed));
		try {
			// An unknown calltype is rejected at registration with a message starting "ERROR" on
			// System.err and is never delivered; the finally restores System.err for later output.
			r.register(new Recorder.Notice() {{ calltype = 3; }});
		} finally {
			System.setErr(err);
		}
		assertTrue(printed.toString().startsWith("ERROR"));

		// Delivers the buffered items on the test thread, in the order call, response, notice.
		r.thread.sleep(1);
		assertEquals(Arrays.asList(call, response, notice), r.delivered);
	}

	@Test
	public void responseRegisteredBeforeRespondIsIgnored() {
		Recorder r = new Recorder();
		// Registered directly, without respond, the response is dropped.
		r.register(new Recorder.Response(r, 1));
		r.thread.sleep(1);
		assertTrue(r.delivered.isEmpty());
		new Recorder.Call(r, 1).respond(new Recorder.Response(r, 1));
		r.thread.sleep(1);
		assertEquals(1, r.delivered.size());
	}

	@Test(timeout = 10000)
	public void roundTripCarriesTheAnswerBackAndResolvesTheCall() {
		Recorder asker = new Recorder();
		Recorder doubler = new Recorder();
		doubler.doubles = true;
		doubler.thread.start();
		Recorder.Call call = new Recorder.Call(asker, 21);
		doubler.register(call);
		// Returns only once Recorder.processResponse has resolved the response, which resolves the
		// call.
		asker.thread.wait(call);
		doubler.thread.stop();

		Recorder.Response response = (Recorder.Response) asker.delivered.get(0);
		assertEquals(42, response.value);
		assertSame(call, response.getCall());
		assertSame(doubler, response.getRespondent());
		assertSame(asker, response.getOriginalCaller());
		assertTrue(call.isResolved());
	}

	@Test(timeout = 10000)
	public void timedWaitGivesUpUnlessTheCallIsOnHold() {
		Recorder asker = new Recorder();
		Recorder.Call call = new Recorder.Call(asker, 1);
		// Registered with a Recorder that is never started, so the call is never answered.
		new Recorder().register(call);
		long start = System.currentTimeMillis();
		asker.thread.wait(call, 300);
		assertTrue(System.currentTimeMillis() - start >= 300);
		assertFalse(call.isResolved());

		call.putOnHold();
		start = System.currentTimeMillis();
		ScheduledExecutorService resumer = Executors.newSingleThreadScheduledExecutor();
		// After shutdown the already scheduled resume still runs, because the executor keeps
		// delayed tasks by default.
		resumer.schedule(call::resume, 600, TimeUnit.MILLISECONDS);
		resumer.shutdown();
		// The call is on hold, so the wait outlasts its 100 ms timeout until resume runs at about
		// 600 ms.
		asker.thread.wait(call, 100);
		assertTrue(System.currentTimeMillis() - start >= 500);
		assertFalse(call.isResolved());
	}

	@Test(timeout = 60000)
	public void registrationsFromSeveralThreadsAreEachDeliveredOnce() throws Exception {
		Recorder r = new Recorder();
		r.thread.setCallBackCheckInterval(0);
		r.thread.start();
		Thread[] senders = new Thread[4];
		for (int i = 0; i < senders.length; i++) {
			senders[i] = new Thread(() -> {
				// 4 senders times 50000 gives the 200000 expected below.
				for (int n = 0; n < 50000; n++) r.register(new Recorder.Notice());
			});
			senders[i].start();
		}
		for (Thread sender : senders) sender.join();
		r.awaitDelivered(200000);
		// Extra time lets any duplicate delivery arrive before the counts are checked.
		Thread.sleep(100);
		r.thread.stop();
		assertEquals(200000, r.delivered.size());
		assertEquals(200000, new HashSet<Object>(r.delivered).size());
	}
}
