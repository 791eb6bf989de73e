/*
 * Hands out sequential ids per definition class. The first request for a class creates a counter
 * at 0, so two classes each get 0, 1, 2 independently.
 */
package org.evtavan.callbackthread.definition.callbackobject;

import java.util.Hashtable;

public abstract class CallBackUIDGenerator {

	private static class Generator {
		private long uid = 0;
		public synchronized long generateUID() {
			return uid++;
		}
	}
	
	private static Hashtable<Class<? extends CallBackPassable>, Generator> generators = new Hashtable<Class<? extends CallBackPassable>, Generator>();

	/**
	 * Synchronized so two first requests for one class can't both create a counter and reuse an
	 * id.
	 */
	public static synchronized long generateUID(Class<? extends CallBackPassable> c) {
		if (!generators.containsKey(c)) {
			generators.put(c, new Generator());
		}
		return generators.get(c).generateUID();
	}
	
}
