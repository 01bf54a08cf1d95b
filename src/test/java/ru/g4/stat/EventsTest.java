package ru.g4.stat;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

import ru.g4.stat.base.StaticticCore;
import ru.g4.stat.face.ICounter;
import ru.g4.stat.face.IParameter;
import ru.g4.stat.face.IStaticticEventListener;
import ru.g4.stat.face.StatisticFactory;

public class EventsTest {

	@Test
	public void listenerGetsEachChangeInOrder() throws Exception {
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
			assertEquals(asList("events.order.c:0->10", "events.order.c:10->5",
					"events.order.p:null->7", "events.order.p:7->null",
					"events.order.m:null->on"), r.await());
		} finally {
			StaticticCore.removeListener(r);
		}
	}

	@Test
	public void onlyRegisteredListenersGetEvents() throws Exception {
		Recorder a = new Recorder("events.reg.", 2);
		Recorder b = new Recorder("events.reg.", 1);
		StaticticCore.addAllListeners(asList((IStaticticEventListener) a, b));
		ICounter c = StatisticFactory.getCounter("events.reg.c");
		Recorder probe = new Recorder("events.reg.", 1);
		try {
			c.inc();
			b.await();
			StaticticCore.removeListener(b);
			c.inc();
			a.await();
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

	@Test(expected = NullPointerException.class)
	public void nullListenerIsRejected() {
		StaticticCore.addListener(null);
	}

}
