package ru.g4.stat;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;

import ru.g4.stat.base.StaticticCore;
import ru.g4.stat.face.ICounter;
import ru.g4.stat.face.IParameter;
import ru.g4.stat.face.IStateMonitor;
import ru.g4.stat.face.StatisticFactory;

public class StatisticObjectsTest {

	@Test
	public void counterChangesReturnTheValueAfterThem() {
		ICounter c = StatisticFactory.getCounter("objects.counter");
		assertEquals(1, c.inc());
		assertEquals(6, c.inc(5));
		assertEquals(5, c.dec());
		assertEquals(2, c.dec(3));
		c.reset();
		assertEquals(0, c.getValue());
	}

	@Test
	public void parameterSetReturnsTheReplacedValue() {
		IParameter p = StatisticFactory.getParameter("objects.param");
		assertNull(p.setValue(1));
		assertEquals(1, p.setValue(2.5));
		assertEquals(2.5, p.getValue());
		p.reset();
		assertNull(p.getValue());
	}

	@Test
	public void stateMonitorSetReturnsTheReplacedObject() throws Exception {
		Recorder r = new Recorder("objects.state", 3);
		StaticticCore.addListener(r);
		try {
			IStateMonitor m = StatisticFactory.getStateMonitor("objects.state");
			assertNull(m.setState("idle"));
			assertEquals("idle", m.setState("busy"));
			assertEquals("busy", m.getObject());
			m.reset();
			assertNull(m.getObject());
			assertEquals(asList("objects.state:null->idle", "objects.state:idle->busy",
					"objects.state:busy->null"), r.await());
		} finally {
			StaticticCore.removeListener(r);
		}
	}

	@Test
	public void registryKeepsOneObjectPerNameAndKind() {
		ICounter c = StatisticFactory.getCounter("objects.shared");
		assertSame(c, StatisticFactory.getCounter("objects.shared"));
		IParameter p = StatisticFactory.getParameter("objects.shared");
		assertSame(p, StatisticFactory.getParameter("objects.shared"));
		IStateMonitor m = StatisticFactory.getStateMonitor("objects.shared");
		assertSame(m, StatisticFactory.getStateMonitor("objects.shared"));
		c.inc();
		assertNull(p.getValue());
		assertNull(m.getObject());
	}

}
