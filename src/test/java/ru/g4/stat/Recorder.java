/*
 * Test listener that turns every matching change into a "name:old->new" string and counts it down
 * on a latch, so tests can block until the number of events they expect has arrived.
 */
package ru.g4.stat;

import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import ru.g4.stat.face.IStaticticEventListener;

/**
 * Records the events of the objects whose names start with a prefix as "name:old->new".
 */
class Recorder implements IStaticticEventListener {

	/**
	 * Synchronized because listener callbacks and the test thread both touch this list.
	 */
	final List<String> events = Collections.synchronizedList(new ArrayList<String>());
	private final String prefix;
	private final CountDownLatch latch;

	Recorder(String prefix, int expected) {
		this.prefix = prefix;
		// The latch counts only matching events; events beyond the expected count are still
		// appended.
		this.latch = new CountDownLatch(expected);
	}

	/**
	 * Waits for the expected number of events, at most a few seconds.
	 */
	List<String> await() throws InterruptedException {
		assertTrue("events did not arrive", latch.await(5, TimeUnit.SECONDS));
		// The live list is returned, so events that arrive later still show up in it.
		return events;
	}

	private void record(String name, Object old, Object newValue) {
		// A plain prefix check, so "events.race" would also match a name such as "events.race2".
		if (name.startsWith(prefix)) {
			// Concatenation prints a long as digits and a null value as "null".
			events.add(name + ":" + old + "->" + newValue);
			latch.countDown();
		}
	}

	@Override
	public void onParameterChange(String name, Number old, Number newValue) {
		record(name, old, newValue);
	}

	@Override
	public void onCounterChange(String name, long old, long newValue) {
		record(name, old, newValue);
	}

	@Override
	public void onStateChange(String name, Object old, Object newValue) {
		record(name, old, newValue);
	}

}
