/*
 * Runs a squarer on its own started CallBackThread and, from main, sends it one SquareCall per
 * numeric argument, then waits up to 5000 ms on the asker's thread for the answer. The squarer
 * answers through respond, which routes a SquareResponse back to the asker. The asker prints the
 * response and resolves it, and that resolution ends the wait. A final DoneNotice makes the
 * squarer stop its own thread.
 */
import org.evtavan.callbackthread.definition.CallBackEnabled;
import org.evtavan.callbackthread.definition.CallBackThread;
import org.evtavan.callbackthread.definition.callbackobject.CallBackPassable;
import org.evtavan.callbackthread.definition.callbackobject.types.CallBackCall;
import org.evtavan.callbackthread.definition.callbackobject.types.CallBackNotice;
import org.evtavan.callbackthread.definition.callbackobject.types.CallBackResponse;

/**
 * Asks a squarer, which runs in its own thread, for the square of each value given on the
 * command line, then tells it that it is done with a notice.
 */
public class Example {

	public static void main(String[] args) {
		Squarer squarer = new Squarer();
		// Started before anything is registered; without it no one would handle the calls, and
		// every wait would run out its full 5000 ms.
		squarer.thread.start();
		Asker asker = new Asker();
		for (String arg : args) {
			long value;
			try {
				value = Long.parseLong(arg);
			} catch (NumberFormatException e) {
				System.out.println(arg + " is not a whole number, skipped");
				// Input such as 2.5 or abc fails to parse, so no call is sent for it.
				continue;
			}
			SquareCall call = new SquareCall(asker, value);
			squarer.register(call);
			// Blocks main while the asker's callbacks are delivered on this thread.
			asker.thread.wait(call, 5000);
			// False only if Asker.processResponse never ran resolve within the timeout.
			if (!call.isResolved()) System.out.println("no answer for " + value);
		}
		// Sent after the last wait, so every answered call is done before the squarer stops.
		squarer.register(new DoneNotice());
	}
}

class SquareCall extends CallBackCall {
	final long value;

	SquareCall(CallBackEnabled caller, long value) {
		super(SquareCall.class, caller);
		this.value = value;
	}
}

class SquareResponse extends CallBackResponse {
	final long square;

	SquareResponse(CallBackEnabled respondent, long square) {
		super(SquareResponse.class, respondent);
		this.square = square;
	}

	public CallBackCall getCall() {
		return call;
	}
}

class DoneNotice extends CallBackNotice {
	DoneNotice() {
		super(DoneNotice.class);
	}
}

/**
 * Never started: its callbacks are handled by whichever thread waits on its CallBackThread.
 */
class Asker implements CallBackEnabled {
	final CallBackThread thread = new CallBackThread(this, 20);

	public void register(CallBackPassable o) {
		thread.register(o);
	}

	public void processCall(CallBackThread caller, CallBackCall call) {
	}

	public void processResponse(CallBackThread caller, CallBackResponse response) {
		SquareResponse answer = (SquareResponse) response;
		// An argument of 7 prints "7 squared is 49".
		System.out.println(((SquareCall) answer.getCall()).value + " squared is " + answer.square);
		answer.resolve();
	}

	public void processNotice(CallBackThread caller, CallBackNotice notice) {
	}
}

class Squarer implements CallBackEnabled {
	final CallBackThread thread = new CallBackThread(this, 20);

	public void register(CallBackPassable o) {
		thread.register(o);
	}

	public void processCall(CallBackThread caller, CallBackCall call) {
		long value = ((SquareCall) call).value;
		// The product wraps for values whose square exceeds Long.MAX_VALUE, such as 3037000500.
		call.respond(new SquareResponse(this, value * value));
	}

	public void processResponse(CallBackThread caller, CallBackResponse response) {
	}

	public void processNotice(CallBackThread caller, CallBackNotice notice) {
		// Prints "DoneNotice", the class given to that notice's constructor; any notice stops the
		// thread that delivered it.
		System.out.println("squarer got notice " + notice.getCallDefinition().getSimpleName() + ", stopping");
		caller.stop();
	}
}
