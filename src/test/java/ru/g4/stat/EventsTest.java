/*
 * Tests how changes to counters, parameters and state monitors reach listeners. Each test
 * registers Recorder listeners with StaticticCore, changes objects got from StatisticFactory, and
 * compares the recorded "name:old->new" strings. Each test uses its own name prefix, so a Recorder
 * ignores other tests' objects, and removes its listeners in finally so later tests never see
 * them. One test runs this class's main in a separate JVM to check that the program still ends
 * after its change is delivered.
 */
package ru.g4.stat;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

import ru.g4.stat.base.StaticticCore;
import ru.g4.stat.face.ICounter;
import ru.g4.stat.face.IParameter;
import ru.g4.stat.face.IStateMonitor;
import ru.g4.stat.face.IStaticticEventListener;
import ru.g4.stat.face.StatisticFactory;

public class EventsTest {

	@Test
	public void listenerGetsEachChangeInOrder() throws Exception {
		// Five events are expected: two counter changes, the set and reset of the parameter, and
		// one state change.
		Recorder r = new Recorder("events.order.", 5);
		StaticticCore.addListener(r);
		try {
			ICounter c = StatisticFactory.getCounter("events.order.c");
			c.inc(10);
			c.dec(5);
			IParameter p = StatisticFactory.getParameter("events.order.p");
			p.setValue(7);
			p.reset();
			StatisticFactory.getStateMonitor("events.order.m").setState("on");
			// The counter starts at 0, so inc(10) reports 0->10; an unset parameter is null, so
			// reset reports 7->null.
			assertEquals(asList("events.order.c:0->10", "events.order.c:10->5",
					"events.order.p:null->7", "events.order.p:7->null",
					"events.order.m:null->on"), r.await());
		} finally {
			StaticticCore.removeListener(r);
		}
	}

	@Test
	public void onlyRegisteredListenersGetEvents() throws Exception {
		// a should see both increments, but b only the first, because b is removed after it.
		Recorder a = new Recorder("events.reg.", 2);
		Recorder b = new Recorder("events.reg.", 1);
		StaticticCore.addAllListeners(asList((IStaticticEventListener) a, b));
		ICounter c = StatisticFactory.getCounter("events.reg.c");
		Recorder probe = new Recorder("events.reg.", 1);
		try {
			c.inc();
			// Waiting here makes sure the first event has reached b before b is removed.
			b.await();
			StaticticCore.removeListener(b);
			c.inc();
			a.await();
			// This also drops a, so the third increment must not show up in a's list.
			StaticticCore.removeAllListeners();
			StaticticCore.addListener(probe);
			c.inc();
			// Changes are delivered one after another, so once the probe has the third, the
			// second has reached every listener it was going to reach.
			probe.await();
			assertEquals(asList("events.reg.c:0->1", "events.reg.c:1->2"), a.events);
			assertEquals(asList("events.reg.c:0->1"), b.events);
		} finally {
			StaticticCore.removeListener(a);
			StaticticCore.removeListener(b);
			StaticticCore.removeListener(probe);
		}
	}

	@Test
	public void stateEventsChainWhenTwoThreadsSetOneMonitor() throws Exception {
		final int sets = 20000;
		// The prefix has no trailing dot and matches only this monitor; 2 * 20000 = 40000 events
		// are expected because every value set is distinct.
		Recorder r = new Recorder("events.race", 2 * sets);
		StaticticCore.addListener(r);
		try {
			final IStateMonitor m = StatisticFactory.getStateMonitor("events.race");
			Thread[] threads = new Thread[2];
			for (int t = 0; t < threads.length; t++) {
				final String tag = "t" + t + "-";
				threads[t] = new Thread(new Runnable() {
					@Override
					public void run() {
						for (int i = 0; i < sets; i++)
							m.setState(tag + i);
					}
				});
				threads[t].start();
			}
			for (Thread thread : threads)
				thread.join();
			// Every event's old value must equal the previous event's new value, starting from
			// null, which concatenation prints as "null".
			String previous = "null";
			for (String event : r.await()) {
				// Tags hold "-" but never "->", so "events.race:t0-3->t1-0" splits into "t0-3" and
				// "t1-0".
				String[] oldAndNew = event.substring("events.race:".length()).split("->");
				assertEquals(previous, oldAndNew[0]);
				previous = oldAndNew[1];
			}
		} finally {
			StaticticCore.removeListener(r);
		}
	}

	@Test
	public void programEndsOnceItsChangesAreDelivered() throws Exception {
		// Runs EventsTest.main in the current JVM's java binary with the same class path.
		Process program = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp",
				System.getProperty("java.class.path"), EventsTest.class.getName())
				.redirectErrorStream(true).start();
		try {
			assertTrue("program did not end", program.waitFor(10, TimeUnit.SECONDS));
			// The shutdown hook prints the list's toString; stderr is merged, so any error output
			// would change this first line.
			assertEquals("[events.exit:0->1]", new BufferedReader(
					new InputStreamReader(program.getInputStream())).readLine());
		} finally {
			// Kills the child if the wait timed out.
			program.destroy();
		}
	}

	/**
	 * The program run by the test above: one change, then main returns.
	 */
	public static void main(String[] args) {
		final Recorder r = new Recorder("events.exit", 1);
		StaticticCore.addListener(r);
		Runtime.getRuntime().addShutdownHook(new Thread() {
			@Override
			public void run() {
				System.out.println(r.events);
			}
		});
		// main returns right after this, so the event must be recorded before the JVM's shutdown
		// hooks run.
		StatisticFactory.getCounter("events.exit").inc();
	}

	@Test(expected = NullPointerException.class)
	public void nullListenerIsRejected() {
		StaticticCore.addListener(null);
	}

}
