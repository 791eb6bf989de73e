/*
 * Checks that UIDs are numbered per definition class and that matches compares against the exact
 * definition.
 */
package org.evtavan.callbackthread.definition.callbackobject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.evtavan.callbackthread.definition.callbackobject.types.CallBackNotice;
import org.junit.Test;

public class CallBackObjectTest {

	static class First extends CallBackNotice {
		First(Class<? extends CallBackPassable> calldefinition) {
			super(calldefinition);
		}
	}

	static class Second extends First {
		Second() {
			super(Second.class);
		}
	}

	@Test
	public void uidsCountPerDefinitionAndMatchTheExactDefinitionOnly() {
		// Counting starts at 0 for each definition, so this relies on no earlier First.class
		// instance in the JVM.
		assertEquals(0, new First(First.class).getUID());
		assertEquals(1, new First(First.class).getUID());
		Second second = new Second();
		// Second is a subclass of First, yet its numbering starts at 0 because it passes
		// Second.class.
		assertEquals(0, second.getUID());
		assertTrue(second.matches(Second.class));
		// matches does not accept a superclass definition.
		assertFalse(second.matches(First.class));
	}
}
