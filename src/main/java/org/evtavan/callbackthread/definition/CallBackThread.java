package org.evtavan.callbackthread.definition;

import org.evtavan.callbackthread.definition.callbackobject.CallBackPassable;
import org.evtavan.callbackthread.definition.callbackobject.types.CallBackCall;
import org.evtavan.callbackthread.definition.callbackobject.types.CallBackNotice;
import org.evtavan.callbackthread.definition.callbackobject.types.CallBackResponse;

/**
 * Wraps a CallBackEnabled object in its own thread, which periodically checks a buffer of
 * registered calls, responses and notices and hands them to the wrapped object.
 */
public class CallBackThread implements CallBackThreaded{
	
	public static final boolean debug = false;
	
	protected Thread thread;
	protected volatile boolean running;
	protected volatile boolean paused;
	protected CallBackEnabled wrappedobject;
	protected long callbackcheckinterval;
	
	private CallBackBuffer callbackbuffer;
	
	/**
	 * Default check interval is 200 ms.
	 */
	public CallBackThread(CallBackEnabled wrappedobject)
	{
		this(wrappedobject, 200);
	}
	
	public CallBackThread(CallBackEnabled wrappedobject, long callbackcheckinterval)
	{
		running = false;
		paused = false;
		callbackbuffer = new CallBackBuffer();
		this.wrappedobject = wrappedobject;
		this.callbackcheckinterval = callbackcheckinterval;
		// The thread runs this object's run() and is created only once, so start can succeed only
		// once because Thread.start throws on a second call.
		thread = new Thread(this);
	}
	
	public void start()
	{
		running = true;
		thread.start();
	}
	
	public void pause()
	{
		paused = true;
	}
	
	public void resume()
	{
		paused = false;
	}
	
	public void stop()
	{
		running = false;
	}
	
	public boolean isRunning()
	{
		return running;
	}
	
	public boolean isPaused()
	{
		return paused;
	}

	/**
	 * The loop only sleeps, so buffered callbacks are handled between sleeps at the check
	 * interval. After stop, the loop ends once the current sleep finishes.
	 */
	public void run() {
		while (running)
		{
			sleep(callbackcheckinterval);
		}
	}
	
	/**
	 * Dispatches on getCallType, and each cast relies on the type set by that subclass. A response
	 * reports RESPONSE only after setCall, so one registered before respond falls to the default
	 * branch and is dropped.
	 */
	public void register(CallBackPassable obj) //This is what the outside world uses to communicate with the thread
	{
		switch (obj.getCallType())
		{
			case CallBackPassable.CALL: 		
				callbackbuffer.registerCall((CallBackCall) obj); break;
			case CallBackPassable.RESPONSE:  
				callbackbuffer.registerResponse((CallBackResponse) obj); break;
			case CallBackPassable.NOTICE:
				callbackbuffer.registerNotice((CallBackNotice) obj); break;
			default:
				System.err.println("ERROR: unknown calltype in CallBackObject passed to CallBackThread.registerCallObject(CallBackObject callbackobject) [object string: " + obj.toString() + "]. Call ignored");
				break;
		}
	}
	
	public void sleep()
	{
		sleep(callbackcheckinterval);
	}
	
	/**
	 * Causes the calling thread to wait the specified number of milliseconds but first, unless paused,
	 * processes any buffered callbacks. This allows the thread to handle calls while it is not "busy".
	 * 
	 * @param ms: the number of milliseconds to wait
	 */
	public void sleep(long ms)
	{
		// While paused, items keep accumulating and are delivered on the first sleep after resume.
		if (!paused)
		{
			checkCallBackBuffer();
		}
		try {
			// An interruption cuts the wait short; it is printed, not rethrown.
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Causes the calling thread to wait until the call is resolved but also to process 
	 * any buffered callbacks. This allows the thread to handle calls while it is not "busy".
	 * 
	 * @param call: The call to wait for
	 */
	public void wait(CallBackCall call)
	{
		// Each pass processes buffered callbacks, so a response handled here can resolve the call.
		while (call.isResolved() == false)
		{
			sleep();
		}
	}
	
	/**
	 * Causes the calling thread to wait until the call is resolved but also to process 
	 * any buffered callbacks. This allows the thread to handle calls while it is not "busy".
	 * 
	 * @param call: The call to wait for
	 * @param interval: The time to wait until giving up, unless the call is on hold
	 */
	public void wait(CallBackCall call, long interval){
		// Gives up after interval ms unless the call is on hold, and returns early once resolved.
		// With interval 1000 and a check interval of 200, that is about five passes.
		long calltime = System.currentTimeMillis();
		while ((call.isOnHold() || ((calltime + interval) > System.currentTimeMillis())) && (call.isResolved() == false))
		{
			sleep(callbackcheckinterval);
		}
	}
	
	public void setCallBackCheckInterval(long interval){
		this.callbackcheckinterval = interval;
	}
	
	/* Methods for the wrapped object to get callbacks	 */ 
	private synchronized void checkCallBackBuffer() {
		if (callbackbuffer.callBufferUpdated()) {
			CallBackCall[] calls = callbackbuffer.getCallBackCalls();
			processCalls(calls);
		}
		if (callbackbuffer.responseBufferUpdated()) {
			CallBackResponse[] responses = callbackbuffer.getCallBackResponses();
			processResponses(responses);
		}
		if (callbackbuffer.noticeBufferUpdated()) {
			CallBackNotice[] notices = callbackbuffer.getCallBackNotices();
			processNotices(notices);
		}
	}
	
	private void processCalls(CallBackCall[] calls) {
		for (CallBackCall call: calls) {
			wrappedobject.processCall(this, call);
		}
	}
	
	private void processResponses(CallBackResponse[] responses) {
		for (CallBackResponse response: responses) {
			wrappedobject.processResponse(this, response);
		}
	}
	
	private void processNotices(CallBackNotice[] notices) {
		for (CallBackNotice notice: notices) {
			wrappedobject.processNotice(this, notice);
		}
	}
	
}
